/*
 * Shows a full-screen overlay dialog with a faint amber tint and toggles it later.
 * openEyeProtectionDailog must run first to create the dialog held in the static field. showDialog
 * then shows or dismisses that dialog according to the flag set by setOpenEye, and does nothing
 * while no dialog exists.
 */
package com.dradenor.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dradenor.app.R;

public class EyeProtection {
    public static Dialog dialog;
    public static ImageView eye_protection;
    public static boolean isOpenEye = false;

    public static void openEyeProtectionDailog(Context context) {
        // Each call replaces the static reference, so showDialog controls only the most recently
        // created dialog.
        dialog = new Dialog(context, R.style.dialog_translucent);
        dialog.setContentView(R.layout.eye_protection_dailog);
        WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;
        // Because the window is neither focusable nor touchable, key and touch input reach the
        // windows beneath it.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;  //FLAG_NOT_FOCUSABLE 和 FLAG_NOT_TOUCHABLE
        params.flags = flags;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;


        // From Android O on, TYPE_APPLICATION_OVERLAY is the overlay type apps may use, and it
        // needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            params.layoutInDisplayCutoutMode=WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        dialog.getWindow().setAttributes(params);
        dialog.show();
        eye_protection = dialog.findViewById(R.id.eye_dailog);
        //颜色，范围是0-255
        //完美的黄色是255，174，0
        //ARGB
        eye_protection.setBackgroundColor(Color.argb(20, 255, 174, 0));
    }

    public static void setOpenEye(boolean isOpen) {
        isOpenEye = isOpen;
    }

    public static void showDialog() {
        if (dialog == null)
            return;
        if (isOpenEye) {
            dialog.show();
        }else {
            dialog.dismiss();
        }
    }
}
