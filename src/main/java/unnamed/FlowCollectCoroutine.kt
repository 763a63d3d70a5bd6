/*
 * Tracks the press through qq0.r only if the owner is enabled and has a channel.
 */
package unnamed

suspend fun collectFlow(value: PressScope, timestamp: Long, owner: ClickHandlerNode) {
    if (!owner.enabled) {
        return;
    }
    val channel = owner.interactionChannel ?: return
    qq0.r { trackPress(value, timestamp, channel, owner) }
}
