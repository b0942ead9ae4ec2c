// Stand-in for the Flutter embedding's messenger task queue token (BinaryMessenger.TaskQueue).
package support;

public interface TaskQueue {
}
