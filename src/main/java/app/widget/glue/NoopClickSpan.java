/*
 * ClickableSpan with an empty onClick: covered text gets the span's link styling, but clicking it
 * does nothing.
 */
package app.widget.glue;

import android.text.style.ClickableSpan;
import android.view.View;

import com.lorvatia.library.widget.SuperTextView;

public class NoopClickSpan extends ClickableSpan {

    public final SuperTextView textView;

    public NoopClickSpan(SuperTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        // empty method
    }
}
