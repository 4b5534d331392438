package com.xm.xmcommon.business.moke;

/**
 * 保活唤醒回调
 */
public interface IXMMokeCallBack {
}
