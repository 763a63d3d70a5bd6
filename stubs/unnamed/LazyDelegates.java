package unnamed;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** Stand-in for kotlin.LazyKt.lazy(mode, initializer) under the name the activity uses: hands on to LazyUtils. */
public final class LazyDelegates {
    public static ValueSource lazy(LazyThreadSafetyMode mode, Function0<?> initializer) {
        return LazyUtils.lazy(mode, initializer);
    }
}
