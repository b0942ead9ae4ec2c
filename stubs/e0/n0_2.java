// Stand-in for the camera library's image output use case (the scanner's), built from an image output config.
package e0;

import k0.g1_2;

public class n0_2 extends h2_2 {
    public n0_2(int builderKind, g1_2 config) {
        super(builderKind, config);
    }
}
