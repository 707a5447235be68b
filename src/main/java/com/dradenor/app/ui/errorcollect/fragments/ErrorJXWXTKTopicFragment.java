/*
 * Shows one collected-error question whose sub-questions each appear as a page in a ViewPager,
 * beside a web view for the parent question. When the base class reports its data loaded,
 * onDataLoadComplete builds one option fragment per child, selects the stored position and loads
 * the question page. The previous and next buttons go through preQuestion and nextQuestion, which
 * step through pages via the handler and hand off to the base class at either end. Each page
 * selection updates the numbering, the button visibility and the collect icon, using the info that
 * the child passes back through its callback.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import com.velnetor.normallib.wallet.adapter.WalletPagerAdapter;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ErrorJXWXTKTopicFragment extends ErrorJXBaseTaskFragment implements WebViewHelper.ProgressListener, ViewPager.OnPageChangeListener {

  @BindView(R.id.view_pager) public ViewPager viewPager;

  @BindView(R.id.upper_btn) public Button upperBtn;

  @BindView(R.id.next_btn) public Button nextBtn;

  @BindView(R.id.webview) public WebView webview;

  /**
   * Pages in pager order, where index i holds the option fragment for child i. onPageSelected
   * casts each entry to the option base type.
   */
  public List<Fragment> fragmentList = new ArrayList<>();

  /**
   * The page to show once the pager is built. setCurrentPosition may store it before the view
   * exists.
   */
  public int position = 0;

  /**
   * Handles the paging requests posted by preQuestion (what 0) and nextQuestion (what 1). Both
   * clamp to the pager's range: with three pages, a forward step from page 2 stays on 2 and a back
   * step from page 0 stays on 0.
   */
  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      int current = viewPager.getCurrentItem();
      switch (msg.what) {

        case 0:
          int pos = current - 1 <= 0 ? 0 : current - 1;
          viewPager.setCurrentItem(pos);
          break;
        case 1:
          pos = current + 1;
          if (pos >= viewPager
            .getAdapter()
            .getCount()) {
            pos = viewPager
              .getAdapter()
              .getCount() - 1;
          }
          viewPager.setCurrentItem(pos);
          break;
      }
    }
  };

  public static ErrorJXWXTKTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info,
                                                     String errorType) {
    ErrorJXWXTKTopicFragment dataFragment = new ErrorJXWXTKTopicFragment();
    Bundle args = new Bundle();
    args.putString("indexStr", indexStr);
    args.putSerializable("info", info);
    args.putString("errorType", errorType);
    dataFragment.setArguments(args);
    return dataFragment;
  }

  /**
   * Expects fragmentList to be empty, since entries are appended rather than replaced. An
   * offscreen limit of size minus one keeps every child page alive, so each page's request and
   * loaded info survive swiping away.
   */
  private void initFragment() {
    for (int i = 0; i < mErrorCollectQuestionInfo.child.size(); i++) {
      fragmentList.add(ErrorJXXZOptionFragment.newInstance(mErrorCollectQuestionInfo.child
        .get(i).id, errorType));
    }

    viewPager.setAdapter(new WalletPagerAdapter(getChildFragmentManager(), fragmentList));
    viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
    viewPager.addOnPageChangeListener(this);
    viewPager.setCurrentItem(position);
    // Selecting the page already shown does not notify the listener, so page 0 is set up here.
    if (viewPager.getCurrentItem() == 0 && !fragmentList.isEmpty()) {
      onPageSelected(0);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_topic_jx_wxtk;
  }

  @Override
  public void lazyLoad() {
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDataLoadComplete() {
    // Nothing is built until the inherited info is set; the pager, the question page and the
    // scroll all wait for it.
    if (info != null) {
      initFragment();
      new WebViewHelper().initWebView(webview);
      webview.setWebViewClient(new CommentWebViewClient(null));
      webview.clearCache(true);
      // Mixed content mode exists only from API 21. Compatibility mode lets the page load some
      // resources over a mixed scheme.
      if (Build.VERSION.SDK_INT >= 21) {
        webview.getSettings()
          .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }
      webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, true));
      scrollToTop();
    }
  }

  @Override
  public void onProgressChanged(int newProgress) {
  }

  @OnClick({R.id.upper_btn, R.id.next_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {

      case R.id.upper_btn:
        preQuestion();
        break;
      case R.id.next_btn:
        nextQuestion();
        break;
    }
  }

  @Override
  public void preQuestion() {
    // On the first child page, a back step leaves this question through the base class; on any
    // other page, the handler moves one page back.
    if (viewPager.getCurrentItem() == 0) {
      super.preQuestion();
    } else {
      handler.sendEmptyMessage(0);
    }
  }

  @Override
  public void nextQuestion() {
    // On the last child page this moves on to the next question through the base class. Otherwise
    // it moves one page forward. Before the pager is built there is nothing to move to.
    if (viewPager.getAdapter() == null) {
      return;
    }
    if (viewPager.getCurrentItem() == viewPager
      .getAdapter()
      .getCount() - 1) {
      super.nextQuestion();
    } else {
      handler.sendEmptyMessage(1);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // The loading dialog is shown for a fixed second on every selection, whether or not the child
    // has finished loading.
    mDelayLoadDialog.show();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mDelayLoadDialog.dismiss();
      }
    }, 1000);
    // indexStr holds the first child's number and the total, as in "3/10", and the page offset is
    // added to the first part. On page 2, "3/10" gives "5/10", with "5" drawn in the primary
    // color. A string without a slash, or with a part that is not a number, makes this throw.
    String[] nums = indexStr.split("/");
    String index = Integer.parseInt(nums[0]) + position + "/" + nums[1];
    SpannableStringBuilder numbermStyle = new SpannableStringBuilder(index);
    int color = getResColor(R.color.colorPrimary);
    numbermStyle.setSpan(new ForegroundColorSpan(color), 0, index.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    titleNumberTv.setText(numbermStyle);

    // Back is hidden for overall item 1 and next for the last item. With "3/10" on page 2 the item
    // is 5, so both stay visible.
    if (Integer.parseInt(nums[0]) + position == 1) {
      upperBtn.setVisibility(View.GONE);
    } else {
      upperBtn.setVisibility(View.VISIBLE);
    }

    if (Integer.parseInt(nums[0]) + position == Integer.parseInt(nums[1])) {
      nextBtn.setVisibility(View.GONE);
    } else {
      nextBtn.setVisibility(View.VISIBLE);
    }

    ((ErrorJXBaseOptionFragment) fragmentList.get(position)).setOnChildCallBack(new ErrorJXBaseOptionFragment.OnChildCallBack() {
      @Override
      public void onGetInfo(QuestionInfo info) {
        // The child calls back with its loaded question, either at once if it already has it or
        // later when its request succeeds. That question replaces this fragment's info and sets
        // the collect icon.
        ErrorJXWXTKTopicFragment.this.info = info;
        if (ErrorJXWXTKTopicFragment.this.info.getQuestion()
          .getIsCollect() == 1) {
          collectIv.setImageResource(R.mipmap.icon_collected);
        } else {
          collectIv.setImageResource(R.mipmap.icon_collect);
        }
      }
    });
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  /**
   * May be called before the view exists. In that case initFragment applies the stored position
   * when it builds the pager.
   */
  public void setCurrentPosition(int position) {
    this.position = position;
    if (viewPager != null) {
      viewPager.setCurrentItem(position);
    }
  }
}
