/*
 * Holds the common module's settings in public, mutable fields. The Builder fills one config
 * instance in place, and build returns that same instance without copying or checking it. Setters
 * called after build still change the built config, and every build on the same Builder returns
 * the same object.
 */
package com.xm.xmcommon;

import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmcommon.interfaces.IXMHistoryParams;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;

import java.util.concurrent.ExecutorService;

/**
 * XM 公共模块配置，通过 Builder 创建
 */
public class XMCommonConfig {

    public String appTypeId;
    public String appQid;
    /**
     * This is false unless setTest is called.
     */
    public boolean isTest;
    public IXMCustomParams customParams;
    public ShuMeiParamConfig shuMeiParamConfig;
    /**
     * This is null unless an executor is supplied, and nothing in this class creates one.
     */
    public ExecutorService executorService;
    public IXMHistoryParams historyParams;
    public String smallVer;

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppQid() {
        return appQid;
    }

    public boolean isTest() {
        return isTest;
    }

    public IXMCustomParams getCustomParams() {
        return customParams;
    }

    public ShuMeiParamConfig getShuMeiParamConfig() {
        return shuMeiParamConfig;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public IXMHistoryParams getHistoryParams() {
        return historyParams;
    }

    public String getSmallVer() {
        return smallVer;
    }

    public static class Builder {

        /**
         * Created along with the Builder; each setter writes straight into it and returns the
         * Builder so calls can be chained.
         */
        public final XMCommonConfig config = new XMCommonConfig();

        public Builder setAppTypeId(String appTypeId) {
            config.appTypeId = appTypeId;
            return this;
        }

        public Builder setAppQid(String appQid) {
            config.appQid = appQid;
            return this;
        }

        public Builder setTest(boolean isTest) {
            config.isTest = isTest;
            return this;
        }

        public Builder setCustomParams(IXMCustomParams customParams) {
            config.customParams = customParams;
            return this;
        }

        public Builder setShuMeiParamConfig(ShuMeiParamConfig shuMeiParamConfig) {
            config.shuMeiParamConfig = shuMeiParamConfig;
            return this;
        }

        public Builder setExecutorService(ExecutorService executorService) {
            config.executorService = executorService;
            return this;
        }

        public Builder setHistoryParams(IXMHistoryParams historyParams) {
            config.historyParams = historyParams;
            return this;
        }

        public Builder setSmallVer(String smallVer) {
            config.smallVer = smallVer;
            return this;
        }

        /**
         * No validation happens here, so unset strings and interfaces stay null and unset flags
         * stay false.
         */
        public XMCommonConfig build() {
            return config;
        }
    }
}
