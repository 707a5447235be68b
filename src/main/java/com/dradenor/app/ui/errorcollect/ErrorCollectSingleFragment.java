/*
 * Shows collected error questions as pages of a ViewPager, one page per question group. After the
 * activity is created, formattingData folds the flat errorCollectInfoList into groups.
 * formatFragments then builds one typed topic fragment per group and records each group's page in
 * groupPages. Finally, initMainFragment attaches the pages and jumps to the group that holds the
 * flat question index in position. errorCollectInfoList and position must be set before
 * onActivityCreated, and the three steps must run in this order because each reads state the
 * previous one filled.
 */
package com.dradenor.app.ui.errorcollect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXGCTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXHXTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXLXTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXMoreTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXPDTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXTKTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXWXTKTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXXZTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXYYTLTopicFragment;
import com.dradenor.app.ui.errorcollect.fragments.ErrorJXZGTopicFragment;
import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import com.lorvatia.library.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ErrorCollectSingleFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Passed unchanged as the third argument to every topic fragment's newInstance.
     */
    public static final String ERROR_TYPE = "1";

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Page index of each group in lists, or -1 when the group got no page.
     */
    private final List<Integer> groupPages = new ArrayList<>();
    /**
     * Groups built by formattingData; index i here matches index i in groupPages.
     */
    public List<ErrorCollectQuestionInfo> lists;
    public ArrayList<ErrorCollectInfo> errorCollectInfoList;
    /**
     * Flat index counted across every child question of every group, not a page index; only values
     * above zero trigger the group search in initMainFragment.
     */
    public int position;

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_error_single;
    }


    private void initData() {
        // Clearing first keeps a repeated initData from appending a second set of pages after the
        // first.
        fragmentList.clear();
        formatFragments();
        initMainFragment();
    }

    private void initMainFragment() {
        viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
        // A limit of the page count minus one keeps all other pages retained while any page is
        // shown.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.addOnPageChangeListener(this);
        // position1 counts the children in the groups already passed. For child sizes 1, 3 and 2
        // with position 2, group 0 gives 0+1 > 2 false and position1 becomes 1. Group 1 gives 1+3
        // > 2 true, so its page is selected and the inner offset is 2-1 = 1.
        int position1 = 0;
        if (position > 0) {
            for (int i = 0; i < lists.size(); i++) {
                logger.log("--->i=" + i + "; position=" + position + "; position1=" + position1 + "; lists.get(i).size()=" + lists.get(i).child.size());
                if (position1 + lists.get(i).child.size() > position) {
                    int page = groupPages.get(i);
                    // A group whose type produced no page has nothing to jump to, so the search
                    // stops without changing the current page.
                    if (page < 0) {
                        break;
                    }
                    viewPager.setCurrentItem(page);
                    // Only these three fragment types are handed a position inside their group;
                    // any other type receives no inner position.
                    if (fragmentList.get(page) instanceof ErrorJXWXTKTopicFragment) {
                        ((ErrorJXWXTKTopicFragment) fragmentList.get(page)).setCurrentPosition(position - position1);
                    } else if (fragmentList.get(page) instanceof ErrorJXYYTLTopicFragment) {
                        ((ErrorJXYYTLTopicFragment) fragmentList.get(page)).setCurrentPosition(position - position1);
                    } else if (fragmentList.get(page) instanceof ErrorJXMoreTopicFragment) {
                        ((ErrorJXMoreTopicFragment) fragmentList.get(page)).setCurrentPosition(position - position1);
                    }
                    break;
                }
                // A position beyond the total child count runs past every group and leaves the
                // current page unchanged.
                position1 += lists.get(i).child.size();
            }
        } else {
            viewPager.setCurrentItem(position);
        }
    }


    private void formatFragments() {
        lists = formattingData();
        // Each label is the getSize result plus one, followed by a slash and allSize. With getSize
        // 3 and allSize 10 it reads 4/10, because the +1 is integer addition done before the
        // string is joined.
        int allSize = ErrorCollectQuestionInfo.getAllSize(lists);
        groupPages.clear();
        for (int i = 0; i < lists.size(); i++) {
            int before = fragmentList.size();
            // Standalone questions are typed by their own questType and grouped ones by
            // parentTypeId, so a whole group shares one page type.
            if (TextUtils.isEmpty(lists.get(i).parentQuestionId)) {
                createTypeFragment(lists.get(i).questType, lists.get(i), ErrorCollectQuestionInfo.getSize(lists, i) + 1 + "/" + allSize);
            } else {
                createTypeFragment(lists.get(i).parentTypeId, lists.get(i), ErrorCollectQuestionInfo.getSize(lists, i) + 1 + "/" + allSize);
            }
            // A type string that matches no case adds nothing, so -1 is stored to keep groupPages
            // aligned with lists rather than with fragmentList.
            groupPages.add(fragmentList.size() > before ? before : -1);
        }
    }

    /**
     * Groups only consecutive entries that share a non-empty parentQuestionId, comparing each
     * entry with the latest group alone; an entry with an empty parent always opens a new group.
     * For parents empty, x, x, y, x, entries form groups [1], [2,3], [4] and [5].
     */
    private List<ErrorCollectQuestionInfo> formattingData() {
        logger.log("--->errorCollectInfoList.size=" + errorCollectInfoList.size());
        List<ErrorCollectQuestionInfo> lists = new ArrayList<>();
        for (int i = 0; i < errorCollectInfoList.size(); i++) {
            ErrorCollectInfo errorCollectInfo = errorCollectInfoList.get(i);
            if (lists.size() == 0) {
                ErrorCollectQuestionInfo info = new ErrorCollectQuestionInfo();
                info.id = errorCollectInfo.id;
                info.questType = errorCollectInfo.questType;
                info.parentQuestionId = errorCollectInfo.parentQuestionId;
                info.parentTypeId = errorCollectInfo.parentTypeId;
                // Each group's first child is the entry that opened it, so every group holds at
                // least one child.
                info.child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(info.id, info.questType));
                lists.add(info);
            } else {
                if (!TextUtils.isEmpty(errorCollectInfo.parentQuestionId) && TextUtils.equals(lists.get(lists.size() - 1).parentQuestionId, errorCollectInfo.parentQuestionId)) {
                    lists.get(lists.size() - 1).child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(errorCollectInfo.id, errorCollectInfo.questType));
                } else {
                    ErrorCollectQuestionInfo info = new ErrorCollectQuestionInfo();
                    info.id = errorCollectInfo.id;
                    info.questType = errorCollectInfo.questType;
                    info.parentQuestionId = errorCollectInfo.parentQuestionId;
                    info.parentTypeId = errorCollectInfo.parentTypeId;
                    info.child.add(new ErrorCollectQuestionInfo.ErrorCollectQuestionChildInfo(info.id, info.questType));
                    lists.add(info);
                }
            }
        }
        logger.log("--->lists.size=" + lists.size());
        return lists;
    }

    private void createTypeFragment(String questType, ErrorCollectQuestionInfo info, String s) {
        // questType must not be null, because a switch on a null String throws
        // NullPointerException. Types 2 and 9 build the same fragment class, and an unlisted value
        // adds no page.
        switch (questType) {
            case "1":
                fragmentList.add(ErrorJXXZTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "2":
                fragmentList.add(ErrorJXZGTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "3":
                fragmentList.add(ErrorJXPDTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "4":
                fragmentList.add(ErrorJXHXTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "5":
                fragmentList.add(ErrorJXTKTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "6":
                fragmentList.add(ErrorJXLXTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "7":
                fragmentList.add(ErrorJXGCTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "8":
                fragmentList.add(ErrorJXWXTKTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "9":
                fragmentList.add(ErrorJXZGTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "10":
                fragmentList.add(ErrorJXMoreTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
            case "11":
                fragmentList.add(ErrorJXYYTLTopicFragment.newInstance(s, info, ERROR_TYPE));
                break;
        }
    }

    /**
     * The three page-change callbacks have empty bodies, so the listener registered in
     * initMainFragment reacts to nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
