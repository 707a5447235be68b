/*
 * Robolectric walk-through of app start, from the launcher intent to MainActivity, saving a PNG
 * and a text dump of each screen on the way. open builds an activity from an intent and waits for
 * its requests. next takes the next queued started intent from the shadow application and opens
 * it, so each screen is reached only because the previous one launched it. save draws the window
 * plus any shown dialogs and collects visible text, while find, click and texts walk the view tree
 * depth-first.
 */
package com.dradenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * 启动：像系统那样从桌面图标打开应用（清单里的启动Activity），同意隐私政策、授予权限、等过启动延时，
 * 依次打开应用启动的每个界面，直到登录并进入主界面。每个界面存为target/screens/名字.png，
 * 可见文字存为名字.txt。
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartAppTest {

    /**
     * A relative path, so the files land under the working directory the tests run from.
     */
    private static final File SCREENS = new File("target/screens");
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsFromTheLauncherThroughLoginToTheMainScreen() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage returns null when no activity declares the launcher category.
        assertNotNull("no launcher activity in the manifest", launcher);
        Activity start = open(launcher);

        // 隐私政策对话框：点“同意”
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        idle();
        // 系统的权限对话框：全部允许
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        // Null when the start screen asked for no permissions; the grant step is then skipped.
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Granting in the shadow and then calling the callback mimics the system dialog: the
            // app sees both the permissions and an all-granted result.
            start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        // 1.5 seconds of main-Looper time lets the start screen's delay pass so it can launch the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // 第一次运行：引导页，翻到最后一页，点图片进入登录
        Activity activity = next();
        if (activity.getClass().getSimpleName().equals("LoginGuideActivity")) {
            ViewPager pager = (ViewPager) find(activity.getWindow().getDecorView(), v -> v instanceof ViewPager);
            int pages = pager.getAdapter().getCount();
            // Page 1 was already saved by open under the plain class name, so pages 2 to n are
            // saved with the suffixes _2 to _n.
            for (int i = 1; i < pages; i++) {
                pager.setCurrentItem(i, false);
                idle();
                save(activity, activity.getClass().getSimpleName() + "_" + (i + 1));
            }
            // In depth-first order, the first view under the pager that has a click listener is
            // the one clicked.
            find(pager, View::hasOnClickListeners).performClick();
            idle();
            activity = next();
        }
        assertEquals("LoginActivity", activity.getClass().getSimpleName());

        // 登录：种子学生张三
        ((EditText) activity.findViewById(R.id.account_tv)).setText("20230001");
        ((EditText) activity.findViewById(R.id.password_tv)).setText("123456");
        activity.findViewById(R.id.login).performClick();
        // peek leaves the intent queued for next(). The loop waits up to 200 rounds of 25 ms for
        // login to start a screen.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        // Saved before next(), so the picture shows the login screen with any toast or dialog the
        // sign-in left.
        save(activity, "LoginActivity_signed_in");
        assertEquals("MainActivity", next().getClass().getSimpleName());
    }

    /** 打开下一个被启动的界面 */
    private Activity next() throws Exception {
        // This call consumes the intent, so each call moves one screen further.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open(intent);
    }

    /** 像系统那样建立Activity（onCreate到onResume），等它的请求应答，存下画面 */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // A single running task with this component on top, for app code that asks ActivityManager
        // which activity is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = intent.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 40 rounds of 25 ms, about 1 second, for the screen's request responses to arrive and be
        // delivered.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            idle();
        }
        save(activity, type.getSimpleName());
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 画出界面（连同上面显示着的对话框）存为PNG，可见文字存为TXT */
    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view that has not been laid out still
        // yields a 1 x 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            // Each shown dialog first dims what is underneath with black at alpha 128 of 255, then
            // is drawn centred on the screen.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // save and restoreToCount undo the translation, so the next dialog is centred from the
            // origin again.
            int save = canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
            texts.add("--- dialog");
            texts(window, texts);
        }
        // The latest toast is recorded once and then cleared, so the next screen's dump lists only
        // its own toast.
        if (ShadowToast.getTextOfLatestToast() != null) texts.add("--- toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        SCREENS.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(SCREENS, name + ".txt").toPath(), String.join("\n", texts).getBytes(StandardCharsets.UTF_8));
    }

    private static void texts(View view, List<String> out) {
        // Hidden subtrees are skipped; isShown also checks every ancestor.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The transformation gives what is on screen, for example dots for a password field
            // instead of the typed text.
            CharSequence text = textView.getTransformationMethod() == null ? textView.getText()
                    : textView.getTransformationMethod().getTransformation(textView.getText(), textView);
            CharSequence hint = textView.getHint();
            // An empty field is listed by its hint in parentheses; a field with neither text nor
            // hint is left out.
            if (text.length() > 0) out.add(text.toString());
            else if (hint != null && hint.length() > 0) out.add("(" + hint + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void click(View root, String text) {
        // Matches the whole text exactly, and the first match in depth-first order wins.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no \"" + text + "\" on screen", view);
        view.performClick();
    }

    private static View find(View view, Predicate<View> wanted) {
        // The root itself is tested before its children, and the children in index order.
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }
}
