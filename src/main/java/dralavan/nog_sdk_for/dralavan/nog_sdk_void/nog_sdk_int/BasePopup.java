package dralavan.nog_sdk_for.dralavan.nog_sdk_void.nog_sdk_int;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;

/**
 * Builder-style popup: set the public fields, then call build before showing. build casts to
 * PopupBuilder, so every concrete subclass must be one.
 */
@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {
    /*PopupWindow*/
    public PopupWindow popupWindow;
    /*context*/
    public Context context;
    /* the content view of the popupWindow.*/
    public View contentView;
    /* the layout where the custom layout is.*/
    public int layoutId;
    /*focusable，default true*/
    public boolean focusable = true;
    /* click popupWindow outside can close it,default true, it is not applied when defaultTouch is false.*/
    public boolean outsideTouchable = true;

    /* the width of popupWindow, default Wrap_Content */
    public int width = WindowManager.LayoutParams.WRAP_CONTENT;
    /* the height of popupWindow, default Wrap_Content */
    public int height = WindowManager.LayoutParams.WRAP_CONTENT;

    /* popupWindow，animations*/
    public int animationStyle;
    /*the dim amount of the background, 0.0-1.0 */
    public float dimAmount = 0.7f;


    /*the view the popup is anchored to*/
    public View anchorView;

    @ColorInt
    public int dimColor = Color.BLACK;
    /*  whether to use the default touch processing */
    public boolean defaultTouch = true;

    /* 2: below the anchor */
    public int verticalMode = 2;
    /* 1: left of the anchor */
    public int horizontalMode = 1;
    /**
     * Extra pixel offsets, added to the offset computed from the modes.
     */
    public int anchorX;
    public int anchorY;
    public int inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
    public int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;

    /**
     * Set only by PopupLayoutListener once the real size is known.
     */
    public boolean measured;
    public boolean pending = false;

    /* whether the position is recalculated from the anchor after the layout has been measured*/
    public boolean autoUpdate = false;
    public PositionListener positionListener;

    @Override
    public void onDismiss() {
        // isShowing is checked so that a dismiss already in progress is not repeated.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Needs either contentView, or a nonzero layoutId together with a context; otherwise throws
     * IllegalArgumentException.
     */
    public T build() {

        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }


        if (contentView == null) {
            if (layoutId != 0 && context != null) {
                // Inflated with no parent, so the layout root's own layout params are dropped.
                contentView = LayoutInflater.from(context).inflate(layoutId, null);
            } else {
                throw new IllegalArgumentException("The content view is null,the layoutId=" +
                        layoutId + ",context=" + context);
            }
        }

        popupWindow.setContentView(contentView);

        // default width and height, it will be changed when measured.
        if (width > 0 || width == LayoutParams.MATCH_PARENT || width == LayoutParams.WRAP_CONTENT) {
            popupWindow.setWidth(width);
        } else {
            popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        }

        if (height > 0 || height == LayoutParams.MATCH_PARENT || height == LayoutParams.WRAP_CONTENT) {
            popupWindow.setHeight(height);
        } else {
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        }

        // when width or height is MATCH_PARENT or WRAP_CONTENT, it will get a really measured width and height.
        final View contentView = getContentView();

        // measure(0, 0) asks for the unspecified size. The window keeps MATCH_PARENT or
        // WRAP_CONTENT, but the field becomes pixels: WRAP_CONTENT (-2) may become 240, for
        // example.
        if (width <= 0 || height <= 0) {
            contentView.measure(0, 0);
            if (width <= 0) {
                width = contentView.getMeasuredWidth();
            }

            if (height <= 0) {
                height = contentView.getMeasuredHeight();
            }
        }

        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this));

        popupWindow.setInputMethodMode(inputMethodMode);
        popupWindow.setSoftInputMode(softInputMode);
        // The show listener runs before the focus, touch and background settings below, which
        // overwrite any it makes.
        PopupBuilder builder = (PopupBuilder) this;
        if (null != builder.showListener) {
            builder.showListener.apply(this.contentView, builder);
        }

        // 0 keeps the window's default animation.
        if (0 != animationStyle) {
            popupWindow.setAnimationStyle(animationStyle);
        }

        // In this branch the focusable and outsideTouchable fields are ignored.
        if (!defaultTouch) {
            // set the default process of the Touch，the following statements ensure that it can respond to the back button.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // With no background, the back key is caught on the focusable content view instead.
            popupWindow.getContentView().setOnKeyListener(new BackKeyListener(this));
            //Outside the background, the window can still get touch events.
            popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
        } else {
            popupWindow.setFocusable(focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            // A fully transparent background, so only the content is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popupWindow.setOnDismissListener(this);
        return (T) this;
    }

    /**
     * get the ContentView，the View of the custom layout.
     *
     * @return View
     */
    public View getContentView() {
        // Null until build has set a window.
        if (popupWindow != null) {
            return popupWindow.getContentView();
        }
        return null;
    }

    /**
     * Offset from the anchor's left edge. Anchor 100, popup 60, offset 0: mode 0 gives 20, mode 1
     * gives -60, mode 2 gives 100, mode 4 gives 40. Any other mode aligns the left edges. Halves
     * truncate.
     */
    public final int calcX(View anchor, int xGravity, int width, int offsetX) {
        // x offset
        switch (xGravity) {
            case 0: { // centered on the anchor
                offsetX += anchor.getWidth() / 2 - width / 2;
            }
            break;
            case 1: { // left of the anchor
                offsetX -= width;
            }
            break;
            case 2: { // right of the anchor
                offsetX += anchor.getWidth();
            }
            break;
            case 4: { // right edges aligned
                offsetX -= (width - anchor.getWidth());
            }
            break;
        }

        return offsetX;
    }

    /**
     * Offset from the anchor's bottom, with 2 or unknown modes leaving it below. Anchor 40, popup
     * 80: mode 0 gives -60, so both centres match; mode 1 -120, mode 3 -40, mode 4 -80.
     */
    public final int calcY(View anchor, int yGravity, int height, int offsetY) {
        // y offset
        switch (yGravity) {
            case 0: { // centered on the anchor
                offsetY -= (height / 2 + anchor.getHeight() / 2);
            }
            break;
            case 1: { // above the anchor
                offsetY -= height + anchor.getHeight();
            }
            break;
            case 3: { // top edges aligned
                offsetY -= anchor.getHeight();
            }
            break;
            case 4: { // bottom edges aligned
                offsetY -= height;
            }
            break;
        }
        return offsetY;
    }

    /**
     * Called once per build, after the real size is known and before any autoUpdate reposition.
     */
    public interface PositionListener {
        /**
         * modify the position manually once the popup has been measured.
         *
         * @param popupWidth the width of PopupWindow.
         * @param popupHeight the height of PopupWindow.
         * @param anchorWidth the width of the anchor, 0 without anchor.
         * @param anchorHeight the height of the anchor, 0 without anchor.
         */
        void apply(BasePopup helper, int popupWidth, int popupHeight, int anchorWidth, int anchorHeight);
    }

}
