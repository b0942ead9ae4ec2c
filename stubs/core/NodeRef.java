// Stand-in for the camera library's reference to a surface processor node, held by its output callbacks.
package core;

public class NodeRef {
    public final Object target;

    public NodeRef(Object target) {
        this.target = target;
    }
}
