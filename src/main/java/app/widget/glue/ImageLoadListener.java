/*
 * Glide request listener that sets a NetImageView to FIT_XY scaling on success and, on failure,
 * shows a placeholder drawable when one is given. Both callbacks return false, so Glide still
 * passes the result or error on to the target.
 */
package app.widget.glue;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvatia.library.widget.NetImageView;

public class ImageLoadListener implements RequestListener {

    public final NetImageView imageView;
    public final int placeholderRes;

    public ImageLoadListener(NetImageView imageView, int placeholderRes) {
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // A placeholderRes of 0 or less leaves the view unchanged.
        if (placeholderRes > 0) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(placeholderRes);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return false;
    }
}
