// Stand-in for the Flutter embedding's reply to an incoming method call: kind 1 encodes the answer with
// the codec of the channel whose Dispatcher (first) received the call and hands it to the pending reply (second).
package platform;

import app.camera.bridge.Dispatcher;

import channel.CallCodec;
import channel.MethodCallChannel;

import messaging.ReplyCallback;

public final class ReplyResult implements reply.ResultReply, channel.CallResult, channel.ChannelResult {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReplyResult(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    private CallCodec codec() {
        return ((MethodCallChannel) ((Dispatcher) first).secondary).codec;
    }

    @Override
    public void success(Object result) {
        ((ReplyCallback) second).reply(codec().encodeSuccess(result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        ((ReplyCallback) second).reply(codec().encodeError(errorCode, errorMessage, errorDetails));
    }

    @Override
    public void notImplemented() {
        ((ReplyCallback) second).reply(null);
    }
}
