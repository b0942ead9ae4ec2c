// Stand-in for the SQLite plugin's operation result (success and error answers).
package w5;

public interface c_2 {
    void i(Object value);

    void s(Object value, String message);
}
