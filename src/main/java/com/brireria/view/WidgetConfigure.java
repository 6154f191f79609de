/*
 * This is the configuration activity the launcher starts when a widget is placed. It reads the
 * widget id from the extras and checks the external storage app's version code against 84, one
 * lower than the threshold QuickCaptureActivity uses. If the check passes, it draws the widget
 * through MemoWidgetProvider.updateAppWidget and returns RESULT_OK with the id. Otherwise it shows
 * the store dialog, whose handlers also return RESULT_OK with the id, so the widget is kept on
 * both paths.
 */
package com.brireria.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.brireria.webstoragewidget.R;
import com.brireria.webstoragewidget.view.appwidget.MemoWidgetProvider;

public class WidgetConfigure extends Activity {
	private static final String TAG = "WidgetConfigure";
	private Context ctx;
	/**
	 * Starts at 0, the value of AppWidgetManager.INVALID_APPWIDGET_ID, so an intent with no extras
	 * at all counts as invalid.
	 */
	int mAppWidgetId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);

		}
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
		SharedPreferences.Editor prefs = ctx.getSharedPreferences(
				"webstoragewidget", MODE_PRIVATE).edit();
		prefs.commit();
		boolean isShowDialogToGetAWS = false;
		try {
			final PackageInfo appInfo = getPackageManager().getPackageInfo(
					"com.ecareme.asuswebstorage", PackageManager.GET_SIGNATURES);
			// A null PackageInfo or a version code of 83 or lower both lead to the store dialog
			// instead of drawing the widget.
			if (appInfo == null || appInfo.versionCode < 84) {
				isShowDialogToGetAWS = true;
			}
		} catch (Exception e) {
			isShowDialogToGetAWS = true;
		}
		if (isShowDialogToGetAWS) {
			showGoMarketDialog();
		} else {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(ctx);
			// titlePrefix is passed as null; updateAppWidget never reads it.
			MemoWidgetProvider.updateAppWidget(ctx, appWidgetManager,
					mAppWidgetId, null);
			Intent resultValue = new Intent();
			resultValue.putExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					mAppWidgetId);
			// A configuration activity must return RESULT_OK with the same widget id, otherwise
			// the launcher discards the new widget.
			setResult(RESULT_OK, resultValue);
			finish();
		}

	}

	/**
	 * Unlike QuickCaptureActivity's dialog, cancelling here only returns the result and closes
	 * without opening the store. The button sets the result first and then launches the store
	 * page.
	 */
	private void showGoMarketDialog() {
		AlertDialog dialog = new AlertDialog.Builder(ctx)
				.setMessage(R.string.widget_proof_to_market)
				.setPositiveButton(R.string.download_now,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent resultValue = new Intent();
								resultValue
										.putExtra(
												AppWidgetManager.EXTRA_APPWIDGET_ID,
												mAppWidgetId);
								// The result has to be set before finish() so the launcher
								// receives the widget id and keeps the widget.
								setResult(RESULT_OK, resultValue);
								Intent market_intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id=com.ecareme.asuswebstorage"));
								ctx.startActivity(market_intent);
								finish();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						Intent resultValue = new Intent();
						resultValue
								.putExtra(
										AppWidgetManager.EXTRA_APPWIDGET_ID,
										mAppWidgetId);
						setResult(RESULT_OK, resultValue);
						finish();

					}
				}).create();
		dialog.show();
	}
}
