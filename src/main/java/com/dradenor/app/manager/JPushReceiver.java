/*
 * Handles JPush broadcasts, but only while LoadStore reports a logged-in user. Each broadcast is
 * logged with all its extras. Received custom messages and notifications go to
 * processCustomMessage, which only parses and logs the extras. An opened notification is routed by
 * the "type" field of its extras JSON. The user cached in UserUtils picks the destination: a
 * non-empty id opens MainActivity or MineItemDetailyActivity, and otherwise StartActivity opens.
 * isAppRunningForeground is a static helper that checks whether the top task belongs to this
 * package.
 */
package com.dradenor.app.manager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dradenor.app.api.data.EventMessage;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.ui.loginregister.StartActivity;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.mine.MineItemDetailyActivity;
import com.dradenor.app.utils.jpush.ExampleUtil;

import app.util.log.AppLogger;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    public AppLogger logger = new AppLogger(JPushReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        // ignore pushes while no user is logged in
        if (!LoadStore.getInstances().isLogin()) return;
        // The extras are read once and shared by every branch below.
        Bundle bundle = intent.getExtras();
        logger.log("[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // The constant is on the left of each comparison, so a null action matches no branch and
        // reaches the final else, which logs "Unhandled intent - null".
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            logger.log("[JPushReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            logger.log("[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Received notifications run the same extras parsing as custom messages before their
            // notification id is logged.
            processCustomMessage(context, bundle);
            logger.log("[JPushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            logger.log("[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            logger.log("[JPushReceiver] 用户点击打开了通知");
            String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            logger.log(extraJson);
            try {
                // Missing extras become "{}", so optString("type") yields "" and the default case
                // runs. Extras that are not valid JSON throw here, and the catch below then starts
                // no activity.
                JSONObject dataObj = new JSONObject(extraJson == null ? "{}" : extraJson);
                String type = dataObj.optString("type");
                logger.log("type : ", type);
                // optString converts numbers to text, so extras {"type":1} and {"type":"1"} both
                // reach case "1"; {"type":"3"} opens the detail screen.
                switch (type) {
                    case "1":
                        // getUserInfo never returns null, so an empty stored profile gives an
                        // empty or null id, and the else branch then opens StartActivity.
                        if (!TextUtils.isEmpty(UserUtils.getIntances().getUserInfo().getId())) {
                            Intent jumpIntent = new Intent(context, MainActivity.class);
                            jumpIntent.putExtra("needFreshData", true);
                            // NEW_TASK is needed because a receiver context is not an activity.
                            // CLEAR_TOP reuses an existing MainActivity and removes the activities
                            // above it.
                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The event goes to the default EventBus before startActivity, with
                            // code 1 and text "needFreshData", and the same request rides on the
                            // intent extra.
                            EventBus.getDefault().post(new EventMessage(1, "needFreshData"));
                            context.startActivity(jumpIntent);
                        } else {
                            // 不在线的情况才跳转
                            Intent jumpIntent = new Intent(context, StartActivity.class);
                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(jumpIntent);
                        }
                        break;
                    case "3":
                        if (!TextUtils.isEmpty(UserUtils.getIntances().getUserInfo().getId())) {
                            Intent jumpIntent = new Intent(context, MineItemDetailyActivity.class);
                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(jumpIntent);
                        } else {
                            // 不在线的情况才跳转
                            Intent jumpIntent = new Intent(context, StartActivity.class);
                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(jumpIntent);
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(UserUtils.getIntances().getUserInfo().getId())) {
                            Intent jumpIntent = new Intent(context, MainActivity.class);
                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Unlike case "1", this posts the text "freshData" and puts no
                            // needFreshData extra on the intent.
                            EventBus.getDefault().post(new EventMessage(1, "freshData"));
                            context.startActivity(jumpIntent);
                        } else {
                            // 不在线的情况才跳转
                            Intent jumpIntent = new Intent(context, StartActivity.class);
                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(jumpIntent);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            logger.log("[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read from the intent rather than the bundle; it defaults to false when absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            logger.log("[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            logger.log("[JPushReceiver] Unhandled intent - " + intent.getAction());
        }

    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        // Builds one line per extra. The notification id and connection flag are read as int and
        // boolean because getString returns null for values that are not strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty extras JSON is logged separately and adds no line to the output.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    logger.log("This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        // Each top-level JSON key becomes its own line; for example, {"type":"1"}
                        // adds "value: [type - 1]" under the extras key.
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Unparsable extras JSON is only logged, and the loop goes on to the next
                    // bundle key.
                    logger.log("Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 处理自定义消息
     *
     * @param context 上下文
     * @param bundle  包含数据的资源集合
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // The parsed type only reaches the log; nothing here starts an activity or writes to
        // LoadStore.
        logger.log(" -- ProcessCustomMessage --");
        String title = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String jsonStrExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        logger.log(" Message : ", title+" ** extras : " + jsonStrExtras);
        if (!ExampleUtil.isEmpty(jsonStrExtras)) {
            try {
                logger.log("replaceAll Str : " + jsonStrExtras);
                JSONObject dataObj = new JSONObject(jsonStrExtras);
                logger.log(" The ExtraJson Is null ! ", String.valueOf(false));
                // Gives -1 when "type" is missing or not numeric; a numeric string such as "3" is
                // coerced to 3.
                int typeData = dataObj.optInt("type", -1);
                logger.log("type : ", String.valueOf(typeData));
            } catch (JSONException e) {
                logger.log(e.getMessage());
            }
        }
    }

    /**
     * 前台是否运行
     */
    public static boolean isAppRunningForeground(Context ctx) {
        boolean isForeground = false;
        // Asks the system for only the most recent task and compares its base activity's package
        // with this app's package, ignoring case.
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            // A null or empty task list leaves the result false.
            if (runningTaskInfos != null && runningTaskInfos.size() >= 1) {
                ComponentName topActivity = runningTaskInfos.get(0).baseActivity;
                if (ctx.getPackageName().equalsIgnoreCase(topActivity.getPackageName())) {
                    isForeground = true;
                }
            }
        } catch (SecurityException se) {
            se.printStackTrace();
            // Without permission to query tasks, the method reports the app as not in the
            // foreground.
            isForeground = false;
        }
        return isForeground;
    }
}
