/*
 * Entry gate that shows a blank white screen and, on first launch, an agreement dialog before
 * moving on. An int flag in the "loginUser" preferences records that the user accepted. Once it is
 * set, later launches skip the dialog and go straight to the next activity.
 */
package com.lanvalio.alwp.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RzActivity extends Activity {
    private SharedPreferences prefs;

    private void openXquActivity() {
        Intent myIntent = new Intent();
        // The target is resolved by a class-name string inside this app, and finish keeps the gate
        // off the back stack.
        myIntent.setClassName(getApplicationContext(), "com.lanvalio.alwp.weather.XquActivity");
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(layout);

        prefs = getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install takes the dialog branch.
        int isFirst = prefs.getInt("isFirst", 0);
        if (isFirst == 0) {
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.setListener(new AgreementDialog.Listener() {
                @Override
                public void onConfirm() {
                    SharedPreferences.Editor editSp = prefs.edit();
                    editSp.putInt("isFirst", 1);
                    // commit writes synchronously, so the flag is stored before the next screen
                    // starts.
                    editSp.commit();
                    openXquActivity();
                }

                @Override
                public void onCancel() {
                    // Declining closes the gate without writing the flag, so the dialog appears
                    // again on the next launch.
                    finish();
                }
            });
            dialog.show();
        } else {
            openXquActivity();
        }
    }
}
