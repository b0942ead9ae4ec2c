// Stand-in for the barcode scanner's detection speed: NORMAL throttles frames, UNRESTRICTED scans each one.
package scanmode;

public enum CaptureMode {
    NORMAL,
    UNRESTRICTED
}
