/*
 * Launched from the widget's buttons, this activity checks that the external storage app is
 * installed with a version code of at least 85. If it is, the activity forwards the widget's
 * "startIntent" or "quickCapture" extra to that app's splash screen or capture screen, then
 * finishes. If the app is missing or too old, it shows a dialog that opens the app's store page.
 * "startIntent" is tested before "quickCapture", so an intent that carries both goes to the splash
 * screen.
 */
package com.brireria.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.brireria.webstoragewidget.R;

public class QuickCaptureActivity extends Activity {
	private static final String TAG = "QuickCaptureActivity";
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		Intent fromIntent = getIntent();
		// Set to true when the package lookup throws, for example NameNotFoundException for an app
		// that is not installed, or when it reports a version code below 85; it decides between
		// forwarding and the store dialog.
		boolean isShowDialogToGetAWS = false;
		try {
			final PackageInfo appInfo = getPackageManager().getPackageInfo("com.ecareme.asuswebstorage", PackageManager.GET_SIGNATURES);
			 if (appInfo == null || appInfo.versionCode < 85) {
				 isShowDialogToGetAWS = true;	
			 }
		} catch (Exception e) {
				isShowDialogToGetAWS = true;
		}
		if (!isShowDialogToGetAWS) {
			Intent intent = new Intent();
			// -1 is the default for an absent extra, so any value of 0 or more counts as present.
			// The widget's picture button sends 0, which passes only because the test is > -1
			// rather than > 0.
			if (fromIntent.getIntExtra("startIntent", -1) > -1) {
				intent.setAction(Intent.ACTION_VIEW);
				// NEW_TASK lets the other app's screen start in its own task, since this activity
				// finishes immediately after the launch.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.putExtra("startIntent", fromIntent.getIntExtra("startIntent", -1));
				intent.setClassName("com.ecareme.asuswebstorage",
						"net.yostore.aws.view.common.SplashActivity");
				try {
					startActivity(intent);
				} catch (Exception e) {

				}
				// Finishing straight away keeps this activity out of the back stack whether or not
				// the launch succeeded.
				this.finish();
			} else if (fromIntent.getIntExtra("quickCapture", -1) > -1) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.putExtra("quickCapture", fromIntent.getIntExtra("quickCapture", -1));
				intent.setClassName("com.ecareme.asuswebstorage",
						"net.yostore.aws.view.capture.QuickCaptureActivity");
				try {
					startActivity(intent);
				} catch (Exception e) {

				}
				this.finish();
			} else {
				// No recognized extra was found, so the activity closes without launching
				// anything.
				this.finish();
			}
			
		}else {
			showGoMarketDialog();
		}
	}

	/**
	 * Pressing the button and cancelling the dialog (back key or touch outside) both open the
	 * store page and then finish this activity.
	 */
	private void showGoMarketDialog() {
		AlertDialog dialog = new AlertDialog.Builder(ctx)
				.setMessage(R.string.widget_proof_to_market)
				.setPositiveButton(R.string.download_now,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent market_intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id=com.ecareme.asuswebstorage"));
								ctx.startActivity(market_intent);
								finish();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						Intent market_intent = new Intent(
								Intent.ACTION_VIEW, Uri
										.parse("market://details?id=com.ecareme.asuswebstorage"));
						ctx.startActivity(market_intent);
						finish();

					}
				}).create();
		dialog.show();
	}

}
