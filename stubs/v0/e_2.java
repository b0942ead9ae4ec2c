// Stand-in for the camera library's dynamic range processor: a surface processor with its own renderer.
package v0;

public class e_2 extends u0.c_2 {
}
