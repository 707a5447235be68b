// Stand-in for the lzy ImagePicker library's crop view (com.lzy.imagepicker.view.CropImageView), which no registry
// serves; only the crop frame's shape is used.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
