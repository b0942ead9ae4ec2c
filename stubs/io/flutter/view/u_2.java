// Stand-in for the Flutter embedding's surface producer callback (TextureRegistry.SurfaceProducer.Callback):
// l when the surface is available, k when it is cleaned up.
package io.flutter.view;

public interface u_2 {
    void k();

    void l();
}
