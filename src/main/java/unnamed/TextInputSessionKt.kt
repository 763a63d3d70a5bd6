/*
 * Starts a text input session for a node only when the node is attached and the host's local for
 * the default input service reads null. An unattached node fails with an illegal state, and a
 * non-null local fails as unsupported. Neither function returns normally.
 */
package unnamed

val defaultInputService = ViewportGuard(Context2.DEFAULT)

suspend fun establishTextInputSession(inputNode: TextInputNode, block: suspend Any.() -> Nothing): Nothing {
    if ((inputNode as ModifierNodeHolder).node.isAttached) {
        val owner = inputNode.requireInputOwner()
        val locals = inputNode.requireHostNode().localValues
        if (readLocal(locals, defaultInputService) == null) {
            startInputSession(owner, block)
        } else {
            Errors.unsupported()
        }
    } else {
        Preconditions.illegalState("establishTextInputSession called from an unattached node")
    }
}

suspend fun startInputSession(owner: InputOwner, block: suspend Any.() -> Nothing): Nothing {
    (owner as InputOwnerView).startSession(block)
}
