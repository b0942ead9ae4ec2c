// Stand-in for the coroutine library's deferred: e() gives the completed value.
package a8;

public interface f0_2 {
    Object e();
}
