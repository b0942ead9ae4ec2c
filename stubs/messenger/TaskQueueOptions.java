// Stand-in for the Flutter embedding's task queue options (BinaryMessenger.TaskQueueOptions).
package messenger;

public class TaskQueueOptions {
}
