// Stand-in for the GDT ad SDK's express ad size (dp; -1 full width, -2 auto height).
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
