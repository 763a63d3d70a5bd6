/*
 * Caches serializers per class, built by a delegate, through a ClassValue whose per-class entry
 * holds a soft reference. getSerializer stores one serializer per class. execute stores, per
 * class, a concurrent map keyed by the list of type arguments, and it keeps failures as well as
 * results. getSerializer needs an instance built from a SuspendAction and execute needs one built
 * from a SuspendFunction2, because each casts the delegate.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class SerializerCache implements SerializerLookup, ParameterizedSerializerLookup {
    public final FunctionBase delegate;
    public final SerializerClassValue classValueCache = new SerializerClassValue();

    public SerializerCache(SuspendAction suspendAction) {
        this.delegate = suspendAction;
    }

    @Override // unnamed.SerializerLookup
    public ValueSerializer getSerializer(ClassRef classRef) {
        ClassValue classValue = this.classValueCache;
        Class javaClass = classRef.javaClass;
        SoftCacheEntry entry = (SoftCacheEntry) classValue.get(javaClass);
        // The soft reference can be cleared under memory pressure, and the value is then rebuilt.
        Object cached = entry.reference.get();
        if (cached == null) {
            // Checked again under the entry's lock, so only one thread builds the value for an
            // entry while the others reuse it.
            synchronized (entry) {
                cached = entry.reference.get();
                if (cached == null) {
                    cached = new CachedSerializer((ValueSerializer) ((SuspendAction) this.delegate).invoke(classRef));
                    entry.reference = new SoftReference<>(cached);
                }
            }
        }
        return ((CachedSerializer) cached).serializer;
    }

    @Override // unnamed.ParameterizedSerializerLookup
    public Object execute(ClassRef classRef, ArrayList arrayList) {
        ClassValue classValue = this.classValueCache;
        Class javaClass = classRef.javaClass;
        SoftCacheEntry entry = (SoftCacheEntry) classValue.get(javaClass);
        Object cached = entry.reference.get();
        if (cached == null) {
            synchronized (entry) {
                cached = entry.reference.get();
                if (cached == null) {
                    cached = new ParameterizedCacheEntry();
                    entry.reference = new SoftReference<>(cached);
                }
            }
        }
        ParameterizedCacheEntry cacheEntry = (ParameterizedCacheEntry) cached;
        // Each type argument is wrapped in a new TypeKey to form the map key.
        ArrayList keys = new ArrayList(CollectionsKt2.sizeOrDefault(arrayList, 10));
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            keys.add(new TypeKey((TypeKey) arrayList.get(i)));
        }
        ConcurrentHashMap serializers = cacheEntry.serializers;
        Object result = serializers.get(keys);
        if (result == null) {
            Object value;
            try {
                // Several threads may run the delegate for the same keys at once; only one result
                // is kept.
                value = (ValueSerializer) ((SuspendFunction2) this.delegate).invoke(classRef, arrayList);
            } catch (Throwable th) {
                // A failure is stored and returned as a CachedFailure object, so repeated lookups
                // give the same failure without calling the delegate again.
                value = new CachedFailure(th);
            }
            CachedResult wrapped = new CachedResult(value);
            // If another thread stored a value first, that value wins and this one is dropped.
            result = serializers.putIfAbsent(keys, wrapped);
            if (result == null) {
                result = wrapped;
            }
        }
        return ((CachedResult) result).value;
    }

    public SerializerCache(SuspendFunction2 suspendFunction2) {
        this.delegate = suspendFunction2;
    }
}
