// Stand-in for Kotlin's collection size helper; hands on to kotlin.collections.CollectionsKt.
package d7;

public final class n {
    public static int i(Iterable iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
