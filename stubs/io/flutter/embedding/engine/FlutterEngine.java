// Stand-in for the Flutter engine (FlutterEngine), with no renderer or Dart VM: dartExecutor is its Dart executor.
// As an engine does, it sets up the system channels on its messenger; destroy() destroys it.
package io.flutter.embedding.engine;

import android.content.Context;

import app.camera.bridge.Dispatcher;

import channel.MethodCallChannel;
import channel.StandardCallCodec;

import io.flutter.embedding.engine.dart.DartExecutor;

import io.flutter.plugin.editing.EditingHandler;

public class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();
    public boolean destroyed;

    public FlutterEngine(Context context) {
        new Dispatcher(dartExecutor.binaryMessenger, 5);
        new Dispatcher(dartExecutor.binaryMessenger, 6);
        new Dispatcher(dartExecutor.binaryMessenger, 7);
        new Dispatcher(dartExecutor.binaryMessenger, 10);
        new Dispatcher(dartExecutor.binaryMessenger, 4);
        new Dispatcher(dartExecutor.binaryMessenger, context.getPackageManager());
        new MethodCallChannel(dartExecutor.binaryMessenger, "flutter/keyboard", StandardCallCodec.INSTANCE, null).setHandler(new Dispatcher(new EditingHandler(0, null)));
    }

    public void destroy() {
        destroyed = true;
        dartExecutor.dartMessenger.handlers.clear();
    }
}
