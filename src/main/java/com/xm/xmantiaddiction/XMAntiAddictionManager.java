/*
 * Entry point for anti-addiction features. Login, logout and real-name authentication calls go to
 * the XMAntiAddictionSocketManager singleton, each only after XMGlobal reports the SDK as
 * initialised. Calls made before that are dropped silently and no callback is invoked.
 */
package com.xm.xmantiaddiction;

import com.xm.xmantiaddiction.interfaces.IAntiAddictionCallback;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;
import com.xm.xmantiaddiction.manager.XMAntiAddictionSocketManager;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.util.XMStringUtil;

/**
 * 防沉迷SDK
 */

public class XMAntiAddictionManager {
	public static XMAntiAddictionManager mInstance = null;
	
	/**
	 * Creates the single instance on first use. The second null check under the class lock stops
	 * two threads from each creating one.
	 */
	public static XMAntiAddictionManager getInstance() {
		if (mInstance == null) {
			synchronized (XMAntiAddictionManager.class) {
				if (mInstance == null) {
					mInstance = new XMAntiAddictionManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 初始化防沉迷
	 */
	public void onLogin(IAntiAddictionCallback callback){
		if (XMGlobal.isSdkInit()){
			// Login also needs a non-empty account id; without one nothing starts and the callback
			// is never called.
			if (!XMStringUtil.isEmpty(XMParam.getAccid())){
				XMAntiAddictionSocketManager.getInstance().onLogin(callback);
			}
		}
	}

	/**
	 * 防沉迷退出
	 */
	public void onLogout(){
		if (XMGlobal.isSdkInit()) {
			XMAntiAddictionSocketManager.getInstance().onLogout();
		}
	}

	/**
	 * 实名认证接口
	 */
	public void realNameAuthentication(String userName,String idcard,IRealNameAuthenticationCallback callback){
		if (XMGlobal.isSdkInit()) {
			XMAntiAddictionSocketManager.getInstance().realNameAuthentication(userName, idcard, callback);
		}
	}
}
