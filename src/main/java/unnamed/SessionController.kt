/*
 * Turns pointer events of type 4 and 5 on the Main dispatcher into Session and SessionEnd events
 * on the channel. At most one session is open at a time. channel must be set before any event
 * arrives.
 */
package unnamed

import kotlinx.coroutines.launch

class SessionController : NodeBase(), PointerInputHandler {
    lateinit var channel: EventChannel

    private var session: Session? = null

    internal suspend fun startSession() {
        if (session == null) {
            Session().also {
                // The session is stored only after the send returns, so a cancelled send leaves
                // nothing recorded.
                channel.send(it)
                session = it
            }
        }
    }

    internal suspend fun stopSession() {
        session?.let {
            channel.send(SessionEnd(it))
            session = null
        }
    }

    override fun onEvent(event: InputEvent, dispatcher: Dispatcher, nanoseconds: Long) {
        if (dispatcher != Dispatcher.Main)
            return

        when (event.type) {
            4 -> launchStart()
            5 -> launchStop()
            else -> return
        }
    }

    override fun onPause() {
        releaseSession()
    }

    override fun onStop() {
        releaseSession()
    }

    private fun releaseSession() {
        session?.let {
            // trySend never suspends, so it can run from lifecycle callbacks. The session is
            // cleared even if the send fails.
            channel.trySend(SessionEnd(it))
            session = null
        }
    }

    private fun launchStart() = coroutineScope.launch {
        startSession()
    }

    private fun launchStop() = coroutineScope.launch {
        stopSession()
    }
}
