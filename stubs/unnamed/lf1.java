package unnamed;

/** Stand-in for Kotlin's () -> Unit (kotlin.jvm.functions.Function0) under an obfuscated name: a click callback (ClickAction). */
public interface lf1 extends ClickAction {
}
