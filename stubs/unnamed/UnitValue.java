package unnamed;

/**
 * Stand-in for kotlin.Unit under a lost name: the decompiled lambdas keep it in variables of this
 * type, so it is its own single value; callers discard it as they do Unit.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
