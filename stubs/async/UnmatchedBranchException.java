// Stand-in for the Kotlin runtime's exhaustive-when failure; it is kotlin.NoWhenBranchMatchedException.
package async;

public class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
}
