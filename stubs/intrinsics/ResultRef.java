// Stand-in for Kotlin's captured-variable holder (kotlin.jvm.internal.Ref.ObjectRef) as the scanner's lambdas use it.
package intrinsics;

public final class ResultRef {
    public Object element;
}
