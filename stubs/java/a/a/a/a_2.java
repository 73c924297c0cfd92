// Stand-in for the dialog-builder library: a plain AlertDialog with a title, a content view and a cancel button.
package a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import ui.option.tracker.OptionTracker;

public class a_2 implements OptionTracker {
    private final Context context;
    private int title;
    private int cancelText;
    private View.OnClickListener cancelListener;
    private View content;
    private AlertDialog dialog;

    public a_2(Context context) {
        this.context = context;
    }

    /** Sets the title. */
    public a_2 a(int title) {
        this.title = title;
        return this;
    }

    /** Sets the cancel button's text and what it does; it closes nothing by itself. */
    public a_2 a(int text, View.OnClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    /** Sets the content. */
    public a_2 a(View view) {
        this.content = view;
        return this;
    }

    /** Shows the dialog. */
    public void a() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(content);
        if (cancelListener != null) {
            builder.setNegativeButton(cancelText, (DialogInterface.OnClickListener) null);
        }
        dialog = builder.show();
        if (cancelListener != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
        }
    }

    /** Closes the dialog. */
    @Override
    public void track() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
