// Stand-in for the camera library's use case config builder: getUseCaseConfig() builds the config.
package androidx.camera.core.impl;

public interface UseCaseConfigBuilder {
    UseCaseConfig getUseCaseConfig();
}
