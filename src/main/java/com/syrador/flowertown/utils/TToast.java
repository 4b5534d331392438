/*
 * Keeps one shared Toast built from the application context, and logs messages instead when no
 * toast is available.
 */
package com.syrador.flowertown.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class TToast {

	public static Toast toast;

	@SuppressLint("ShowToast")
	public static Toast getToast(Context context) {
		// A null context returns the previous toast, which is null before the first build or after
		// reset.
		if (context == null) {
			return toast;
		}
		toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		return toast;
	}

	public static void reset() {
		toast = null;
	}

	public static void show(Context context, String msg) {
		show(context, msg, 0);
	}

	public static void show(Context context, String msg, final int duration) {
		Toast toast = getToast(context);
		// Null here means a null context met no earlier toast, so the message goes to the log
		// instead.
		if (toast == null) {
			Log.i("TToast", "toast msg: " + msg);
			return;
		}
	}
}
