/*
 * Shows an e-book's chapter directory as an expandable list. When a section's status icon is
 * tapped, it fetches that section's questions and opens either an answering screen or an analysis
 * screen. onCreate builds the adapter and copies the intent extras into fields and into the
 * directory request, and onResume posts that request. Both requests report to the same onSuccess,
 * which tells them apart by response.getLength(): 2 means the question list and anything else
 * means the directory. The click handlers store directoryId and isEnterAnalysis before calling
 * enterDoWork, and onSuccess reads them later to tag each question and pick the target activity.
 */
package com.dradenor.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.mine.EbookDriectoryInfo;
import com.dradenor.app.api.http.request.mine.GetEbookDirectoryQuestionListRequest;
import com.dradenor.app.api.http.request.mine.GetEbookDriectoryRequest;
import com.dradenor.app.ui.mine.ebookanalysis.ETaskAnalysisActivity;
import com.dradenor.app.ui.mine.ebookpaper.EBTaskAnswersActivity;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.ToastUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyEbookDirectoryActivity extends BaseActivity implements ApiCallback {
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.elv_kuo_zhan)
    public ExpandableListView elvKuoZhan;
    /**
     * Directory groups from the latest directory response. The adapter reads this field directly
     * rather than keeping a copy, so it is only attached once this holds a non-empty list.
     */
    public List<EbookDriectoryInfo> listData;
    public MyAdapter myAdapter;
    /**
     * ebookId comes from the intent. directoryId is the section last tapped; a click handler
     * writes it and onSuccess reads it when the question list arrives.
     */
    public int ebookId, directoryId;
    public String price;
    /**
     * True gives every section a clickable done/not-done icon. False makes only the first section
     * of the first chapter clickable, as a trial.
     */
    public boolean isBuy = false;
    public GetEbookDriectoryRequest getEbookDriectoryRequest = new GetEbookDriectoryRequest();
    /**
     * Set by the click handlers: true when the tapped section is already done, so the question
     * list opens ETaskAnalysisActivity; false opens EBTaskAnswersActivity.
     */
    public boolean isEnterAnalysis = false;

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // enterDoWork posts the question-list request with request type 2, and this branch treats
        // a response length of 2 as that reply. Every other length is handled as the directory.
        if (response.getLength() != 2) {
            listData = (List<EbookDriectoryInfo>) response.getData();
            if (listData != null && listData.size() > 0) {
                // The adapter is attached only for a non-empty list, so getGroupCount never reads
                // a null listData. A later directory response attaches it again over the new list.
                elvKuoZhan.setAdapter(myAdapter);
            } else {
                ToastUtils.show("当前还没有数据");
            }
        } else {
            ArrayList<EbookDirectoryQuestionInfo> listBeen = (ArrayList<EbookDirectoryQuestionInfo>) response.getData();
            if (listBeen != null && listBeen.size() > 0) {
                // Each question is stamped with the book id, the tapped section's directoryId and
                // the price before being handed on under the "info" extra.
                for (int i = 0; i < listBeen.size(); i++) {
                    listBeen.get(i).setEbookId(ebookId);
                    listBeen.get(i).setDirectoryId(directoryId);
                    listBeen.get(i).setPrice(price);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("info", listBeen);
                // The screen is chosen by the flag the click handler set just before posting the
                // request.
                if (isEnterAnalysis) {
                    intent.setClass(this, ETaskAnalysisActivity.class);
                } else {
                    intent.setClass(this, EBTaskAnswersActivity.class);
                }
                startActivity(intent);
            } else {
                ToastUtils.show("该目录下暂时还没有题目");
            }
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_e_book_directory);
        initView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The directory request is posted on every resume, including the first one after onCreate.
        // loadData must already have set the book id and listener, which the
        // onCreate-before-onResume order guarantees.
        getEbookDriectoryRequest.executePost();
    }

    private void initView() {
        navigationView.setTitle("电子书目录");
        myAdapter = new MyAdapter();
    }

    private void loadData() {
        price = getIntent().getStringExtra("price");
        // A missing "eBookId" extra falls back to 1.
        ebookId = getIntent().getIntExtra("eBookId", 1);
        getEbookDriectoryRequest.setEbookId(ebookId);
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        // The activity is the callback, so the directory reply reaches onSuccess's non-2 branch.
        getEbookDriectoryRequest.setOnResponseListener(this);
    }

    /**
     * Group i is listData entry i, and its children come from that entry's getChild() list, which
     * must not be null.
     */
    private class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return listData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return listData.get(groupPosition).getChild().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return listData.get(groupPosition).getChild().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Every child reports id 0, and hasStableIds returns false to match.
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            FatherViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(MyEbookDirectoryActivity.this, R.layout.item_book_group, null);
                holder = new FatherViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FatherViewHolder) convertView.getTag();
            }
            // Only the first group gets a 17 dp top margin on its line view. Other groups reset it
            // to 0 because a recycled convertView may still carry the margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.viewLine.getLayoutParams();
            if (groupPosition == 0) {
                layoutParams.topMargin = ScreenUtils.dp2px(MyEbookDirectoryActivity.this, 17.0F);
            } else {
                layoutParams.topMargin = 0;
            }
            holder.viewLine.setLayoutParams(layoutParams);
            holder.tvMuLu.setText(listData.get(groupPosition).getTitle());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildrenViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(MyEbookDirectoryActivity.this, R.layout.item_book_children, null);
                holder = new ChildrenViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildrenViewHolder) convertView.getTag();
            }
            final EbookDriectoryInfo.ChildBean childBean = listData.get(groupPosition).getChild().get(childPosition);
            holder.tvChildrenMuLu.setText(childBean.getTitle());
            // The close icon on any child collapses that child's own group.
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    elvKuoZhan.collapseGroup(groupPosition);
                }
            });
            if (isBuy) {
                //如果用户已经购买了电子书
                holder.ivStatue.setBackgroundResource(childBean.getIsDo() == 1 ? R.mipmap.icon_my_e_book_had_done : R.mipmap.icon_my_ebook_not_done);
                // An isDo of 0 opens questions for answering; any other value goes to the analysis
                // screen.
                if (childBean.getIsDo() == 0) {
                    holder.ivStatue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            directoryId = childBean.getId();
                            isEnterAnalysis = false;
                            enterDoWork(ebookId, directoryId);
                        }
                    });
                } else {
                    holder.ivStatue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            directoryId = childBean.getId();
                            isEnterAnalysis = true;
                            enterDoWork(ebookId, directoryId);
                        }
                    });
                }
            } else {
                //没有购买电子书，如果第一章第一节可以点击进入做题，其余部分需要购买书籍。
                if (childPosition == 0 && groupPosition == 0) {
                    holder.ivStatue.setBackgroundResource(R.mipmap.icon_my_e_book_try_do);
                    holder.ivStatue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            directoryId = childBean.getId();
                            isEnterAnalysis = false;
                            enterDoWork(ebookId, directoryId);
                        }
                    });
                } else {
                    holder.ivStatue.setBackgroundResource(R.mipmap.icon_try_do_gray);
                }
            }
            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class FatherViewHolder {
            public ImageView ivShow;
            public TextView tvMuLu;
            public View viewLine;

            public FatherViewHolder(View view) {
                ivShow = (ImageView) view.findViewById(R.id.iv_show);
                tvMuLu = (TextView) view.findViewById(R.id.tv_mu_lu);
                viewLine = view.findViewById(R.id.view_line);
            }
        }

        class ChildrenViewHolder {
            public ImageView ivClose;
            public TextView tvChildrenMuLu;
            public ImageView ivStatue;

            public ChildrenViewHolder(View view) {
                ivClose = (ImageView) view.findViewById(R.id.iv_close);
                tvChildrenMuLu = (TextView) view.findViewById(R.id.tv_children_mu_lu);
                ivStatue = (ImageView) view.findViewById(R.id.iv_statue);
            }
        }
    }

    public GetEbookDirectoryQuestionListRequest getEbookDirectoryQuestionListRequest;

    /**
     * One question-list request is created lazily and reused for every tap. Its ids, listener and
     * request type 2 are reset before each post, and the reply arrives in onSuccess's length-2
     * branch.
     */
    private void enterDoWork(int ebookId, int directoryId) {
        if(getEbookDirectoryQuestionListRequest == null){
            getEbookDirectoryQuestionListRequest = new GetEbookDirectoryQuestionListRequest();
        }
        getEbookDirectoryQuestionListRequest.setEbookId(ebookId);
        getEbookDirectoryQuestionListRequest.setDirectoryId(directoryId);
        getEbookDirectoryQuestionListRequest.setOnResponseListener(this);
        getEbookDirectoryQuestionListRequest.setRequestType(2);
        getEbookDirectoryQuestionListRequest.executePost();
    }
}
