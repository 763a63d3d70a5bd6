/*
 * Keeps element names in call order; isOptional is ignored here, unlike kotlinx.serialization,
 * which records it per element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for kotlinx.serialization's descriptor builder internals: records the element names and annotations. */
public class SerialDescriptorBuilder {
    public final String serialName;
    public final List<String> names = new ArrayList<>();
    public final List[] elementAnnotations;
    public int currentIndex = -1;

    public SerialDescriptorBuilder(String serialName, int elementsCount) {
        this.serialName = serialName;
        this.elementAnnotations = new List[elementsCount];
    }

    public void addElement(String name, boolean isOptional) {
        names.add(name);
        currentIndex++;
    }
}
