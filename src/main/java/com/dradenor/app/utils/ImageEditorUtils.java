/*
 * Drives a pick-or-shoot-then-edit image flow for a host Activity and keeps the last decoded
 * picture in mainBitmap. init requests permissions and, in onGranted, shows a dialog whose two
 * buttons lead to the gallery picker or the camera, each behind a runtime permission check on
 * Android M and later. The host's activity results come back to handleSelectFromAblum,
 * handleTakePhoto or handleEditorImage under the request codes below. Each of these starts
 * LoadImageTask, which decodes, samples and rotates the file off the main thread.
 */
package com.dradenor.app.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dradenor.app.R;
import com.dradenor.app.utils.permission.PermissionsManager;
import com.dradenor.app.utils.permission.PermissionsResultAction;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import com.dradenor.app.utils.BitmapSampler;
import com.dradenor.app.utils.BitmapUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

public class ImageEditorUtils {

    /**
     * Permission and activity request codes are public so the host can route its callbacks to the
     * matching method; they must not clash with other codes the host uses.
     */
    public static final int REQUEST_PERMISSON_SORAGE = 1;
    public static final int REQUEST_PERMISSON_CAMERA = 2;
    public static final int SELECT_GALLERY_IMAGE_CODE = 7;
    public static final int TAKE_PHOTO_CODE = 8;
    public static final int ACTION_REQUEST_EDITIMAGE = 9;

    public Activity activity;

    /**
     * Set by doTakePhoto to the file the camera writes into, and read back by handleTakePhoto, so
     * it must keep its value until the result arrives.
     */
    public Uri photoURI = null;

    /**
     * Source file of the current image: set from the picker's "imgPath" extra or from the camera
     * file, and read by editImageClick() and startLoadTask.
     */
    public String path;

    /**
     * Target size handed to BitmapSampler when decoding.
     */
    public int imageWidth;
    public int imageHeight;

    /**
     * Owned here: onPostExecute recycles the previous bitmap when a new one arrives, so callers
     * must not keep using a bitmap they took from an earlier load.
     */
    public Bitmap mainBitmap;
    public MyRxDialog myRxDialog;

    public ImageEditorUtils(Activity activity, int imageWidth, int imageHeight) {
        this.activity = activity;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void handleSelectFromAblum(Intent data) {
        // Without an "imgPath" extra, path becomes null and the load task receives null.
        path = data.getStringExtra("imgPath");
        startLoadTask();
    }

    public void openAblum() {
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        activity.startActivityForResult(intent, SELECT_GALLERY_IMAGE_CODE);
    }

    public void editImageClick() {
        // genEditFile supplies a new timestamp-named file in the upload folder. The editor writes
        // its output there and answers under ACTION_REQUEST_EDITIMAGE, which handleEditorImage
        // reads.
        File outFile = FileUtils.genEditFile();
        // Uses the field path, which is null until a picture has been chosen or taken;
        // editImageClick(String) takes the source explicitly instead.
        EditImageActivity.start(activity, path, outFile.getAbsolutePath(), ACTION_REQUEST_EDITIMAGE);
    }

    public void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public void takePhotoClick() {
        // Below M, permissions are granted at install time, so the camera starts without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestTakePhotoPermissions();
        } else {
            doTakePhoto();
        }
    }

    public void doTakePhoto() {
        initPhotoError();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take pictures; nothing is started then, and
        // photoURI keeps its previous value.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File offsetImg = FileUtils.genEditFile();
            if (offsetImg != null) {
                photoURI = Uri.fromFile(offsetImg);
                // With EXTRA_OUTPUT the camera writes the image into this file, which is why
                // handleTakePhoto reads photoURI and ignores the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePictureIntent, TAKE_PHOTO_CODE);
            }
        }
    }

    public void init() {
        // The dialog is built only in onGranted; onDenied is empty, so a denial shows nothing.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(activity, new PermissionsResultAction() {
            @SuppressLint("CheckResult")
            @Override
            public void onGranted() {
                myRxDialog = new MyRxDialog(activity);
                // The subscriber receives an Integer view id and compares it with the two ids
                // passed to clickView; any other value is only logged.
                myRxDialog.setView(R.layout.layout_dialog_view)
                        .clickView(R.id.select_img)
                        .clickView(R.id.take_photo)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // The posted Runnable is empty, so cancelling the dialog triggers
                                // no action of this class.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        })
                        .dialogToObservable()
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                switch (integer) {
                                    case R.id.select_img:
                                        selectFromAblum();
                                        // The dialog is cancelled only after the picker or camera
                                        // request has been started.
                                        myRxDialog.cancel();
                                        break;
                                    case R.id.take_photo:
                                        takePhotoClick();
                                        myRxDialog.cancel();
                                        break;
                                    default:
                                        Log.e("MyRxDialog", "" + integer);
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }


    public void selectFromAblum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openAblumWithPermissionsCheck();
        } else {
            openAblum();
        }
    }


    public void requestTakePhotoPermissions() {
        // Only CAMERA is checked, but CAMERA and READ_EXTERNAL_STORAGE are both requested. After a
        // grant, nothing in this class calls doTakePhoto, so the photo is not taken from here.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSON_CAMERA);
        } else {
            doTakePhoto();
        }
    }

    public void openAblumWithPermissionsCheck() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // As with the camera, nothing in this class calls openAblum after the grant.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSON_SORAGE);
        } else {
            openAblum();
        }
    }


    public void handleEditorImage(Intent data) {
        // The editor reports the saved file under "extra_output" and whether anything changed
        // under "image_is_edit"; if unchanged, or if that flag is missing, the original
        // "file_path" is loaded. path is not updated here, so a later editImageClick() still edits
        // the pre-edit source.
        String newFilePath = data.getStringExtra("extra_output");
        boolean isChanged = data.getBooleanExtra("image_is_edit", false);
        String newPath = isChanged ? newFilePath : data.getStringExtra("file_path");

        Log.d("image is edit", "" + isChanged);
        new LoadImageTask().execute(newPath);
    }

    public void handleTakePhoto(Intent data) {
        // data is not read. A null photoURI means no capture was started, so the result is
        // dropped.
        if (photoURI != null) {
            path = photoURI.getPath();
            startLoadTask();
        }
    }

    public void editImageClick(String path) {
        File outFile = FileUtils.genEditFile();
        EditImageActivity.start(activity, path, outFile.getAbsolutePath(), ACTION_REQUEST_EDITIMAGE);
    }


    public void startLoadTask() {
        new LoadImageTask().execute(path);
    }

    public final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            int digree = 0;
            Bitmap bitmap = null;
            // The angle is read from the original file before decoding. The sampled bitmap,
            // decoded toward imageWidth by imageHeight, is then passed with that angle to
            // rotateBitmap, and its return value is the result.
            digree = BitmapUtils.readPictureDegree(params[0]);
            bitmap = BitmapSampler.decodeSampledBitmap(params[0], imageWidth, imageHeight);
            bitmap = BitmapUtils.rotateBitmap(digree, bitmap);// 将图片旋转一个度数，重新得到一个图片
            return bitmap;
        }


        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the main thread after each load. The old bitmap is recycled before it is
            // replaced, so only one decoded picture is held here; a null result leaves mainBitmap
            // null. If loads overlap, the one that finishes last wins.
            if (mainBitmap != null) {
                mainBitmap.recycle();
                mainBitmap = null;
                System.gc();
            }
            mainBitmap = result;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }
    }


}
