// Stand-in for the GDT ad SDK's banner view; GdtBannerReader only takes it as a type.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
}
