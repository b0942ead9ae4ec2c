// Stand-in for CameraX's AeFpsRangeLegacyQuirk: the quirk marker for legacy cameras' AE target fps ranges.
package androidx.camera.camera2.compat.quirk;

public final class AeFpsRangeLegacyQuirk {
}
