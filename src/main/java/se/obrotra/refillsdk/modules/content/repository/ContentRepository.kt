package se.obrotra.refillsdk.modules.content.repository

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import se.obrotra.refillsdk.common.preferencemanager.SharedPreferencesManager
import se.obrotra.refillsdk.modules.content.entity.Media
import se.obrotra.refillsdk.modules.content.entity.Text

/**
 * This class is used to store all the data relative to the CMS module of the [RefillSdk]
 * @property preferenceManager the [SharedPreferencesManager] used to store and cache the data
 */
class ContentRepository(private val preferenceManager: SharedPreferencesManager) {

    /**
     * Resets in-memory caches and stored values for both lists before wiping the whole preference
     * store; a zero state makes the next fetch always go to the backend.
     */
    fun clearData() {
        texts = emptyList()
        textsCurrentLanguage = null
        textsCurrentTags = null
        textsState = 0L

        medias = emptyList()
        mediasCurrentLanguage = null
        mediasCurrentTags = null
        mediasState = 0L

        preferenceManager.clearData()
    }

    //<editor-fold desc="Media">
    /**
     * Get a [Media] from the repository by name.
     * @param name the name of the [Media].
     * @return the [Media] with the specified [String] name, null if there is no [Media] with the specified name.
     */
    fun getMedia(name: String): Media? = medias.find { it.name == name }

    /**
     * Get the [String] Url of a [Media] from the repository by name.
     * @param name the name of the [Media].
     * @return the [String] Url of the [Media] with the specified [String] name, null if there is no [Media] with the specified name.
     */
    fun getUrl(name: String): String? = this.getMedia(name)?.url

    /**
     * The [List] of [Media]'s, stored locally
     * @see [getMedia]
     * @see [getUrl]
     */
    var medias: List<Media>
        get() = 
            if(preferenceManager.cachedLists.containsKey(PREF_MEDIAS))
                /**
                 * A key present in the cache is trusted even if it maps to null, so no stored
                 * string is read again for it.
                 */
                preferenceManager.cachedLists[PREF_MEDIAS] as List<Media>?
            else {
                // Falls back to the stored JSON only on a cache miss; the decoded list is then
                // cached so later reads skip decoding.
                preferenceManager.getString(PREF_MEDIAS, null)?.let {
                    try {
                        preferenceManager.json.decodeFromString(
                                ListSerializer(Media.serializer()),
                                it
                        ).also { list ->
                            preferenceManager.cachedLists[PREF_MEDIAS] = list
                        }
                    } catch (e: Exception) {
                        // A corrupt or undecodable stored value is reported and treated as absent,
                        // so the getter yields an empty list rather than throwing.
                        preferenceManager.errorListener?.invoke(e)
                        null
                    }
                }
            } ?: emptyList()
        /**
         * The cache is updated before encoding, so readers see the new list even if encoding
         * fails.
         */
        internal set(list) {
            preferenceManager.cachedLists[PREF_MEDIAS] = list
            val string = try {
                preferenceManager.json.encodeToString(
                        ListSerializer(Media.serializer()),
                        list
                )
            } catch (e: Exception) {
                preferenceManager.errorListener?.invoke(e)
                // On encoding failure null is written, so the stored copy is dropped while the
                // in-memory cache keeps the list.
                null
            }
            preferenceManager.setString(PREF_MEDIAS, string)
        }

    /**
     * The current language for the [medias]. This is the language used when the [medias] were last downloaded.
     * @see [ContentRepository.medias]
     */
    var mediasCurrentLanguage: String?
        get() = preferenceManager.getString(PREF_LANGUAGE_MEDIAS)
        /**
         * Stored as-is with no cache layer; null is passed straight to the preference store.
         */
        internal set(value) = preferenceManager.setString(PREF_LANGUAGE_MEDIAS, value)

    /**
     * The current [tags] for the [medias].
     * These is the [String] list of tags used to filter the [medias].
     * @see [ContentRepository.medias]
     */
    var mediasCurrentTags: List<String>?
        get() =
            if(preferenceManager.cachedLists.containsKey(PREF_TAGS_MEDIAS))
                /**
                 * Unlike medias, a missing or undecodable value stays null here instead of
                 * becoming an empty list, because null and empty tags are compared separately when
                 * deciding whether to refetch.
                 */
                preferenceManager.cachedLists[PREF_TAGS_MEDIAS] as List<String>?
            else
                preferenceManager.getString(PREF_TAGS_MEDIAS, null)?.let {
                    try {
                        preferenceManager.json.decodeFromString(
                                ListSerializer(String.serializer()),
                                it
                        ).also { list ->
                            preferenceManager.cachedLists[PREF_TAGS_MEDIAS] = list
                        }
                    } catch (e: Exception) {
                        preferenceManager.errorListener?.invoke(e)
                        null
                    }
                }
        /**
         * A null value removes the cache entry rather than caching null, so the next read goes
         * back to the stored string.
         */
        internal set(value) {
            if (value != null)
                preferenceManager.cachedLists[PREF_TAGS_MEDIAS] = value
            else
                preferenceManager.cachedLists.remove(PREF_TAGS_MEDIAS)

            // Writes null when the value is null or cannot be encoded.
            preferenceManager.setString(PREF_TAGS_MEDIAS,
                    value?.let {
                        try {
                            preferenceManager.json.encodeToString(
                                    ListSerializer(String.serializer()),
                                    it
                            )
                        } catch (e: Exception) {
                            preferenceManager.errorListener?.invoke(e)
                            null
                        }
                    }
            )
        }

