// Stand-in for the Flutter embedding's Dart entrypoint (DartExecutor.DartEntrypoint): bundle path, library, function.
package h6;

public class a_2 {
    public final String pathToBundle;
    public final String library;
    public final String function;

    public a_2(String pathToBundle, String library, String function) {
        this.pathToBundle = pathToBundle;
        this.library = library;
        this.function = function;
    }

    public static a_2 createDefault() {
        return new a_2(((k6.e_2) c4.c_2.C().b).d.b, null, "main");
    }
}
