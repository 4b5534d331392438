// Stand-in for the GDT ad SDK's template (express) ad view; GdtNativeExpressReader only takes it
// as a type.
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
