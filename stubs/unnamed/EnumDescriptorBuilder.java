package unnamed;

/** Stand-in for kotlinx.serialization's enum descriptor internals. */
public class EnumDescriptorBuilder extends SerialDescriptorBuilder {
    public EnumDescriptorBuilder(String serialName, int elementsCount) {
        super(serialName, elementsCount);
    }
}
