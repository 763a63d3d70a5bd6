/*
 * A single ValueSupplier serves many default values, chosen by the variant fixed at construction.
 * invoke switches on it. Some cases build a fresh object on every call (state holders,
 * serializers, a descriptor, an offset), and others return shared singletons, boxed constants or
 * null. Case 12 reports an error and then throws. Any variant not listed, including negative ones,
 * falls to the list default. Several cases read a key field first, but the value read does not
 * affect the result.
 */
package unnamed;

import se.obrotra.refillsdk.modules.refill.entity.enum_.EsimInstallationStatus;
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;

public final class DefaultValueProvider implements ValueSupplier {
    /**
     * Selects the branch taken in invoke for the life of this instance.
     */
    public final int variant;

    public DefaultValueProvider(int variant) {
        this.variant = variant;
    }

    @Override // unnamed.ValueSupplier
    public final Object invoke() {
        int variant = this.variant;
        ClassDescriptor classDescriptor = null;
        switch (variant) {
            case 0: {
                RandomWrapper random = RandomHolder.DEFAULT;
                // nextInt(2147418112) gives 0 to 2147418111, and adding 65536 maps that to 65536
                // through 2147483647, so the result is never below 65536 and never overflows.
                return RandomHolder.DEFAULT.getRandom().nextInt(2147418112) + 65536;
            }
            case 1: {
                LocalKey key = ContextLocals.KEY;
                return ContextDefault.INSTANCE;
            }
            case 2: {
                LocalKey key = ConfigLocals.KEY;
                return ConfigDefault.INSTANCE;
            }
            case 3:
                // The first argument is the negative of Float.MAX_VALUE.
                return new OffsetState(-3.4028235E38f, 0.0f, 0.0f);
            case 4: {
                LocalKey key = ConfigLocals.KEY;
                return EmptyConfig.INSTANCE;
            }
            case 5:
                return new TintColor(ColorValues.fromArgb(1308617531));
            case 6: {
                StaticLocalKey key = FocusLocals.KEY;
                return null;
            }
            case 7:
                return PaletteDefaults.DEFAULT;
            case 8:
                return PaletteFactory.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1);
            case 9: {
                StaticLocalKey key = PaletteFactory.KEY;
                return Boolean.TRUE;
            }
            case 10:
                return UnitValue.INSTANCE;
            case 11: {
                StaticLocalKey key = InputLocals.KEY;
                return null;
            }
            case 12: {
                ComposerErrors.report("Unexpected call to default provider");
                // Variant 12 always fails: the error is reported before the exception is thrown.
                throw new ComposeFailure(6);
            }
            case 13:
                return Customer.phonesSerializer();
            case 14:
                // A new serializer is built on each call, and the subclass list and serializer
                // list must keep the same order, because each position pairs a class with its
                // serializer.
                return new SealedTypeSerializer("kotlinx.datetime.DateTimeUnit.DateBased", ClassReferences.of(DateBasedUnit.class), new ClassRef[]{ClassReferences.of(DayBasedUnit.class), ClassReferences.of(MonthBasedUnit.class)}, new ValueSerializer[]{DayBasedUnitSerializer.INSTANCE, MonthBasedUnitSerializer.INSTANCE});
            case 15:
                // Each call gets its own state holder, so callers never share mutable state.
                return StateHolders.newStateHolder(new TextValue(7, 0L, null));
            case 16:
                return StateHolders.newStateHolder(Boolean.FALSE);
            case 17:
                return 0.0f;
            case 18:
                // Same pairing rule as the date-based case, here with three subclasses.
                return new SealedTypeSerializer("kotlinx.datetime.DateTimeUnit", ClassReferences.of(DateTimeUnitType.class), new ClassRef[]{ClassReferences.of(DayBasedUnit.class), ClassReferences.of(MonthBasedUnit.class), ClassReferences.of(TimeBasedUnit.class)}, new ValueSerializer[]{DayBasedUnitSerializer.INSTANCE, MonthBasedUnitSerializer.INSTANCE, TimeBasedUnitSerializer.INSTANCE});
            case 19: {
                TypeDescriptor[] typeParameters = new TypeDescriptor[0];
                // The literal name is not blank, so the builder branch runs and describes one int
                // element named days.
                if (!StringChecks.isBlank("kotlinx.datetime.DayBased")) {
                    DescriptorBuilder builder = new DescriptorBuilder("kotlinx.datetime.DayBased");
                    IntTypeSerializer intSerializer = IntTypeSerializer.INSTANCE;
                    builder.element("days", IntTypeSerializer.DESCRIPTOR);
                    // The element count is read from the builder after the element is added, so it
                    // is 1.
                    classDescriptor = new ClassDescriptor("kotlinx.datetime.DayBased", StructureKinds.CLASS, builder.elementNames.size(), ArrayUtils.toList(typeParameters), builder);
                } else {
                    Checks.illegalArgument("Blank serial names are prohibited");
                }
                return classDescriptor;
            }
            case 20: {
                float distance = ScrollUtils.DISTANCE;
                return Boolean.TRUE;
            }
            case 21:
                return EsimInstallationStatus.createSerializer();
            case 22: {
                LocalKey key = StyleLocals.KEY;
                return StyleDefault.INSTANCE;
            }
            case 23: {
                StaticLocalKey key = IndicationLocals.KEY;
                return null;
            }
            case 24: {
                FlagLocalKey key = InspectionLocals.KEY;
                return Boolean.TRUE;
            }
            case 25:
                return new Dimension(48.0f);
            case 26:
                return IconDefaults.DEFAULT;
            case 27:
                return LabelDefaults.DEFAULT;
            case 28:
                return ItemDefaults.DEFAULT;
            default:
                return ListDefaults.DEFAULT;
        }
    }
}
