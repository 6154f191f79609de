/*
 * Widget provider that attaches five click actions to the widget layout. Each action is a
 * PendingIntent to QuickCaptureActivity carrying one extra: the logo sends "startIntent" 35, and
 * the note, audio, picture and video buttons send "quickCapture" 3, 2, 0 and 1. onUpdate redraws
 * each given id through updateAppWidget, which WidgetConfigure also calls for a newly placed
 * widget. The enable, disable and delete callbacks only log.
 */
package com.brireria.webstoragewidget.view.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.brireria.view.QuickCaptureActivity;
import com.brireria.webstoragewidget.R;

public class MemoWidgetProvider extends AppWidgetProvider {

	private static final String TAG = "MemoWidgetProvider";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d(TAG, "onUpdate");
		// An empty id array skips the loop, so no widget is redrawn.
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			updateAppWidget(context, appWidgetManager, appWidgetId, null);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.d(TAG, "onDeleted");

	}

	@Override
	public void onEnabled(Context context) {
		Log.d(TAG, "onEnabled");
		
	}

	@Override
	public void onDisabled(Context context) {
		Log.d(TAG, "onDisabled");
		
	}
	
	/**
	 * Builds a fresh RemoteViews on each call and pushes it to the single id given; titlePrefix is
	 * ignored.
	 */
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId, String titlePrefix) {

		// Construct the RemoteViews object
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.memowidget_provider);
		Intent awsintent = new Intent(context, QuickCaptureActivity.class);
	 	awsintent.setAction(null);
	 	awsintent.putExtra("startIntent", 35);
	     
        // PendingIntent matching ignores extras, and flag 0 returns an existing match unchanged,
        // so each button needs its own request code (999, 3, 2, 0, 1). With a shared code, every
        // button would carry the first button's extra.
        PendingIntent awsIntent = PendingIntent.getActivity(context, 999, awsintent, 0);
        views.setOnClickPendingIntent(R.id.logo, awsIntent);
	    
	     Intent noteintent = new Intent(context, QuickCaptureActivity.class);
	 	 noteintent.putExtra("quickCapture", 3);
	     
         PendingIntent noteIntent = PendingIntent.getActivity(context, 3, noteintent, 0);
         views.setOnClickPendingIntent(R.id.widget_note, noteIntent);
         
         
         Intent audiointent = new Intent(context, QuickCaptureActivity.class);
	 	 audiointent.putExtra("quickCapture", 2);
	     
         PendingIntent audioIntent = PendingIntent.getActivity(context, 2, audiointent, 0);
         views.setOnClickPendingIntent(R.id.widget_audio, audioIntent);
         
         Intent pictureintent = new Intent(context, QuickCaptureActivity.class);
 	 	 pictureintent.putExtra("quickCapture", 0);
 	     
          PendingIntent pictureIntent = PendingIntent.getActivity(context, 0, pictureintent, 0);
          views.setOnClickPendingIntent(R.id.widget_picture, pictureIntent);
          
          Intent videointent = new Intent(context, QuickCaptureActivity.class);
  	 	  videointent.putExtra("quickCapture", 1);
  	     
           PendingIntent videoIntent = PendingIntent.getActivity(context, 1, videointent, 0);
           views.setOnClickPendingIntent(R.id.widget_video, videoIntent);
	   

		
		// This replaces the widget's whole view state, so any click binding not set above is lost
		// on the next update.
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}
}
