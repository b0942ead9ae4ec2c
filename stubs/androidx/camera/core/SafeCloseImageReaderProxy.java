// Stand-in for the camera library's safe-close image reader, as its listeners are told of it.
package androidx.camera.core;

import pipe.ImageReaderProxy;

public class SafeCloseImageReaderProxy extends ImageReaderProxy {
}
