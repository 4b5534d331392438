/*
 * Shows a page in a dialog: a caller fills the public url and title fields before the view is
 * built. initView then sets the title text, loads the url into the WebView and shows one of two
 * close icons. Either icon dismisses the dialog, and so does the back key.
 */
package sdk.internal.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldafen.nog_sdk.R;

import norredor.core.internal.dialog.BaseDialogFragment;

public class AgreementCenterDialog extends BaseDialogFragment{

    /**
     * Read only in initView, so changing it after the view is built does not reload the page; a
     * null or empty value loads nothing.
     */
    public String url;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_agreement_center_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ImageView close_left=view.findViewById(R.id.ls_sdk_agreement_center_left);
        ImageView close_right=view.findViewById(R.id.ls_sdk_agreement_center_right);
        TextView title_tv=view.findViewById(R.id.ls_sdk_agreement_center_title);
        WebView wb=view.findViewById(R.id.ls_sdk_agreement_center_webview);
        // A null or empty title becomes an empty string before it reaches the label.
        title_tv.setText(TextUtils.isEmpty(title)?"":title);
        if (!TextUtils.isEmpty(url)) wb.loadUrl(url);
        // The help center shows its close button on the left, every other page on the right
        boolean help="帮助中心".equals(title);
        close_left.setVisibility(help?View.VISIBLE:View.GONE);
        close_right.setVisibility(help?View.GONE:View.VISIBLE);

        close_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        close_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void listenerBackKey() {
        this.dismissAllowingStateLoss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
