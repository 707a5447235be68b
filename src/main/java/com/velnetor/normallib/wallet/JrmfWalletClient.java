/*
 * Opens the wallet home screen for a user, either after a server check or directly. checkAccount
 * shows a loading dialog and calls WalletHttpManager.verifyUser asynchronously. Each callback
 * first returns early if the activity is finishing, then closes the dialog and either starts
 * MyWalletActivity or shows a toast. intentWallet skips the check, stores the user id in shared
 * preferences and starts the same activity.
 */
package com.velnetor.normallib.wallet;

import android.app.Activity;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.BaseResponse;
import com.velnetor.normallib.wallet.ui.MyWalletActivity;

public class JrmfWalletClient {

    /**
     * 进入钱包首页
     * 先检查用户信息，通过后再进入
     *
     * @param fromActivity 上下文
     * @param userId       用户Id
     * @param thirdToken   用户token
     * @param userName     用户姓名
     * @param userIcon     用户头像Url
     */
    public static void checkAccount(final Activity fromActivity, final String userId, final String thirdToken, final String userName, final String userIcon) {

        DialogDisplay.getInstance().dialogLoading(fromActivity, fromActivity.getString(R.string.jrmf_w_loading));

        WalletHttpManager.verifyUser(fromActivity, userId, thirdToken, new OkHttpModelCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Returning here skips closing the loading dialog, so nothing touches an activity
                // that is already going away.
                if (fromActivity.isFinishing()) {
                    return;
                }

                DialogDisplay.getInstance().dialogCloseLoading(fromActivity);

                // A rejected check shows the server's own respmsg text, while a transport failure
                // in onFail shows a fixed local string and ignores errorMsg.
                if (response.isSuccess()) {
                    MyWalletActivity.start(fromActivity, userId, thirdToken, userName, userIcon);
                } else {
                    ToastUtil.showToast(fromActivity, response.respmsg);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (fromActivity.isFinishing()) {
                    return;
                }

                DialogDisplay.getInstance().dialogCloseLoading(fromActivity);

                ToastUtil.showToast(fromActivity, fromActivity.getString(R.string.jrmf_w_net_error_l));
            }
        });
    }

    /**
     * 进入钱包首页
     * 不检查用户信息
     *
     * @param activity   上下文
     * @param userId     用户Id
     * @param thirdToken 用户token
     * @param userName   用户姓名
     * @param userIcon   用户头像Url
     */
    public static void intentWallet(Activity activity, String userId, String thirdToken, String userName, String userIcon) {
        // Only this path writes "userId" to SPManager; checkAccount starts the wallet without
        // saving it.
        SPManager.getInstance().putString(activity, "userId", userId);
        MyWalletActivity.start(activity, userId, thirdToken, userName, userIcon);
    }
}
