// Stand-in for the camera library's renderer input format.
package w0;

public enum f {
    DEFAULT,
    YUV
}
