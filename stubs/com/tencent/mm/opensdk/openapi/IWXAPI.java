// Stand-in for the WeChat open SDK's API object (com.tencent.mm.opensdk.openapi). The WeChat app is not on this
// machine, so this plain stand-in delivers no request and answers false.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class IWXAPI {
    public boolean sendReq(SendMessageToWX.Req req) {
        return false;
    }
}
