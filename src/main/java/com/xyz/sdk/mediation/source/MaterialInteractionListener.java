/*
 * Stands between a BaseMaterial and an optional external callback. Each event is forwarded to the
 * delegate when one is set, and clicks and shows are also reported through ReportDispatcher. The
 * first show after arming also posts the material's pre-exposure runnable. pendingExposure makes
 * that show handling one-shot until resetExposure re-arms it.
 */
package com.xyz.sdk.mediation.source;

import com.xyz.sdk.e.mediation.api.IInteractionCallback;
import com.xyz.sdk.core.mediation.report.ReportDispatcher;

/**
 * 素材互动事件回调监听器，管理广告基础素材的点击、展示以及关闭等行为的代理转发和回调。
 *
 * <p>主要功能</p>
 * <ul>
 *   <li>代理模式：内部维护一个代理（delegate），将所有交互回调统一委托给代理执行</li>
 *   <li>展示防重复上报：通过 pendingExposure 标记确保展示只上报一次，直到被重置</li>
 *   <li>首次展示后通过 postPreExposureRunnable() 触发预曝光回调</li>
 * </ul>
 */
public class MaterialInteractionListener implements IInteractionCallback {

    /**
     * 是否允许上报“展示”事件。
     * 默认 true，上报一次后置为 false，防止多次上报。
     */
    public boolean pendingExposure = true;

    /**
     * Null until setDelegate; reporting still happens without it.
     */
    public IInteractionCallback delegate;
    public BaseMaterial material;

    /**
     * 实例化监听类。
     *
     * @param material 素材信息，主要用于上报。
     */
    public MaterialInteractionListener(BaseMaterial material) {
        this.material = material;
    }

    /**
     * 设置事件回调。
     *
     * @param delegate 事件回调代理。
     */
    public void setDelegate(IInteractionCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdFail() {
        if (delegate != null) delegate.onAdFail();
    }

    /**
     * 重置“展示”状态，后续可重新上报该事件。
     */
    public void resetExposure() {
        pendingExposure = true;
    }

    @Override
    public void onAdClick() {
        // Reported on every call, unlike shows.
        ReportDispatcher.reportClick(material);
        if (delegate != null) delegate.onAdClick();
    }

    @Override
    public void onAdClose() {
        if (delegate != null) {
            delegate.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        // 先记录展示时间，再回调给开发者
        RequestContext rc = material.getRequestContext();
        if (rc != null) {
            // Updated on every show, including ones that are not reported again.
            rc.showTime = System.currentTimeMillis();
        }

        if (pendingExposure) {
            // Cleared first so repeated onAdShow calls skip both steps; if recoverPreExposure
            // scheduled the runnable, posting it makes the pool's remove run now instead of after
            // the delay.
            pendingExposure = false;
            // 展示上报
            ReportDispatcher.reportShow(material);
            // 触发预曝光回调
            material.postPreExposureRunnable();
        }

        if (delegate != null) {
            delegate.onAdShow();
        }
    }

    @Override
    public void onDislikeSelect() {
        if (delegate != null) {
            delegate.onDislikeSelect();
        }
    }

    @Override
    public void onAdReady() {
        if (delegate != null){
            delegate.onAdReady();
        }
    }

}
