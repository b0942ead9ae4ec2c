// Stand-in for Kotlin's file helpers (kotlin.io): copies a file, handing on to kotlin.io.FilesKt.
package m7;

import java.io.File;

import kotlin.io.FilesKt;

public final class b_2 {
    public static File a(File source, File target) {
        return FilesKt.copyTo(source, target, true, 8192);
    }
}
