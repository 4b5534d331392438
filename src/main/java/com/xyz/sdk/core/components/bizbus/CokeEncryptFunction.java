/*
 * Adapts IEncryptFunction to the Coke library: each method hands its argument straight to a static
 * Coke or CokeCipher call and returns the result, adding no checks of its own.
 */
package com.xyz.sdk.core.components.bizbus;

import com.coke.Coke;
import com.coke.CokeCipher;
import com.xyz.sdk.e.biz.common.IEncryptFunction;

import java.util.Map;

public class CokeEncryptFunction implements IEncryptFunction {
    @Override
    public String decrypt(String text) {
        return CokeCipher.decrypt(text);
    }

    @Override
    public String dr(String text) {
        return Coke.dr(text);
    }

    @Override
    public Map<String, String> encryptParams(Map<String, String> params) {
        return CokeCipher.encryptParams(params);
    }

    @Override
    public String ep(String text) {
        return Coke.ep(text);
    }
}
