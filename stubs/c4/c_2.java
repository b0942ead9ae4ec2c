// Stand-in for the Flutter injector (FlutterInjector): C() is the instance, b its loader.
package c4;

public class c_2 {
    private static c_2 instance;
    public final k6.e_2 b = new k6.e_2();

    public static synchronized c_2 C() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }
}
