/*
 * Declares sending a named user event with optional string metadata.
 */
package se.obrotra.refillsdk.modules.telemetry.service

interface UserEventService {
    suspend fun sendEvent(eventName: String, metadata: Map<String, String>?=null)
}
