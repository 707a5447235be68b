/*
 * Shows a full-screen carousel of four guide images and opens the login screen when the last image
 * is tapped. Each picture is inflated into its own page view, the pages are wrapped in a
 * LoginGuideAdapter, and the adapter is handed to the CarouselWidget together with the page count.
 * Indicator margins, slide and loop settings and the indicator icons are set on the widget after
 * the adapter.
 */
package com.dradenor.app.ui.loginregister;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dradenor.app.R;
import com.dradenor.app.ui.itemadapter.loginregister.LoginGuideAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.CarouselWidget;

import java.util.ArrayList;
import java.util.List;

public class LoginGuideActivity extends BaseActivity {
    public CarouselWidget carouselWidget;
    public View parent;
    public LoginGuideAdapter<View> vpAdapter;
    public List<View> views;
    /**
     * The array order is the page order, and the last entry is the only page that responds to
     * taps.
     */
    public static final int[] pics = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3, R.mipmap.guide_4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);
        carouselWidget = (CarouselWidget) findViewById(R.id.carousel_widget);
        // Setting the full-screen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        views = new ArrayList<>();
        for (int i = 0; i < pics.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_guide_end_view, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv);
            imageView.setImageResource(pics[i]);
            // Only the last page gets a listener; with four pictures that is the page at index 3.
            if (i == pics.length-1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UISkipUtils.startLoginActivity(LoginGuideActivity.this);
                        // Finishing removes the guide from the back stack, so going back from the
                        // login screen does not return to it.
                        finish();
                    }
                });
            }
            views.add(view);
        }
        vpAdapter = new LoginGuideAdapter<View>(views);
        // The count passed here is the number of pages built, 4 for the current array.
        carouselWidget.setAdapter(vpAdapter, views.size());
        carouselWidget = (CarouselWidget) findViewById(R.id.carousel_widget);
        carouselWidget.setIndicatorMargins(0, 0, 0, 20);
        carouselWidget.setSlideAndLoop(false, false);
        carouselWidget.setIndicatorIcons(R.mipmap.icon_dot_normal, R.mipmap.icon_dot_pressed);
    }

}
