/*
 * Robolectric tests that drive the widget app through its manifest: the launcher intent, the
 * update broadcast to the widget provider, the configure activity and the quick-capture activity
 * that forwards to the storage app. Helpers install a fake storage package at a chosen version
 * code, bind widget ids and broadcast an update, then click drawn widget views to get the intents
 * they start. All helpers read one shadow queue of started activities, and each
 * getNextStartedActivity call takes the oldest intent, so intents must be read in the order they
 * were started.
 */
package com.brireria.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brireria.webstoragewidget.R;
import com.brireria.webstoragewidget.view.appwidget.MemoWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class WidgetAppTest {
	private static final String STORAGE = "com.ecareme.asuswebstorage";
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

	/**
	 * Registers a package with only a name and version code, so the activities under test find the
	 * storage app installed at that version.
	 */
	private void installStorage(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = STORAGE;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Starts the activity that the manifest resolves the intent to. */
	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// Checks manifest resolution first, so a wrong intent filter fails here instead of the
		// class being built directly; setup() then runs create, start and resume.
		assertEquals(type.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Binds the ids to the provider and sends the update broadcast that the widget host sends. */
	private void drawWidgets(int... ids) {
		for (int id : ids) {
			shadowOf(widgets).bindAppWidgetId(id, new ComponentName(app, MemoWidgetProvider.class));
		}
		// setPackage limits delivery to this app, and idling the main looper delivers the
		// broadcast so widget views exist before any click.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view of a drawn widget and returns the intent that its PendingIntent starts. */
	private Intent click(int widgetId, int viewId) {
		// performClick fires the view's PendingIntent, which the shadow records as a started
		// activity.
		shadowOf(widgets).getViewFor(widgetId).findViewById(viewId).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Starts QuickCaptureActivity with the intent of a widget control and returns what it forwards. */
	private Intent forward(int viewId, String storageActivity) {
		installStorage(85);
		drawWidgets(1);
		// The click intent is taken from the queue by click(), so the next queued intent is the
		// one the finishing activity forwards.
		assertTrue(start(QuickCaptureActivity.class, click(1, viewId)).isFinishing());
		Intent forwarded = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(STORAGE, storageActivity), forwarded.getComponent());
		assertTrue((forwarded.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return forwarded;
	}

	private Intent configureIntent() {
		return new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.getPackageName());
	}

	private AlertDialog storeDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Matching the message makes the test fail if the latest dialog is some other dialog.
		assertEquals(app.getString(R.string.widget_proof_to_market), shadowOf(dialog).getMessage());
		return dialog;
	}

	private void assertStoreOpened() {
		// Idling first lets work posted by the dialog button or cancel run before the queue is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + STORAGE, market.getDataString());
	}

	private void assertWidgetKept(Activity activity, int widgetId) {
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// A default of -1 makes a missing widget id extra fail the comparison.
		assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launcherStartsMainActivity() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertFalse(start(MainActivity.class, launch).isFinishing());
	}

	@Test
	public void updateDrawsEachWidgetWithItsClickIntents() {
		drawWidgets(1, 2);
		Intent logo = click(2, R.id.logo);
		assertEquals(QuickCaptureActivity.class.getName(), logo.getComponent().getClassName());
		assertEquals(35, logo.getIntExtra("startIntent", -1));
		int[] buttons = {R.id.widget_picture, R.id.widget_video, R.id.widget_audio, R.id.widget_note};
		// Each button's quickCapture value equals its index: picture 0, video 1, audio 2, note 3.
		for (int mode = 0; mode < buttons.length; mode++) {
			assertEquals(mode, click(1, buttons[mode]).getIntExtra("quickCapture", -1));
		}
	}

	@Test
	public void configureDrawsWidgetWhenStorageAppIsCurrent() {
		// Version 84 lets configure redraw widget 7 without a dialog, so its logo can be clicked.
		installStorage(84);
		shadowOf(widgets).bindAppWidgetId(7, new ComponentName(app, MemoWidgetProvider.class));
		Intent intent = configureIntent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		WidgetConfigure activity = start(WidgetConfigure.class, intent);
		assertEquals(35, click(7, R.id.logo).getIntExtra("startIntent", -1));
		assertWidgetKept(activity, 7);
	}

	@Test
	public void configureAsksForStorageAppWhenMissingOrOld() {
		Intent intent = configureIntent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		WidgetConfigure missing = start(WidgetConfigure.class, intent);
		// Even when the storage app is missing and the store opens, the widget is still kept with
		// RESULT_OK.
		storeDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertStoreOpened();
		assertWidgetKept(missing, 7);

		installStorage(83);
		WidgetConfigure old = start(WidgetConfigure.class, intent);
		// At version 83, cancelling starts no market intent, yet the widget is still kept.
		storeDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertWidgetKept(old, 7);
	}

	@Test
	public void configureWithoutWidgetIdFinishes() {
		assertTrue(start(WidgetConfigure.class, configureIntent()).isFinishing());
	}

	@Test
	public void logoOpensStorageAppSplash() {
		assertEquals(35, forward(R.id.logo, "net.yostore.aws.view.common.SplashActivity").getIntExtra("startIntent", -1));
	}

	@Test
	public void captureButtonOpensStorageAppCapture() {
		// Audio is index 2, so the forwarded intent carries quickCapture 2.
		assertEquals(2, forward(R.id.widget_audio, "net.yostore.aws.view.capture.QuickCaptureActivity")
				.getIntExtra("quickCapture", -1));
	}

	@Test
	public void captureAsksForStorageAppWhenMissingOrOld() {
		Intent intent = new Intent(app, QuickCaptureActivity.class).putExtra("quickCapture", 3);
		QuickCaptureActivity missing = start(QuickCaptureActivity.class, intent);
		storeDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertStoreOpened();
		assertTrue(missing.isFinishing());

		// Version 84 passes configure but is rejected here, and unlike configure, cancelling still
		// opens the store.
		installStorage(84);
		QuickCaptureActivity old = start(QuickCaptureActivity.class, intent);
		storeDialog().cancel();
		assertStoreOpened();
		assertTrue(old.isFinishing());
	}

	@Test
	public void captureWithoutExtraFinishes() {
		installStorage(85);
		// Version 85 is forwarded elsewhere, so finishing here comes from the intent having no
		// capture extra.
		assertTrue(start(QuickCaptureActivity.class, new Intent(app, QuickCaptureActivity.class)).isFinishing());
	}
}
