// Stand-in for the Flutter embedding's event sink type (EventChannel.EventSink) that a stream handler is handed.
package q6;

public interface g_2 {
}
