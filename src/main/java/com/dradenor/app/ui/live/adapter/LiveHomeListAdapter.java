/*
 * Binds LiveListResponse items into rows that show a cover image, title, grade and subject,
 * teacher and, for live rows, an open-to-close time. The videoType given to the constructor picks
 * one behaviour for the whole list. With "1", rows that have an open time parse both times, and an
 * image tap only plays inside that window. With "2", the time is hidden and a tap plays at once.
 * In both cases isVedio decides between starting MainActivity with the row's URL and showing a
 * dialog that leads to MyVideoDetailActivity.
 */
package com.dradenor.app.ui.live.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.live.LiveListResponse;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.mine.myvideodetail.MyVideoDetailActivity;
import com.dradenor.app.utils.DateTimeUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 直播界面的listAdapter
 */
public class LiveHomeListAdapter extends BaseRecyclerAdapter<LiveHomeListAdapter.ViewHolder, LiveListResponse> {

    /**
     * One formatter serves every row; open and close times must match this pattern to parse,
     * otherwise the row's window stays null.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * ot and ct are shared by all rows and overwritten on every bind of a type "1" row; a value
     * that fails to parse is left null.
     */
    public Date ot = null;
    public Date ct = null;
    /**
     * Only "1" and "2" are handled in onBindViewHolder; any other value leaves the image without a
     * click handler and the time label empty.
     */
    public String videoType = "1";
    /**
     * When false, every image tap shows the permission dialog instead of playing.
     */
    public boolean isVedio = false;

    public LiveHomeListAdapter(Context context, List<LiveListResponse> list,String videoType,boolean isVedio) {
        super(context,list);
        this.videoType = videoType;
        this.isVedio = isVedio;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_list;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The cover is capped at 63% of the screen width; for example, a 1080 px wide display
        // gives a maximum height of 680 px.
        double width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        holder.item_img.setMaxHeight((int)(width * 0.63));

        final LiveListResponse liveListResponse = getItem(position);
        // Rows are recycled, so the old listener and time text are cleared first, and rows that
        // set neither keep these cleared values.
        holder.item_img.setOnClickListener(null);
        holder.live_time.setText("");

        //有开播时间的直播条目
        if(liveListResponse.getOpenTime() != null){
            //判断当前时间与视频时间的时间
            if(videoType.equals("1")){
                String  openTime = liveListResponse.getOpenTime();
                String  closeTime = liveListResponse.getCloseTime();
                ot = null;
                ct = null;
                try {
                    // If openTime parses and closeTime does not, ot keeps its value and ct stays
                    // null, so the tap below does nothing while the label still shows the open
                    // time.
                    ot = sdf.parse(openTime);
                    ct = sdf.parse(closeTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //本条目自己的开播与结束时间
                final Date openDate = ot;
                // These finals hold this row's own dates, because the shared ot and ct may be
                // overwritten by later binds before the tap.
                final Date closeDate = ct;
                //图片的点击事件
                holder.item_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isVedio == true){
                            // A row with an unparsed open or close time ignores taps.
                            if(openDate == null || closeDate == null){
                                return;
                            }
                            // Taken at click time, so the window check compares against the
                            // moment the row is tapped.
                            Date nowDate = new Date();
                            // Both bounds are strict: a tap at exactly the open time gets the
                            // not-started toast, and one at exactly the close time gets the ended
                            // toast.
                            if(nowDate.after(openDate)){
                                if(nowDate.before(closeDate)){
                                    Intent intent = new Intent(getContext(),MainActivity.class);
                                    // The row's URL goes to MainActivity under the extra key
                                    // "rmtpUrl".
                                    intent.putExtra("rmtpUrl",liveListResponse.getUrl());
                                    getContext().startActivity(intent);
                                }else{
                                    Toast.makeText(getContext(),"直播已经结束。",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(getContext(),"未到开播时间。",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Without video permission the dialog offers two buttons: the negative
                            // one only dismisses, and the positive one opens
                            // MyVideoDetailActivity.
                            Dialog dialog = new AlertDialog.Builder(getContext())
                                    .setTitle("提示").setMessage("请开通视频服务权限")
                                    .setNegativeButton("暂不开通", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getContext().startActivity(new Intent(getContext(), MyVideoDetailActivity.class));
                                        }
                                    }).create();
                            dialog.show();
                            // The dialog is made non-cancelable after show, so the back key and
                            // outside taps do not close it; only its buttons do.
                            dialog.setCancelable(false);
                        }
                    }
                });

                // An unparsed date prints as an empty string, so with both dates missing the label
                // reads "时间:  -- ".
                String openTime2 = ot == null ? "" : DateTimeUtils.format(ot);
                String closeTime2= ct == null ? "" : DateTimeUtils.format(ct);
                holder.live_time.setText("时间: " + openTime2 + " -- " + closeTime2);
            } 
        }

        holder.item_live_title.setText(liveListResponse.getTitle());
        // Grade and subject names are joined with no separator.
        holder.live_list_subject_tv.setText((liveListResponse.getGradeName() + liveListResponse.getSubjectName()));
        holder.live_list_teacher_tv.setText(liveListResponse.getTeacherName());
        holder.item_img.loadImage(liveListResponse.getCoverUrl(), R.mipmap.img_default_banner);

        //判断当前类型
        if(videoType.equals("2")){
            holder.live_time.setVisibility(View.GONE);
            holder.item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isVedio == true){
                        Intent intent = new Intent(getContext(),MainActivity.class);
                        intent.putExtra("rmtpUrl",liveListResponse.getUrl());
                        getContext().startActivity(intent);
                    }else{
                        Dialog dialog = new AlertDialog.Builder(getContext())
                                .setTitle("提示").setMessage("请开通视频服务权限")
                                .setNegativeButton("暂不开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getContext().startActivity(new Intent(getContext(), MyVideoDetailActivity.class));
                                    }
                                }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }
                }
            });
        }
    }

    /**
     * Its five views are filled by ButterKnife.bind in the constructor, through
     * LiveHomeListAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_img)
        public NetImageView item_img;
        @BindView(R.id.live_list_subject_tv)
        public TextView live_list_subject_tv;
        @BindView(R.id.live_list_teacher_tv)
        public TextView live_list_teacher_tv;
        @BindView(R.id.item_live_title)
        public TextView item_live_title;
        @BindView(R.id.live_time)
        public TextView live_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
