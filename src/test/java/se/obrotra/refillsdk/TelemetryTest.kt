/*
 * Checks that user events reach the backend with the tenant, the event name, the metadata and a
 * shared client trace. It also checks that events breaking the name or size rules are dropped
 * before any request is made.
 */
package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TelemetryTest : SdkTestBase() {

    private val events get() = sdk.telemetryModule.userEventService

    @Test
    fun userEventsAreSentWithTheClientTrace() {
        call { events.sendEvent("checkout:start", mapOf("product" to "SURF10")) }
        call { events.sendEvent("app.open") }

        val (first, second) = backend.userEvents()
        assertEquals("telenor", first.tenant())
        assertEquals("checkout:start", first.eventName())
        assertEquals(mapOf("product" to "SURF10"), first.metadata())
        // An event sent without metadata arrives with an empty map.
        assertEquals(emptyMap<String, String>(), second.metadata())
        assertTrue(first.clientTrace().isNotEmpty())
        // Successive events carry the same client trace.
        assertEquals(first.clientTrace(), second.clientTrace())
    }

    @Test
    fun anEventOutsideTheRulesIsDroppedWithoutARequest() {
        // The space in the name breaks the naming rule.
        call { events.sendEvent("check out") }
        // A metadata value of 65 characters is over the size limit.
        call { events.sendEvent("checkout", mapOf("product" to "x".repeat(65))) }

        assertTrue(backend.userEvents().isEmpty())
    }
}
