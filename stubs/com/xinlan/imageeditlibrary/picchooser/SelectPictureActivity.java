// Stand-in for the xinlan image editor's picture chooser (com.xinlan.imageeditlibrary.picchooser
// .SelectPictureActivity), which no registry serves: lists the device's pictures (newest first); a tap returns the
// picture's path under "imgPath" (RESULT_OK).
package com.xinlan.imageeditlibrary.picchooser;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's chooser shows pictures as thumbnails, while this stub lists only their file paths
 * as plain text rows, or shows 没有图片 when the query finds none.
 */
public class SelectPictureActivity extends Activity {

    public static final String IMAGE_PATH = "imgPath";

    public final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            setContentView(empty);
            return;
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, paths.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
