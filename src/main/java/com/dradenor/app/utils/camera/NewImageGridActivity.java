package com.dradenor.app.utils.camera;

import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * 选图界面（CameraCutImage打开）：ImagePicker的图片列表，选中的图片以1004和extra_result_items返回
 */
public class NewImageGridActivity extends ImageGridActivity {
}
