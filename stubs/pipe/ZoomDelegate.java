// Stand-in for camera-pipe's zoom control type (camera-pipe integration's ZoomCompat).
package pipe;

public interface ZoomDelegate {
}
