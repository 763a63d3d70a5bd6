package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Stand-ins for Compose's TextFieldState and its edit session under lost names: TextEditor keeps a
// field's text in a real kotlinx state flow; startEdit gives a TextBuffer, commit takes its text,
// snapshot reads it. TextFields and FlowConversions read it as text or as a flow.

open class TextEditor(text: String?, mask: Int) {
    private val flow = MutableStateFlow(if (mask and 1 != 0 || text == null) "" else text)

    val texts: StateFlow<String> get() = flow

    fun startEdit() = TextBuffer(flow.value)

    fun commit(buffer: TextBuffer) {
        flow.value = buffer.text.toString()
    }

    fun finishEdit(changed: Boolean) {}

    fun snapshot() = TextSnapshot(flow.value)
}

class TextBuffer(text: String) {
    @JvmField
    val text = StringBuilder(text)

    fun replace(from: Int, to: Int, text: CharSequence) {
        this.text.replace(from, to, text.toString())
    }
}

class TextSnapshot(@JvmField val text: CharSequence)

object TextFields {
    @JvmStatic
    fun textOf(editor: TextEditor): String = editor.texts.value
}

object FlowConversions {
    @JvmStatic
    fun asFlow(editor: TextEditor): Flow<String> = editor.texts
}

/**
 * Gives the direct parent, unlike View.getParentForAccessibility, which skips ancestors not
 * important for accessibility.
 */
object rn2 {
    /** ViewCompat's getParentForAccessibility (the same obfuscated name serves it): the view's parent. */
    @JvmStatic
    fun i(view: android.view.View): android.view.ViewParent? = view.parent
}
