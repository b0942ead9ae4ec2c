// Stand-in for the native library loader run before a recorder is used; this app ships no native library,
// so there is nothing to load.
package startup;

public final class Loader {
    public static void ensureLoaded() {
    }
}
