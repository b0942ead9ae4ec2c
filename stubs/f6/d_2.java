// Stand-in for the Flutter embedding's activity (FlutterActivity), with no renderer or Dart VM. onCreate
// takes the engine the host provides (b), else makes its own; c configures it (registers the app's
// channels); then, unless the engine already runs Dart, the default entrypoint is run with a()'s arguments.
package f6;

import android.os.Bundle;

import embedding.BaseFlutterActivity;

import g6.c_2;

import h6.a_2;

import java.util.List;

public class d_2 extends BaseFlutterActivity {
    public final ActivityDelegate b = new ActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_2 engine = b(this);
        b.g = engine != null;
        if (engine == null) {
            engine = new c_2(this);
        }
        b.engine = engine;
        c(engine);
        if (engine.b.entrypoint == null) {
            engine.b.a(a_2.createDefault(), a());
        }
    }

    public List a() {
        return null;
    }

    public c_2 b(d_2 activity) {
        return null;
    }

    public void c(c_2 flutterEngine) {
    }

    public k0_2 e() {
        return k0_2.surface;
    }
}
