/*
 * ScrollView that forwards every change of scroll position to a list of registered listeners and
 * passes itself as the source.
 */
package com.dradenor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView who,
                                    int l, int t, int oldl, int oldt);
    }
    /**
     * Created in init by every constructor, so it is set once construction ends; duplicates are
     * allowed and are notified once per registration.
     */
    public ArrayList<OnScrollChangedListener> mOnScrollChangedListeners;
    public ObservableScrollView(Context context) {
        super(context);
        init();
    }
    public ObservableScrollView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>(2);
    }
    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListeners.add(listener);
    }
    public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListeners.remove(listener);
    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Listeners run after the base class has handled the change, in registration order; adding
        // or removing listeners inside a callback would change the list while it is being
        // iterated.
        for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
