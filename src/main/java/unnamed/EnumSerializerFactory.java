/*
 * Creates an EnumSerializer for enum types and returns null for any other type.
 */
package unnamed;

public class EnumSerializerFactory implements SerializerFactory {

    @Override
    public final Serializer createSerializer(SerializersModule module, TypeReference type) {
        Class<?> javaClass = type.javaClass;

        // java.lang.Enum itself is excluded, so only concrete enum types get a serializer.
        if (Enum.class.isAssignableFrom(javaClass) && javaClass != Enum.class) {
            //ensure we have the top level enum type;
            //noinspection unchecked,rawtypes
            Class<? extends Enum> cl = !javaClass.isEnum()
                    ? (Class<? extends Enum>) javaClass.getSuperclass()
                    : (Class<? extends Enum>) javaClass;

            return new EnumSerializer(cl);
        }
        return null;
    }
}
