/*
 * Creates value adapters for types whose raw class carries an AdapterAnnotation. The annotation's
 * class is instantiated through the instance factory and used directly when it is a ValueAdapter,
 * or asked for an adapter when it is an AdapterFactory. Factories are cached per raw type, so the
 * first one stored for a type is reused afterwards. When the annotation requests null safety, the
 * resulting adapter is wrapped with nullSafe.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class JsonAdapterAnnotationFactory implements AdapterFactory {
    public static final DefaultAdapterFactory DEFAULT_FACTORY = new DefaultAdapterFactory(0);
    public final InstanceFactory constructorConstructor;
    public final ConcurrentHashMap adapterCache;

    static {
        new DefaultAdapterFactory(0);
    }

    public JsonAdapterAnnotationFactory(InstanceFactory constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
        adapterCache = new ConcurrentHashMap<>();
    }

    @Override
    public final ValueAdapter create(JsonEngine engine, TypeRef typeRef) {
        AdapterAnnotation annotation = (AdapterAnnotation) typeRef.rawType.getAnnotation(AdapterAnnotation.class);
        if (annotation == null) {
            // Types without the annotation get no adapter from this factory.
            return null;
        }
        return bindAdapter(constructorConstructor, engine, typeRef, annotation, true);
    }

    public final ValueAdapter bindAdapter(InstanceFactory factory, JsonEngine engine, TypeRef typeRef,
            AdapterAnnotation annotation, boolean cacheFactory) {
        Class value = annotation.value();
        Object instance = factory.lookup(new TypeRef<>(value), true).construct();
        boolean nullSafe = annotation.nullSafe();
        ValueAdapter adapter;
        if (instance instanceof ValueAdapter) {
            adapter = (ValueAdapter) instance;
        } else {
            if (!(instance instanceof AdapterFactory)) {
                // Any instance that is neither an adapter nor a factory is rejected, with the
                // instance class and the target type named in the message.
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName()
                        + " as a @JsonAdapter for " + TypeNames.describe(typeRef.type)
                        + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }
            AdapterFactory adapterFactory = (AdapterFactory) instance;
            if (cacheFactory) {
                Class rawType = typeRef.rawType;
                // putIfAbsent keeps the first factory stored for a raw type, so a racing creation
                // drops its own instance and uses the stored one.
                AdapterFactory existing = (AdapterFactory) adapterCache.putIfAbsent(rawType, adapterFactory);
                if (existing != null) {
                    adapterFactory = existing;
                }
            }
            adapter = adapterFactory.create(engine, typeRef);
        }
        // A null adapter from a factory is returned as is, without the null-safe wrapper.
        if (adapter != null && nullSafe) {
            return adapter.nullSafe();
        }
        return adapter;
    }
}
