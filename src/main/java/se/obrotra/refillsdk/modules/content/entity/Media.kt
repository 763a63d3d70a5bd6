/*
 * A serializable CMS media record. Its lookups return the first tag matching an id or name, or
 * null when tags is null or no tag matches.
 */
package se.obrotra.refillsdk.modules.content.entity

import kotlinx.serialization.Serializable

@Serializable
data class Media(var id: String,
                 var contentType: String? = null,
                 var name: String? = null,
                 var url: String? = null,
                 var tags: List<Tag>? = null,
                 var size: Int? = null) {

    fun getTagWithId(id: String): Tag? {
        return tags?.firstOrNull() { it.id == id }
    }

    fun getTagWithName(name: String): Tag? {
        return tags?.firstOrNull() { it.name == name }
    }
}
