// Stand-in for the lzy ImagePicker library (com.lzy.imagepicker.bean.ImageItem), which no registry serves: one
// picked picture.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;
    public String path;
}
