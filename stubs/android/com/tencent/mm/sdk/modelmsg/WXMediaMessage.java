/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves: only what
 * PopShare calls, written from its calls.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A message with its title, description and thumbnail around one media object.
 */
public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
