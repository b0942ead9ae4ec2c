// Stand-in for the Flutter engine group (FlutterEngineGroup): a() makes an engine and runs the options'
// entrypoint (the default one when none is given) with their arguments.
package g6;

import android.content.Context;

import h6.a_2;

public class h_2 {
    public h_2(Context context, String[] dartVmArgs) {
    }

    public c_2 a(g_2 options) {
        c_2 engine = new c_2(options.a);
        engine.b.a(options.b != null ? options.b : a_2.createDefault(), options.d);
        return engine;
    }
}
