// Stand-in for the camera library's renderer input format.
package processing;

public enum InputFormat {
    DEFAULT,
    YUV
}
