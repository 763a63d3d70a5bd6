/*
 * Turns Retrofit calls into suspending calls that resume with a Result, either a success or a
 * failure tagged with an ErrorType. getResult goes through getCustomResult, which enqueues the
 * call and passes the response or the throwable to standardPredicate. getEmptyResult does its own
 * enqueue for calls with no body and reports success as true. In both paths, status codes 200 to
 * 399 count as success, and other codes are classified by getErrorTypeForResponseCode. When
 * broadcastGlobalErrors is set, failures go to triggerGlobalErrorListener before the caller
 * resumes.
 */
package se.obrotra.refillsdk.http.result

import java.net.SocketTimeoutException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import se.obrotra.refillsdk.http.HttpModule

/**
 * Bridges the callback API to a coroutine. On failure the predicate gets a null call and response
 * with the throwable; on a response it gets the call and response with a null throwable. Its value
 * resumes the caller exactly once.
 */
private suspend fun <T : Any, Z : Result<T>> getCustomResult(
    call: Call<T>,
    predicate: (Call<T>?, Response<T>?, Throwable?) -> Z
): Z =
    suspendCoroutine { continuation ->

        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resume(predicate(null, null, t))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                continuation.resume(predicate(call, response, null))
            }
        })
    }

/**
 * An empty result provides a boolean if the request was successful or not, along with the
 * standard Result success/failure information.
 */
suspend fun Call<Void>.getEmptyResult(
    broadcastGlobalErrors: Boolean = true
): Result<Boolean> {
    val call = this
    return suspendCoroutine { continuation ->

        call.enqueue(object : Callback<Void?> {
            override fun onFailure(call: Call<Void?>, t: Throwable) {

                // Timeouts get their own type so callers can tell them apart from other transport
                // errors; every other throwable becomes OTHER.
                val result: Result.Failure =
                    if (t is SocketTimeoutException) {
                        Result.Failure(
                            ErrorType.REQUEST_TIMEOUT.getDefaultErrorMessage(),
                            "Request timed out: ${t.message}",
                            ErrorType.REQUEST_TIMEOUT
                        )
                    } else {
                        Result.Failure(
                            ErrorType.OTHER.getDefaultErrorMessage(),
                            t.message ?: "Empty result generic failure: ${t.message}",
                            ErrorType.OTHER
                        )
                    }

                // The broadcast runs before resume, so the global listener hears the error before
                // the awaiting caller receives the result.
                if (broadcastGlobalErrors) {
                    result.run {
                        triggerGlobalErrorListener(errorType, errorMessage)
                    }
                }

                continuation.resume(result)
            }

            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {

                // Only the status code decides the outcome here, and no body is read on success.
                // For example, 302 gives Success(true) and 404 gives a Failure typed OTHER.
                val result: Result<Boolean> = response.code().let { responseCode ->

                    if (responseCode in 200..399) {
                        // Success, no error
                        Result.Success(true)
                    } else {
                        //Failure
                        val errorType = getErrorTypeForResponseCode(responseCode)
                        // A response body can be read only once, so the string is taken here and
                        // reused for both messages.
                        val errorBody = response.errorBody()?.string()
                        Result.Failure(
                            errorBody.getErrorMessage(errorType),
                            errorBody.getDeveloperMessage(),
                            errorType
                        )
                    }
                }

                if (broadcastGlobalErrors && result is Result.Failure) {
                    result.run {
                        triggerGlobalErrorListener(errorType, errorMessage)
                    }
                }

                continuation.resume(result)
            }
        })
    }
}

/**
 * Maps a non-success status to an error type. For example, 403 gives UNAUTHORIZED and 500 gives
 * OTHER.
 */
private fun getErrorTypeForResponseCode(responseCode: Int): ErrorType {
    return when (responseCode) {
        401, 403 -> ErrorType.UNAUTHORIZED
        503 -> ErrorType.DOWN_FOR_MAINTENANCE
        410 -> ErrorType.END_OF_LIFE
        else -> ErrorType.OTHER
    }
}

/**
 * This is the normal method of getting a result, using a simple predicate for dealing with logic
 * to disambiguate between success and failure.
 */
