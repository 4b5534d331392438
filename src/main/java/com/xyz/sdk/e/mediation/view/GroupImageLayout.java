/*
 * Lays out three equal image cells in one row with a 3 dp gap; each shows a placeholder until
 * loadImages hands URLs to the image loader. onMeasure takes the width from the spec and stores
 * the cell size and row height, and onLayout positions the cells from those stored values. Layout
 * therefore depends on measure having run first.
 */
package com.xyz.sdk.e.mediation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.utils.IDensityUtils;

import java.util.List;

public class GroupImageLayout extends ViewGroup {

	/**
	 * Fixed at three cells; initImages fills every slot and adds each one as a child in order.
	 */
	public ImageView[] images = new ImageView[3];

	public IDensityUtils densityUtils;

	public int gap;

	public int cellWidth;

	public int cellSpacing;

	public int cellHeight;

	public int totalWidth;

	public GroupImageLayout(@NonNull Context context) {
		super(context);
		densityUtils = CM.use(IDensityUtils.class);
		initImages(context);
	}

	public GroupImageLayout(@NonNull Context context,
	                        @Nullable AttributeSet attrs) {
		super(context, attrs);
		densityUtils = CM.use(IDensityUtils.class);
		initImages(context);
	}

	public GroupImageLayout(@NonNull Context context, @Nullable AttributeSet attrs,
	                        int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		densityUtils = CM.use(IDensityUtils.class);
		initImages(context);
	}

	@SuppressLint ("NewApi")
	public GroupImageLayout(@NonNull Context context, @Nullable AttributeSet attrs,
	                        int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		densityUtils = CM.use(IDensityUtils.class);
		initImages(context);
	}

	private void initImages(Context context) {
		gap = densityUtils.dp2px(context, 3);
		for (int i = 0; i < 3; i++) {
			images[i] = new ImageView(context);
			images[i].setImageResource(R.drawable.adv_default_bg);
			images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(images[i]);
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < 3; i++) {
			// For the example above, the cells start at x = 0, 102 and 204, all at the top edge.
			int left = i * cellWidth + i * gap;
			int right = left + cellWidth;
			images[i].layout(left, 0, right, cellHeight);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		totalWidth = width;
		// Two gaps separate three cells, and the height is two thirds of the cell width. A width
		// of 300 at density 2 gives a gap of 6 and cells 96 wide and 64 high.
		cellWidth = (width - gap * 2) / 3;
		cellHeight = cellWidth * 2 / 3;
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
	}

	/**
	 * Loads only the first three URLs; a shorter list leaves the remaining cells on the
	 * placeholder, and a null or empty list changes nothing.
	 */
	public void loadImages(List<String> urls) {
		if (urls == null || urls.isEmpty()) {
			return;
		}
		for (int i = 0; i < 3 && i < urls.size(); i++) {
			String url = urls.get(i);
			IImageLoader loader = CM.use(IImageLoader.class);
			loader.loadImage(getContext(), images[i], url, 0, 0, 0);
		}
	}
}
