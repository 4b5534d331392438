// Stand-in for the csj SDK's privacy controller (see TTVfSdk); the stand-in asks it nothing.
package com.bykv.vk.openvk;

public class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }
}
