package unnamed;

/** Stand-in for a boxed Compose value class over a long (Color) under a lost name. */
public final class LongValue {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
