// Stand-in for the Flutter engine group (FlutterEngineGroup): a() makes an engine and runs the options'
// entrypoint with their arguments.
package g6;

import android.content.Context;

public class h_2 {
    public h_2(Context context, String[] dartVmArgs) {
    }

    public c_2 a(g_2 options) {
        c_2 engine = new c_2(options.a);
        engine.b.a(options.b, options.d);
        return engine;
    }
}
