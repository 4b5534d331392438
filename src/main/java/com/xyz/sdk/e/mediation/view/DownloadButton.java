/*
 * Draws a compact download control whose label and small icon follow a DownloadStatus. setProgress
 * filters incoming statuses. When it accepts one, it posts a message to a main-looper Handler,
 * which calls redraw and refreshView to request layout and invalidate on the main thread. onDraw
 * maps the status code to a label and paints it in one of two ways, chosen by style: centered next
 * to an IconPainter icon, or over a rounded background. onMeasure sizes the view from the text
 * size when the parent does not fix the dimensions. All drawing paths share one Paint, so each
 * sets its own color, size and style before drawing.
 */
package com.xyz.sdk.e.mediation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.utils.IDensityUtils;

public class DownloadButton extends View {

	public static IDensityUtils densityUtils = CM.use(IDensityUtils.class);

	/**
	 * Computed once, when the class loads, from the context held by CoreShadow; at density 2 this
	 * is 6 px, and edgePadding below is 16 px.
	 */
	public static final int iconGap = densityUtils.dp2px(CoreShadow.getInstance().getContext(), 3);

	public static final int edgePadding = densityUtils.dp2px(CoreShadow.getInstance().getContext(), 8);

	/**
	 * Uses the icon gap value, so the padding above and below the text is also 3 dp.
	 */
	public static final int verticalPadding = iconGap;

	public Context context;

	public static final int STYLE_TEXT = 1;

	public static final int STYLE_ICON_TEXT = 2;

	/**
	 * Selects the onDraw path; initView sets STYLE_ICON_TEXT, and any other value draws nothing.
	 */
	public int style;

	public int textColor;

	public int textSize;

	/**
	 * Never assigned in this class, so it stays 0, which as an ARGB color is fully transparent.
	 */
	public int backgroundColor;

	public Paint paint;

	public int width;

	public int height;

	public DownloadStatus progress;

	public IconPainter iconDrawer;

	/**
	 * Time in ms of the last accepted update, used by the 50 ms filter in setProgress.
	 */
	public long lastUpdateTime;

	public Bitmap progressBitmap;

	public GradientDrawable border;

	public DownloadButton(Context context) {
		super(context);
		initView(context, null);
	}

