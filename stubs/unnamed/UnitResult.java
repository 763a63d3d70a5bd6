package unnamed;

/** Stand-in for kotlin.Unit as a suspend function's result, under a lost name: kotlin.Unit itself. */
public final class UnitResult {
    public static final kotlin.Unit VALUE = kotlin.Unit.INSTANCE;
}
