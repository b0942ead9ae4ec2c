// Stand-in for the camera library's safe-close image reader, as its listeners are told of it.
package e0;

import k0.i1_2;

public class t1_2 implements i1_2 {
}
