package unnamed;

/** Stand-in for Kotlin's (T) -> Unit (kotlin.jvm.functions.Function1) under an obfuscated name (SuspendAction). */
public interface nf1 extends SuspendAction {
}
