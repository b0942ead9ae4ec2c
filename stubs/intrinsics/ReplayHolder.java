// Stand-in for the captured-variable holder (kotlin.jvm.internal.Ref.ObjectRef) that holds the replay recorder's replay id.
package intrinsics;

public final class ReplayHolder {
    public Object element;
}
