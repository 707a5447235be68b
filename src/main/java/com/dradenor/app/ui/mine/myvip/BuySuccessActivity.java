/*
 * Shows a payment-success screen (its title reads "支付成功", payment successful). It hides the
 * back_ibtn found inside the navigation bar and makes the bound back_ibtn field close the activity
 * when clicked.
 */
package com.dradenor.app.ui.mine.myvip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.dradenor.app.R;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class BuySuccessActivity extends BaseActivity {
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.back_ibtn)
    public ImageButton back_ibtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_success);
        navigationView.setTitle("支付成功");
        // The lookup is limited to the navigation bar's own children, so only a back_ibtn inside
        // that bar is hidden.
        navigationView.findViewById(R.id.back_ibtn).setVisibility(View.GONE);
        back_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
