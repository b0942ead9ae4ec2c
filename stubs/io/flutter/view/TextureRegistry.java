// Stand-in for the Flutter embedding's texture registry; its surface producers come from the renderer,
// which is not rebuilt.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(u_2 callback);

        void setSize(int width, int height);

        Surface getSurface();
    }
}
