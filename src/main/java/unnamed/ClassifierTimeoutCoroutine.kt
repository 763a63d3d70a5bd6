/*
 * Under the holder's mutex, reuses its TextClassifier or creates one when missing or destroyed,
 * then runs the action outside the lock.
 */
package unnamed

import android.view.textclassifier.TextClassifier

suspend fun classifyWithTimeout(source: TextClassifierHolder, action: suspend (TextClassifier) -> Any?): Any? {
    source.mutex.lock()
    val textClassifier = try {
        val current = source.textClassifier

        if (current == null || current.isDestroyed) {
            TextClassifierResults.unwrap(sn2.J(300L) { source.createTextClassifier() })
        } else {
            current
        }
    } catch (e: Throwable) {
        // Unlocking before rethrowing keeps a failed creation from leaving the mutex held.
        source.mutex.unlock(null)
        throw e
    }
    source.mutex.unlock(null)

    return sn2.J(200L) {
        action(textClassifier)
    }
}
