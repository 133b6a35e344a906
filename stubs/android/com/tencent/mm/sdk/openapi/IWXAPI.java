/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves: only what
 * PopShare calls, written from its calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    /**
     * Hands the request to the WeChat app; false when no WeChat app takes it.
     */
    boolean sendReq(SendMessageToWX.Req req);
}
