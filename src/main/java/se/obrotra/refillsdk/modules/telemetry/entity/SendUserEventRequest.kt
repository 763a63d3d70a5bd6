/*
 * Holds the tenant, event name, client trace and string metadata sent with a user event.
 */
package se.obrotra.refillsdk.modules.telemetry.entity

internal data class SendUserEventRequest(private val tenant:String,
                                         private val eventName: String,
                                         private val clientTrace: String,
                                         private val metadata: Map<String, String>)
