/*
 * A single-method listener that receives each anti-addiction status message as a parsed object.
 */
package com.xm.xmantiaddiction.interfaces;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

/**
 * 防沉迷状态回调：登录和行为上报的返回都交给它
 */
public interface IAntiAddictionCallback {
    void onMessage(AntiAddictionMsg msg);
}
