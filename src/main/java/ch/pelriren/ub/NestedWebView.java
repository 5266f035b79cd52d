/*
 * A WebView that passes each scroll change, after the base class has handled it, to one optional
 * listener, along with itself and the new and old offsets. Setting a listener replaces the
 * previous one, and null turns forwarding off.
 */
package ch.pelriren.ub;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NestedWebView extends WebView {
    private OnScrollChangedListener scrollListener;

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(WebView view, int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(final OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
