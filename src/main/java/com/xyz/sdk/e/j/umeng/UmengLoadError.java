/*
 * Umeng-specific LoadMaterialError that only forwards code, message and an optional cause to the
 * parent.
 */
package com.xyz.sdk.e.j.umeng;

import com.xyz.sdk.mediation.source.LoadMaterialError;

public class UmengLoadError extends LoadMaterialError {

	public UmengLoadError(int errCode, String errMsg, Throwable e) {
		super(errCode, errMsg, e);
	}

	public UmengLoadError(int errCode, String errMsg) {
		super(errCode, errMsg);
	}

}
