// Stand-in for the camera library's readable config: a value that holds a config bundle.
package androidx.camera.core.impl

interface ReadableConfig {
    val config: camcore.OptionBundle
}
