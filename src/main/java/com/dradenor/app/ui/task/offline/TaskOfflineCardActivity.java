/*
 * Shows an answer-card list in a pull-to-refresh recycler view and fills it on each refresh.
 * onCreate binds the refresh layout and the recycler, gives a TaskAnswersCardAdapter the inherited
 * arrayList, and starts a refresh. onRefresh posts a message delayed by one second. When it
 * arrives, the handler stops the refresh indicator and refills that same arrayList with eleven
 * cards, one per card type in a fixed order. It then notifies the adapter.
 */
package com.dradenor.app.ui.task.offline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.ui.task.answers.adapter.TaskAnswersCardAdapter;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.ui.task.base.BaseTaskCardInfo;
import com.lorvatia.library.base.activity.BaseSwipeTableActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * The BaseTaskCardInfo type argument fixes the element type of the inherited arrayList that both
 * the adapter and the handler use.
 */
public class TaskOfflineCardActivity extends BaseSwipeTableActivity<BaseTaskCardInfo> {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title bar, refresh layout and recycler are used below.
        setContentView(R.layout.activity_task_offline_card);
        //初始化标题栏
        navigationView.setTitle("答题卡");
        //初始化刷新布局和内容界面
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter keeps this same list reference, so the handler must clear and refill it in
        // place rather than assign a new list, or the adapter would keep showing the old one.
        TaskAnswersCardAdapter adapter = new TaskAnswersCardAdapter(this, arrayList);

        bindSwipeRecycler(R.id.recycler_view, adapter);
        startRefresh();
    }


    @Override
    public void onRefresh() {
        // handleMessage does not check the message code; only the one-second delay before the list
        // is rebuilt matters.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * A Handler made with the no-argument constructor attaches to the looper of the thread that
     * creates the activity, so handleMessage runs on the UI thread, where views may be changed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopRefresh();
            // Without this clear, each refresh would append another eleven cards, giving 11, then
            // 22, and so on.
            arrayList.clear();
            // Each index from 0 to 10 picks one card type, so the list always ends with the
            // TASK_CARD_SERIAL_NUM card at position 10.
            for (int i = 0; i < 11; i++) {
                BaseTaskCardInfo info = new BaseTaskCardInfo();
                switch (i) {
                    case 0:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
                        break;
                    case 1:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_WXTK);
                        break;
                    case 2:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_YYTL);
                        break;
                    case 3:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_TK);
                        break;
                    case 4:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_YYTK);
                        break;
                    case 5:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
                        break;
                    case 6:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
                        break;
                    case 7:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
                        break;
                    case 8:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
                        break;
                    case 9:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        break;
                    case 10:
                        info.setCardEnum(BaseTaskCardEnum.TASK_CARD_SERIAL_NUM);
                        break;
                }
                arrayList.add(info);
            }
            // Rebinds every row, because the whole list content was replaced.
            notifyDataSetChanged();
        }
    };

    @OnClick(R.id.next_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                break;
        }
    }
}
