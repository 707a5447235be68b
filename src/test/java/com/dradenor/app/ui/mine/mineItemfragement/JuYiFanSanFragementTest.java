/*
 * Seeds three analogy groups for the logged-in user and checks how the analogy-bank tab of the
 * item-detail activity treats each one. A group with no questions gives a toast, and a done group
 * opens the analysis screen. A not-done group starts the redo activity for a result. After the
 * last question is submitted, the test hands the result back to the host and checks that the list
 * shows the group's new state.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import static com.dradenor.app.ui.mine.ShopScreens.click;
import static com.dradenor.app.ui.mine.ShopScreens.open;
import static com.dradenor.app.ui.mine.ShopScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.ui.mine.MineItemDetailyActivity;
import com.dradenor.app.ui.mine.ShopScreens;
import com.dradenor.app.ui.task.errortaskredo.TaskAnswersRedoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;
import server.Store;

/** 任务60：举一反三题库：没做的一组去重做（type 4），做完提交；做过的一组看解析 */
@RunWith(AppTestRunner.class)
public class JuYiFanSanFragementTest {

    /**
     * Adds a group straight into the stub store with subject id "2". Question ids keep their given
     * order, and calling with no question ids makes an empty group.
     */
    private static void group(UserInfo user, int id, int state, Integer... questions) {
        Store.Analogy g = new Store.Analogy();
        g.id = id;
        g.studentId = user.getId();
        g.subjectId = "2";
        g.state = state;
        g.questions.addAll(Arrays.asList(questions));
        StubServer.store().analogies.add(g);
    }

    @Test
    public void worksAGroupAndReviewsADoneOne() throws Exception {
        UserInfo user = LoginHelper.login();
        // Groups go in as 901, 902, 903, and the list shows them in reverse: position 0 is 903 and
        // position 2 is 901. State 0 is the done state that shows the analysis label.
        group(user, 901, 1, 2, 8);
        group(user, 902, 0, 1);
        group(user, 903, 1);
        Intent intent = new Intent(ShopScreens.app(), MineItemDetailyActivity.class);
        intent.putExtra("title", "举一反三题库");
        intent.putExtra("position", 4);
        MineItemDetailyActivity host = open(intent);
        JuYiFanSanFragement fragment = (JuYiFanSanFragement) host.mFragments.get(4);
        assertEquals(3, fragment.arrayList.size());
        // The subject title followed by the analysis label comes from group 902, the only group
        // seeded with state 0.
        assertTrue(screenText(), screenText().contains("数学举一反三练习\n查看解析"));

        // 没有题的一组
        click(fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // Group 903 has no questions, so tapping it stops at the toast.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // 做过的一组：看解析
        click("查看解析");
        // The regex strips any package prefix, so only the bare class name is compared.
        assertEquals("OldErrorCollectAnalysisActivity", shadowOf(host).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // 没做的一组：重做，最后一题提交后这一组变为“查看解析”
        click(fragment.recyclerView.findViewHolderForAdapterPosition(2).itemView);
        ShadowActivity.IntentForResult redo = shadowOf(host).getNextStartedActivityForResult();
        // The redo screen receives submit type 4 and the group id as a string.
        assertEquals(4, redo.intent.getIntExtra("submitType", 0));
        assertEquals("901", redo.intent.getStringExtra("juyifansanId"));
        TaskAnswersRedoActivity work = open(redo.intent);
        // One page for each of group 901's two question ids.
        assertEquals(2, work.fragmentList.size());
        work.viewPager.setCurrentItem(1);
        ShopScreens.settle();
        Fragment last = work.fragmentList.get(1);
        // Pressing next on the last page submits the group and closes the activity.
        click(last.getView().findViewById(R.id.next_btn));
        assertTrue(work.isFinishing());
        // Store index 0 is group 901, the first one added; state 0 now marks it done.
        assertEquals(0, StubServer.store().analogies.get(0).state);
        // Robolectric does not deliver the activity result by itself, so the test passes RESULT_OK
        // back to the host, which reloads its list.
        shadowOf(host).receiveResult(redo.intent, Activity.RESULT_OK, null);
        ShopScreens.settle();
        assertEquals(0, fragment.arrayList.get(2).getState());
    }
}
