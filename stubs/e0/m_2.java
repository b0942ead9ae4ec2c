// Stand-in for the camera library's camera: a() is its info.
package e0;

import k0.d0_2;

public class m_2 {
    public final d0_2 info;

    public m_2(d0_2 info) {
        this.info = info;
    }

    public d0_2 a() {
        return info;
    }
}
