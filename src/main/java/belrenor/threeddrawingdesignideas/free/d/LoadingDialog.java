/*
 * Non-cancellable progress dialog using a custom layout whose title view shows the message given
 * at construction.
 */
package belrenor.threeddrawingdesignideas.free.d;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import belrenor.threeddrawingdesignideas.free.R;

public final class LoadingDialog extends ProgressDialog {
    private final String message;

    public LoadingDialog(final Context context, final String message) {
        super(context, R.style.CustomDialogAD);
        this.message = message;
    }

    protected final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Neither a back press nor an outside touch dismisses it, so the caller must dismiss it
        // when the work finishes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_progress);
        ((TextView) findViewById(R.id.tv_title)).setText(message);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The dialog spans the full width and fits its content in height.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    public final void show() {
        super.show();
    }
}
