/*
 * Shows a dialog without a title whose four buttons either close it with an answer or open a page
 * in WActivity while it stays open. Agree and disagree dismiss first and then call the listener,
 * while back or a touch outside arrives as a cancel. The listener is optional and every callback
 * checks it for null. onDismiss fires for every way the dialog closes, so on its own it does not
 * tell agree from disagree.
 */
package com.lanvalio.alwp.weather;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.btows.erl.weather.R;

/**
 * The first-run agreement: agree, disagree, and links to the user agreement (flg 1) and the privacy
 * policy (flg 2) in WActivity.
 */
public class AgreementDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {

    /** Callers override only the callbacks they need. */
    public abstract static class Listener {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onDismiss() {
        }
    }

    /**
     * Set through setListener; while it is null, the answers are dropped.
     */
    private Listener listener;

    public AgreementDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features can only be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);
        findViewById(R.id.link_agreement).setOnClickListener(this);
        findViewById(R.id.link_privacy).setOnClickListener(this);
        // The dialog is its own dismiss and cancel listener, so a caller's later
        // setOnDismissListener or setOnCancelListener would replace these hooks.
        setOnDismissListener(this);
        setOnCancelListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                // The dialog is told to close before the callback runs.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.disagree:
                // Disagree uses the same onCancel callback as back or a touch outside, so
                // listeners see both as one answer.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.link_agreement:
                openPage(1);
                break;
            case R.id.link_privacy:
                openPage(2);
                break;
            default:
                break;
        }
    }

    /**
     * Starts WActivity with the "flg" extra and leaves the dialog showing, so the user comes back
     * to it.
     */
    private void openPage(int flg) {
        Intent intent = new Intent(getContext(), WActivity.class);
        intent.putExtra("flg", flg);
        getContext().startActivity(intent);
    }

    /** Back or a touch outside closes the dialog without an answer: that is a disagree. */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
