/*
 * Base FrameLayout whose three constructors each go through init. init stores the context,
 * inflates the subclass's layout into this view and passes the result to the subclass's initView.
 * callbackListener is a public slot for a listener.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_void;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldafen.nog_sdk.callback.NOGValueCallbackListener;

public abstract class BaseLayoutView extends FrameLayout {

    /**
     * Stays null until assigned from outside, because nothing in this class sets it.
     */
    public NOGValueCallbackListener callbackListener;
    public Context context;


    public BaseLayoutView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BaseLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Runs from every constructor, so subclass getLayoutId and initView execute before the
     * subclass's own field initializers; they must not depend on those fields.
     */
    public final void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        // With this view as root, inflate attaches the layout as a child and returns this view
        // itself, so initView receives the BaseLayoutView rather than the layout's top element.
        View view = inflate(context, getLayoutId(), this);
        // attrs is null when the one-argument constructor was used.
        initView(view, attrs);
    }

    public abstract int getLayoutId();

    public abstract void initView(View inflated, AttributeSet attrs);

}
