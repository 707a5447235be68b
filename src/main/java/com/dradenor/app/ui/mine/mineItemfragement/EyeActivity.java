/*
 * Shows one eye-protection switch whose on/off icon mirrors the static flag
 * EyeProtection.isOpenEye. init draws the icon from the flag when the screen opens. A tap on
 * eye_tv changes the flag through EyeProtection and then redraws the icon from it. On API 23 and
 * above the tap first needs overlay permission: without it, a dialog offers to open the system
 * permission page and the flag stays as it was. Taps on eye_time_tv also reach onClick but match
 * no case in its switch.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.utils.EyeProtection;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class EyeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.na_vigationView)
    public NavigationView naVigationView;
    @BindView(R.id.eye_tv)
    public TextView eyeTv;


    /**
     * Kept as fields so each redraw reuses the same left icon and only swaps the right switch
     * image.
     */
    public Drawable drawableLeft;
    public Drawable drawableRight;

    /**
     * Runs in onCreate after setContentView, since it uses the bound title bar and text view.
     */
    private void init() {
            naVigationView.setTitle("护眼设置");
        if(EyeProtection.isOpenEye){
            drawableRight = getResources().getDrawable(R.mipmap.btn_switch_on);
        }else{
            drawableRight = getResources().getDrawable(R.mipmap.btn_switch_off);
        }
        drawableLeft = getResources().getDrawable(R.mipmap.ic_eye);
        // The left slot gets the eye icon and the right slot the switch image, each at its own
        // intrinsic size; top and bottom stay empty.
        eyeTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
    }

    @OnClick({R.id.eye_tv, R.id.eye_time_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.eye_tv:
                // Below API 23 the overlay permission is granted at install, so the flag is
                // toggled directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When permission is missing only the dialog is shown, so the flag and the
                    // icon below stay unchanged.
                    if (!Settings.canDrawOverlays(this)) {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("是否开启浮窗，若不开启则求助不能显示题目。")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // Checked again when the button is pressed, so the
                                            // settings page opens only if permission is still
                                            // missing; request code 1 is passed with it.
                                            if (!Settings.canDrawOverlays(EyeActivity.this)) {
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                        Uri.parse("package:" + EyeActivity.this.getPackageName()));
                                                startActivityForResult(intent, 1);
                                            }
                                        }
                                    }
                                }).create();
                        dialog.show();
                        // Back and outside taps no longer close it, which leaves only the two
                        // buttons.
                        dialog.setCancelable(false);
                    } else if(EyeProtection.dialog == null){
                        EyeProtection.setOpenEye(true);
                        EyeProtection.openEyeProtectionDailog(this);
                    }else{
                        // Later taps flip the flag, for example true becomes false, then call
                        // showDialog.
                        EyeProtection.setOpenEye(!EyeProtection.isOpenEye);
                        EyeProtection.showDialog();
                    }
                } else if(EyeProtection.dialog == null){
                    EyeProtection.setOpenEye(true);
                    EyeProtection.openEyeProtectionDailog(this);
                }else{
                    EyeProtection.setOpenEye(!EyeProtection.isOpenEye);
                    EyeProtection.showDialog();
                }
                // Redraws from the flag whichever branch ran, so the icon matches
                // EyeProtection.isOpenEye.
                if(EyeProtection.isOpenEye){
                    drawableRight = getResources().getDrawable(R.mipmap.btn_switch_on);
                }else{
                    drawableRight = getResources().getDrawable(R.mipmap.btn_switch_off);
                }
                eyeTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye);
        init();
    }
}
