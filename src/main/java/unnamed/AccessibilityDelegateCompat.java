/*
 * Wraps a platform View.AccessibilityDelegate and forwards accessibility callbacks to it, with a
 * bridge object built around this instance. Node info arrives in a wrapper whose info field is
 * handed to the wrapped delegate, and a node provider from the wrapped delegate comes back
 * wrapped. Action handling lets the wrapped delegate try first. For one action id, when that fails
 * and arguments are present, it finds a clickable span by id in a view tag and clicks it only if
 * that span still appears in the view's current accessibility text.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * Shared plain platform delegate used by the no-argument constructor, so default behaviour
     * comes from the platform.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final AccessibilityDelegateBridge mBridge;
    public final View.AccessibilityDelegate mOriginalDelegate;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate accessibilityDelegate) {
        this.mOriginalDelegate = accessibilityDelegate;
        // The bridge receives this instance, and mOriginalDelegate is already assigned when the
        // bridge is created.
        this.mBridge = new AccessibilityDelegateBridge(this);
    }

    public NodeProviderWrapper getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider nodeProvider = this.mOriginalDelegate.getAccessibilityNodeProvider(view);
        // Callers get null when the wrapped delegate supplies no provider, and must handle it.
        if (nodeProvider != null) {
            return new NodeProviderWrapper(3, nodeProvider);
        }
        return null;
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.mOriginalDelegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
    }

    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        // Reads the view's tagged list of custom action wrappers; a missing tag is treated as an
        // empty list.
        List list = (List) view.getTag(2131296443);
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        int spanIndex = 0;
        int actionIndex = 0;
        // Scans the custom actions for the requested id; the position found is not used.
        while (true) {
            if (actionIndex >= list.size()) {
                break;
            }
            if (((AccessibilityNodeInfo.AccessibilityAction) ((AccessibilityActionWrapper) list.get(actionIndex)).action).getId() != action) {
                actionIndex++;
            } else {
                break;
            }
        }
        boolean performed = this.mOriginalDelegate.performAccessibilityAction(view, action, arguments);
        // Span clicking is tried only when the delegate did not handle the action, the action id
        // equals that constant and arguments exist; in every other case the delegate's answer is
        // returned.
        if (performed || action != 2131296262 || arguments == null) {
            return performed;
        }
        // Yields -1 when the key is absent, and that id is then looked up like any other.
        int spanId = arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
        SparseArray sparseArray = (SparseArray) view.getTag(2131296444);
        if (sparseArray != null) {
            WeakReference weakReference = (WeakReference) sparseArray.get(spanId);
            // The weak reference may already be cleared or missing, and then nothing is clicked
            // and false is returned.
            ClickableSpan clickableSpan = weakReference != null ? (ClickableSpan) weakReference.get() : null;
            if (clickableSpan != null) {
                CharSequence text = view.createAccessibilityNodeInfo().getText();
                // Spans are re-read from a freshly created node's text, so a registered span that
                // is no longer in the text is not clicked; text that is not Spanned gives no
                // spans.
                ClickableSpan[] clickableSpans = (!(text instanceof Spanned) || text == null) ? null : (ClickableSpan[]) ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                while (true) {
                    if (clickableSpans == null || spanIndex >= clickableSpans.length) {
                        break;
                    }
                    // Matches by equals and clicks only the first matching span, then stops.
                    if (clickableSpan.equals(clickableSpans[spanIndex])) {
                        clickableSpan.onClick(view);
                        performed = true;
                        break;
                    }
                    spanIndex++;
                }
            }
        }
        return performed;
    }
}
