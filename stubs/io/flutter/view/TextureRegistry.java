// Stand-in for the Flutter embedding's texture registry; its surface producers come from the renderer,
// which is not rebuilt.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        // Stand-in for the surface producer callback (TextureRegistry.SurfaceProducer.Callback).
        interface Callback {
            void onSurfaceCleanup();

            void onSurfaceAvailable();
        }
    }
}
