// Stand-in for the Flutter embedding's settings configuration sent to Dart, numbered by generation.
package platform;

public class ConfigEntry {
    public final int generation;

    public ConfigEntry(int generation) {
        this.generation = generation;
    }
}