    /**
     * The [state] of the [medias]. This is a marker of the last time the data was successfully fetched.
     * The [Time] is expressed in milliseconds from January 1, 1970
     */
    internal var mediasState: Long
        get() = preferenceManager.getLong(PREF_STATE_MEDIAS, 0L)
        set(value) = preferenceManager.setLong(PREF_STATE_MEDIAS, value)
    //</editor-fold>

    //<editor-fold desc="Text">
    /**
     * Get a [Text] from the repository by id.
     * @param id the id of the [Text].
     * @return the [Text] with the specified [String] id, null if there is no [Text] with the specified id.
     */
    fun getText(id: String): Text? = texts.find { it.id == id }

    /**
     * Get a localised [String] message of a [Text] from the repository by id.
     * @param id the id of the [Text].
     * @return the [String] message of the [Text] with the specified [String] id, null if there is no [Text] with the specified id.
     */
    fun getString(id: String): String? = getText(id)?.message

    /**
     * The [List] of [Text]'s, stored locally
     * @see [getText]
     * @see [getString]
     */
    var texts: List<Text>
        get() =
            if(preferenceManager.cachedLists.containsKey(PREF_TEXTS))
                /**
                 * Same read-through pattern as medias: cache first, then the stored JSON, then an
                 * empty list.
                 */
                preferenceManager.cachedLists[PREF_TEXTS] as List<Text>?
            else {
                preferenceManager.getString(PREF_TEXTS, null)?.let {
                    try {
                        preferenceManager.json.decodeFromString(
                                ListSerializer(Text.serializer()),
                                it
                        ).also { list ->
                            preferenceManager.cachedLists[PREF_TEXTS] = list
                        }
                    } catch (e: Exception) {
                        preferenceManager.errorListener?.invoke(e)
                        null
                    }
                }
            } ?: emptyList()
        /**
         * The cache is written first; an encoding failure stores null but leaves the in-memory
         * list in place.
         */
        internal set(list) {
            preferenceManager.cachedLists[PREF_TEXTS] = list
            val string = try {
                preferenceManager.json.encodeToString(
                        ListSerializer(Text.serializer()),
                        list
                )
            } catch (e: Exception) {
                preferenceManager.errorListener?.invoke(e)
                null
            }
            preferenceManager.setString(PREF_TEXTS, string)
        }

    /**
     * The current language for the [texts]. This is the language used when the [texts] were last downloaded.
     * @see [ContentRepository.texts]
     */
    var textsCurrentLanguage: String?
        get() = preferenceManager.getString(PREF_LANGUAGE_TEXTS)
        internal set(value) = preferenceManager.setString(PREF_LANGUAGE_TEXTS, value)

    /**
     * The current [tags] for the [texts].
     * These is the [String] list of tags used to filter the [texts].
     * @see [ContentRepository.texts]
     */
    var textsCurrentTags: List<String>?
        get() =
            if(preferenceManager.cachedLists.containsKey(PREF_TAGS_TEXTS))
                /**
                 * Stays null when nothing is stored or decoding fails, so a null tag filter can
                 * match a previous null filter.
                 */
                preferenceManager.cachedLists[PREF_TAGS_TEXTS] as List<String>?
            else {
                preferenceManager.getString(PREF_TAGS_TEXTS, null)?.let {
                    try {
                        preferenceManager.json.decodeFromString(
                                ListSerializer(String.serializer()),
                                it
                        ).also { list ->
                            preferenceManager.cachedLists[PREF_TAGS_TEXTS] = list
                        }
                    } catch (e: Exception) {
                        preferenceManager.errorListener?.invoke(e)
                        null
                    }
                }
            }
        /**
         * Null clears the cache entry so the value is reloaded from storage on the next read.
         */
        internal set(value) {
            if (value != null)
                preferenceManager.cachedLists[PREF_TAGS_TEXTS] = value
            else
                preferenceManager.cachedLists.remove(PREF_TAGS_TEXTS)

            preferenceManager.setString(PREF_TAGS_TEXTS,
                    value?.let {
                        try {
                            preferenceManager.json.encodeToString(
                                    ListSerializer(String.serializer()),
                                    it
                            )
                        } catch (e: Exception) {
                            preferenceManager.errorListener?.invoke(e)
                            null
                        }
                    }
            )
        }

    /**
     * The [state] of the [texts]. This is a marker of the last time the data was successfully fetched.
     * The [Time] is expressed in milliseconds from January 1, 1970
     */
    internal var textsState: Long
        get() = preferenceManager.getLong(PREF_STATE_TEXTS, 0L)
        set(value) = preferenceManager.setLong(PREF_STATE_TEXTS, value)
    //</editor-fold>

    internal companion object {
        // The key under which the content preferences are saved.
        internal const val FILE_KEY = "se.obrotra.refillsdk.content.repository.SAVED_PREFERENCES"

        // The keys used to store the [Preference][SharedPreferences] data.
        private const val PREF_MEDIAS = "pref_medias"
        // Each kind of content keeps separate language, tags and state keys so medias and texts
        // expire on their own.
        private const val PREF_LANGUAGE_MEDIAS = "pref_language_medias"
        private const val PREF_TAGS_MEDIAS = "pref_tags_medias"
        private const val PREF_STATE_MEDIAS = "pref_state_medias"

        private const val PREF_TEXTS = "pref_texts"
        private const val PREF_LANGUAGE_TEXTS = "pref_language_texts"
        private const val PREF_TAGS_TEXTS = "pref_tags_texts"
        private const val PREF_STATE_TEXTS = "pref_state_texts"
    }
}
