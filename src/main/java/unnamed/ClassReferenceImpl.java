/*
 * Wraps a Java Class and reports names and instance checks for it. Names come from ClassNames
 * mappings where those apply, and from Java reflection otherwise. Instance checks first look in a
 * static table built at class load, which maps Function0 through Function22 to indexes 0 to 22.
 * equals and hashCode both compare through ReflectionUtils.asKClass, so the two stay consistent.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassReferenceImpl implements KClassBase {
    public final Class jClass;

    public final Class getJClass() {
        return jClass;
    }

    /**
     * Anonymous and local classes have no qualified name, so both return null.
     */
    public String getQualifiedName() {
        Class<?> jvmClass = this.jClass;
        if (jvmClass.isAnonymousClass()) {
            return null;
        } else if (jvmClass.isLocalClass()) {
            return null;
        } else if (jvmClass.isArray()) {
            Class<?> componentType = jvmClass.getComponentType();
            String primitiveName;
            // A primitive array gets the mapped primitive name plus "Array" only when the mapping
            // knows that primitive; every other array, including object arrays, reports
            // "kotlin.Array".
            if (componentType.isPrimitive()
                    && (primitiveName = ClassNames.mapJavaName(componentType.getName())) != null) {
                return primitiveName + "Array";
            }
            return "kotlin.Array";
        } else {
            // For non-array classes a mapped name wins, and the Java canonical name is the
            // fallback.
            String mappedName = ClassNames.mapJavaName(jvmClass.getName());
            if (mappedName == null) {
                mappedName = jvmClass.getCanonicalName();
            }
            return mappedName;
        }
    }

    /**
     * Anonymous classes return null; local classes have their generated prefix trimmed; arrays and
     * other classes follow the same mapping rules as getQualifiedName, using simple names.
     */
    public String getSimpleName() {
        Class<?> jvmClass = this.jClass;
        if (jvmClass.isAnonymousClass()) {
            return null;
        } else if (jvmClass.isLocalClass()) {
            String simpleName = jvmClass.getSimpleName();
            Method enclosingMethod = jvmClass.getEnclosingMethod();
            if (enclosingMethod != null) {
                // For a class declared inside a method, keeps only the text after the method's
                // name followed by '$'.
                return StringUtils.substringAfter(simpleName, enclosingMethod.getName() + '$');
            } else {
                Constructor enclosingConstructor = jvmClass.getEnclosingConstructor();
                if (enclosingConstructor != null) {
                    return StringUtils.substringAfter(simpleName, enclosingConstructor.getName() + '$');
                } else {
                    // With no enclosing method or constructor, keeps the text after the '$' found
                    // by indexOfChar, or the whole simple name when none is found.
                    int index = StringUtils.indexOfChar(simpleName, '$', 0, 6);
                    return index == -1 ? simpleName : simpleName.substring(index + 1, simpleName.length());
                }
            }
        } else if (jvmClass.isArray()) {
            Class<?> componentType = jvmClass.getComponentType();
            String primitiveName;
            if (componentType.isPrimitive()
                    && (primitiveName = ClassNames.mapJavaSimpleName(componentType.getName())) != null) {
                return primitiveName + "Array";
            }
            return "Array";
        } else {
            String mappedName = ClassNames.mapJavaSimpleName(jvmClass.getName());
            if (mappedName == null) {
                mappedName = jvmClass.getSimpleName();
            }
            return mappedName;
        }
    }

    /**
     * Function classes in wrapperIds are checked by their index through isInstanceOfWrapper.
     * Primitive classes are first turned into a class object through Reflection and asKClass.
     * Every other class uses Class.isInstance directly.
     */
    public boolean isInstance( Object object) {
        Class<?> jClass = this.getJClass();
        Integer num = (Integer) wrapperIds.get(jClass);
        return num != null
                ? ViewModelKt.isInstanceOfWrapper(num.intValue(), object)
                : (jClass.isPrimitive() ? ReflectionUtils.asKClass(
                Reflection.getOrCreateKotlinClass(jClass)) : jClass)
                .isInstance(object);
    }

    /**
     * Two references are equal when their asKClass forms are equal, not only when they wrap the
     * same Class object.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReferenceImpl
                && ReflectionUtils.asKClass(this).equals(
                ReflectionUtils.asKClass((ClassReferenceImpl) other));
    }

    @Override
    public int hashCode() {
        return ReflectionUtils.asKClass(this).hashCode();
    }

    @Override
    public String toString() {
        return this.getJClass().toString() + " (Kotlin reflection is not available)";
    }

    /**
     * Keys are Function0 through Function22 and values are their list positions, 0 through 22.
     */
    public static final Map wrapperIds;

    public ClassReferenceImpl( Class jClass) {
        jClass.getClass();
        this.jClass = jClass;
    }

    // maps each function class to its arity, which is its position in the list
    static {
        Iterable functionClasses = CoroutineBuilders.listOf(new Class[]{Function0.class, Function1.class,
                Function2.class, Function3.class, Function4.class, Function5.class, Function6.class,
                Function7.class, Function8.class, Function9.class, Function10.class, Function11.class,
                Function12.class, Function13.class, Function14.class, Function15.class, Function16.class,
                Function17.class, Function18.class, Function19.class, Function20.class, Function21.class,
                Function22.class});
        // Presizes the pair list to the list's size, or to 10 when the size cannot be read.
        ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(functionClasses, 10));
        int index = 0;
        for (Object item : functionClasses) {
            int nextIndex = index + 1;
            // The index is checked before use, so a counter that wrapped past Integer.MAX_VALUE
            // goes to throwIndexOverflow instead of being stored as a negative value.
            if (index < 0) {
                CoroutineBuilders.throwIndexOverflow();
                throw null;
            }
            Class functionClass = (Class) item;
            Integer arity = index;
            pairs.add(new NameValuePair(functionClass, arity));
            index = nextIndex;
        }
        wrapperIds = MapsKt.toMap(pairs);
    }
}
