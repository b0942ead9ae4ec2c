// Stand-in for CameraX's stream sharing use case (androidx.camera.core.streamsharing.StreamSharing):
// one stream shared by its child use cases.
package usecase;

import java.util.HashSet;
import java.util.Set;

import camcore.UseCaseSettings;

public class GroupUseCase extends CameraUseCase {
    public final Children children;

    public GroupUseCase(UseCaseSettings currentConfig, Set<CameraUseCase> useCases) {
        super(currentConfig);
        this.children = new Children(new HashSet<>(useCases));
    }

    public static final class Children {
        public final HashSet useCases;

        Children(HashSet useCases) {
            this.useCases = useCases;
        }
    }
}
