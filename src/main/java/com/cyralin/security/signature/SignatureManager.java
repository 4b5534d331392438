/*
 * Computes the lowercase hex SHA1 digest of a package's first signing certificate, and caches it
 * for the host app's own package. getSignature asks PackageManager for the signatures, hashes the
 * first one and keeps the result until it is null or empty again. prepare only warms that cache.
 */
package com.cyralin.security.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 签名信息采集
 */
public class SignatureManager {
    public static final String SHA1 = "SHA1";
    public static volatile SignatureManager instance;
    public Context context;
    public String cachedSignature = null;


    public SignatureManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 按指定摘要类型计算包的首个签名
     */
    public static String getSignatureForPackage(Context context, String pckgName, String type) {
        String result = null;

        Signature[] signatures = getSignatures(context, pckgName);
        if (signatures != null) {
            for (Signature signature : signatures) {
                // Only SHA1 is handled: the loop stops at the first signature, and any other type
                // leaves the result null.
                if (SHA1.equals(type)) {
                    result = getSignatureString(signature, SHA1);
                    break;
                }
            }//for non null signatures
        }//if non null signatures

        return result;
    }


    public static SignatureManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SignatureManager.class) {
                if (instance == null) {
                    instance = new SignatureManager(context);
                }
            }
        }
        return instance;
    }

    public static String getSignatureString(Signature sig, String type) {
        byte[] hashable = sig.toByteArray();
        // Returned unchanged when the digest cannot be computed.
        String strResult = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                byte[] string = digest.digest(hashable);
                StringBuilder hexString = new StringBuilder();
                for (byte b : string) {
                    // Adding 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
                    // pair. For example, byte 0x0A gives "10a" and then "0a".
                    hexString.append(Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1, 3));
                }
                strResult = hexString.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    public static Signature[] getSignatures(Context context, String pckgName) {
        try {
            // Any lookup failure, such as an unknown package name, yields null, which
            // getSignatureForPackage turns into a null result.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pckgName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSignature() {
        // A null result is not cached, so a failed lookup is retried on the next call.
        if (TextUtils.isEmpty(cachedSignature)) {
            cachedSignature = getSignatureForPackage(context, context.getPackageName(), SHA1);
        }
        return cachedSignature;
    }

    public void prepare() {
        this.getSignature();
    }

}
