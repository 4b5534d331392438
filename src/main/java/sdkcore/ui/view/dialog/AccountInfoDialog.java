/*
 * Shows the signed-in account's uid, masked phone number and SDK version, reading each value from
 * the NORREDORManage singleton when the view is built. When no phone is stored, the phone row
 * becomes a link that opens BindPhoneDialog and closes this dialog. The back key and the toolbar's
 * left button both just dismiss it.
 */
package sdkcore.ui.view.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldafen.nog_sdk.R;

import core.platform.sdk.dialog.BindPhoneDialog;
import norredor.core.internal.dialog.BaseDialogFragment;
import com.eldafen.nog_sdk.util.NORREDORManage;
import com.eldafen.nog_sdk.util.NOGUtils;

/**
 * 账户信息.
 */
public class AccountInfoDialog extends BaseDialogFragment {

    public BindPhoneDialog bindPhoneDialog;

    @Override
    public int getLayoutId() {
        return R.layout.nog_sdk_account_info_dialog_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbarLeftShow(View.VISIBLE);
        toolbarTitle("账户信息");
        TextView uidView = (TextView) view.findViewById(R.id.ls_sdk_account_info_uid);
        TextView phoneView = (TextView) view.findViewById(R.id.ls_sdk_account_info_phone);
        TextView versionView = (TextView) view.findViewById(R.id.ls_sdk_account_info_sdk_version_number);


        // A uid of zero or less leaves the uid view with whatever text the layout gives it.
        int uid = NORREDORManage.getInstance().getUid();
        if (uid > 0) {
            uidView.setText(String.valueOf(uid));
        }
        if (TextUtils.isEmpty(NORREDORManage.getInstance().getPhone())) {
            // With no phone bound, an arrow icon, 7 dp of drawable padding and a "去绑定" label turn
            // the row into a bind link.
            Drawable drawable = getResources().getDrawable(R.mipmap.nog_sdk_icon_more);
            phoneView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            phoneView.setCompoundDrawablePadding(NOGUtils.dp2px(getContext(), 7.0F));
            phoneView.setText("去绑定");
            phoneView.setOnClickListener(this::onBindPhoneClick);
        } else {
            String phone = NORREDORManage.getInstance().getPhone();
            // Keeps the first three and last four digits of an 11-digit run and stars the middle,
            // e.g. "12345678901" becomes "123****8901"; a string with no such run is shown
            // unchanged.
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            phoneView.setText(TextUtils.isEmpty(phone) ? "" : phone);
        }
        String version = NOGUtils.getSDKVersion();
        versionView.setText(TextUtils.isEmpty(version) ? "" : version);
    }

    private void onBindPhoneClick(View v) {
        // The bind dialog is shown through this dialog's fragment manager and kept in
        // bindPhoneDialog, and only then is this dialog dismissed.
        bindPhoneDialog = new BindPhoneDialog();
        bindPhoneDialog.showDialog(getFragmentManager(), "BindPhoneDialog");
        dismissAllowingStateLoss();
    }

    @Override
    public void listenerBackKey() {
        dismissAllowingStateLoss();
    }

    @Override
    public void toolbarLeftClick(View view) {
        dismissAllowingStateLoss();
    }
}
