// Stand-in for the camera library's use case config builder: b() builds the config.
package k0;

public interface r2_2 {
    s2 b();
}
