/*
 * Handles a failed auto-login config request. It sets the manager's requesting and loaded flags
 * back to false, then calls onError on each listener in the manager's configListeners map.
 */
package sdk.core.autologin.operator.handler;

import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OnAutoLoginConfigListener;

import java.util.Map;

import gamesdk.internal.core.autologin.auth.AutoLoginConfigManager;

public class AutoLoginErrorCallback implements AutoLoginConfigManager.ConfigCallback<AutoLoginConfig> {
    public final AutoLoginConfigManager manager;

    public AutoLoginErrorCallback(AutoLoginConfigManager manager) {
        this.manager = manager;
    }



    public void onFailed() {
        // Each flag is checked for null before it is reset, so a manager with no flags created yet
        // does not throw.
        if (this.manager.requesting != null)
            this.manager.requesting.set(false);
        if (this.manager.loaded != null)
            this.manager.loaded.set(false);
        if (this.manager.configListeners != null && !this.manager.configListeners.isEmpty())
            for (Map.Entry<String, OnAutoLoginConfigListener> entry : this.manager.configListeners.entrySet()) {
                // Null entries and null listeners are skipped, so one empty slot does not stop the
                // rest from being told.
                if (entry == null)
                    continue;
                OnAutoLoginConfigListener listener = entry.getValue();
                if (listener == null)
                    continue;
                listener.onError();
            }
    }

}
