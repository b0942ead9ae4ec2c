// Stand-in for the barcode scanner's error callback type: takes the error message.
package scanner;

public interface ErrorCallback {
    void invoke(String message);
}
