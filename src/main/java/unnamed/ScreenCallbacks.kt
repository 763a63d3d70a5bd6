package unnamed

import android.content.Context

// The callbacks and list contents ScreenContentLambda's bodies build. A callback gives the
// screen's action (viewModel::onAction, a StateActionHandler) what its control means; the kind
// says which control it is. A kind with no action throws.

private fun noAction(name: String, kind: Int): Nothing =
    throw UnsupportedOperationException("$name kind $kind: this control has no action")

/** A control forwarding one action: kind 8 the SIM registration picker (opens the choice of numbers). */
class ForwardCallback(private val action: (Any?) -> Any?, private val kind: Int) : () -> Any? {
    // Every other kind throws UnsupportedOperationException when tapped, not when the callback is
    // built.
    override fun invoke(): Any? = when (kind) {
        8 -> action.invoke(ShowInfoEvent)
        else -> noAction("ForwardCallback", kind)
    }
}

/**
 * A control without a value: kind 20 the phone detail's pull to refresh, kind 28 the checkout's
 * confirm button, kind 29 the checkout's date row (opens the date choice).
 */
class ContextCallback(private val action: (Any?) -> Any?, private val kind: Int) : () -> Any? {
    /**
     * Only kinds 20, 28 and 29 act. Any other kind throws when invoked.
     */
    override fun invoke(): Any? = when (kind) {
        20 -> action.invoke(Refresh)
        28 -> action.invoke(ContinueAction)
        29 -> action.invoke(TransitionStartAction)
        else -> noAction("ContextCallback", kind)
    }
}

/** A control acting with the screen's context: kind 1 the SIM registration's register button, kind 0 the checkout's pay button. */
class ContextActionCallback(private val action: (Any?) -> Any?, private val context: Context, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The context is the one captured when the callback was built, not the one current at the
        // tap.
        0 -> action.invoke(ContextAction(context))
        1 -> action.invoke(RegisterEvent(context))
        else -> noAction("ContextActionCallback", kind)
    }
}

/** The error box's retry button (body 0). */
class ErrorCallback(private val state: ErrorState, private val action: (Any?) -> Any?, private val context: Context, private val kind: Int) : () -> Any? {
    /**
     * This throws for every kind.
     */
    override fun invoke(): Any? = noAction("ErrorCallback", kind)
}

/** The eSIM information's plan footer (body 3). */
class ScopeCallback(private val scope: ActionScope, private val kind: Int) : () -> Any? {
    /**
     * This throws for every kind.
     */
    override fun invoke(): Any? = noAction("ScopeCallback", kind)
}

// Contents of a card, a section, a list and a grid: they show nothing.

class ProductCallback(private val kind: Int, private val value: Any?) : (Any?, Any?, Any?) -> Any? {
    /**
     * Draws nothing and returns Unit, whatever the arguments.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = Unit
}

class ExtraCallback(private val state: SectionState, private val handler: SectionHandler, private val action: (Any?) -> Any?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = Unit
}

class ListCallback(private val kind: Int, private val state: ListScreenState, private val action: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any = Unit
}

class ItemsContent(private val kind: Int, private val value: Any?, private val action: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any = Unit
}
