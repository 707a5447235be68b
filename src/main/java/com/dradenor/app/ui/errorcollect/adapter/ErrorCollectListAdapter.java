/*
 * Lists wrong or collected questions, each row showing text fields from its ErrorCollectInfo and
 * the question itself in a web view loaded from a URL built per item. The type string given at
 * construction goes into that URL and into the analysis screen, and type "3" switches the time
 * label to the collect wording. A select mode, turned on by setShowSelect and filled by
 * setSelectedListAll, reveals a checkbox on each row. In that mode taps toggle the item's
 * isChecked flag and report the position to the listener; outside it, a tap opens the analysis
 * screen at that item. The answer button flips isShowAnswer and rebinds the row, so the page
 * reloads with or without the answer.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.MyWebView;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题列表适配器
 */

public class ErrorCollectListAdapter extends BaseRecyclerAdapter<ErrorCollectListAdapter.ViewHolder, ErrorCollectInfo> {

    /**
     * This flag is read only during binding. setShowSelect does not refresh any rows, so the
     * caller must trigger a rebind for the change to appear.
     */
    public boolean isShowSelect = false;

    public String type;

    /**
     * This may be null; every call site checks it before use.
     */
    public ErrorCollectListAdapter.OnClickListener listener;

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    /**
     * 选中条目的点击监听
     */
    public interface OnClickListener {

        void onSelectItemClick(int position);
    }

    public ErrorCollectListAdapter(Context context, String type, List<ErrorCollectInfo> arrayList, ErrorCollectListAdapter.OnClickListener listener) {
        super(context, arrayList);
        this.listener = listener;
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_error_collect_list_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final ErrorCollectInfo bean = getItem(position);
        holder.titleTv.setText(bean.content);
        holder.subjectTv.setText(bean.classErrorRate);
        holder.typeTv.setText(bean.questionTypeName);
        // TextUtils.equals accepts null, so a null type simply gets the error-time label.
        if (TextUtils.equals(type, "3")) {
            holder.timeTv.setText(getContext().getString(R.string.text_collect_time_title) + " " + bean.answerTime);
        } else {
            holder.timeTv.setText(getContext().getString(R.string.text_error_time_title) + " " + bean.answerTime);
        }

        if (isShowSelect) {
            holder.selectChb.setVisibility(View.VISIBLE);
            // INVISIBLE keeps select2Chb's space in the layout while only selectChb is shown.
            // Outside select mode both are GONE and take no space.
            holder.select2Chb.setVisibility(View.INVISIBLE);
            if (bean.isChecked) {
                holder.selectChb.setChecked(true);
            } else {
                holder.selectChb.setChecked(false);
            }
        } else {
            holder.selectChb.setVisibility(View.GONE);
            holder.select2Chb.setVisibility(View.GONE);
        }

        // By the time onClick runs, the checkbox has already toggled itself, so its new state is
        // copied into the item.
        holder.selectChb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.selectChb.isChecked()) {
                    bean.isChecked = true;
                } else {
                    bean.isChecked = false;
                }
                if (listener != null) {
                    listener.onSelectItemClick(position);
                }
            }
        });

        // Clearing the cache, including disk files, before each load makes every bind fetch the
        // question page again with the item's current isShowAnswer flag.
        configWebView(holder.webviewQuestion, true, position);
        holder.webviewQuestion.clearCache(true);
        holder.webviewQuestion.loadUrl(HttpUrlManager.getQuestionViewFullUrl(bean.id, type, "", "", bean.isShowAnswer, false));

        holder.webviewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In select mode, a tap on the question inverts the item's flag based on the
                // checkbox's current state but leaves the checkbox unchanged. The checkbox shows
                // the new value only once the row is rebound.
                if (holder.selectChb.getVisibility() == View.VISIBLE) {
                    if (holder.selectChb.isChecked()) {
                        bean.isChecked = false;
                    } else {
                        bean.isChecked = true;
                    }
                    if (listener != null) {
                        listener.onSelectItemClick(position);
                    }
                } else {
                    // The list is cast to ArrayList, so the adapter's data must be an ArrayList
                    // instance or this throws ClassCastException.
                    UISkipUtils.startErrorCollectAnalysisActivity(getActivity(), (ArrayList<ErrorCollectInfo>) getArrayList(), position, type);
                }
            }
        });

        holder.watchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                v.setEnabled(false);
                // The button is enabled again 1300 ms later on a handler of the current thread,
                // which for a click is the main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (v != null) {
                            v.setEnabled(true);
                        }
                    }
                }, 1300);

                // Flipping the flag and refreshing the row makes onBindViewHolder reload the page
                // with the new isShowAnswer value.
                bean.isShowAnswer = !bean.isShowAnswer;
                notifyItemChanged(position);
            }
        });

        holder.problemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This behaves the same as a tap on the web view, so the whole row area either
                // toggles the selection or opens the analysis screen.
                if (holder.selectChb.getVisibility() == View.VISIBLE) {
                    if (holder.selectChb.isChecked()) {
                        bean.isChecked = false;
                    } else {
                        bean.isChecked = true;
                    }
                    if (listener != null) {
                        listener.onSelectItemClick(position);
                    }
                } else {
                    UISkipUtils.startErrorCollectAnalysisActivity(getActivity(), (ArrayList<ErrorCollectInfo>) getArrayList(), position, type);
                }
            }
        });
    }

    private void configWebView(WebView webview, boolean isLoadImmediately, int position) {
        boolean[] isLog = new boolean[1];
        isLog[0] = true;

        // The only caller passes true, so this line is skipped and the web view keeps its current
        // cache mode.
        if (!isLoadImmediately) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // A wide viewport with overview mode fits the page to the view width, and SINGLE_COLUMN
        // places the content in one column of that width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setVerticalScrollBarEnabled(false); //Not show vertical scrollbar
        webview.setVerticalScrollbarOverlay(false);

        webview.setHorizontalScrollBarEnabled(false); //Not show horizontal scrollbar
        webview.setHorizontalScrollbarOverlay(false);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.select2_chb)
        public CheckBox select2Chb;
        @BindView(R.id.select_chb)
        public CheckBox selectChb;
        @BindView(R.id.problem_container)
        public View problemContainer;
        @BindView(R.id.webview_question)
        public MyWebView webviewQuestion;
        @BindView(R.id.title_tv)
        public TextView titleTv;
        @BindView(R.id.subject_tv)
        public TextView subjectTv;
        @BindView(R.id.watch_btn)
        public TextView watchBtn;
        @BindView(R.id.type_tv)
        public TextView typeTv;
        @BindView(R.id.time_tv)
        public TextView timeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSelectedListAll(boolean selectedListAll) {
        // Sets every item's flag, then notifyDataSetChanged rebinds all rows so the checkboxes
        // match. An empty list only triggers the refresh.
        for (int i = 0; i < getArrayList().size(); i++) {
            getArrayList().get(i).isChecked = selectedListAll;
        }
        notifyDataSetChanged();
    }
}
