/*
 * Produces one of many unrelated values chosen by id when invoke is called. These include
 * container lookups, polymorphic serializers, date and time formats, composition-local defaults
 * and a few plain constants. Ids 3 and 4 return LazyProvider objects built with new ObjectFactory
 * instances for ids 5 and 6. Those ids read MarkerObject.koinApplication when they are invoked,
 * not when the provider is built. Several ids throw at once, and any id not listed returns the
 * Integer 5.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.UUID;

import se.obrotra.refillsdk.modules.content.entity.Media;

public final class ObjectFactory implements Producer {
    /**
     * Selects the branch of invoke. It is fixed at construction and has no range check, so unknown
     * ids fall through to the default.
     */
    public final int id;

    public ObjectFactory(int id) {
        this.id = id;
    }

    /**
     * Each call builds new objects for the format, serializer and registry ids. Ids 3 to 6 re-read
     * MarkerObject.koinApplication, so an application started after this factory was made is still
     * seen.
     */
    @Override
    public final Object invoke() {
        int id = this.id;
        Object result = null;
        switch (id) {
            case 0:
                return LocalDefaults.DEFAULT;
            // Ids 1 and 2, like 15 and 19, exist only to fail: they throw IllegalStateException
            // whenever invoked.
            case 1:
                throw new IllegalStateException("should not be used in favor of LocalKoinScopeContext");
            case 2:
                throw new IllegalStateException("should not be used in favor of getKoin()");
            case 3:
                {
                    // When no application is set, the message goes to StateFailures.illegalState,
                    // and result is still null at that point.
                    KoinContainer application = MarkerObject.koinApplication;
                    if (application != null) {
                        // The registry is cast to ScopeRegistryState to reach its root scope,
                        // which the provider receives together with a factory for id 5.
                        KoinScope rootScope = (KoinScope) ((ScopeRegistryState) application.registry).rootScope;
                        ObjectFactory factory = new ObjectFactory(5);
                        result = new LazyProvider(rootScope, factory);
                    } else {
                        StateFailures.illegalState("KoinApplication has not been started");
                    }
                    return result;
                }
            case 4:
                {
                    KoinContainer application = MarkerObject.koinApplication;
                    // Unlike id 3, the provider wraps the application itself, and its factory is
                    // id 6, which returns the current application.
                    if (application != null) {
                        ObjectFactory factory = new ObjectFactory(6);
                        result = new LazyProvider(application, factory);
                    } else {
                        StateFailures.illegalState("KoinApplication has not been started");
                    }
                    return result;
                }
            case 5:
                {
                    KoinContainer application = MarkerObject.koinApplication;
                    if (application != null) {
                        result = (KoinScope) ((ScopeRegistryState) application.registry).rootScope;
                    } else {
                        StateFailures.illegalState("KoinApplication has not been started");
                    }
                    return result;
                }
            case 6:
                {
                    KoinContainer application = MarkerObject.koinApplication;
                    if (application != null) {
                        result = application;
                    } else {
                        StateFailures.illegalState("KoinApplication has not been started");
                    }
                    return result;
                }
            case 7:
                {
                    // Ids 7 to 11 each build a new BaseClassSerializer with an empty annotation
                    // array. Ids 7 and 10 use PolymorphicType as the base class, while 8, 9 and 11
                    // use PolymorphicValue.
                    KClassRef baseClass = ClassRefs.of(PolymorphicType.class);
                    Annotation[] annotations = new Annotation[0];
                    return new BaseClassSerializer(baseClass, annotations);
                }
            case 8:
                {
                    KClassRef baseClass = ClassRefs.of(PolymorphicValue.class);
                    Annotation[] annotations = new Annotation[0];
                    return new BaseClassSerializer(baseClass, annotations);
                }
            case 9:
                {
                    KClassRef baseClass = ClassRefs.of(PolymorphicValue.class);
                    Annotation[] annotations = new Annotation[0];
                    return new BaseClassSerializer(baseClass, annotations);
                }
            case 10:
                {
                    KClassRef baseClass = ClassRefs.of(PolymorphicType.class);
                    Annotation[] annotations = new Annotation[0];
                    return new BaseClassSerializer(baseClass, annotations);
                }
            case 11:
                {
                    KClassRef baseClass = ClassRefs.of(PolymorphicValue.class);
                    Annotation[] annotations = new Annotation[0];
                    return new BaseClassSerializer(baseClass, annotations);
                }
            case 12:
                {
                    // Builds a structure of year, '-', month number, '-' and day of month. Id 13
                    // below uses the same sequence with no separators.
                    FormatStructureList structures = new FormatStructureList();
                    DateFormatBuilder builder = new DateFormatBuilder(structures);
                    DateFormatSteps.year(builder);
                    FlowBuilders.appendChar(builder, '-');
                    DateFormatSteps.monthNumber(builder);
                    FlowBuilders.appendChar(builder, '-');
                    DayFormatSteps.dayOfMonth(builder);
                    FormatStructure structure = builder.build();
                    return new DateFormatSpec(structure);
                }
            case 13:
                {
                    FormatStructureList structures = new FormatStructureList();
                    DateFormatBuilder builder = new DateFormatBuilder(structures);
                    DateFormatSteps.year(builder);
                    DateFormatSteps.monthNumber(builder);
                    DayFormatSteps.dayOfMonth(builder);
                    FormatStructure structure = builder.build();
                    return new DateFormatSpec(structure);
                }
            case 14:
                {
                    FormatStructureList structures = new FormatStructureList();
                    FormatBuilderBase builder = new DateTimeFormatBuilder(structures);
                    // The ISO date format is fetched through getValue, and getClass throws if it
                    // is null. Its structure is appended only when it is a DateFormatSpec.
                    FormatSpecBase value = (FormatSpecBase) IsoDateFormats.isoDate.getValue();
                    value.getClass();
                    if (value instanceof DateFormatSpec) {
                        structures.add(((DateFormatSpec) value).structure);
                    }
                    // Between date and time, alternative parsing is added with FormatStep(24) in
                    // the array and FormatStep(25) as the last argument. These numbers are
                    // FormatStep ids, not ObjectFactory ids.
                    FlowBuilders.alternativeParsing(builder, new SuspendAction[]{new FormatStep(24)}, new FormatStep(25));
                    TimeFormatSpec timeValue = (TimeFormatSpec) IsoTimeFormats.isoTime.getValue();
                    timeValue.getClass();
                    // Unlike the date, the ISO time structure is always appended, so the combined
                    // spec ends with it.
                    structures.add(timeValue.structure);
                    FormatStructure structure = builder.build();
                    return new DateTimeFormatSpec(structure);
                }
            case 15:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 16:
                {
                    // Ids 16, 17 and 21 read a composition key without using it and return null.
                    // Id 18 returns DefaultStateValues.DEFAULT and id 22 returns Boolean.FALSE.
                    StaticCompositionKey local = OwnerLocalHolder.LOCAL;
                    return null;
                }
            case 17:
                {
                    StaticCompositionKey local = StoreLocalHolder.LOCAL;
                    return null;
                }
            case 18:
                {
                    DynamicCompositionKey local = StateLocalHolder.LOCAL;
                    return DefaultStateValues.DEFAULT;
                }
            case 19:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 20:
                {
                    // Builds a zero-padded hour, ':', zero-padded minute structure, with both
                    // directives sharing PaddingMode.ZERO. Alternative parsing is then added with
                    // FormatStep(26) and FormatStep(27).
                    FormatStructureList structures = new FormatStructureList();
                    FormatBuilderBase builder = new TimeFormatBuilder(structures);
                    PaddingMode padding = PaddingMode.ZERO;
                    HourDirective hour = new HourDirective(padding);
                    structures.add(new SingleFieldStructure(hour));
                    FlowBuilders.appendChar(builder, ':');
                    MinuteDirective minute = new MinuteDirective(padding);
                    structures.add(new SingleFieldStructure(minute));
                    FlowBuilders.alternativeParsing(builder, new SuspendAction[]{new FormatStep(26)}, new FormatStep(27));
                    FormatStructure structure = builder.build();
                    return new TimeFormatSpec(structure);
                }
            case 21:
                {
                    StaticCompositionKey local = ScopeLocalHolder.LOCAL;
                    return null;
                }
            case 22:
                {
                    DynamicCompositionKey local = FlagLocalHolder.LOCAL;
                    return Boolean.FALSE;
                }
            case 23:
                return EmptyValue.INSTANCE;
            case 24:
                // Ids 24 and 25 return the tag list serializer from Media and a random UUID, new
                // on every call.
                return Media.tagListSerializer();
            case 25:
                return UUID.randomUUID();
            case 26:
                {
                    DescriptorModel[] typeParameters = new DescriptorModel[0];
                    // If the name is not blank, a class-kind descriptor is built with one element,
                    // "months", typed by CountSerializer.DESCRIPTOR. Its element count is read
                    // from builder.elementNames, and its type parameter list is empty.
                    if (!TextChecks.isBlank("kotlinx.datetime.MonthBased")) {
                        DescriptorBuilder builder = new DescriptorBuilder("kotlinx.datetime.MonthBased");
                        CountSerializer serializer = CountSerializer.INSTANCE;
                        builder.element("months", CountSerializer.DESCRIPTOR);
                        StructureKinds kind = StructureKinds.CLASS;
                        int size = builder.elementNames.size();
                        List list = ArrayHelpers.asList(typeParameters);
                        result = new BuiltDescriptor("kotlinx.datetime.MonthBased", kind, size, list, builder);
                    } else {
                        ArgumentFailures.illegalArgument("Blank serial names are prohibited");
                    }
                    return result;
                }
            case 27:
                return new DefaultModel();
            case 28:
                {
                    // Constructs RegistryBuilder(26), registers RegistryFactory(12) for
                    // RegisteredModel, and returns a newly built registry on each call.
                    RegistryBuilder registry = new RegistryBuilder(26);
                    RegistryFactory factory = new RegistryFactory(12);
                    registry.register(ClassRefs.of(RegisteredModel.class), factory);
                    return registry.build();
                }
            default:
                // The fallback returns the boxed Integer 5 for every id not matched above,
                // negative ones included.
                return 5;
        }
    }
}
