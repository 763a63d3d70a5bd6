/*
 * Measures the width a text needs with a given paint and direction, and caches each intermediate
 * result on first use. getMetrics asks BoringLayout whether the text is simple enough for a
 * single-line boring layout; from SDK 33 it uses a newer API, and before that right-to-left text
 * is never considered. measureWidth takes the width from those metrics or, when there are none,
 * from Layout.getDesiredWidth over a copy stripped of spans that don't change metrics. When letter
 * spacing applies, 0.5 is added to a nonzero result.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

public final class TextMeasurer {
    public final CharSequence text;
    public final TextPaint paint;
    public final int textDirection;
    /**
     * A separate flag is needed because null metrics is a valid cached answer, so null alone
     * cannot mark the metrics as not yet computed.
     */
    public boolean metricsComputed;
    public BoringLayout.Metrics metrics;
    public float measuredWidth;
    public float desiredWidth;
    public CharSequence cachedText;

    public TextMeasurer(CharSequence text, TextPaint paint, int textDirection) {
        this.text = text;
        this.paint = paint;
        this.textDirection = textDirection;
        // NaN marks the width as not yet measured, which measureWidth tests with Float.isNaN.
        this.measuredWidth = Float.NaN;
        this.desiredWidth = Float.NaN;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!this.metricsComputed) {
            TextDirectionHeuristic heuristic = TextDirections.heuristicFor(this.textDirection);
            CharSequence text = this.text;
            TextPaint paint = this.paint;
            // Before SDK 33, right-to-left text is never passed to isBoring and gets null metrics.
            this.metrics = Build.VERSION.SDK_INT >= 33 ? BoringLayoutApi33.isBoring(text, paint, heuristic) : (!heuristic.isRtl(text, 0, text.length()) ? BoringLayout.isBoring(text, paint, null) : null);
            this.metricsComputed = true;
        }

        return this.metrics;
    }

    // Returns the text without spans that do not affect metrics, cached after the first call.
    public final CharSequence getStrippedText() {
        CharSequence cache = this.cachedText;
        if (cache == null) {
            CharSequence text = this.text;
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                if (SpanUtils.hasSpan(spanned, CharacterStyle.class)) {
                    CharacterStyle[] spans = spanned.getSpans(0, text.length(), CharacterStyle.class);
                    if (spans != null && spans.length != 0) {
                        SpannableString strippedText = null;
                        for (int i = 0; i < spans.length; i++) {
                            CharacterStyle span = spans[i];
                            if (!(span instanceof MetricAffectingSpan)) {
                                // The copy is made lazily, when the first span that doesn't affect
                                // metrics is found. If every span affects metrics, the original
                                // text is kept.
                                if (strippedText == null) {
                                    strippedText = new SpannableString(text);
                                }
                                strippedText.removeSpan(span);
                            }
                        }
                        if (strippedText != null) {
                            text = strippedText;
                        }
                    }
                }
            }
            this.cachedText = text;
            return text;
        }
        cache.getClass();
        return cache;
    }

    public final float measureWidth() {
        if (!Float.isNaN(this.measuredWidth)) {
            return this.measuredWidth;
        }
        BoringLayout.Metrics metrics = this.getMetrics();
        // -1 stands for having no boring metrics and forces the desired-width path; metrics.width
        // is an int widened to float.
        float measuredWidth = metrics != null ? metrics.width : -1;
        if (measuredWidth < 0.0F) {
            int length = this.getStrippedText().length();
            // Rounded up; e.g. 12.3 becomes 13.0.
            measuredWidth = (float) Math.ceil(Layout.getDesiredWidth(this.getStrippedText(), 0, length, this.paint));
        }

        // A zero width never gets the letter-spacing padding.
        if (measuredWidth != 0.0F) {
            CharSequence text = this.text;
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                // Letter-spacing spans return at once with the padding added. Otherwise, letter
                // spacing on the paint adds the same 0.5; e.g. a desired width of 12.3 rounds to
                // 13 and becomes 13.5.
                if (SpanUtils.hasSpan(spanned, EmLetterSpacingSpan.class) || SpanUtils.hasSpan(spanned, PxLetterSpacingSpan.class)) {
                    measuredWidth += 0.5F;
                    this.measuredWidth = measuredWidth;
                    return measuredWidth;
                }
            }

            if (this.paint.getLetterSpacing() != 0.0F) {
                measuredWidth += 0.5F;
            }
        }

        this.measuredWidth = measuredWidth;
        return measuredWidth;
    }
}
