// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker.loader.ImageLoader), which no registry serves: the
// app's way of showing a picture in the picker.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
