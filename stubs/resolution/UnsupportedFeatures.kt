// Stand-in for CameraX's unsupported feature group result (androidx.camera.core.featuregroup.impl.resolver).
package resolution

object UnsupportedFeatures : FeatureResolution()
