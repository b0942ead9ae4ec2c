// Stand-in for the camera library's readable config: a value that holds a config bundle.
package k0

interface w1_2 {
    val config: camcore.OptionBundle
}
