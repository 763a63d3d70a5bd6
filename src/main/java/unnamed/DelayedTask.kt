package unnamed

import kotlinx.coroutines.CoroutineScope

// Runs the block inside a coroutine scope and hands back its result.
fun <T> scoped(block: suspend () -> T): suspend CoroutineScope.() -> T = { block() }

// Runs the block inside a coroutine scope for its effect only.
fun scopedEffect(block: suspend () -> Unit): suspend CoroutineScope.() -> Unit = { block() }
