/*
 * Reports every touch event reaching this container to an optional listener before normal
 * dispatch, so the listener sees events even when a child consumes them.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.xyz.sdk.mediation.source.TouchRecord;

public class TouchContainer extends FrameLayout {

	public OnTouchPosListener touchListener;

	public TouchContainer(Context context) {
		super(context);
	}

	public TouchContainer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
	public TouchContainer(Context context, AttributeSet attrs, int defStyleAttr,
	                      int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			touchListener.onTouch(this, ev);
		}
		// The listener cannot change dispatch; the result always comes from the standard
		// FrameLayout handling.
		return super.dispatchTouchEvent(ev);
	}

	public void setOnTouchPosListener(OnTouchPosListener listener) {
		this.touchListener = listener;
	}

	public interface OnTouchPosListener {

		void onTouch(View view, MotionEvent event);
	}

	/**
	 * Declares a callback that receives a TouchRecord; this class holds no listener of this type.
	 */
	public interface OnTouchInfoListener {

		void onTouchInfo(TouchRecord info);
	}
}
