// Stand-in for the Flutter engine group's options (FlutterEngineGroup.Options): a the context, b the Dart entrypoint, d its arguments.
package g6;

import android.content.Context;

import h6.a_2;

import java.util.List;

public class g_2 {
    public final Context a;
    public a_2 b;
    public List d;

    public g_2(Context context) {
        this.a = context;
    }
}
