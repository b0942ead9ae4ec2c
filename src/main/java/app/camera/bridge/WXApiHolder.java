package app.camera.bridge;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the share API object once it has been registered; null until then.
 */
public final class WXApiHolder {
    public static IWXAPI api;
}
