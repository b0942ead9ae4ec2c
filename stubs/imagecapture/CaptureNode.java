// Stand-in for the camera library's capture node, the owner of the still-capture image reader.
package imagecapture;

public class CaptureNode {
}
