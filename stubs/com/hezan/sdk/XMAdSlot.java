// Stand-in for the Hezan SDK's request slot (see XMAdManager): keeps what the stand-in serves by
// (tag id, ad count, page type).
package com.hezan.sdk;

/**
 * Keeps the tag id, app id, page type, ad count and slot size; the other seven setters ignore
 * their arguments.
 */
public class XMAdSlot {
    public String tagId;
    public String appId;
    public String pgtype;
    public int adCount;
    public int width;
    public int height;

    public static class Builder {
        private final XMAdSlot slot = new XMAdSlot();

        public Builder setTagId(String tagId) { slot.tagId = tagId; return this; }
        public Builder setAppId(String appId) { slot.appId = appId; return this; }
        public Builder setAdCount(int adCount) { slot.adCount = adCount; return this; }
        public Builder setSlotWidth(int width) { slot.width = width; return this; }
        public Builder setSlotHeight(int height) { slot.height = height; return this; }
        public Builder setPgtype(String pgtype) { slot.pgtype = pgtype; return this; }
        public Builder setGametype(String gametype) { return this; }
        public Builder setExcept(String except) { return this; }
        public Builder setTriggerId(String triggerId) { return this; }
        public Builder setVivoVideoStyle(boolean vivoVideoStyle) { return this; }
        public Builder setDid(String did) { return this; }
        public Builder setPid(String pid) { return this; }
        public Builder setPreload(boolean preload) { return this; }

        public XMAdSlot build() {
            return slot;
        }
    }
}
