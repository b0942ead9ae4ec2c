// Stand-in for the Flutter embedding's method result under its short names: i is success, k is error.
package q6;

public interface q_2 extends plugin.MethodResult {
    default void i(Object result) {
        success(result);
    }

    default void k(String errorCode, String errorMessage, Object errorDetails) {
        error(errorCode, errorMessage, errorDetails);
    }
}
