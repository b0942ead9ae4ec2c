// Stand-in for the barcode scanner's result callback type: takes the detected barcodes.
package scanner;

public interface ResultCallback {
    void invoke(Object barcodes);
}
