package com.xyz.sdk.core;

/**
 * How a feed material's media view plays: muted autoplay, detail page, autoplay policy, user
 * controls.
 */
public class MediaBindParams {
    private boolean autoPlayMuted = true;
    private boolean enableDetailPage;
    private int autoPlayPolicy;
    private boolean enableUserControl;

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public void setAutoPlayMuted(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public void setEnableDetailPage(boolean enableDetailPage) {
        this.enableDetailPage = enableDetailPage;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public void setAutoPlayPolicy(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public void setEnableUserControl(boolean enableUserControl) {
        this.enableUserControl = enableUserControl;
    }
}
