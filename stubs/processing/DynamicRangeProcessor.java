// Stand-in for the camera library's dynamic range processor: a surface processor with its own renderer.
package processing;

public class DynamicRangeProcessor extends DefaultSurfaceProcessor {
}
