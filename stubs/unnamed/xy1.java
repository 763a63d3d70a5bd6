package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Stand-in for kotlinx.coroutines' launch under an obfuscated name: hands on to CoroutineBuilders.launch. */
public final class xy1 {
    /** The owner's default creation extras (lifecycle-viewmodel's CreationExtras): a shell. */
    public static nj0 E(qs4 owner) {
        return new nj0();
    }

    @SuppressWarnings("rawtypes")
    public static Job R(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return CoroutineBuilders.launch(scope, context, block, mask);
    }
}
