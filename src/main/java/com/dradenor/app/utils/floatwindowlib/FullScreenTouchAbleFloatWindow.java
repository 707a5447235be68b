/*
 * Shows a full-screen overlay with a running duration and an unlock button. create inflates the
 * view and submits a task to MakeTime's shared pool, which posts a message to handler each second;
 * the handler writes the formatted MakeTime.initDuration into eyeTv. The task and the button both
 * read the shared MakeTime.isUnlockPause flag: once it is set, posting stops, the button is
 * restyled, and a click removes the window and calls MakeTime.unlock.
 */
package com.dradenor.app.utils.floatwindowlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenor.app.GSAppApplication;
import com.dradenor.app.R;
import com.dradenor.app.utils.MakeTime;

public class FullScreenTouchAbleFloatWindow extends AbsFloatBase {
    public TextView eyeTv;
    public LinearLayout linEye;
    public Button unlockBtn;
    public ImageView img;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this window, and the view updates run there rather than on the pool thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The icon and background are reset on every message that arrives while the flag is
            // set, not just once.
            if(msg.what==0){
                eyeTv.setText(MakeTime.getFormatHMS(MakeTime.initDuration));
                if(MakeTime.isUnlockPause){
                    Drawable drawable= GSAppApplication.getContext().getResources().getDrawable(R.mipmap.lock_open_simple_line_icons);
                    img.setImageDrawable(drawable);
                    Drawable drawableBg= GSAppApplication.getContext().getResources().getDrawable(R.drawable.shape_bg_blue_corner_5);
                    unlockBtn.setBackground(drawableBg);
                }
            }
        }
    };
    public FullScreenTouchAbleFloatWindow(Context context) {
        super(context);
    }

    @Override
    public void create() {
        super.create();
        super.mViewMode = 1;
        inflate(R.layout.eye_protection_unlock_dialog);
        linEye= (LinearLayout) findView(R.id.lin_eye);
        // 175 out of 255 leaves the background about 69% opaque.
        linEye.getBackground().setAlpha(175);
        eyeTv= (TextView) findView(R.id.eye_time_tv);
        initThread();
        unlockBtn= (Button) findView(R.id.eye_unlock_btn);
        unlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the flag is set, a click only shows a reminder toast and leaves the window
                // in place.
                if(MakeTime.isUnlockPause){
                    Toast.makeText(mContext, "解锁成功", Toast.LENGTH_SHORT).show();
                    remove();
                    MakeTime.unlock();
                }else{
                    Toast.makeText(mContext, "请休息十分钟再学习", Toast.LENGTH_SHORT).show();
                }
            }
        });
        img= (ImageView) findView(R.id.unlock_title_img);
    }

    /**
     * Add failures are ignored, so a window that fails to attach gives no feedback.
     */
    @Override
    public void onAddWindowFailed(Exception e) {

    }

    private void initThread(){
        MakeTime.threadPoolExecutor.execute(new TimeRunabl());
    }
    class TimeRunabl implements Runnable{
        public TimeRunabl() {}

        @Override
        public void run() {
            // The flag is checked before the one-second sleep, so the iteration in which it turns
            // true still posts a message, letting the handler show the unlocked styling before the
            // loop ends; interrupts are only logged.
            while (!MakeTime.isUnlockPause){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg=new Message();
                msg.what=0;
                handler.sendMessage(msg);
            }
        }
    }
}
