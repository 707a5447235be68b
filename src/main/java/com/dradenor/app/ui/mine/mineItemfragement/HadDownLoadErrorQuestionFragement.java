/*
 * Lists the PDF file paths returned by FileUtils.getAllPDFFilePath and opens a detail screen for
 * the tapped path. onActivityCreated wires the adapter to allPDFFilePath itself, shows a loading
 * dialog and starts getData. A worker thread gathers the paths and posts them as message 1 to
 * handler, which fills that list, dismisses the dialog and notifies the adapter. Pull-to-refresh
 * is switched off, so the list loads only from onActivityCreated.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.ui.itemadapter.mine.DownloadErrorQuestionAdapter;
import com.dradenor.app.utils.FileUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.base.fragment.BaseFragment;

import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HadDownLoadErrorQuestionFragement extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public DownloadErrorQuestionAdapter mDownloadErrorQuestionAdapter;
    public LoadingDialog mDelayLoadDialog;
    /**
     * Shared by reference with the adapter, so items added here appear once the adapter is
     * notified.
     */
    public List<String> allPDFFilePath = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.fragement_ju_yi_fan_san;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDownloadErrorQuestionAdapter = new DownloadErrorQuestionAdapter(getContext(), allPDFFilePath);
        mDownloadErrorQuestionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
                // Ignores positions beyond the list, for example a tap at index 3 when only 3
                // paths are held.
                if(allPDFFilePath.size() > position){
                    UISkipUtils.startErrorQuestionDetailyActivity(getActivity(), allPDFFilePath.get(position));
                }
            }
        });
        recyclerView.setAdapter(mDownloadErrorQuestionAdapter);
        mDelayLoadDialog = new LoadingDialog(getContext());
        // Shown before the worker starts; message 1 is the only place in this class that dismisses
        // it.
        mDelayLoadDialog.show();
        getData();
        getView().findViewById(R.id.refresh_layout).setEnabled(false);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Appends to the held paths rather than replacing them; an empty result leaves
                    // the list empty and triggers the toast below.
                    allPDFFilePath.addAll((Collection<String>) msg.obj);
                    mDelayLoadDialog.dismiss();
                    if(allPDFFilePath.size() <= 0){
                        ToastUtils.show("当前还没有下载错题，请先下载");
                    }
                    mDownloadErrorQuestionAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }


    };

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Hands the gathered paths to message 1, which adds them to the list the adapter
                // holds and then tells the adapter about the change.
                handler.obtainMessage(1, FileUtils.getAllPDFFilePath()).sendToTarget();
            }
        }).start();
    }

}
