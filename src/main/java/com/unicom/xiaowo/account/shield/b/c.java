/*
 * Keeps one shared result dispatcher: a lazily created singleton that holds a listener and a
 * main-thread Handler, alongside a static in-progress flag.
 */
package com.unicom.xiaowo.account.shield.b;

import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.account.shield.ResultListener;

import org.json.JSONObject;

public class c {

	public static volatile boolean a;

	public static volatile c b_3;

	public Handler c = new Handler(Looper.getMainLooper());

	public ResultListener d = null;

	public static boolean a() {
		return a;
	}

	/**
	 * Double-checked locking on the volatile field creates the instance at most once across
	 * threads.
	 */
	public static c b() {
		if (b_3 == null) {
			synchronized (c.class) {
				if (b_3 == null) {
					b_3 = new c();
				}
			}
		}
		return b_3;
	}

	public static boolean a(boolean inProgress) {
		a = inProgress;
		return inProgress;
	}

	// Accessor for the listener held by the given instance.
	public static ResultListener a(c dispatcher) {
		return dispatcher.d;
	}

	/**
	 * Registering a listener clears the flag and replaces any earlier listener.
	 */
	public void a(ResultListener listener) {
		a = false;
		if (this.d != null) {
			this.d = null;
		}
		this.d = listener;
	}

	/**
	 * Both post methods run their work on the main thread through the Handler.
	 */
	public void b(String message) {
		c.post(new a(this, message));
	}

	public void a(String message) {
		c.post(new b(this, message));
	}

	/**
	 * Sends a failure JSON with resultCode 1 and the given message; any exception while building
	 * or delivering it is caught and not rethrown.
	 */
	public static void a(ResultListener listener, String errorMessage) {

		try {
			JSONObject obj = new JSONObject();
			obj.put("resultCode", 1);
			obj.put("resultMsg", errorMessage);
			obj.put("resultData", "");
			obj.put("traceId", "");
			obj.put("operatorType", "");
			listener.onResult(obj.toString());
		} catch (Exception e) {
			com.unicom.xiaowo.account.shield.c.b.b("sendLoginFail error:" + e.getMessage());
		}
	}
}
