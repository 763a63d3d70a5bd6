/*
 * Three shared instances differ only in kind: kind 0 returns a new z60 built from
 * yd2.H(1308617531), kind 1 returns a new z60 wrapping z60.b, and any other kind returns a fixed
 * message string.
 */
package unnamed;

public final class ValueSupplier implements lf1 {
    public final int kind;

    public static final ValueSupplier constantColor = new ValueSupplier(0);
    public static final ValueSupplier staticColor = new ValueSupplier(1);
    public static final ValueSupplier endMessage = new ValueSupplier(2);

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new z60(yd2.H(1308617531));
            case 1:
                return new z60(z60.b);
            default:
                return "There is more input to consume";
        }
    }
}
