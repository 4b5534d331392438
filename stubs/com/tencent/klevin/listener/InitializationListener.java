// Stand-in for the Klevin ad SDK: its init callback.
package com.tencent.klevin.listener;

public interface InitializationListener {
    void onSuccess();

    void onError(int code, String message);

    void onIdentifier(boolean encryption, String data);
}
