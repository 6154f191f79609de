/*
 * Activity that calls the framework's onCreate and keeps itself in ctx; it has no other behavior.
 */
package com.brireria.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";
	private Context ctx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		
	}
	
	

}
