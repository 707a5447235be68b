/*
 * Hosts the main screen, where a tab bar (MainFragmentTable) picks which of six fragment positions
 * (0–5) is shown in one container. Each fragment is created on first selection and afterwards only
 * hidden or shown. Fragments are kept in fragmentMap by position and added under fixed tags, so
 * onRestoreInstanceState can rebuild the map and re-show the saved position. Setup registers with
 * EventBus and binds a JPush alias. Refresh requests from new intents and events go to the task
 * and mine fragments; onResume resumes a lock timer and float window service, and onStart asks for
 * overlay permission.
 */
package com.dradenor.app.ui.mainac;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dradenor.app.GSAppApplication;
import com.dradenor.app.R;
import com.dradenor.app.api.data.EventMessage;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.service.FloatWindowService;
import com.dradenor.app.ui.appbase.AppBaseActivity;
import com.dradenor.app.ui.errorcollect.ErrorCollectFragment;
import com.dradenor.app.ui.mine.MineFragment;
import com.dradenor.app.ui.myclass.MyClassFragment;
import com.dradenor.app.ui.report.ReportFragment;
import com.dradenor.app.ui.task.TaskFragment;
import com.dradenor.app.utils.ActivityCollector;
import com.dradenor.app.utils.CheckFloatPermission;
import com.dradenor.app.utils.CheckUpdateUtils;
import com.dradenor.app.utils.EyeProtection;
import com.dradenor.app.utils.MakeTime;

import com.lorvatia.library.base.activity.ActivityRegistry;
import app.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */

