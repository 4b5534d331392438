/*
 * Image reference made of a URL with an optional width and height that cannot change after
 * construction; getters return them as given.
 */
package com.xyz.sdk.mediation.source;

public class Image {
    private final String url;
    private final int width;
    private final int height;
    private int resourceId;

    public Image(String url) {
        // Delegates with width and height set to 0.
        this(url, 0, 0);
    }

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A drawable to show instead of the URL; 0 when there is none.
     */
    public int getResourceId() {
        return resourceId;
    }
}
