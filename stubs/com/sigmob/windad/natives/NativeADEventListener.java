// Stand-in for the Sigmob ad SDK (com.sigmob.windad), an ad service that can't be had here:
// the native ad event callbacks.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(WindAdError error);

    void onADStatusChanged(String status);
}
