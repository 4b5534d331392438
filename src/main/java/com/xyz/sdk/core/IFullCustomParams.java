package com.xyz.sdk.core;

/**
 * sdk内部使用的完整自定义参数
 */
public interface IFullCustomParams {
    //客户统计id
    String accId();

    //客户标识id
    String aaid();

    //app类型id
    String appTypeId();

    //app小版本号
    String appSmallVer();
    //app小版本号, Integer形式
    String appSmallVerInt();

    //appQid
    String appQid();

    //清洗后的appQid
    String cleanAppQid();

    //用户登录状态 0 非登录，1登录
    String isTourist();
    //用户信息
    String userinfo();
    //userId
    String muid();

    /**
     * Same members as ICustomParams except softName and softType.
     */
    String userflag();

    boolean lowGps();

    //是否使用客户端定位信息
    boolean useClientLocation();
    //lbs
    float lat();
    float lng();
    long lbsTime();
    //是否允许获取mac地址
    boolean canUseMacAddress();
    //mtg appkey
    String getMTGAppKey();
    //smb appkey
    String getSMBAppKey();
    /**
     * 安全曝光的时间
     *
     * @param sourceType
     * @return
     */
    long cacheTimeForSafeExposure(String sourceType);
    /**
     * 是否使用缓存优先策略
     */
    boolean isUseCacheFirst(String sourceType, String placementId);

    /**
     * CustomParamsWrapper fills an empty host value from IDeviceUtils instead of passing it
     * through.
     */
    String oaid();
}
