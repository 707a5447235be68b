/*
 * Shows the fragement_my_vip layout and loads no data: onActivityCreated only calls the superclass
 * and lazyLoad is empty.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dradenor.app.R;
import com.lorvatia.library.base.fragment.BaseFragment;

public class MyVIPFragement extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragement_my_vip;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void lazyLoad() {

    }
}
