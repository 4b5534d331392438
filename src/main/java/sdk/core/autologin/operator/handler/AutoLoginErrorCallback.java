package sdk.core.autologin.operator.handler;

import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OnAutoLoginConfigListener;

import java.util.Map;

public class AutoLoginErrorCallback implements AutoLoginConfigLoader.LoadCallback<AutoLoginConfig> {
    public final AutoLoginConfigLoader holder;

    public AutoLoginErrorCallback(AutoLoginConfigLoader holder) {
        this.holder = holder;
    }



    /**
     * Resets the loading and requested flags so a later request can load again, then calls onError
     * on every registered listener and skips null entries. The listener map is not cleared here.
     */
    public void cancelAll() {
        if (this.holder.loading != null)
            this.holder.loading.set(false);
        if (this.holder.requested != null)
            this.holder.requested.set(false);
        if (this.holder.configListeners != null && !this.holder.configListeners.isEmpty())
            for (Map.Entry<String, OnAutoLoginConfigListener> entry : this.holder.configListeners.entrySet()) {
                if (entry == null)
                    continue;
                OnAutoLoginConfigListener listener = entry.getValue();
                if (listener == null)
                    continue;
                listener.onError();
            }
    }

}
