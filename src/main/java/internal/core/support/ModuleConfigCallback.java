package internal.core.support;

import com.eldafen.nog_sdk.util.NORREDORManage;

import internal.core.support.bean.ModuleConfigBean;
import internal.core.support.net.callback.ResponseCallback;
import internal.log.SdkLog;

public class ModuleConfigCallback extends ResponseCallback {
    /**
     * The loader argument is not kept.
     */
    public ModuleConfigCallback(ModuleConfigLoader loader) {
    }

    @Override
    public void onSuccess(Object o, int i, String s) {
        // A null result saves nothing. A non-null result must be a ModuleConfigBean, or the cast
        // throws.
        if (o != null) {
            NORREDORManage.getInstance().saveModuleConfigBean((ModuleConfigBean) o);
        }
    }

    @Override
    public void onError(int i, String s, String s1) {
        // Both error paths only log and save no config.
        SdkLog.log("模块配置解析失败:"+s);
    }

    @Override
    public void onError(Throwable throwable) {
        SdkLog.log("模块配置解析失败:"+throwable.getMessage());
    }
}
