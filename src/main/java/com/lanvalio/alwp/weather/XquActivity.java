/*
 * Gates the app behind a one-time agreement. The "isFirst" value in the "loginUser" preferences
 * stays 0 until the user confirms. Confirming sets it to 1, so later launches skip the dialog.
 * Either way, the activity starts PreviewActivity by class name and then finishes.
 */
package com.lanvalio.alwp.weather;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * Entry screen. On first run it shows AgreementDialog; otherwise it goes straight to the preview.
 */
public class XquActivity extends Activity {

	private SharedPreferences mPreferences;


	private void openPreview() {

        Intent intent = new Intent();
        // The target is named by a string, so renaming PreviewActivity would break this without a
        // compile error.
        intent.setClassName(getApplicationContext(), "com.lanvalio.alwp.weather.PreviewActivity");
        startActivity(intent);
        // Finishing removes this screen, so pressing back in the preview does not return here.
        finish();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A blank white full-screen layout sits behind the dialog.
		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.WHITE);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		
		mPreferences = getSharedPreferences("loginUser",MODE_PRIVATE);
		// 取得相应的值，如果没有该值，说明还未写入，用0作为默认值
		int isFirst = mPreferences.getInt("isFirst", 0);

		if(isFirst == 0){
			AgreementDialog dialog = new AgreementDialog(this);
			dialog.setListener(new AgreementDialog.Listener() {
				
				@Override
				public void onDismiss() {
					// Dismissing without confirming closes the activity and leaves the value at 0,
					// so the dialog shows again on the next launch.
					XquActivity.this.finish();
				}
				
				@Override
				public void onConfirm() {
					SharedPreferences.Editor edittor = mPreferences.edit();
					// 存入数据
					edittor.putInt("isFirst", 1);
					// commit writes synchronously, so the value is stored before the preview
					// opens.
					edittor.commit();
					
					openPreview();
				}
			});
			dialog.show();
		}else{
			openPreview();
		}
	}

}
