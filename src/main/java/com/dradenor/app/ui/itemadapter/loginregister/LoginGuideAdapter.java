/*
 * Pager adapter for guide screens whose pages are ready-made views, passed to the parent with a
 * null second argument.
 */
package com.dradenor.app.ui.itemadapter.loginregister;

import android.view.View;

import com.lorvatia.library.base.adapter.pager.ViewPagerAsyncAdapter;

import java.util.List;

/**
 * 引导页：每页是一个已经做好的视图
 */
public class LoginGuideAdapter<T extends View> extends ViewPagerAsyncAdapter<T, Object> {

    public LoginGuideAdapter(List<T> views) {
        super(views, null);
    }
}
