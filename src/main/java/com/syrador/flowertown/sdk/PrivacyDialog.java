/*
 * Shows a modal dialog with a title, link-capable content text and two actions, and reports which
 * action was tapped to a caller-supplied ClickInterface. The constructor only stores the texts;
 * the views are inflated and filled in onCreate through initViews, so the texts must be set before
 * the dialog is first shown. Taps on either action go through ButtonClickListener, which
 * dispatches by view id. The dialog never dismisses itself on a tap, and with no ClickInterface
 * set, taps have no effect.
 */
package com.syrador.flowertown.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.syrador.flowertown.R;

public class PrivacyDialog extends Dialog {

    /**
     * Title and yes label are plain strings, while content and the no label are
     * SpannableStringBuilder, so those two can carry styled or clickable spans.
     */
    public String title, yesLabel;
    public SpannableStringBuilder content, noLabel;
    public Context context;

    /**
     * These stay null until initViews runs from onCreate.
     */
    public TextView noView, titleView, welcomeView, contentView;
    public Button yesView;

    /**
     * Read at click time, so the latest value passed to setClickListener is used; while null,
     * clicks are ignored.
     */
    public ClickInterface clickInterface;
    public interface ClickInterface{
        void doCofirm();
        void doCancel();
    }

    /**
     * @param title   标题
     * @param content 内容
     * @param yes     按钮1的内容
     * @param no      按钮2的内容
     */
    public PrivacyDialog(Context context, String title, SpannableStringBuilder content, String yes, SpannableStringBuilder no) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.yesLabel = yes;
        this.noLabel = no;
    }

    /**
     * welcomeView is looked up but given no text here, so it keeps whatever text the layout
     * defines.
     */
    public final void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.privacylayout, null);
        setContentView(v);

        noView = (TextView) v.findViewById(R.id.privacy_no);
        titleView = (TextView) v.findViewById(R.id.privacy_title);
        welcomeView = (TextView) v.findViewById(R.id.privacy_welcom);
        contentView = (TextView) v.findViewById(R.id.privacy_content);
        yesView = (Button) v.findViewById(R.id.privacy_yes);

        titleView.setText(title);
        // Without LinkMovementMethod, ClickableSpans in the content are drawn but do not react to
        // taps; it is set before the text.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());//使用LinkMovementMethod类的getInstance()方法
        contentView.setText(content);
        yesView.setText(yesLabel);
        noView.setText(noLabel);

        noView.setOnClickListener(new ButtonClickListener());
        yesView.setOnClickListener(new ButtonClickListener());

        // On a 1080-pixel-wide display the width becomes (int) (1080 * 0.8) = 864; the height is
        // left as the window already has it.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        p.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(p);     //设置生效

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here, so they exist only once the dialog has been created.
        initViews();
    }

    public void setClickListener(ClickInterface clickListener) {
        this.clickInterface = clickListener;
    }

    /**
     * A new instance is attached to each of the two views; it reaches the dialog through
     * PrivacyDialog.this.
     */
    public class ButtonClickListener implements android.view.View.OnClickListener {

        public ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {

            // Ids other than the two action views fall through both branches and do nothing.
            int id = v.getId();
            if (id == R.id.privacy_no) {
                if( null != getClickInterface(PrivacyDialog.this)) getClickInterface(PrivacyDialog.this).doCancel();
            } else if (id == R.id.privacy_yes) {
                if (null != getClickInterface(PrivacyDialog.this)) getClickInterface(PrivacyDialog.this).doCofirm();
            }

        }
    }
    public static ClickInterface getClickInterface(PrivacyDialog dialog) {
        return dialog.clickInterface;
    }
}
