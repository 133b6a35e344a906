/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves: only what
 * PopShare calls, written from its calls.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * The content a WXMediaMessage carries.
 */
public interface IMediaObject {
}
