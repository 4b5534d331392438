/*
 * Returns the SHA-1 fingerprint of the signing certificate for the app's own package, formatted as
 * SignatureManager gives it.
 */
package com.syrador.flowertown;

import android.content.Context;

import com.cyralin.security.signature.SignatureManager;

/**
 * The app's signing certificate fingerprint.
 */
public class AppSigning {

    public static String getSha1(Context context) {
        return SignatureManager.getSignatureForPackage(context, context.getPackageName(), SignatureManager.SHA1);
    }
}