public class MainActivity extends AppBaseActivity
        implements MainFragmentTable.OnTableItemClickListener{

    /**
     * The tab bar; initMainFragment also looks it up by id and sets this activity as its click
     * listener.
     */
    @BindView(R.id.main_fragment_table)
    public MainFragmentTable mainFragmentTable;

    /**
     * Each of these is set when its position is first created in addFragmentOnce, or by tag lookup
     * in onRestoreInstanceState, and stays null for a tab never opened; positions 4 and 5 both
     * hold a MineFragment.
     */
    public TaskFragment taskFragment;
    public ReportFragment reportFragment;
    public ErrorCollectFragment errorCollectFragment;
    public MyClassFragment myClassFragment;
    public MineFragment mineFragment1;
    public MineFragment mineFragment2;

    /**
     * Set in initMainFragment or onRestoreInstanceState; setCurrentFragment needs it non-null.
     */
    public FragmentManager fragmentManager;
    /**
     * Tab position to fragment, filled lazily by addFragmentOnce. It is created in
     * initMainFragment on a fresh start, and from the restored fragments in onRestoreInstanceState.
     */
    public HashMap<Integer,Fragment> fragmentMap;
    /** Tab position to the tag onRestoreInstanceState looks the fragment up by. */
    public static final String[] FRAGMENT_TAGS = {"task_Fragment", "errorCollect_Fragment", "myClass_Fragment", "report_Fragment", "mineFragment_1", "mineFragment_2"};
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    public long firstBackDelayedTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setUpViewAndData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ActivityCollector.addActivity(this);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initJPush();
        // Only on a fresh start; after recreation onRestoreInstanceState rebuilds the map from the
        // restored fragments instead of adding new ones.
        if(null == savedInstanceState)
            initMainFragment();

    }

    /**
     * Builds the alias as "alias" plus the stored uid (uid 42 gives "alias42"), resumes push and
     * binds that alias; the outcome only reaches mTagAliasCallback.
     */
    private void initJPush() {
        //jpush极光推送
        StringBuffer aliasId = new StringBuffer();
        aliasId.append("alias");
        aliasId.append(LoadStore.getInstances().getUid());
        logger.log("aliasId : "+aliasId.toString());
        JPushInterface.resumePush(GSAppApplication.getContext());
        JPushInterface.setAlias(GSAppApplication.getContext(),aliasId.toString(), mTagAliasCallback);
    }

    private void initMainFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentMap = new HashMap<>();
        this.mainFragmentTable = (MainFragmentTable) findViewById(R.id.main_fragment_table);
        this.mainFragmentTable.setOnTableItemClickListener(this);
        // Creates, adds and shows tab 0 as the first visible tab.
        setCurrentFragment(0);
    }

    @Override
    public void tableItemClick(View v, int position) {
        // Called by the tab bar with positions 0–4; setMixedStatus then re-applies the highlight
        // for that position.
        setCurrentFragment(position);
        this.mainFragmentTable.setMixedStatus(position);
    }

    /**
     * 设置需要显示的Fragment
     * @param position fragmentId
     */
    public void setCurrentFragment(int position) {
        // Kept so onSaveInstanceState can save the visible tab.
        fragmentId = position;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        addFragmentOnce(position,fragmentTransaction);
        // Hides every known fragment, including one just added in this same transaction, then
        // shows the chosen one, so one fragment is visible after commit; switching from 0 to 2 the
        // first time adds MyClassFragment, hides 0 and 2, then shows 2.
        for (Map.Entry<Integer,Fragment> entry : fragmentMap.entrySet()){
            fragmentTransaction.hide(entry.getValue());
        }
        fragmentTransaction.show(fragmentMap.get(position));
        // 允许状态丢失，避免在 onSaveInstanceState 之后提交时抛出异常
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Creates the fragment for a position at most once and adds it under its tag; position must be
     * 0–5, matching the six cases and six FRAGMENT_TAGS entries.
     */
    private void addFragmentOnce(int position,FragmentTransaction fragmentTransaction) {
        if(fragmentMap.containsKey(position)){
            return;
        }
        switch (position){
            case 0:
                taskFragment = new TaskFragment();
                fragmentMap.put(position,taskFragment);
                break;
            case 1:
                errorCollectFragment = new ErrorCollectFragment();
                fragmentMap.put(position,errorCollectFragment);
                break;
            case 2:
                myClassFragment = new MyClassFragment();
                fragmentMap.put(position,myClassFragment);
                break;
            case 3:
                reportFragment = new ReportFragment();
                fragmentMap.put(position,reportFragment);
                break;
            case 4:
                mineFragment1 = new MineFragment();
                fragmentMap.put(position,mineFragment1);
                break;
            case 5:
                mineFragment2 = new MineFragment();
                fragmentMap.put(position,mineFragment2);
                break;
        }
        // onRestoreInstanceState finds the fragment by this tag, so the tag order must match the
        // switch cases.
        fragmentTransaction.add(R.id.fragment_manager_layout, fragmentMap.get(position), FRAGMENT_TAGS[position]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While isUpdate is set, any key, not only back, finishes all registered activities and is
        // consumed.
        if(isUpdate){
            ActivityRegistry.finishAll();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the recorded one only shows the hint and records the
            // time; a press within 2000 ms exits. Presses at 10000 and 11500 ms: the first hints,
            // the second exits.
            if (System.currentTimeMillis() - firstBackDelayedTime > 2000) {
                ToastUtils.show(getString(R.string.press_back_key));
                firstBackDelayedTime = System.currentTimeMillis();
            }else {
                // Turns off eye protection, stops the float window service, drops sticky events
                // and this subscriber, finishes every activity, then kills the process.
                EyeProtection.setOpenEye(false);
                Intent i = new Intent(getApplicationContext(), FloatWindowService.class);
                stopService(i);
                EventBus.getDefault().removeAllStickyEvents();
                EventBus.getDefault().unregister(this);
                ActivityCollector.removeActivity(this);
                ActivityRegistry.finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same key in onRestoreInstanceState to re-show the same tab.
        outState.putInt("fragment_id",fragmentId);
        super.onSaveInstanceState(outState);
    }


    /**
     * 根据新的 Intent 刷新任务页或我的页面
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent newIntent = intent;
        // setCurrentFragment(0) runs first, so position 0 exists in the map before it is
        // refreshed.
        if(newIntent.getBooleanExtra("needFreshData",false)){
            setCurrentFragment(0);
            if(fragmentMap.get(0) instanceof TaskFragment){
                ((TaskFragment)fragmentMap.get(0)).startRefresh();
            }
        }
        if(intent.getBooleanExtra("refresh", false)) {
            if (fragmentMap != null && fragmentMap.size() > 0) {
                // Refreshes the position-4 fragment only if it was already created; this path
                // never creates it.
                if (fragmentMap.get(4) != null) {
                    if (fragmentMap.get(4) instanceof MineFragment) {
                        ((MineFragment) fragmentMap.get(4)).startRefresh();
                    }
                }
            }
        }
    }

    /**
     * The fragment manager has re-added the fragments, so they are found by tag, and only non-null
     * ones go into a fresh map at their original positions; tabs never opened are created later by
     * addFragmentOnce.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        taskFragment = (TaskFragment) fragmentManager.findFragmentByTag("task_Fragment");//还原Fragment
        errorCollectFragment = (ErrorCollectFragment) fragmentManager.findFragmentByTag("errorCollect_Fragment");
        myClassFragment = (MyClassFragment) fragmentManager.findFragmentByTag("myClass_Fragment");
        reportFragment = (ReportFragment) fragmentManager.findFragmentByTag("report_Fragment");
        mineFragment1 = (MineFragment) fragmentManager.findFragmentByTag("mineFragment_1");
        mineFragment2 = (MineFragment) fragmentManager.findFragmentByTag("mineFragment_2");
        fragmentMap = new HashMap<>();
        Fragment[] restored = {taskFragment, errorCollectFragment, myClassFragment, reportFragment, mineFragment1, mineFragment2};
        for (int i = 0; i < restored.length; i++) if (restored[i] != null) fragmentMap.put(i, restored[i]);
        this.mainFragmentTable.setOnTableItemClickListener(this);
        // Re-shows the saved tab; if it was not restored, setCurrentFragment creates it.
        setCurrentFragment(savedInstanceState.getInt("fragment_id"));
    }

    /**
     * Index of the visible tab, written by setCurrentFragment and saved in onSaveInstanceState.
     */
    public int fragmentId = 0;
    /**
     * 0 until the first onResume, so the update check runs once per activity instance.
     */
    public int isInstall = 0;

    @SuppressLint("ResourceType")
    @Override
    public void onResume() {
        super.onResume();
        if(isInstall == 0){
            CheckUpdateUtils.checkUpdate(this, true);
            isInstall = 1;
        }
        //检查浮窗权限
        if(Build.VERSION.SDK_INT >= 23){
            // The lock-timer part runs only on API 23+ with overlay permission granted.
            if(Settings.canDrawOverlays(this)){
                //判断是否锁定且计时线程空闲
                if(LoadStore.getInstances().getIsLock() && MakeTime.threadPoolExecutor.getActiveCount() == 0){
                    if(!LoadStore.getInstances().getIsUnlockPause()){  //程序终止时 判断是否暂停
                        long nowTime = System.currentTimeMillis();
                        // Time since the stored float time; under 10 minutes (600000 ms), the
                        // remaining time is the stored unlock time minus it, e.g. 300000 − 120000
                        // gives initDuration 180000 ms, and the float window service starts with
                        // the full-screen touch action.
                        long time = nowTime - LoadStore.getInstances().getFloatTime();
                        if(time < 10*60*1000){
                            long t = LoadStore.getInstances().getUnlockTime()-time;
                            MakeTime.initDuration = t;
                            MakeTime.isUsePause = true;
                            MakeTime.isUnlockPause = false;

                            Intent i = new Intent(GSAppApplication.getContext(), FloatWindowService.class);
                            i.setAction("action_full_screen_touch_able");
                            GSAppApplication.getContext().startService(i);
                        }
                    }
                    // Runs whenever the lock and idle checks pass, whether or not the remaining
                    // time was set above.
                    MakeTime.start();

                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Skipped while finishing, so no permission dialog opens on a closing activity.
        if (!isFinishing()) {
            openFloatingWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Calls checkOp(int, int, String) on the "appops" service through reflection with op 24, the
     * calling uid and this package. It returns true only for MODE_ALLOWED; a null service gives
     * false, and any exception is logged and gives false.
     */
    public static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService("appops");
            if (object == null) {
                return false;
            }
            Class appOpsClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = ((Integer) method.invoke(object, args)).intValue();
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            Log.e("mainactivity", "permissions judge: -->" + ex.toString());
        }
        return false;
    }

    /**
     * Overlay-permission dialog, built once by openFloatingWindow and re-shown by closeAppDialog's
     * cancel button.
     */
    public AlertDialog adialogWindows;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, including the overlay settings screen's, goes
        // to the position-0 fragment, which must already be in the map.
        fragmentMap.get(0).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so setCurrentFragment's fragment transaction runs there.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        int code = eventMessage.getCode();
        //根据code判断发布消息的发送者
        if(code == 1){
            // Only code 1 is handled; both "needFreshData" and "freshData" switch to tab 0 and
            // refresh it, and getData() must be non-null for these equals calls.
            if(eventMessage.getData().equals("needFreshData")){
                setCurrentFragment(0);
                if(fragmentMap.get(0) instanceof TaskFragment){
                    ((TaskFragment)fragmentMap.get(0)).startRefresh();
                }
            }
            if(eventMessage.getData().equals("freshData")){
                setCurrentFragment(0);
                if(fragmentMap.get(0) instanceof TaskFragment){
                    ((TaskFragment)fragmentMap.get(0)).startRefresh();
                }
            }
        }
    }

    /**
     * Receives the result of setAlias from initJPush and only logs the result code and alias.
     */
    public TagAliasCallback mTagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            logger.log("Set Jpush Alias : ", code + " ** " + alias);
        }

    };

    public AlertDialog adialogInstall;

    /**
     * 提示开启程序设置中的 在其他应用上层显示
     */
    public void openFloatingWindow() {
        // Returns at once when CheckFloatPermission reports success. Otherwise, on API 23+ without
        // overlay permission, the dialog is built and shown only while adialogWindows is null, so
        // it appears once per activity instance.
        if(CheckFloatPermission.check(this)){
            return;
        }
        if(Build.VERSION.SDK_INT >= 23){
            if (!Settings.canDrawOverlays(this)) {
                // 没有权限,开启权限设置
                if(adialogWindows == null){
                    adialogWindows = new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("是否开启浮窗，若不开启则不能使用本应用。")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    adialogWindows.dismiss();
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if(!Settings.canDrawOverlays(MainActivity.this)){
                                            // Opens the system overlay settings for this package;
                                            // the result comes back through onActivityResult with
                                            // OVERLAY_PERMISSION_REQ_CODE.
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                                        }
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        //4.4系统
                                        getAppOps(MainActivity.this);
                                    }
                                }
                            }).create();
                    adialogWindows.show();
                    // Not cancelable, so back presses and outside taps cannot close it; only its
                    // buttons can.
                    adialogWindows.setCancelable(false);
                }
            }
        }
    }

    public static final int OVERLAY_PERMISSION_REQ_CODE = 1;
    public static final int INSTALL_PERMISS_CODE = 1;

    /**
     * Static, shared across instances; read by onKeyDown.
     */
    public static boolean isUpdate = false;

    public AlertDialog adialogSdkLow;
    /**关闭程序*/
    private void closeAppDialog(){
        // Cancel re-shows adialogWindows, so that dialog must be built first; confirm turns off
        // eye protection, finishes all activities and kills the process.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("取消开启权限会关闭本应用，是否关闭？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        adialogWindows.show();
                        adialogWindows.setCancelable(false);
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        EyeProtection.setOpenEye(false);
                        ActivityRegistry.finishAll();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }).create();
        dialog.show();
        dialog.setCancelable(false);
    }

    private void sdkLow(){
        // Below API 23, shows a one-button notice once per activity instance; its button only
        // closes it.
        if(Build.VERSION.SDK_INT < 23 ){
            if(adialogSdkLow == null){
                adialogSdkLow = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("检测到您的设备安卓版本过低，部分功能将无法正常使用，建议更换高于安卓7.0的设备以获得更佳的使用体验")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                adialogSdkLow.show();
                adialogSdkLow.setCancelable(false);
            }
        }
    }
}
