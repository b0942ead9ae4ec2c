// Stand-in for the JSON library's I/O exception (com.google.gson.JsonIOException).
package json;

public final class JsonIOException extends RuntimeException {
    public JsonIOException(String message) {
        super(message);
    }
}
