package com.xyz.sdk.e.biz.common;

import java.util.Map;

public interface IEncryptFunction {

    String decrypt(String text);

    String dr(String text);

    Map<String, String> encryptParams(Map<String, String> params);

    String ep(String text);
}
