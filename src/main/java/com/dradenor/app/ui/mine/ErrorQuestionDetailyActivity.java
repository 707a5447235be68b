/*
 * Shows a PDF whose file path arrives in the "path" intent extra, titles the screen with the file
 * name and offers a share button. onCreate checks the path and closes the screen on an empty one
 * before initView runs, so initView can rely on a non-empty path. The share button and the viewer
 * each check on their own that the file exists, and the share check runs at click time, not at
 * setup.
 */
package com.dradenor.app.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.dradenor.app.R;
import com.dradenor.app.utils.SystemShareUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.util.ToastUtils;

import java.io.File;

public class ErrorQuestionDetailyActivity extends BaseActivity {
    public String path;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.pdfView)
    public PDFView pdfView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_question_detaily);
         path = getIntent().getStringExtra("path");
        if ( TextUtils.isEmpty( path)){
            ToastUtils.show("获取到文件路径为空");
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        File file = new File( path);
        logger.log("--->name="+ path +"; path.lastIndexOf(File.separator) + 1="+(path.lastIndexOf(File.separator) + 1) + ";  path.lastIndexOf(\".\")="+path.lastIndexOf(".") );
        // The title is the text between the last separator and the last dot, so
        // "/sdcard/docs/exam.pdf" gives "exam".
        navigationView.setTitle( path.substring(path.lastIndexOf(File.separator) + 1,  path.lastIndexOf(".")) );
        navigationView.setRightButton(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file.exists()){
                    SystemShareUtils.shareFile(ErrorQuestionDetailyActivity.this,file);
                }else {
                    ToastUtils.show("文件不存在，请检查");
                }
            }
        });
        if (file.exists()){
            // The viewer opens at the first page with vertical swiping and double-tap zoom on,
            // annotations not drawn, no password and no scroll handle.
            PDFView.Configurator configurator = pdfView.fromFile(file);
            configurator.enableSwipe(true);
            configurator.swipeHorizontal(false);
            configurator.enableDoubletap(true);
            configurator.defaultPage(0);
            configurator.enableAnnotationRendering(false);
            configurator.password(null);
            configurator.scrollHandle(null);
            configurator.load();
        }else {
            ToastUtils.show("文件不存在，请检查");
        }

    }
}
