/*
 * A coroutine scope that reuses the delegate's context and holds a view, an input service and the
 * active session job. startInputSession passes the owner's session, activeJob and runSession to
 * replaceSession inside a child scope.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

class ScopeWrapper(
    val view: View,
    val inputService: InputService,
    val delegate: CoroutineScope,
) : CoroutineScope {
    /**
     * This starts as null and is shared by every startInputSession call on this wrapper.
     */
    val activeJob = AtomicReference<Job?>(null)

    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext

    // Runs a session for the owner in a child scope; it never returns normally.
    suspend fun startInputSession(owner: ThreeDSecureOwner): Nothing = coroutineScope {
        replaceSession(
            { owner.createSession(this@ScopeWrapper) },
            activeJob,
            { runSession() },
        )
    }
}
