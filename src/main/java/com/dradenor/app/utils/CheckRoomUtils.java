/*
 * Asks the server whether a subscribed teacher's class is open and, if so, offers to enter it,
 * storing the first room's id in LoadStore when the user confirms. State lives in static fields
 * shared between calls: checkUpdate records the context and flag, builds the loading dialog only
 * for user-triggered checks, creates the request and its callback once, then posts it. The
 * callback shows the dialog on start, dismisses it on either outcome, and clears the context and
 * dialog when done.
 */
package com.dradenor.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dradenor.app.R;
import com.dradenor.app.api.data.classlist.ClassListInfo;
import com.dradenor.app.api.http.request.mine.GetOpeningNpClassRequest;
import com.dradenor.app.api.utils.LoadStore;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.List;

public class CheckRoomUtils {
    public static Context context;
    public static GetOpeningNpClassRequest getOpeningNpClassRequest;
    public static boolean isCheckByUser;

    public static LoadingDialog mDelayLoadDialog;
    /**
     * Each call overwrites the shared context and flag, so the single registered callback always
     * works with the most recent caller's values.
     */
    public static void checkUpdate(Context context1, boolean isCheckByUser2) {
        context = context1;
        isCheckByUser = isCheckByUser2;
        if (isCheckByUser) {
            mDelayLoadDialog = new LoadingDialog(context);
            mDelayLoadDialog.setCancelable(false);
        }
        // The request and listener are built only once and reused by later calls, which is why the
        // callback reads the static fields instead of capturing the method's arguments.
        if (getOpeningNpClassRequest == null) {
            getOpeningNpClassRequest = new GetOpeningNpClassRequest();
            getOpeningNpClassRequest.setOnResponseListener(new ApiCallback<List<ClassListInfo>>() {
                @Override
                public void onSuccess(final ApiResponse<List<ClassListInfo>> response) {
                    if (isCheckByUser) {
                        mDelayLoadDialog.dismiss();
                    }
                    // A non-empty list means at least one open class; only element 0 is used when
                    // the user confirms.
                    if(!response.getData().isEmpty()){
                        // Exceptions thrown while building or showing the dialog are swallowed,
                        // and the fields below are still cleared.
                        try {
                            new android.app.AlertDialog.Builder(context).setMessage("你的老师正在上课，是否进入课堂。")
                                    .setPositiveButton(context.getString(R.string.text_confirm),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LoadStore.getInstances().setImRoomId(response.getData().get(0).roomId);
                                                }
                                            })
                                    .setNegativeButton(context.getString(R.string.text_cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).create().show();
                        } catch (Exception e) {
                        }
                    }else{
                        Toast.makeText(context,"你订阅的老师还没开课",Toast.LENGTH_SHORT).show();
                    }
                    // Cleared after every success or failure so the static fields do not keep the
                    // context alive; checkUpdate sets them again before the next post.
                    context = null;
                    mDelayLoadDialog = null;
                }

                @Override
                public void onStart(ApiResponse<List<ClassListInfo>> response) {
                    if (isCheckByUser) {
                        mDelayLoadDialog.show();
                    }
                }

                @Override
                public void onFailure(ApiResponse<List<ClassListInfo>> response) {
                    // Only user-triggered checks show the failure message; background checks fail
                    // without any visible sign.
                    if (isCheckByUser) {
                        mDelayLoadDialog.dismiss();
                        ToastUtils.show(response.getMessage());
                    }
                    context = null;
                    mDelayLoadDialog = null;
                }
            });
        }
        getOpeningNpClassRequest.executePost();
    }
}