	public DownloadButton(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public DownloadButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	@TargetApi (Build.VERSION_CODES.LOLLIPOP)
	public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	/**
	 * Accepts a new status if the status code changed, or if at least 50 ms passed and the
	 * progress value changed. For example, progress 41 arriving 20 ms after 42 with the same
	 * status is dropped. Reading this.progress relies on initView having set a starting
	 * DownloadStatus(1, 0).
	 */
	public void setProgress(DownloadStatus progress) {
		long currentTime = System.currentTimeMillis();
		// Skip updates arriving within 50 ms unless the status changed
		if (currentTime - lastUpdateTime < 50 && progress.getStatus() == this.progress.getStatus()) {
			return;
		}
		if (progress.getStatus() == this.progress.getStatus()
				&& progress.getProgress() == this.progress.getProgress()) {
			return;
		}
		lastUpdateTime = currentTime;
		this.progress = progress;
		// The redraw is posted rather than run directly, so a caller on any thread ends up
		// updating the view on the main looper.
		Message message = handler.obtainMessage();
		message.obj = this;
		handler.sendMessage(message);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text;
		// Codes 1, 5 and 6 share one label, code 2 shows the percentage (for example 42%), and -1
		// and unknown codes share the default label.
		switch (progress.getStatus()) {
			case -1:
				text = "查看详情";
				break;
			case 1:
				text = "立即下载";
				break;
			case 2:
				text = progress.getProgress() + "%";
				break;
			case 3:
				text = "立即安装";
				break;
			case 4:
				text = "打开应用";
				break;
			case 5:
			case 6:
				text = "立即下载";
				break;
			default:
				text = "查看详情";
				break;
		}
		switch (style) {
			case STYLE_TEXT:
				drawBackgroundAndText(canvas, width, height, text, textColor, textSize);
				break;
			case STYLE_ICON_TEXT:
				drawIconAndText(canvas, width, height, progress.getStatus(), text, textColor, textSize);
				break;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// EXACTLY specs take the parent's size; for AT_MOST and UNSPECIFIED the size is computed
		// instead, and an AT_MOST limit is not applied.
		if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.UNSPECIFIED) {
			width = widthSize;
		} else {
			paint.setTextSize(textSize);
			// The width comes from one fixed label plus the icon and gap. At density 2, a 20 px
			// icon, 6 px gap and 80 px of text give 106 px, or 138 px once STYLE_TEXT adds edge
			// padding on both sides.
			float widthNeeded = paint.measureText("查看详情");
			width = (int) (IconPainter.iconSize + iconGap + widthNeeded);
			switch (style) {
				case STYLE_TEXT:
					width += edgePadding * 2;
					break;
			}
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.UNSPECIFIED) {
			height = heightSize;
		} else {
			paint.setTextSize(textSize);
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// The height is the font's top-to-bottom span plus 3 dp above and below; a 30 px span
			// gives 42 px at density 2.
			height = (int) (verticalPadding * 2 + (fontMetrics.bottom - fontMetrics.top));
		}
		setMeasuredDimension(width, height);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		style = STYLE_ICON_TEXT;
		textSize = densityUtils.sp2px(context, 11);
		textColor = Color.parseColor("#43689b");
		progress = new DownloadStatus(1, 0);
	}

	private void refreshView() {
		requestLayout();
		invalidate();
	}

	/**
	 * Centers the icon, gap and text as one group. With width 200, icon 20, gap 6 and text 60, the
	 * icon starts at x = 57 and the text at x = 83. The baseline puts the bottom of the font box
	 * at (height + span) / 2 and then subtracts descent.
	 */
	private void drawIconAndText(Canvas canvas, int width, int height, int status, String text, int textColor, int textSize) {
		// The icon painter is created on first draw and keeps the text color in effect at that
		// moment.
		if (iconDrawer == null) {
			iconDrawer = new IconPainter(getContext(), textColor);
		}
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		float textWidth = paint.measureText(text);
		float marginLeft = ((width - IconPainter.iconSize - iconGap - textWidth) / 2);
		float top = (height - IconPainter.iconSize) / 2;
		iconDrawer.draw(canvas, status, marginLeft, top);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textMarginLeft = ((width - IconPainter.iconSize - iconGap - textWidth) / 2 + IconPainter.iconSize + iconGap);
		float textDrawY = (height + (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.descent;
		canvas.drawText(text, textMarginLeft, textDrawY, paint);
	}

	/**
	 * Fills a rounded rectangle with 5 dp corners, places the icon at the left edge padding, and
	 * starts the text right after the icon and gap.
	 */
	private void drawBackgroundAndText(Canvas canvas, int width, int height, String text, int textColor, int textSize) {
		int radius = densityUtils.dp2px(context, 5);
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		RectF rectF = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		// A view smaller than the text size in either dimension gets only the background.
		if (width < textSize || height < textSize) {
			return;
		}
		if (iconDrawer == null) {
			iconDrawer = new IconPainter(getContext(), textColor);
		}
		float marginLeft = edgePadding;
		float top = (height - IconPainter.iconSize) / 2;
		iconDrawer.draw(canvas, progress.getStatus(), marginLeft, top);
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float magicNumber = fontMetrics.bottom - fontMetrics.top;
		float textMarginLeft = IconPainter.iconSize + iconGap + edgePadding;
		float textY = (height + magicNumber) / 2 - fontMetrics.descent;
		canvas.drawText(text, textMarginLeft, textY, paint);
	}

	private void drawProgressButton(Canvas canvas, int width, int height, String text, int textColor, int textSize) {
		int radius = densityUtils.dp2px(context, 5);
		int borderWidth = densityUtils.dp2px(context, 1);
		// The fill bitmap is built once, at the size passed in the first call, and reused on every
		// later call; the border below is cached the same way.
		if (progressBitmap == null) {
			progressBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas bitmapCanvas = new Canvas(progressBitmap);
			paint.setColor(Color.parseColor("#b3deff"));
			paint.setStyle(Paint.Style.FILL);
			RectF rection = new RectF(0, 0, width, height);
			bitmapCanvas.drawRoundRect(rection, radius, radius, paint);
		}
		// Progress 40 on width 200 copies the left 80 px of the bitmap; values 0 and 100 draw no
		// fill.
		int progressWidth = (progress.getProgress() * width) / 100;
		if (progress.getProgress() > 0 && progress.getProgress() != 100) {
			Rect rect = new Rect(0, 0, progressWidth, height);
			canvas.drawBitmap(progressBitmap, rect, rect, paint);
		}
		if (width < textSize || height < textSize) {
			return;
		}
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		float textWidth = paint.measureText("立即下载");
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		canvas.drawText(text, (width - textWidth) / 2, (height + (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.descent, paint);
		if (border == null) {
			border = new GradientDrawable();
			border.setBounds(0, 0, width, height);
			border.setStroke(borderWidth, backgroundColor);
			border.setCornerRadius(radius);
		}
		border.draw(canvas);
	}

	public static void redraw(DownloadButton button) {
		button.refreshView();
	}

	/**
	 * Runs on the main looper; each message carries in obj the button to refresh.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			DownloadButton.redraw((DownloadButton) msg.obj);
		}
	};
}
