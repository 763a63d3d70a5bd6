package unnamed

// Consumes the first press and its release, passing the press position to the callback.
internal suspend fun PointerScope.trackPressCoroutine(onPress: (PointerPosition) -> Unit) {
    val down = awaitFirstPress()
    down.consume()
    onPress(down.position)
    // Release waits on the main pass; if none arrives, nothing is consumed.
    waitForRelease(PointerPass.Main)?.consume()
}

// Never returns; reports every event of the initial pass to the callback.
internal suspend fun PointerScope.reportEventsCoroutine(onEvent: (Boolean) -> Unit) {
    while (true) {
        val event = awaitEvent(PointerPass.Initial)
        // True means the event was still unconsumed when it reached the initial pass.
        onEvent(!event.isConsumed())
    }
}
