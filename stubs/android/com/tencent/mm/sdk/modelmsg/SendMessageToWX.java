/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves: only what
 * PopShare calls, written from its calls.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    /**
     * A request to send a message to a chat (WXSceneSession) or to the timeline (WXSceneTimeline).
     */
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
