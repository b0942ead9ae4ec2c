// Stand-in for the Flutter embedding's key event responder (KeyboardManager.Responder).
package keys;

public interface KeyResponder {
}
