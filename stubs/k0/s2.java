// Stand-in for the camera library's use case config: reads options from its bundle.
package k0;

public class s2 implements w1_2 {
    public final camcore.OptionBundle a;

    public s2(camcore.OptionBundle a) {
        this.a = a;
    }

    @Override
    public camcore.OptionBundle getConfig() {
        return a;
    }

    public Object e(Object key, Object defaultValue) {
        return a.retrieveOption(key, defaultValue);
    }
}
