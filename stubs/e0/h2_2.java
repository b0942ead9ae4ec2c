// Stand-in for the camera library's use case: its session config o and its configs (own f_2, current h, extended e, camera default j).
package e0;

import java.util.Map;

import k0.d0_2;
import k0.d2_2;
import k0.f0_2;
import k0.r2_2;
import k0.s2;
import camcore.OptionBundle;

public class h2_2 {
    public final int builderKind;
    public d2_2 o;
    public s2 f_2;
    public s2 h;
    public s2 e;
    public s2 j;
    public f0_2 camera;

    public h2_2(int builderKind, s2 config) {
        this.builderKind = builderKind;
        this.f_2 = config;
        this.h = config;
    }

    public f0_2 d() {
        return camera;
    }

    public r2_2 m(s2 config) {
        return new k0_2(builderKind, new OptionBundle(config.a));
    }

    // The extended config is the base, the use case's own options override it and the camera's
    // defaults fill what is still missing.
    public s2 p(d0_2 cameraInfo, s2 extended, s2 cameraDefault) {
        OptionBundle merged = extended == null ? new OptionBundle() : new OptionBundle(extended.a);
        merged.putAll(f_2.a);
        if (cameraDefault != null) {
            for (Object option : cameraDefault.a.options.entrySet()) {
                merged.options.putIfAbsent(((Map.Entry) option).getKey(), ((Map.Entry) option).getValue());
            }
        }
        return m(new s2(merged)).b();
    }

    public void J() {
        if (camera != null) {
            camera.onUseCaseUpdated(this);
        }
    }
}
