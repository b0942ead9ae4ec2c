// Stand-in for the Flutter engine group (FlutterEngineGroup): createAndRunEngine() makes an engine and runs
// the options' entrypoint with their arguments.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context, String[] dartVmArgs) {
    }

    public FlutterEngine createAndRunEngine(Options options) {
        FlutterEngine engine = new FlutterEngine(options.context);
        engine.dartExecutor.executeDartEntrypoint(options.dartEntrypoint, options.dartEntrypointArgs);
        return engine;
    }

    // Stand-in for the engine group's options (FlutterEngineGroup.Options): the context, the Dart entrypoint, its arguments.
    public static class Options {
        public final Context context;
        public DartExecutor.DartEntrypoint dartEntrypoint;
        public List dartEntrypointArgs;

        public Options(Context context) {
            this.context = context;
        }
    }
}
