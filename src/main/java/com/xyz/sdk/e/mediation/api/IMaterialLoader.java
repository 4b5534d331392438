/*
 * Loads materials of type T for a RequestContext and reports the outcome through an
 * IMaterialLoadListener.
 */
package com.xyz.sdk.e.mediation.api;

import android.content.Context;

import com.xyz.sdk.mediation.source.RequestContext;

public interface IMaterialLoader<T> {

    void load(Context context, RequestContext requestContext, IMaterialLoadListener<T> loadListener);
}
