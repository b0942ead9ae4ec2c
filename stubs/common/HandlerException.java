// Stand-in for an exception a message handler may declare.
package common;

public class HandlerException extends RuntimeException {
}
