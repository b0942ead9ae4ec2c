// Stand-in for the barcode scanner's error for zooming without a camera.
package scanner;

public final class ZoomUnsupportedException extends Exception {
}
