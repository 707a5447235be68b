/*
 * Robolectric test that drives the beauty panel end to end. It builds a view tree holding the ids
 * FaceULayout.attach looks up, attaches a FaceU, clicks through tabs and options, then renders one
 * frame and reads back the parameters the faceunity wrapper holds. The render and the release each
 * run on their own thread, and the test waits on a CountDownLatch handed to that task. Parameters
 * are read by reflection from the wrapper's static itemParams map, keyed by item handle, both to
 * compare them with the picks and to see them removed on release.
 */
package app.faceunity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.R;
import com.faceunity.FaceU;
import com.faceunity.wrapper.faceunity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.faceunity.FaceUReleaseTask;
import app.faceunity.FrameRenderTask;
import app.faceunity.auth.AuthPackLoader;

/** D9：美颜面板（没有调用者）：宿主把面板视图交给FaceULayout.attach，用户选特效、滤镜、磨皮、美白、脸型，下一帧按这些参数渲染 */
@RunWith(AppTestRunner.class)
public class FaceULayoutTest {

    /**
     * Sets the id and adds the view at wrap-content size, then returns it with its own type so
     * calls can nest, as the seek-bar blocks do.
     */
    private static <T extends View> T add(ViewGroup parent, T view, int id) {
        view.setId(id);
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** 宿主的面板布局：FaceULayout查找的那些视图 */
    private static View panel(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Six tab buttons come first, then the two lists, then one block per setting with its
        // controls as children.
        int[] tabs = {R.id.btn_choose_effect, R.id.btn_choose_filter, R.id.btn_choose_blur_level, R.id.btn_choose_color_level,
                R.id.btn_choose_red_level, R.id.btn_choose_face_shape};
        for (int id : tabs) add(root, new Button(activity), id);
        for (int id : new int[]{R.id.effect_recycle_view, R.id.filter_recycle_view}) add(root, new RecyclerView(activity), id);
        LinearLayout blur = add(root, new LinearLayout(activity), R.id.blur_level_select_block);
        // Seven blur level views, level0 to level6; the test taps level3.
        int[] levels = {R.id.blur_level0, R.id.blur_level1, R.id.blur_level2, R.id.blur_level3, R.id.blur_level4, R.id.blur_level5, R.id.blur_level6};
        for (int id : levels) add(blur, new TextView(activity), id);
        add(add(root, new LinearLayout(activity), R.id.color_level_select_block), new DiscreteSeekBar(activity, null), R.id.color_level_seekbar);
        add(add(root, new LinearLayout(activity), R.id.red_level_select_block), new DiscreteSeekBar(activity, null), R.id.red_level_seekbar);
        LinearLayout shape = add(root, new LinearLayout(activity), R.id.face_shape_select_block);
        for (int id : new int[]{R.id.face_shape_0_nvshen, R.id.face_shape_1_wanghong, R.id.face_shape_2_ziran, R.id.face_shape_3_default}) {
            add(shape, new TextView(activity), id);
        }
        for (int id : new int[]{R.id.cheekthin_level_seekbar, R.id.enlarge_eye_level_seekbar, R.id.face_shape_seekbar}) {
            add(shape, new DiscreteSeekBar(activity, null), id);
        }
        return root;
    }

    /**
     * Returns the parameter map stored for one item handle, or null when the map has no entry for
     * it; the release check below relies on that null.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(int item) throws Exception {
        Field field = faceunity.class.getDeclaredField("itemParams");
        field.setAccessible(true);
        return ((Map<Integer, Map<String, Object>>) field.get(null)).get(item);
    }

    @Test
    public void thePanelSetsWhatTheNextFrameRendersWith() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = panel(activity);
        // The panel is set as content before attach. The main Looper is then idled so anything
        // attach posted has run before the clicks.
        activity.setContentView(root);
        FaceU faceU = new FaceU();
        FaceULayout.attach(activity, faceU, root);
        shadowOf(Looper.getMainLooper()).idle();

        // Switching tabs shows the chosen list and hides the other one as INVISIBLE, not GONE.
        root.findViewById(R.id.btn_choose_filter).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.filter_recycle_view).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.effect_recycle_view).getVisibility());
        RecyclerView filters = root.findViewById(R.id.filter_recycle_view);
        // The filter at adapter position 1 is expected below as "warm". Position 2 of the effect
        // list is picked next.
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        root.findViewById(R.id.btn_choose_effect).performClick();
        RecyclerView effects = root.findViewById(R.id.effect_recycle_view);
        effects.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Blur level 3 and a seek-bar value of 40 are expected below as 3f and 0.4f, which is the
        // bar value divided by 100. wanghong is expected as face shape 1.
        root.findViewById(R.id.blur_level3).performClick();
        ((DiscreteSeekBar) root.findViewById(R.id.color_level_seekbar)).setProgress(40);
        root.findViewById(R.id.face_shape_1_wanghong).performClick();

        CountDownLatch rendered = new CountDownLatch(1);
        // A 640 x 480 NV21 frame takes 640 * 480 * 3 / 2 = 460800 bytes: a full-size luma plane
        // plus interleaved chroma at a quarter resolution each. The buffer here is zero-filled.
        new Thread(new FrameRenderTask(faceU, 640, 480, FaceU.VIDEO_FRAME_FORMAT.NV21, new byte[640 * 480 * 3 / 2], rendered)).start();
        // Blocks until the render thread counts the latch down, so the reads below see the
        // rendered state.
        rendered.await();
        assertEquals(640, faceU.getFrameWidth());
        assertNotEquals(0, FaceU.getItems()[0]);
        // Slot 1 of the item handles is the beauty item whose parameters are checked.
        int beautyItem = FaceU.getItems()[1];
        Map<String, Object> beauty = params(beautyItem);
        assertEquals("warm", beauty.get("filter_name"));
        assertEquals(1, beauty.get("face_shape"));
        assertEquals(3f, beauty.get("blur_level"));
        assertEquals(0.4f, beauty.get("color_level"));

        CountDownLatch released = new CountDownLatch(1);
        // Release also runs on its own thread. Afterwards the wrapper holds no parameters for the
        // beauty handle.
        new Thread(new FaceUReleaseTask(faceU, released)).start();
        released.await();
        assertNull(params(beautyItem));
        // 没有鉴权包（不造密钥）
        assertFalse(AuthPackLoader.isAuthPackPresent());
        assertNull(AuthPackLoader.getAuthBytes());
    }
}
