/*
 * Input filter that runs text entered into a TextView through an emoji processor. Edit mode
 * returns the source as given. Load state 1 processes the chosen range of the source. States 0 and
 * 3 register a callback, created once and reused, and return the source unchanged. Any other state
 * returns the source unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class TextViewEmojiFilter implements InputFilter {
    public EmojiInitCallback mCallback;
    public final TextView mTextView;

    public TextViewEmojiFilter(TextView textView) {
        this.mTextView = textView;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextView textView = this.mTextView;
        if (textView.isInEditMode()) {
            return source;
        }
        int loadState = EmojiProcessor.get().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                // Setting the view's own full text into an empty destination, or a null source, is
                // passed through without processing.
                if ((dend == 0 && dstart == 0 && dest.length() == 0 && source == textView.getText()) || source == null) {
                    return source;
                }
                if (start != 0 || end != source.length()) {
                    // Only the range from start to end is processed, cut out first when it is not
                    // the whole source.
                    source = source.subSequence(start, end);
                }
                return EmojiProcessor.get().process(0, source.length(), 0, source);
            }
            if (loadState != 3) {
                return source;
            }
        }
        EmojiProcessor processor = EmojiProcessor.get();
        if (this.mCallback == null) {
            this.mCallback = new EmojiInitCallback(textView, this);
        }
        processor.registerInitCallback(this.mCallback);
        return source;
    }
}
