// Stand-in for the camera library's surface output entry: surface is its deferrable surface.
package androidx.camera.core.impl;

public class OutputConfig {
    public final DeferrableSurface surface;

    public OutputConfig(DeferrableSurface surface) {
        this.surface = surface;
    }
}
