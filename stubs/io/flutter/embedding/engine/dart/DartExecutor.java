// Stand-in for the Flutter embedding's Dart executor (DartExecutor), with no Dart VM: binaryMessenger is its
// binary messenger over dartMessenger, and executeDartEntrypoint() records the entrypoint and arguments it is asked to run.
package io.flutter.embedding.engine.dart;

import dart.DartMessenger;

import io.flutter.FlutterInjector;

import java.util.List;

public class DartExecutor {
    public final DartMessenger dartMessenger = new DartMessenger();
    public final embedding.Forwarder binaryMessenger = new embedding.Forwarder(0, dartMessenger);
    public DartEntrypoint entrypoint;
    public List arguments;

    public void executeDartEntrypoint(DartEntrypoint entrypoint, List arguments) {
        this.entrypoint = entrypoint;
        this.arguments = arguments;
    }

    // Stand-in for the Flutter embedding's Dart entrypoint (DartExecutor.DartEntrypoint): bundle path, library, function.
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String library;
        public final String function;

        public DartEntrypoint(String pathToBundle, String library, String function) {
            this.pathToBundle = pathToBundle;
            this.library = library;
            this.function = function;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint(FlutterInjector.instance().flutterLoader.flutterApplicationInfo.flutterAssetsDir, null, "main");
        }
    }
}
