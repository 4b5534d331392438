/*
 * Collects SDK start-up settings through a builder and also assembles an XMCommonConfig from them.
 * The Builder setters only store values. build() copies the plain settings into the InitParameter
 * that the builder created up front, and it creates a fresh XMCommonConfig from the rest. The
 * debug flag feeds both the stored isDebug and the config's test flag. App type, app qid, ShuMei
 * config, executor, history params and small version reach the result only inside the
 * XMCommonConfig.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.interfaces.IXMHistoryParams;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;

import java.util.concurrent.ExecutorService;

import dralavan.nog_sdk_for.dralavan.UserCustomParams;

public class InitParameter {

    public String wxAppId;
    public String keGameId;
    public String channelId;
    public boolean isDebug;
    public String apiSecret;
    public boolean isLog;
    public String baseUrl;
    public XMCommonConfig xmCommonConfig;

    /**
     * Private so instances come only from Builder, which then writes the fields directly.
     */
    private InitParameter() {
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getKeGameId() {
        return keGameId;
    }

    public boolean isLog() {
        return isLog;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public XMCommonConfig getXMConfig() {
        return xmCommonConfig;
    }


    /**
     * Setters assign without checks, accept null and return this for chaining. The fields are also
     * public, so assigning one directly has the same effect as calling its setter.
     */
    public static class Builder {

        /**
         * Created once per builder, so every build() call returns this same instance.
         */
        public InitParameter parameter;
        public String appTypeId;
        public String appQid;
        public boolean isDebug;
        public IXMCustomParams customParams;
        public ShuMeiParamConfig shuMeiParamConfig;
        public ExecutorService executorService;
        public IXMHistoryParams historyParams;
        public String smallVer;

        public Builder() {
            parameter = new InitParameter();
        }

        /**
         * Calling build() again after changing a setter overwrites the fields of the object
         * returned earlier, because that instance is shared; xmCommonConfig, however, is replaced
         * by a new one each time. Example: build() with keGameId "7", then setKeGameId("8") and
         * build() again, leaves both references reading "8".
         */
        public InitParameter build() {
            parameter.wxAppId = wxAppId;
            parameter.keGameId = keGameId;
            parameter.channelId = channelId;
            parameter.isDebug = isDebug;
            parameter.apiSecret = apiSecret;
            parameter.isLog = isLog;
            parameter.baseUrl = baseUrl;
            // When no custom params were set, each build() creates a new UserCustomParams. The
            // other values are passed through as set, null included.
            parameter.xmCommonConfig = new XMCommonConfig.Builder()
                    //appTypeId
                    .setAppTypeId(appTypeId)
                    //appQid
                    .setAppQid(appQid)
                    // 是否是测试版本
                    .setTest(isDebug)
                    // 未设置时使用默认的自定义参数
                    .setCustomParams(customParams != null ? customParams : new UserCustomParams())
                    //数美参数配置
                    .setShuMeiParamConfig(shuMeiParamConfig)
                    //线程池
                    .setExecutorService(executorService)
                    //历史行为参数配置
                    .setHistoryParams(historyParams)
                    //小包的版本号
                    .setSmallVer(smallVer)
                    .build();
            return parameter;
        }

        public Builder setSmallVer(String smallVer) {
            this.smallVer = smallVer;
            return this;
        }

        public Builder setHistoryParams(IXMHistoryParams historyParams) {
            this.historyParams = historyParams;
            return this;
        }

        public Builder setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
            return this;
        }

        public Builder setAppTypeId(String appTypeId) {
            this.appTypeId = appTypeId;
            return this;
        }

        public Builder setAppQid(String appQid) {
            this.appQid = appQid;
            return this;
        }

        public Builder setShuMeiParamConfig(ShuMeiParamConfig shuMeiParamConfig) {
            this.shuMeiParamConfig = shuMeiParamConfig;
            return this;
        }

        public Builder setCustomParams(IXMCustomParams customParams) {
            this.customParams = customParams;
            return this;
        }

        /**
         * These feed only the InitParameter fields of the same name, never the XMCommonConfig.
         */
        public String apiSecret;
        public String wxAppId;
        public String keGameId;
        public String channelId;
        public boolean isLog;
        public String baseUrl;

        public Builder setApiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setKeGameId(String keGameId) {
            this.keGameId = keGameId;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setLog(boolean isLog) {
            this.isLog = isLog;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
    }
}
