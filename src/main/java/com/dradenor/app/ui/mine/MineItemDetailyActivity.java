/*
 * Hosts one of eight sub-screens of the mine tab, chosen by the position extra of the launching
 * intent. It builds the full fragment list, commits only the fragment at that index into the
 * container, and routes activity results to fragments by request code. Position 2 also gets a
 * title-bar button that opens the e-book screen.
 */
package com.dradenor.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.StudentMessageInfo;
import com.dradenor.app.ui.mine.mineItemfragement.HadDownLoadErrorQuestionFragement;
import com.dradenor.app.ui.mine.mineItemfragement.JuYiFanSanFragement;
import com.dradenor.app.ui.mine.mineItemfragement.MallFragement;
import com.dradenor.app.ui.mine.mineItemfragement.MyParentFragement;
import com.dradenor.app.ui.mine.mineItemfragement.MyTeacherFragement;
import com.dradenor.app.ui.mine.mineItemfragement.SeettingFragement;
import com.dradenor.app.ui.mine.personmessage.PersonMessageFragement;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class MineItemDetailyActivity extends BaseActivity{

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    public List<Fragment> mFragments;
    public int position;
    public StudentMessageInfo studentMessageInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, which uses navigationView.
        setContentView(R.layout.activity_mine_item_detaily);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing position defaults to 0, the MessageCenterFragement; values outside 0 to 7 make
        // the get in loadFragement throw.
        position = intent.getIntExtra("position", 0);
        String title = intent.getStringExtra("title");
        studentMessageInfo= intent.getParcelableExtra("studentMessageInfo");
        if (position == 2){
            navigationView.setRightButton(getResources().getString(R.string.text_my_ebook), listener);
        }
        navigationView.setTitle(title);
        initFragement();
        loadFragement(position);

    }

    /**
     * The index order is shared with MineFragment's positions and with the request-code routing in
     * onActivityResult, so inserting or reordering fragments shifts both.
     */
    private void initFragement() {
        mFragments = new ArrayList<>();
        mFragments.add(new MessageCenterFragement());
        mFragments.add(new PersonMessageFragement());
        mFragments.add(new MallFragement());
        mFragments.add(new HadDownLoadErrorQuestionFragement());
        mFragments.add(new JuYiFanSanFragement());
        mFragments.add(new MyParentFragement());
        mFragments.add(new MyTeacherFragement());
        mFragments.add(new SeettingFragement());
    }

    private void loadFragement(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace puts the chosen fragment in the container; the other seven are created but never
        // added.
        ft.replace(R.id.fl_fragement_container, mFragments.get(position));
        ft.commit();
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is set only for position 2, and this check repeats that condition.
            if (position == 2){
                UISkipUtils.startMyEbookActivity(MineItemDetailyActivity.this);
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes pick the fragment by index: 10001 goes to 0, 40001 to 4, 30001 to 2 and
        // any other code to 1; the result goes to that fragment whether or not it is the one
        // shown.
        if (requestCode == 10001){
            mFragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
        else if (requestCode == 40001){
            mFragments.get(4).onActivityResult(requestCode, resultCode, data);
        }
        else if (requestCode == 30001){
            mFragments.get(2).onActivityResult(requestCode, resultCode, data);
        }
        else {
            mFragments.get(1).onActivityResult(requestCode, resultCode, data);
        }
    }
}
