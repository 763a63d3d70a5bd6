/*
 * Renders the bitmap inside withContext(uw0.a), then stores the result in the given Compose state.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.withContext

suspend fun loadBitmap(key: String, size: Int, bitmap: Bitmap?, target: MutableState<Bitmap?>) {
    val result = withContext(uw0.a) {
        renderBitmap(key, size, bitmap)
    }
    target.value = result
}
