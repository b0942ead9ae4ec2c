// Stand-in for the embedding's key event response handler: told whether the framework handled the key event.
package scanner;

public interface KeyEventHandler {
    void setHandled(boolean handled);
}
