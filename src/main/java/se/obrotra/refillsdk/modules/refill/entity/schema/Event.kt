package se.obrotra.refillsdk.modules.refill.entity.schema

import kotlinx.serialization.Serializable

/**
 * A reward event of the customer. isRead is kept on the device only: the backend never sends it,
 * and RefillRepository carries it over when events are fetched again.
 */
@Serializable
data class Event(
    val id: String,
    val properties: EventProperties? = null,
    var isRead: Boolean = false,
)
