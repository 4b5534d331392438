/*
 * Holds a pool of full-size child FrameLayouts that callers take one at a time as layers. Layers
 * start in idleLayers. obtainLayer either moves the first idle layer to activeLayers or, when
 * first is true, returns the view itself. hideOthers makes every active layer except the given one
 * invisible.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class SplashView extends FrameLayout {

	public List<FrameLayout> idleLayers = new ArrayList<>(3);

	public List<FrameLayout> activeLayers = new ArrayList<>(3);

	/**
	 * Only the (Context, int) constructor sets this before initLayers runs; the other constructors
	 * create no layers.
	 */
	public int layerCount = 0;

	public SplashView(@NonNull Context context, int layers) {
		super(context);
		layerCount = layers;
		initLayers(context);
	}

	public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initLayers(context);
	}

	public SplashView(@NonNull Context context, @Nullable AttributeSet attrs,
	                  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLayers(context);
	}

	@RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
	public SplashView(@NonNull Context context, @Nullable AttributeSet attrs,
	                  int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initLayers(context);
	}

	private void initLayers(Context context) {
		for (int i = 0; i < layerCount; i++) {
			FrameLayout layer = new FrameLayout(context);
			addView(layer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			idleLayers.add(layer);
		}
	}

	public synchronized FrameLayout obtainLayer(boolean first) {
		if (!first) {
			// Layers are handed out in creation order; when no idle layer is left,
			// ArrayList.remove(0) throws IndexOutOfBoundsException.
			FrameLayout layer = idleLayers.remove(0);
			activeLayers.add(layer);
			return layer;
		} else {
			return this;
		}
	}

	public void hideOthers(ViewGroup currentLayer) {
		int size = activeLayers.size();
		for (int i = 0; i < size; i++) {
			FrameLayout layer = activeLayers.get(i);
			if (layer != currentLayer) {
				// INVISIBLE keeps the layer's space in layout; the view itself, returned for the
				// first caller, is never in activeLayers and so is not hidden here.
				layer.setVisibility(INVISIBLE);
			}
		}
	}
}
