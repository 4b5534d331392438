/*
 * Handles the result of the module configuration request. A non-null ModuleConfigBean is saved
 * through NORREDORManage. Both error paths only log a message built from the server text or the
 * exception message. The constructor ignores its loader argument.
 */
package internal.core.support;

import com.eldafen.nog_sdk.util.NORREDORManage;

import alravo.internal.impl.NumberOneGameSDKImpl;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.ModuleConfigBean;
import sdk.core.internal.net.callback.ApiCallback;
import alravo.nog_sdk_util.NorreDorUtils;

public class ModuleConfigCallback extends ApiCallback<ModuleConfigBean> {
    public ModuleConfigCallback(NumberOneGameSDKImpl loader) {
    }

    @Override
    public void onSuccess(ModuleConfigBean o, int i, String s) {
        // A null result saves nothing.
        if (o != null) {
            NORREDORManage.getInstance().saveModuleConfigBean(o);
        }
    }

    @Override
    public void onError(int i, String s, String s1) {
        NorreDorUtils.logError("模块配置解析失败:"+s);
    }

    @Override
    public void onError(Throwable throwable) {
        NorreDorUtils.logError("模块配置解析失败:"+throwable.getMessage());
    }
}
