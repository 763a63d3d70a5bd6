/*
 * Classifies a selected text range with the platform TextClassifier and caches the latest result,
 * so building a menu can add classification actions without waiting. classifyAsync runs on the
 * given coroutine context, fetches the system classifier once and keeps it, and hands off to
 * classify. classify skips the request when the same text and range are already cached. The mutex
 * guards the single cached entry, and show only tries the lock. Menu items are placed before or
 * after the then callback depending on their action index.
 */
package unnamed

import android.content.Context
import android.os.LocaleList
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import androidx.compose.ui.text.TextRange
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class TextClassificationHelper(
    private val scope: CoroutineContext,
    private val context: Context,
    private val delegate: LocaleProvider,
    private val textifiedText: TextLocaleList?,
): TextClassifierProvider {

    private var textClassifier: TextClassifier? = null
    private val mutex = Mutex()
    private val value = MutableStateFlow<CachedClassification?>(null)
    /**
     * An identity object passed to every TextClassificationItem that this helper adds.
     */
    private val actionsStartIndex = Any()

    suspend fun classifyAsync(text: CharSequence, range: TextRange) {
        // Empty text or a collapsed selection has nothing to classify, so no classifier is fetched
        // either.
        if (text.isEmpty() || range.collapsed) {
            return
        }
        val classifyWith: suspend (TextClassifier) -> Unit = { classifier ->
            classify(text, range, classifier)
        }
        withContext(scope) {
            val classifier = textClassifier
                ?: context.getSystemService(TextClassificationManager::class.java).textClassifier
                    .also { textClassifier = it }
            classifyWith(classifier)
        }
    }

    /** Adds menu items for the cached classification of [text], if there is one.  */
    fun show(
        menu: MenuHolder,
        text: CharSequence,
        range: TextRange,
        then: ActionCallback,
    ) {
        var result: TextClassification? = null
        // tryLock keeps show from waiting. If classify holds the lock, the menu is built as if
        // nothing were cached.
        if (mutex.tryLock()) {
            val cached = value.value
            result = if (cached != null && cached.range == range && text == cached.text) cached.classification else null
            mutex.unlock()
        }
        if (result == null) {
            then(menu)
            return
        }

        // Bulk display applies only when there are no actions, but there is an icon or label and
        // also an intent or click listener.
        val displayAsBulk = result.actions.isEmpty() &&
                (result.icon != null || !TextUtils.isEmpty(result.label)) &&
                (result.intent != null || result.onClickListener != null)
        if (result.actions.isNotEmpty()) {
            // Index 0, the primary action, goes in before then runs, and -1 marks the bulk entry.
            menu.items.add(TextClassificationItem(actionsStartIndex, result, 0))
        } else if (displayAsBulk) {
            menu.items.add(TextClassificationItem(actionsStartIndex, result, -1))
        }
        then.invoke(menu)

        // The remaining actions are added after then has run. For example, three actions give item
        // 0 before it and items 1 and 2 after it.
        for (i in result.actions.indices) {
            if (i > 0) {
                menu.items.add(TextClassificationItem(actionsStartIndex, result, i))
            }
        }
    }

    /** Classifies [text] in [range] unless that result is already cached, and caches it. */
    private suspend fun classify(
        text: CharSequence,
        range: TextRange,
        textClassifier: TextClassifier,
    ) {
        // The lock covers only the cache check and the cache write, not classifyText, so show can
        // read the cache while a classification is running.
        mutex.lock()
        try {
            val result = value.value
            if (result != null && result.range == range && text == result.text) {
                return
            }
        } finally {
            mutex.unlock()
        }
        val request =
            TextClassification.Request.Builder(text, range.min, range.max)
                .setDefaultLocales(locales())
                .build()
        val classification = textClassifier.classifyText(request)
        mutex.lock()
        try {
            // Whichever classification finishes last replaces the single cached entry.
            value.value = CachedClassification(text, range, classification)
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Uses the text's own locales when present; otherwise it uses only the primary locale of the
     * current defaults.
     */
    private fun locales(): LocaleList {
        val ourTextclassificationLocales = textifiedText
        return if (ourTextclassificationLocales != null) {
            val convertedLocales = ourTextclassificationLocales.map { it.platformLocale }
            LocaleList(*convertedLocales.toTypedArray())
        } else {
            LocaleList(DefaultLocales.current().primary().platformLocale)
        }
    }
}
