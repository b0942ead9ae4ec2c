// Stand-in for the profile installer's receiver (androidx.profileinstaller.ProfileInstallReceiver). Installing an ART
// profile needs the device's runtime, which is not rebuilt: an install request reports RESULT_UNSUPPORTED_ART_VERSION
// through the app's diagnostics.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.camera.task.TaggedDelegate;

public class ProfileInstallReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_PROFILE = "androidx.profileinstaller.action.INSTALL_PROFILE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_INSTALL_PROFILE.equals(intent.getAction())) {
            new TaggedDelegate(0, this).onResultReceived(3, null);
        }
    }
}
