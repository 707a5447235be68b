/*
 * Checks the photo adapter's add tile and delete button without a RecyclerView. The adapter works
 * on the caller's list, so adding to that list changes the count, and a bound holder's delete
 * click removes from it and fires both listeners.
 */
package com.dradenor.app.ui.itemadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.dradenor.app.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class UpPhotoAdapterTest {

    /** 不足7张时末尾有拍照格，满7张时没有；删除一张后图片从作答列表移除并回调 */
    @Test
    public void addTileOnlyBelowSevenPhotosAndDeleteRemovesPhoto() {
        Context context = RuntimeEnvironment.getApplication();
        // Six photos plus the add tile give 7 items, and a seventh photo added to the same list
        // still gives 7 because the tile drops out.
        List<String> photos = new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png", "/d.png", "/e.png", "/f.png"));
        UpPhotoAdapter adapter = new UpPhotoAdapter(context, photos);
        assertEquals(7, adapter.getItemCount());
        photos.add("/g.png");
        assertEquals(7, adapter.getItemCount());

        final int[] removed = {-1};
        final boolean[] changed = {false};
        adapter.setOnDataRemoveListener(position -> removed[0] = position);
        adapter.setListener(() -> changed[0] = true);
        // A plain FrameLayout serves as the parent; binding position 2 ties the delete icon to
        // "/c.png", and after the delete six photos plus the tile give 7 again.
        UpPhotoAdapter.PhotoHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 2);
        holder.ivDelete.performClick();

        assertEquals(6, photos.size());
        assertFalse(photos.contains("/c.png"));
        assertEquals(2, removed[0]);
        assertTrue(changed[0]);
        assertEquals(7, adapter.getItemCount());
    }
}
