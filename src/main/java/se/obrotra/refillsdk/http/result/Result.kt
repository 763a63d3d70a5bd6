/*
 * Models an outcome as Success with a body or Failure with messages and an ErrorType; onSuccess
 * and onError run a callback only for their case and return the same instance for chaining.
 */
package se.obrotra.refillsdk.http.result

sealed class Result<out T : Any> {

    val isFailure get() = this is Failure

    val isSuccess get() = this is Success

    companion object {
        /**
         * The user-facing message always comes from getDefaultErrorMessage for OTHER; the given
         * text becomes only the developer message, with a fixed fallback when null.
         */
        internal fun createEmptyFailure(errorMessage: String? = null): Failure {
            val errorType = ErrorType.OTHER
            return Failure(
                errorMessage = getDefaultErrorMessage(errorType),
                developerMessage = errorMessage
                    ?: "Empty failure was created without provided message",
                errorType = errorType
            )
        }
    }

    inline fun onSuccess(action: (body: T) -> Unit): Result<T> =
        apply { if (this is Success) action(body) }


    inline fun onError(action: (errorMessage: String, developerMessage: String?, errorType: ErrorType) -> Unit): Result<T> =
        apply {
            if (this is Failure) action(
                errorMessage,
                developerMessage,
                errorType,
            )
        }

    data class Failure(val errorMessage: String, val developerMessage: String, val errorType: ErrorType) :
        Result<Nothing>()

    data class Success<T : Any>(val body: T) : Result<T>()
}
