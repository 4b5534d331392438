package com.xyz.sdk.core;

import android.content.Context;

public interface ICoreShadow {

    Context getContext();
}
