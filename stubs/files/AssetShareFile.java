// Stand-in for the share plugin's asset file: the asset's file descriptor, read when the asset is shared.
package files;

import android.content.res.AssetFileDescriptor;

public final class AssetShareFile {
    public final AssetFileDescriptor descriptor;

    public AssetShareFile(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
