/*
 * Holds the settings a caller supplies for one ad scene: slot type, size and orientation, page
 * type, timeouts, preload and cache flags, and a free-form map of extra string parameters. The
 * fields are public with plain getters and setters. Only setOrientation and the two
 * extra-parameter methods apply any checks.
 */
package com.xyz.sdk.mediation.source;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SceneInfo {
    public static final int ORIENTATION_HORIZONTAL = 2;
    public static final int ORIENTATION_PORTRAIT = 1;
    /**
     * autoCache and isSplashWait start true; every other field starts at its Java default, so
     * orientation is 0 until set.
     */
    public boolean autoCache = true;
    public Map<String, String> extraParameters = new HashMap();
    public boolean isPreload;
    public boolean isSplashWait = true;
    public int orientation;
    public long overTime;
    public String pgtype;
    public int slotHeight;
    public String slotType;
    public int slotWidth;
    public long splashTimeOut;
    public boolean useCacheFirst;

    /**
     * Null or empty keys are ignored without error; a null value is stored, and a repeated key
     * replaces the earlier value.
     */
    public void addExtraParameter(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            this.extraParameters.put(key, value);
        }
    }

    /**
     * Returns null both for a null or empty key and for a key that was never added, so callers
     * cannot tell these cases apart.
     */
    public String getExtraParameter(String key) {
        if (!TextUtils.isEmpty(key)) {
            return this.extraParameters.get(key);
        }
        return null;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public long getOverTime() {
        return this.overTime;
    }

    public String getPgtype() {
        return this.pgtype;
    }

    public int getSlotHeight() {
        return this.slotHeight;
    }

    public String getSlotType() {
        return this.slotType;
    }

    public int getSlotWidth() {
        return this.slotWidth;
    }

    public long getSplashTimeOut() {
        return this.splashTimeOut;
    }

    public boolean isAutoCache() {
        return this.autoCache;
    }

    public boolean isPreload() {
        return this.isPreload;
    }

    public boolean isSplashWait() {
        return this.isSplashWait;
    }

    public boolean isUseCacheFirst() {
        return this.useCacheFirst;
    }

    public void setAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
    }

    /**
     * Accepts only 1 (portrait) or 2 (horizontal), matching the constants above; any other value,
     * 0 included, throws RuntimeException and leaves the old value in place.
     */
    public void setOrientation(int orientation) {
        if (orientation == 1 || orientation == 2) {
            this.orientation = orientation;
            return;
        }
        throw new RuntimeException("error orientation");
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public void setPreload(boolean preload) {
        this.isPreload = preload;
    }

    public void setSlotHeight(int slotHeight) {
        this.slotHeight = slotHeight;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public void setSlotWidth(int slotWidth) {
        this.slotWidth = slotWidth;
    }

    public void setSplashTimeOut(long splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
    }

    public void setSplashWait(boolean splashWait) {
        this.isSplashWait = splashWait;
    }

    public void setUseCacheFirst(boolean useCacheFirst) {
        this.useCacheFirst = useCacheFirst;
    }
}
