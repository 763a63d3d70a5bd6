/*
 * Serializable pair of a library list and a license list, with value-based equality. One
 * constructor rejects null arguments. The other is given a bitmask of which fields were present,
 * and throws unless both bits are set. Child serializers are created lazily, once per class.
 */
package unnamed;

@Serializable
public final class Libs {
    public final LibraryList libraries;
    public final LicenseList licenses;

    public static final LibsCompanion Companion = new LibsCompanion();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Libs)) {
            return false;
        } else {
            final Libs lvt = (Libs) obj;
            if (!Intrinsics.areEqual(libraries, lvt.libraries)) {
                return false;
            }
            if (!Intrinsics.areEqual(licenses, lvt.licenses)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The list hashes are combined as libraries × 31 plus licenses, which matches equals.
        return libraries.hashCode() * 31
                + licenses.hashCode();
    }

    @Override
    public String toString() {
        return "Libs(libraries=" + libraries + ", licenses=" + licenses + ")";
    }

    /**
     * Two lazily created values, one for each field in declaration order.
     */
    public static final ValueSource[] childSerializers;

    static {
        ObjectFactory dx = new ObjectFactory(10);
        // PUBLICATION mode allows several threads to run the initializer at the same time, and the
        // first result published is kept.
        LazyThreadSafetyMode a = LazyThreadSafetyMode.PUBLICATION;
        ObjectFactory dx1 = new ObjectFactory(11);
        ValueSource[] wa = new ValueSource[]{LazyKt.lazy(a, dx), LazyKt.lazy(a, dx1)};
        childSerializers = wa;
    }

    public Libs(LibraryList libraries, LicenseList licenses) {
        libraries.getClass();
        licenses.getClass();
        this.libraries = libraries;
        this.licenses = licenses;
    }

    public Libs(int seen1, LibraryList libraries, LicenseList licenses) {
        // Bit 0 marks libraries and bit 1 marks licenses. For example, seen1 = 1 gives 1 & 3 = 1,
        // not 3, so the missing-field exception is thrown.
        if (3 != (seen1 & 3)) {
            SavedStateKt.throwMissingFieldException(seen1, 3, LibsSerializer.INSTANCE.getDescriptor());
            throw null;
        }

        this.libraries = libraries;
        this.licenses = licenses;
    }
}
