// Stand-in for the Flutter embedding's activity (FlutterActivity), with no renderer or Dart VM. onCreate
// takes the engine the host provides (provideFlutterEngine), else makes its own; configureFlutterEngine
// configures it (registers the app's channels); then, unless the engine already runs Dart, the default
// entrypoint is run with getDartEntrypointArgs()'s arguments.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;

public class FlutterActivity extends Activity {
    public final ActivityDelegate delegate = new ActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterEngine engine = provideFlutterEngine(this);
        delegate.isFlutterEngineFromHost = engine != null;
        if (engine == null) {
            engine = new FlutterEngine(this);
        }
        delegate.engine = engine;
        configureFlutterEngine(engine);
        if (engine.dartExecutor.entrypoint == null) {
            engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault(), getDartEntrypointArgs());
        }
    }

    public List getDartEntrypointArgs() {
        return null;
    }

    public FlutterEngine provideFlutterEngine(FlutterActivity activity) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }
}
