/*
 * Defines the eSIM installation states and their kotlinx.serialization support. fromRaw turns a
 * raw string into a constant by exact name match and falls back to UNKNOWN when nothing matches;
 * the static fromRaw forwards to the Companion. The serializer is built once, on first request,
 * through a lazy delegate set in the static initializer. serializer() reads that delegate, which
 * calls createSerializer and then buildSerializer to assemble an enum descriptor with one element
 * per constant.
 */
package se.obrotra.refillsdk.modules.refill.entity.enum_;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EnumDescriptorBuilder;
import kotlin.enums.EnumEntries;
import unnamed.EnumSerializer;
import kotlinx.serialization.KSerializer;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import unnamed.SerialDescriptorBuilder;
import kotlinx.serialization.Serializable;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntriesKt;

@Serializable
public enum EsimInstallationStatus {
    READY_TO_INSTALL,
    INSTALLATION_IN_PROGRESS,
    INSTALLATION_FAILED,
    INSTALLED_AND_ENABLED,
    INSTALLED_AND_DISABLED,
    INSTALLED_AND_CONNECTED,
    DELETED,
    UNKNOWN,
    ;

    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
        private final KSerializer getCachedSerializer() {
            return (KSerializer) EsimInstallationStatus.cachedSerializerDelegate.getValue();
        }

        /**
         * Walks getEntries in declaration order and compares each name() with raw by exact,
         * case-sensitive equality; for example "DELETED" returns DELETED, while "deleted" returns
         * UNKNOWN.
         */
        public final EsimInstallationStatus fromRaw(String raw) {
            raw.getClass(); // throws NPE
            EsimInstallationStatus found = null;
            Iterator iterator = EsimInstallationStatus.getEntries().iterator();

            // The loop stops at the first name match or when entries run out; the unmatched case
            // leaves found null.
            while(true) {
                if (iterator.hasNext()) {
                    EsimInstallationStatus status = (EsimInstallationStatus)iterator.next();
                    if (!Intrinsics.areEqual(status.name(), raw)) {
                        continue;
                    }

                    found = status;
                }

                EsimInstallationStatus result;
                // When nothing matches, the result is UNKNOWN rather than null, so a non-null raw
                // never yields null.
                if (found == null) {
                    result = EsimInstallationStatus.UNKNOWN;
                } else {
                    result = found;
                }

                return result;
            }
        }

        public final KSerializer serializer() {
            return this.getCachedSerializer();
        }

    }

    /**
     * Static entry point that forwards to the Companion instance created in the static
     * initializer.
     */
    public static EsimInstallationStatus fromRaw(String raw) {
        return Companion.fromRaw(raw);
    }

    /**
     * Lazy holder for the single serializer instance; getCachedSerializer in the Companion casts
     * its value to KSerializer.
     */
    private static final Lazy cachedSerializerDelegate;
    public static KSerializer createSerializer() {
        return buildSerializer();
    }

    /**
     * Builds a descriptor with one element per constant, in values() order, and pairs it with an
     * EnumSerializer over the same array.
     */
    private static final KSerializer buildSerializer() {
        EsimInstallationStatus[] statuses = values();
        // Serial names by position: element i takes names[i], so this array has to follow the
        // order of the constants.
        String[] names = new String[]{"READY_TO_INSTALL", "INSTALLATION_IN_PROGRESS", "INSTALLATION_FAILED", "INSTALLED_AND_ENABLED", "INSTALLED_AND_DISABLED", "INSTALLED_AND_CONNECTED", "DELETED", "UNKNOWN"};
        // One annotation array per constant; every entry here is null, so the attachment loop
        // below adds nothing.
        Annotation[][] annotations = new Annotation[][]{null, null, null, null, null, null, null, null};
        statuses.getClass(); // throws NPE
        SerialDescriptorBuilder descriptor = new EnumDescriptorBuilder("se.obrotra.refillsdk.modules.refill.entity.enum.EsimInstallationStatus", statuses.length);
        int index = 0;

        for (EsimInstallationStatus status : statuses) {
            int elementIndex = index++;
            // getOrNull falls back to the constant's own name instead of throwing when the names
            // array is shorter than values().
            String name = ArraysKt.getOrNull(names, elementIndex);
            String serialName;
            if (name != null) {
                serialName = name;
            } else {
                serialName = status.name();
            }

            descriptor.addElement(serialName, false);
            Annotation[] statusAnnotations = ArraysKt.getOrNull(annotations, elementIndex);
            if (statusAnnotations != null) {
                for (Annotation annotation : statusAnnotations) {
                    annotation.getClass();
                    // attach the annotation to the element added last
                    int currentIndex = descriptor.currentIndex;
                    List[] annotationLists = descriptor.elementAnnotations;
                    List list = annotationLists[currentIndex];
                    if (list == null) {
                        list = new ArrayList<>(1);
                        annotationLists[descriptor.currentIndex] = list;
                    }
                    list.add(annotation);
                }
            }
        }

        // Uses the same serial name string as the descriptor above; that string spells the package
        // segment as enum, not enum_.
        EnumSerializer serializer = new EnumSerializer("se.obrotra.refillsdk.modules.refill.entity.enum.EsimInstallationStatus", statuses);
        serializer.builder = descriptor;
        return serializer;
    }

    static {
        // PUBLICATION mode lets several threads run createSerializer at once on first access, but
        // only the first finished result is stored and handed to all of them.
        cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, EsimInstallationStatus::createSerializer);
    }
}
