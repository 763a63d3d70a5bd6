@file:JvmName("ErrorMessageExtensions")

package se.obrotra.refillsdk.http.result

/*
 * The forms Kotlin callers use for the messages of ErrorMessagesKt: extensions, and the plain
 * function they import.
 */
fun ErrorType.getDefaultErrorMessage(): String = ErrorMessagesKt.getDefaultErrorMessage(this)

/**
 * Renamed on the JVM because the extension above has the same JVM signature,
 * getDefaultErrorMessage(ErrorType), and the two would clash.
 */
@JvmName("getDefaultErrorMessageFor")
fun getDefaultErrorMessage(errorType: ErrorType): String = ErrorMessagesKt.getDefaultErrorMessage(errorType)

fun String?.getErrorMessage(errorType: ErrorType): String = ErrorMessagesKt.getErrorMessage(this, errorType)

fun String?.getDeveloperMessage(): String = ErrorMessagesKt.getDeveloperMessage(this)
