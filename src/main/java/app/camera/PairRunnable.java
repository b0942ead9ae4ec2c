package app.camera;

import android.app.Activity;

import concurrent.CancelToken;

import reply.ResultReply;

/**
 * Kind 13 completes the provider's shutdown once every camera has been released; kind 18 finishes the
 * screen in first and answers the method call in second.
 */
public final class PairRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                ((CancelToken) second).set(null);
                return;
            default:
                ((Activity) first).finish();
                ((ResultReply) second).success(null);
                return;
        }
    }
}
