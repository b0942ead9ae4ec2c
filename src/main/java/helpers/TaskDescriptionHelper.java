package helpers;

import android.app.ActivityManager;

import live.pdsdh.cn.R;

public final class TaskDescriptionHelper {
    /**
     * The constructor taking an icon resource exists only from API 28.
     */
    public static ActivityManager.TaskDescription createTaskDescription(String label) {
        return new ActivityManager.TaskDescription(label, R.mipmap.launcher_icon);
    }
}
