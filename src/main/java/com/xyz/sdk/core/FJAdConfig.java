/*
 * Holds the host's SDK settings: custom parameters, default slot config provider, image loader,
 * and the debug and test-server flags. The nested Builder collects values through chained setters,
 * and build copies them into a new FJAdConfig. Unset references stay null and unset flags stay
 * false. FJAdSdk.init reads the result once into an AdConfigSnapshot.
 */
package com.xyz.sdk.core;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;

public class FJAdConfig {

    public ICustomParams mCustomParams;// 一些信息运营传给sdk
    /**
     * Stored in AdConfigSnapshot but not passed into ComponentRegistrar.InitParams.
     */
    public IDefaultSlotConfigProvider mDefaultConfigProvider;// 广告默认配置
    public IImageLoader mImageLoader; // 图片加载器
    public boolean isDebug; // 是否开启调试
    public boolean isTestServer;// 是否使用测试服务器

    public ICustomParams getCustomParams() {
        return mCustomParams;
    }

    public IDefaultSlotConfigProvider getDefaultConfigProvider() {
        return mDefaultConfigProvider;
    }

    public IImageLoader getImageLoader() {
        return mImageLoader;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isTestServer() {
        return isTestServer;
    }

    /**
     * Fields are public, so a config can also be filled directly without the builder.
     */
    public static class Builder{
        public ICustomParams mCustomParams;// 一些信息运营传给sdk
        public IDefaultSlotConfigProvider mDefaultConfigProvider;// 广告默认配置
        public IImageLoader mImageLoader; // 图片加载器
        public boolean isDebug; // 是否开放调试信息
        public boolean isTestServer;// 是否使用测试服务器

        public Builder setCustomParams(ICustomParams customParams) {
            mCustomParams = customParams;
            return this;
        }

        public Builder setDefaultConfigProvider(final IDefaultSlotConfigProvider defaultConfigProvider) {
            mDefaultConfigProvider = defaultConfigProvider;
            return this;
        }

        public Builder setImageLoader(IImageLoader imageLoader) {
            mImageLoader = imageLoader;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }
        public Builder setTestServer(boolean testServer) {
            isTestServer = testServer;
            return this;
        }

        /**
         * Each call returns a new config. Later setter calls on the builder do not alter configs
         * already built, so one builder can produce several configs.
         */
        public FJAdConfig build() {
            FJAdConfig config = new FJAdConfig();
            config.mCustomParams = this.mCustomParams;
            config.mDefaultConfigProvider = this.mDefaultConfigProvider;
            config.mImageLoader = this.mImageLoader;
            config.isDebug = this.isDebug;
            config.isTestServer = this.isTestServer;

            return config;
        }
    }

}