@JvmName("getResultOf")
suspend fun <T : Any> getResult(call: Call<T>, broadcastGlobalErrors: Boolean = true): Result<T> =
    call.getResult(broadcastGlobalErrors)

/**
 * The flag is captured by the predicate lambda, so every outcome of this call uses the same
 * broadcast setting.
 */
suspend fun <T : Any> Call<T>.getResult(broadcastGlobalErrors: Boolean = true): Result<T> {
    return getCustomResult(this) { call, response, throwable ->
        standardPredicate(call, response, throwable, broadcastGlobalErrors)
    }
}

/**
 * Branches are checked in order: timeout throwable, missing response, success code, error code. A
 * timeout also arrives with a null response, so the timeout branch must come first or it would be
 * reported as RESPONSE_EMPTY.
 */
private fun <T : Any> standardPredicate(
    call: Call<T>?,
    response: Response<T>?,
    throwable: Throwable?,
    broadcastGlobalErrors: Boolean = true
): Result<T> {

    val result: Result<T> = response?.body().let { body ->
        when {
            throwable is SocketTimeoutException ->
                Result.Failure(
                    ErrorType.REQUEST_TIMEOUT.getDefaultErrorMessage(),
                    "Request timed out: ${throwable.message}",
                    ErrorType.REQUEST_TIMEOUT
                )

            response == null ->
                Result.Failure(
                    ErrorType.RESPONSE_EMPTY.getDefaultErrorMessage(),
                    "Response object is null: ${throwable?.message}",
                    ErrorType.RESPONSE_EMPTY
                )

            // A success code alone is not enough. The body must exist and be a RestObject whose
            // data is non-null.
            response.code() in 200..399 -> {
                try {
                    if (body == null) {
                        Result.Failure(
                            ErrorType.NO_RESPONSE_BODY.getDefaultErrorMessage(),
                            "Response body is null: ${throwable?.message}",
                            ErrorType.NO_RESPONSE_BODY
                        )
                    } else {
                        // Because T is erased, this cast checks only the class. A body that is not
                        // a RestObject throws here and is caught below as PARSE_ERROR.
                        val restObject = body as RestObject<*>
                        if (restObject.data != null) {
                            Result.Success(body)
                        } else {
                            // The server's own message and developerMessage take precedence over
                            // the default texts.
                            Result.Failure(
                                restObject.message ?: ErrorType.NO_RESPONSE_BODY.getDefaultErrorMessage(),
                                restObject.developerMessage ?: "Response data is null: ${throwable?.message}",
                                ErrorType.NO_RESPONSE_BODY
                            )
                        }
                    }
                } catch (ex: Exception) {
                    Result.Failure(
                        ErrorType.PARSE_ERROR.getDefaultErrorMessage(),
                        "Parse error: ${ex.message}",
                        ErrorType.PARSE_ERROR
                    )
                }
            }
            else -> {
                val errorType = getErrorTypeForResponseCode(response.code())
                val errorBody = response.errorBody()?.string()
                Result.Failure(
                    errorBody.getErrorMessage(errorType),
                    errorBody.getDeveloperMessage(),
                    errorType
                )
            }
        }
    }

    if (broadcastGlobalErrors) {
        if (result is Result.Failure) {
            result.run {
                triggerGlobalErrorListener(errorType, errorMessage)
            }
        }
    }

    return result
}

/**
 * Only maintenance, end-of-life and authorization errors reach the listener. Other types are
 * ignored, and nothing happens when HttpModule returns no listener.
 */
internal fun triggerGlobalErrorListener(errorType: ErrorType?, errorMessage: String?) {
    when (errorType) {
        ErrorType.DOWN_FOR_MAINTENANCE -> HttpModule.getGlobalErrorListener()?.onDownForMaintenanceError(errorMessage)
        ErrorType.END_OF_LIFE -> HttpModule.getGlobalErrorListener()?.onEndOfLifeError(errorMessage)
        ErrorType.UNAUTHORIZED -> HttpModule.getGlobalErrorListener()?.onAuthorizationError(errorMessage)
        else -> {}
    }
}
