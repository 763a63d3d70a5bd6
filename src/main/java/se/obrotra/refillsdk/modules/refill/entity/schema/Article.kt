/*
 * Serializable product entry; both fields are required and non-null when decoding.
 */
package se.obrotra.refillsdk.modules.refill.entity.schema

import kotlinx.serialization.Serializable

@Serializable
data class Article(
    val productName: String,
    val productReference: String,
)
