// Stand-in for the lzy ImagePicker library's picker screen (com.lzy.imagepicker.ui.ImageGridActivity), which no
// registry serves. A small working picker, set up by ImagePicker: it lists the device's pictures (newest first, shown
// through the app's ImageLoader), offers 拍照 when the camera is on, and returns the chosen pictures as
// ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS with result code ImagePicker.RESULT_CODE_ITEMS.
// Single mode returns at the first tap (cut to the crop frame's shape and the output size when crop is on);
// multi mode marks up to the select limit and returns on 完成.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    public static final int REQUEST_CODE_TAKE = 1001;

    public ImagePicker imagePicker;
    public final List<ImageItem> images = new ArrayList<>();
    public final ArrayList<ImageItem> selected = new ArrayList<>();
    public File takeImageFile;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        // The pictures are queried at once on the main thread, without asking for storage
        // permission. The library's screen asks for the permission first and loads the pictures
        // through a LoaderManager in the background.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(item(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        titleView = new TextView(this);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (imagePicker.isShowCamera()) {
            Button take = new Button(this);
            take.setText("拍照");
            take.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture();
                }
            });
            bar.addView(take);
        }
        if (imagePicker.isMultiMode()) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected.isEmpty()) {
                        finishWith(selected);
                    }
                }
            });
            bar.addView(done);
        }
        root.addView(bar);
        // This is a plain list of thumbnails and names. The library shows a grid with a folder
        // chooser and a preview screen.
        final ListView listView = new ListView(this);
        final ImageListAdapter adapter = new ImageListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(images.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateTitle();
    }

    public void choose(ImageItem image) {
        if (!imagePicker.isMultiMode()) {
            ArrayList<ImageItem> result = new ArrayList<>();
            result.add(imagePicker.isCrop() ? crop(image) : image);
            finishWith(result);
        } else if (selected.contains(image)) {
            selected.remove(image);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(image);
        }
        updateTitle();
    }

    public void takePicture() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", takeImageFile);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(takeImageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The library clears the earlier marks and returns only the new photo, opening its crop
        // screen first when crop is on, and adds the photo to the gallery. The stub does none of
        // these.
        if (requestCode == REQUEST_CODE_TAKE && resultCode == RESULT_OK && takeImageFile.exists()) {
            ImageItem photo = item(takeImageFile.getAbsolutePath(), takeImageFile.getName());
            images.add(0, photo);
            if (imagePicker.isMultiMode() && selected.size() < imagePicker.getSelectLimit()) {
                selected.add(photo);
                finishWith(selected);
            } else {
                choose(photo);
            }
        }
    }

    /** The picture cut in the middle to the crop frame's shape, scaled to the output size and saved as JPEG. */
    public ImageItem crop(ImageItem image) {
        // No crop screen is shown. The library opens its own crop screen, where the user moves and
        // scales the picture under the frame before it is saved.
        Bitmap source = BitmapFactory.decodeFile(image.path);
        if (source == null) {
            return image;
        }
        float frame = imagePicker.getFocusWidth() / (float) imagePicker.getFocusHeight();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width / (float) height > frame) {
            width = Math.round(height * frame);
        } else {
            height = Math.round(width / frame);
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, imagePicker.getOutPutX(), imagePicker.getOutPutY(), true);
        File dir = new File(getCacheDir(), "cropTemp");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            return image;
        }
        return item(out.getAbsolutePath(), out.getName());
    }

    public void finishWith(ArrayList<ImageItem> result) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result));
        finish();
    }

    private void updateTitle() {
        titleView.setText(imagePicker.isMultiMode()
                ? "图片 " + selected.size() + "/" + imagePicker.getSelectLimit() : "图片");
    }

    private static ImageItem item(String path, String name) {
        ImageItem item = new ImageItem();
        item.path = path;
        item.name = name;
        return item;
    }

    private class ImageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(ImageGridActivity.this);
            ImageView imageView = new ImageView(ImageGridActivity.this);
            row.addView(imageView, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(ImageGridActivity.this);
            ImageItem image = images.get(position);
            name.setText(image.name);
            row.addView(name);
            row.setBackgroundColor(selected.contains(image) ? Color.LTGRAY : Color.TRANSPARENT);
            if (imagePicker.getImageLoader() != null) {
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, image.path, imageView, size, size);
            }
            return row;
        }
    }
}
