/*
 * Maps a locale's language code to a supported language, falling back to a caller-chosen default
 * when no entry matches.
 */
package se.obrotra.refillsdk.config

import java.util.Locale

enum class LanguageConfig(val value: String) {
    ENGLISH("en"),
    SWEDISH("sv");

    companion object {
        fun getFromLocale(locale: Locale, config: LanguageConfig = ENGLISH): LanguageConfig {
            LanguageConfig.entries.forEach {
                if (it.value == locale.language) {
                    return it
                }
            }

            // Reached when no entry matches, e.g. a German locale ("de") returns the default.
            return config
        }
    }
}
