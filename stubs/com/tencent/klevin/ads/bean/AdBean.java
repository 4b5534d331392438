// Stand-in for the Klevin ad SDK: the ad bean the adapter's converters read through reflection
// (the stand-in's ads hold none, so the converters keep their defaults).
package com.tencent.klevin.ads.bean;

import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

public class AdBean {
    private String requestId;
    private Sspservice.Adm adm;

    public String getRequestId() {
        return requestId;
    }

    public Sspservice.Adm getAdm() {
        return adm;
    }
}
