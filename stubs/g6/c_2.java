// Stand-in for the Flutter engine (FlutterEngine), with no renderer or Dart VM: b is its Dart executor.
// As an engine does, it sets up the system channels on its messenger; a() destroys it.
package g6;

import android.content.Context;

import app.camera.bridge.Dispatcher;

import channel.MethodCallChannel;
import channel.StandardCallCodec;

import h6.b_2;

import io.flutter.plugin.editing.j_2;

public class c_2 {
    public final b_2 b = new b_2();
    public boolean destroyed;

    public c_2(Context context) {
        new Dispatcher(b.e, 5);
        new Dispatcher(b.e, 6);
        new Dispatcher(b.e, 7);
        new Dispatcher(b.e, 10);
        new Dispatcher(b.e, 4);
        new Dispatcher(b.e, context.getPackageManager());
        new MethodCallChannel(b.e, "flutter/keyboard", StandardCallCodec.INSTANCE, null).setHandler(new Dispatcher(new j_2(0, null)));
    }

    public void a() {
        destroyed = true;
        b.dartMessenger.handlers.clear();
    }
}
