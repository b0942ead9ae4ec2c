// Stand-in for the Flutter embedding's plugin binding (FlutterPlugin.FlutterPluginBinding), handed to a plugin when it is attached.
package plugins;

public class PluginBinding {
}
