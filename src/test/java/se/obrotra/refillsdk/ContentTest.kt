/*
 * Fetches texts and media for a language and a set of tags, then reads them back from the content
 * repository by key. It also checks the caching methods: with NONE each fetch goes to the backend
 * and replaces the stored texts. With DAILY a fetch less than a day old is served from the store,
 * and an older one is fetched again.
 */
package se.obrotra.refillsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.content.config.ContentCachingMethod

class ContentTest : SdkTestBase() {

    private val content get() = sdk.contentModule

    @Test
    fun fetchesAllContentOfALanguageAndTagsAndReadsItBack() {
        // getAll's body is a fixed confirmation text, not the content itself; the content is read
        // from the repository.
        assertEquals("Medias and texts fetched", call { content.service.getAll("sv", listOf("products", "start")) }.body())

        val repository = content.repository
        assertEquals("Data till din telefon", repository.getString("group_surf_desc"))
        assertEquals("https://cdn.invalid/logo.png", repository.getUrl("logo"))
        assertEquals("t-start", repository.getMedia("logo")?.getTagWithName("start")?.id)
        assertEquals("products", repository.getText("surf10")?.getTagWithId("t-products")?.name)
        // The repository remembers the language and the tags of the last fetch.
        assertEquals("sv", repository.textsCurrentLanguage)
        assertEquals(listOf("products", "start"), repository.mediasCurrentTags)

        // NONE caches nothing: the next fetch goes to the backend, here with the configured language and one tag.
        assertEquals(listOf("group_surf", "group_surf_desc", "surf10", "gb10", "surf5", "gb5", "gb8", "week1", "week1_desc", "cash100", "cash_desc", "esim_start"), call { content.service.getTexts(tags = listOf("products")) }.body().map { it.id })
        // The new fetch replaces the stored texts rather than merging them: "welcome" is gone and
        // "group_surf_desc" now holds the English text.
        assertNull(repository.getString("welcome"))
        assertEquals("Data for your phone", repository.getString("group_surf_desc"))

        // clearData empties texts and media and forgets the current language.
        repository.clearData()
        assertTrue(repository.texts.isEmpty() && repository.medias.isEmpty())
        assertNull(repository.textsCurrentLanguage)
    }

    @Test
    fun aDailyCacheServesTheDayAndAnExpiredOneIsFetchedAgain() {
        // Initializing again replaces the configuration from config() with one that caches daily.
        RefillSDK.init(RuntimeEnvironment.getApplication(), config().copy(contentCachingMethod = ContentCachingMethod.DAILY))
        val fetched = call { content.service.getTexts() }.body()

        // With the backend stopped, an equal second result can only come from the cache.
        backend.stop()
        assertEquals(fetched, call { content.service.getTexts() }.body())

        // A day and a minute later the cache has expired: the SDK asks the (stopped) backend again.
        content.repository.textsState = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        // Setting textsState 25 hours back makes the cache stale, so the SDK asks the stopped
        // backend and fails; the failed fetch leaves the cached texts in place.
        assertTrue(call { content.service.getTexts() } is Result.Failure)
        assertEquals(fetched, content.repository.texts)
    }
}
