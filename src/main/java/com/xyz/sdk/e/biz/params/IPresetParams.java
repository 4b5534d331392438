package com.xyz.sdk.e.biz.params;

/**
 * Device, app and geo values that go into every request and report.
 */
public interface IPresetParams {

    String appVer();

    String baseStation();

    String androidId();

    String brand();

    String city();

    String cityName();

    String country();

    String countryName();

    float lng();

    float lat();

    long coordTime();

    String deviceType();

    int density();

    int deviceHeight();

    int deviceWidth();

    int orientation();

    float dip();

    String fullOSVer();

    String hiscid();

    String hiscidc();

    String hispid();

    String hispidc();

    String imei();

    String imsi();

    String installTime();

    boolean isRoot();

    String mac();

    String model();

    String network();

    int networkInt();

    int operatorType();

    String os();

    String osVer();

    String packageName();

    String pixel();

    String position();

    String positionName();

    String province();

    String provinceName();

    String srcplat();

    String srcqid();

    long srcTime();

    String timezone();

    long ts();

    String ua();

    String vendor();

    String ver();

    String clientstation();

    String openBatchId();
}
