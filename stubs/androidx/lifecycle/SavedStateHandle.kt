package androidx.lifecycle

/**
 * Stand-in for androidx.lifecycle.SavedStateHandle (lifecycle-viewmodel-savedstate, an AAR not at
 * hand): the saved values of one screen by key.
 */
open class SavedStateHandle(initial: Map<String, Any?> = emptyMap()) {
    /**
     * Values can only be read; androidx also has set() and remove().
     */
    private val values = HashMap(initial)

    operator fun <T> get(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }

    fun keys(): Set<String> = values.keys
}
