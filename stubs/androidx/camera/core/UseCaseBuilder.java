// Stand-in for the camera library's use case config builder: kind is the builder's kind, mutableConfig its mutable options.
package androidx.camera.core;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigBuilder;

import camcore.OptionBundle;

public class UseCaseBuilder implements UseCaseConfigBuilder {
    public final int kind;
    public final OptionBundle mutableConfig;

    public UseCaseBuilder(int kind, OptionBundle mutableConfig) {
        this.kind = kind;
        this.mutableConfig = mutableConfig;
    }

    @Override
    public UseCaseConfig getUseCaseConfig() {
        return new ImageOutputConfig(new OptionBundle(mutableConfig));
    }
}
