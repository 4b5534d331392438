// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which is not served: the message a
// share request carries.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public WXImageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
