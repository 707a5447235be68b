/*
 * Shows an answer-sheet screen with a title bar and a pull-to-refresh layout. Its refresh does no
 * loading: onRefresh queues a Handler message, and the Handler stops the refresh when that message
 * arrives.
 */
package com.dradenor.app.ui.task.readover;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskReadOverAnalysisActivity extends BaseSwipeActivity implements View.OnClickListener {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_read_over_analysis);

        navigationView.setTitle("答题卡");
        // The activity is passed as the listener for the right-hand title button, so those clicks
        // also reach onClick.
        navigationView.setRightButton("只看错题", this);

        bindRefreshLayout(R.id.refresh_layout);
    }

    /**
     * Any message ends the refresh, because the message's what value is never checked.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            stopRefresh();
        }
    };

    @Override
    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upper_btn: {
            }
            break;
            case R.id.next_btn:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Delays the message by 1000 ms, so the refresh indicator stays visible for about one
        // second.
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}
