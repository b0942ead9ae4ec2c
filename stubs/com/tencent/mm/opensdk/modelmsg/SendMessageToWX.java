// Stand-in for the WeChat open SDK's share message request (com.tencent.mm.opensdk.modelmsg); the WeChat app is not on this machine.
package com.tencent.mm.opensdk.modelmsg;

public final class SendMessageToWX {
    public static class Req {
    }
}
