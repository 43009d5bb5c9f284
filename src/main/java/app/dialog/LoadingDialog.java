/*
 * A progress dialog with one message line that cannot be closed by touching outside it;
 * showMessage both shows it and changes its text, and dismissSafely hides it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dorletro.idvr.R;

public class LoadingDialog extends Dialog {

    public static final String TAG = LoadingDialog.class.getSimpleName();
    private LoadingDialogViews views = new LoadingDialogViews();
    private Activity activity;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void dismissSafely() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * show() must come first: on first use it runs onCreate, which finds messageView, so setting
     * the text before it would hit a null view. Later calls only replace the text.
     */
    public void showMessage(String message) {
        if (!isShowing()) {
            show();
        }
        views.messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.progress_dialog);
        // Touching outside does not close it, so only code can remove it.
        this.setCanceledOnTouchOutside(false);
        views.messageView = findViewById(R.id.message);
    }

    private class LoadingDialogViews {

        TextView messageView;
    }
}
