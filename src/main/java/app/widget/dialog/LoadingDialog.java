/*
 * Progress dialog with its own layout showing an image and a message. setLoadingMessage works
 * before or after onCreate, because the text is kept in loadingMessage and put into the TextView
 * once the view exists.
 */
package app.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvatia.library.R;
import com.lorvatia.library.widget.NetImageView;

public class LoadingDialog extends ProgressDialog {

    public String loadingMessage = "正在加载...";
    public TextView messageView;
    public NetImageView loadingImage;
    /**
     * Read only in onCreate, so it must be set before onCreate runs to take effect.
     */
    public int loadingImageRes = R.mipmap.loading;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        // messageView stays null until onCreate has set the content view.
        if (messageView != null) {
            messageView.setText(loadingMessage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deley_load_dialog);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        loadingImage = (NetImageView) findViewById(R.id.niv);
        messageView = (TextView) findViewById(R.id.tv);
        loadingImage.loadImage(loadingImageRes, loadingImageRes, loadingImageRes, 0, 0, true);
        messageView.setText(loadingMessage);
    }
}
