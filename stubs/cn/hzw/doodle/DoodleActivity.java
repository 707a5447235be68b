// Stand-in for the Doodle library's screen (cn.hzw.doodle.DoodleActivity), which no registry serves.
// A small working doodle screen: it shows the image, draws the finger's strokes on it in the given colour and width,
// undoes the last stroke, and on save writes the drawn image as a PNG beside the original and returns its path
// under KEY_IMAGE_PATH (RESULT_OK). Leaving without saving returns RESULT_CANCELED.
package cn.hzw.doodle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub offers only freehand strokes in the given colour and width, with undo and save; the
 * library's screen also has text, mosaic, shapes, colour and size choosers, and zoom.
 */
public class DoodleActivity extends Activity {

    public static final String KEY_PARAMS = "key_doodle_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    public DoodleParams params;
    public Bitmap bitmap;
    public DoodleView doodleView;

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, DoodleActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (DoodleParams) getIntent().getSerializableExtra(KEY_PARAMS);
        bitmap = params == null ? null : BitmapFactory.decodeFile(params.mImagePath);
        if (bitmap == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (params.mIsFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doodleView = new DoodleView(this, bitmap, params);
        root.addView(doodleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        Button undo = new Button(this);
        undo.setText("撤销");
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doodleView.undo();
            }
        });
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        bar.addView(undo, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    public void save() {
        File source = new File(params.mImagePath);
        File out = new File(source.getParentFile(), "doodle_" + System.currentTimeMillis() + ".png");
        try (OutputStream stream = new FileOutputStream(out)) {
            doodleView.render().compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, out.getAbsolutePath()));
        finish();
    }

    /** Shows the image fitted into the view; strokes are kept in the image's own coordinates. */
    public static class DoodleView extends View {

        private final Bitmap bitmap;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final float strokeWidth;
        private final List<Path> strokes = new ArrayList<>();
        private final Matrix toView = new Matrix();
        private final Matrix toImage = new Matrix();

        public DoodleView(Context context, Bitmap bitmap, DoodleParams params) {
            super(context);
            this.bitmap = bitmap;
            this.strokeWidth = params.mPaintUnitSize * 4 * context.getResources().getDisplayMetrics().density;
            paint.setColor(params.mPaintColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
            toView.invert(toImage);
        }

        public void undo() {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                invalidate();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toImage.mapPoints(point);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Path path = new Path();
                path.moveTo(point[0], point[1]);
                strokes.add(path);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
                strokes.get(strokes.size() - 1).lineTo(point[0], point[1]);
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.save();
            canvas.concat(toView);
            canvas.drawBitmap(bitmap, 0, 0, null);
            paint.setStrokeWidth(strokeWidth / Math.max(toView.mapRadius(1f), 0.0001f));
            for (Path path : strokes) {
                canvas.drawPath(path, paint);
            }
            canvas.restore();
        }

        /** The image with the strokes drawn on it, at the image's size. */
        public Bitmap render() {
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            paint.setStrokeWidth(strokeWidth / Math.max(toView.mapRadius(1f), 0.0001f));
            for (Path path : strokes) {
                canvas.drawPath(path, paint);
            }
            return result;
        }
    }
}
