// Stand-in for the camera library's use case config: reads options from its bundle.
package k0;

public class s2 implements w1_2 {
    public final v0_2 a;

    public s2(v0_2 a) {
        this.a = a;
    }

    @Override
    public v0_2 getConfig() {
        return a;
    }

    public Object e(Object key, Object defaultValue) {
        return a.e(key, defaultValue);
    }
}
