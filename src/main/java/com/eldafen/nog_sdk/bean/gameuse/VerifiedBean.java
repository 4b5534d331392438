/*
 * Holds one verification result: a code string, a guest tag and a verify status, set either
 * through the three-argument constructor or directly on the public fields.
 */
package com.eldafen.nog_sdk.bean.gameuse;

public class VerifiedBean {
   public int verifyStatus;
   public String code;
   public int guestTag;

   public VerifiedBean(String code, int guestTag, int verifyStatus) {
        this.verifyStatus = verifyStatus;
        this.code = code;
        this.guestTag = guestTag;
    }

    public VerifiedBean() {}
}
