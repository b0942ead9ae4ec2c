// Stand-in for the SQLite plugin's operation result (success and error answers).
package sqliteplugin;

public interface OperationResult {
    void success(Object value);

    void error(Object value, String message);
}
