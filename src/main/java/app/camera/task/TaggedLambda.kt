package app.camera.task

/**
 * Predicate whose test depends on [kind]. Kind 7 matches a camera registry entry whose value is
 * the provider held in [target].
 */
class TaggedLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : (Any?) -> Boolean {

    override fun invoke(element: Any?): Boolean = (element as Map.Entry<*, *>).value === target
}
