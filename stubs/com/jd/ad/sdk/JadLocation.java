// Stand-in for the JD ad SDK: a location the custom controller may give (none is read).
package com.jd.ad.sdk;

public class JadLocation {
}
