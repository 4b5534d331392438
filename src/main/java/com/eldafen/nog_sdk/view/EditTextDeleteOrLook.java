/*
 * An EditText with one trailing icon, whose taps either clear the text (editType 0) or toggle
 * password visibility (editType 1). The icon is shown only while the field is focused and
 * non-empty; updateClearIcon recomputes this after every focus change and text change. Edits,
 * clears, toggles and focus changes are forwarded to an optional TextActionListener. When
 * forceLowerCase is set, each change is rewritten in lower case with the watcher detached during
 * the rewrite.
 */
package com.eldafen.nog_sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.util.NOGUtils;

public class EditTextDeleteOrLook extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * Comes from the delSrc attribute or the default delete icon, and is replaced on each
     * visibility toggle.
     */
    public Drawable iconDrawable;
    /**
     * Cached by both focus callbacks and read by updateClearIcon.
     */
    public boolean focused = false;
    /**
     * For values other than 0 and 1, icon taps do nothing beyond normal touch handling.
     */
    public int editType = 0;//0 默认为 带删除按钮的etext  1 带可见性的etext
    public Context context;
    public TextActionListener actionListener;
    public boolean forceLowerCase;

    /**
     * This constructor skips attribute parsing, so editType stays 0 and the default delete icon is
     * used.
     */
    public EditTextDeleteOrLook(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EditTextDeleteOrLook(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EditTextDeleteOrLook(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * If delSrc is missing, iconDrawable stays null and initView loads the default; edit_text_type
     * defaults to 0.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        //包含自定义属性的类型属性TypedArray
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ETWithDelete);
        //通过mindex值就找到自定义的属性的id值
        this.iconDrawable = attributes.getDrawable(R.styleable.ETWithDelete_delSrc);
        this.editType = attributes.getInt(R.styleable.ETWithDelete_edit_text_type, 0);

        //注意：TypedArray对象使用结束后一定要调用recycle方法
        attributes.recycle();
        initView();


    }

    /**
     * Registering this as its own focus listener means an outside setOnFocusChangeListener call
     * would replace it; the onFocusChanged override would still keep the icon updated.
     */
    public final void initView() {
        if (iconDrawable == null) {
            iconDrawable = ContextCompat.getDrawable(context, R.mipmap.nog_sdk_icon_et_delete);
        }
        this.setOnFocusChangeListener(this);
        addTextChangedListener(textWatcher);
    }

    /**
     * Field initializers run right after super() returns, so textWatcher is already set when a
     * constructor body calls initView.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher is removed before setText so the rewrite does not re-enter this method,
            // then the cursor is moved to the end, e.g. "AbC" becomes "abc" with the cursor at 3.
            if (forceLowerCase) {
                removeTextChangedListener(textWatcher);
                String lStr = s.toString().toLowerCase();
                setText(lStr);
                setSelection(lStr.length());
                addTextChangedListener(textWatcher);
            }
            if (actionListener != null) {
                actionListener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshIcon(EditTextDeleteOrLook.this);
        }
    };

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Clearing resets all four compound drawables, including any left, top or bottom ones set in
     * the layout.
     */
    public final void updateClearIcon() {
        if (length() > 0 && focused) {
            iconDrawable.setBounds(0, 0, NOGUtils.dp2px(getContext(), 16.0F),
                    NOGUtils.dp2px(getContext(), 14.0F));
            setCompoundDrawables(null, null, iconDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        this.focused = b;
        updateClearIcon();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.focused = focused;
        updateClearIcon();
        if (actionListener != null) {
            actionListener.onFocusChanged(focused);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The x test covers only the column between the compound padding and the plain right
        // padding; with no icon shown, the two are equal and nothing matches. The y test takes the
        // icon as vertically centered, e.g. view height 100 and icon height 28 give distance 36,
        // so y must fall between 36 and 64.
        if (iconDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            boolean isInnerWidth = x > (getWidth() - getTotalPaddingRight()) && x < (getWidth() - getPaddingRight());
            Rect rect = iconDrawable.getBounds();
            int height = rect.height();
            int y = (int) event.getY();
            int distance = (getHeight() - height) / 2;//控件顶部到iconDrawable 距离
            boolean isInnerHeight = y > distance && y < (distance + height);
            if (isInnerWidth && isInnerHeight) {
                if (editType == 0) {
                    // setText("") runs the watcher, which calls actionListener.onTextChanged and
                    // hides the icon before onClear is called.
                    this.setText("");
                    if (actionListener != null) {
                        actionListener.onClear();
                    }
                } else if (editType == 1) {
                    int inputType = getInputType();
                    // The listener runs before setInputType, so it still sees the state from
                    // before the toggle.
                    if (actionListener != null) {
                        actionListener.onLookToggle();
                    }
                    // Any input type other than these three values still notifies the listener and
                    // moves the cursor, but leaves the type and the icon unchanged.
                    if (inputType == 0x00000081) {//点击前的状态不可见
                        iconDrawable = ContextCompat.getDrawable(context, R.mipmap.nog_sdk_icon_et_yes_look);
                        setInputType(0x00000091);
                    } else if (inputType == 0x00000091 || inputType == 0x00000090) {//点击前的状态可见
                        iconDrawable = ContextCompat.getDrawable(context, R.mipmap.nog_sdk_icon_et_no_look);
                        setInputType(0x00000081);
                    }
                    setSelection(getText().length());
                }
            }
        }
        // Returning the superclass result keeps normal cursor and focus handling for every touch,
        // including taps on the icon.
        return super.onTouchEvent(event);
    }

    public static void refreshIcon(EditTextDeleteOrLook editText) {
        editText.updateClearIcon();
    }

    /**
     * Every method has an empty default, so implementers override only what they need;
     * AccountLoginView overrides only onTextChanged.
     */
    public interface TextActionListener {

        default void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        default void onLookToggle() {
        }

        default void onClear() {
        }

        default void onFocusChanged(boolean focused) {
        }
    }

}
