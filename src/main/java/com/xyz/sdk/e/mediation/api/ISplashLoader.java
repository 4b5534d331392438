/*
 * Loads a splash ad into a container for an Activity and a request context, reporting through
 * ISplashListener, with a destroy hook.
 */
package com.xyz.sdk.e.mediation.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.mediation.source.RequestContext;

/**
 * 开屏广告加载接口
 */
public interface ISplashLoader {

    void load(Activity activity, RequestContext requestContext, ViewGroup container, ISplashListener listener);

    void destroy();
}
