/*
 * Protocol-buffer lite style message holding an amount, two ConfigValue fields and an enabled
 * flag. Presence of each field is tracked in a bit field. dynamicMethod answers the runtime's
 * requests for the default instance, new instances, builders, schema info and the shared parser.
 * The static initializer creates and registers the default instance that builders and the parser
 * start from.
 */
package unnamed;

public final class RefillConfig extends ProtoMessage {
    private static final RefillConfig DEFAULT_INSTANCE;
    private int amount_;
    private ConfigValue first_;
    /**
     * Presence bits: 0x1 amount, 0x2 first, 0x4 second, 0x8 enabled. Each setter sets its bit, and
     * the has methods test it.
     */
    private int bitField0_;
    private boolean enabled_;
    private static volatile ProtoParser PARSER;
    private ConfigValue second_;

    public final void setAmount(final int amount) {
        this.bitField0_ |= 0x1;
        this.amount_ = amount;
    }

    public final void setFirst(final ConfigValue first_) {
        this.first_ = first_;
        this.bitField0_ |= 0x2;
    }

    public final void setSecond(final ConfigValue second_) {
        this.second_ = second_;
        this.bitField0_ |= 0x4;
    }

    public final void setEnabled(final boolean enabled_) {
        this.bitField0_ |= 0x8;
        this.enabled_ = enabled_;
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // The selector is shifted by one. Selectors 1 and 3 to 7 return, in order: the byte 1, the
        // RawMessageInfo, a new instance, a builder, the default instance and the parser. Any
        // other value throws a NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] array2 = {"", "", "", "", ""};
                final RefillConfig default_INSTANCE = RefillConfig.DEFAULT_INSTANCE;
                return new RawMessageInfo(default_INSTANCE, "", array2);
            }
            case 3: {
                return new RefillConfig();
            }
            case 4: {
                return new RefillConfigBuilder(RefillConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return RefillConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                ProtoParser parser;
                // Double-checked locking on the volatile PARSER field creates the parser once and
                // publishes it safely to other threads.
                if ((parser = RefillConfig.PARSER) == null) {
                    synchronized (RefillConfig.class) {
                        parser = RefillConfig.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(RefillConfig.DEFAULT_INSTANCE);
                            RefillConfig.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }

    public static RefillConfigBuilder newBuilder() {
        // The builder comes from the registered default instance, so it depends on the static
        // initializer having run.
        return (RefillConfigBuilder)RefillConfig.DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean hasAmount() {
        return (this.bitField0_ & 0x1) != 0x0;
    }

    public final int getAmount() {
        return this.amount_;
    }

    public final ConfigValue getFirst() {
        final ConfigValue first_ = this.first_;
        // An unset field returns ConfigValue's default instance instead of null; hasSecond or the
        // 0x2 bit must be checked to tell unset from default.
        return (first_ == null) ? ConfigValue.getDefaultInstance() : first_;
    }

    public final boolean hasSecond() {
        return (this.bitField0_ & 0x4) != 0x0;
    }

    public final ConfigValue getSecond() {
        final ConfigValue second_ = this.second_;
        return (second_ == null) ? ConfigValue.getDefaultInstance() : second_;
    }

    public final boolean hasEnabled() {
        return (this.bitField0_ & 0x8) != 0x0;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }
    static {
        // DEFAULT_INSTANCE is assigned inside the registration call, so it is set before any
        // builder or parser is created from it.
        ProtoMessage.registerDefaultInstance(RefillConfig.class, DEFAULT_INSTANCE = new RefillConfig());
    }
}
