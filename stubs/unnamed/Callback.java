package unnamed;

/** Stand-in for Kotlin's () -> Unit (kotlin.jvm.functions.Function0) under a lost name: a click callback (ClickAction). */
public interface Callback extends ClickAction {
}
