/*
 * Serializable text with a required id, an optional message and tags searchable by id or name.
 */
package se.obrotra.refillsdk.modules.content.entity

import kotlinx.serialization.Serializable

@Serializable
data class Text(
    var id: String,
    var message: String? = null,
    var tags: List<Tag>? = null
) {

    /**
     * Returns the first match, or null when tags is null or nothing matches.
     */
    fun getTagWithId(id: String): Tag? {
        return tags?.firstOrNull { it.id == id }
    }

    fun getTagWithName(name: String): Tag? {
        return tags?.firstOrNull { it.name == name }
    }
}
