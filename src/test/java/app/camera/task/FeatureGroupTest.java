/*
 * Tests TaggedDelegate's stabilization feature resolution, its description of which use cases a
 * feature needs, and value equality of the delegate built from size, crop and rotation. resolve
 * sets the available video stabilization modes on shadowed characteristics, wraps them with camera
 * id "0", and asks resolveByPriority to pick groups in list order on top of the required features.
 * It then unwraps a resolved result to its feature list, or returns any other result object as is.
 */
package app.camera.task;

import static app.camera.task.TaggedDelegate.describeFeatureConflict;
import static org.junit.Assert.*;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import camcore.*;
import camera.*;
import feature.Feature;
import featuretype.StabilizationFeature;
import resolution.*;
import stabilize.StabilizationMode;

@RunWith(RobolectricTestRunner.class)
public class FeatureGroupTest {
    private static final Feature PREVIEW = new StabilizationFeature(StabilizationMode.PREVIEW), ON = new StabilizationFeature(StabilizationMode.ON),
            OFF = new StabilizationFeature(StabilizationMode.OFF);
    /**
     * The video use case is an anonymous UseCase subclass typed VIDEO_CAPTURE.
     */
    private final UseCase preview = new Preview(new UseCaseSettings()), video = new UseCase(group.UseCaseType.VIDEO_CAPTURE, new UseCaseSettings()) {};

    @SafeVarargs
    private static Object resolve(int[] modes, List<UseCase> useCases, List<Feature> required, List<Feature>... groups) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        Shadow.<ShadowCameraCharacteristics>extract(c).set(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, modes);
        // Groups are copied into a mutable ArrayList before resolution.
        FeatureResolution r = new TaggedDelegate(0, new CameraDetails("0", c)).resolveByPriority(new SessionRequest(useCases, required), new ArrayList<>(List.of(groups)), 0, List.of());
        return r instanceof ResolvedFeatures ? ((ResolvedFeatures) r).group.features : r;
    }

    @Test
    public void earlierGroupsWinAndUnsupportedOnesAreDropped() {
        int[] all = {0, 1, 2};
        List<UseCase> both = List.of(preview, video);
        // With all modes available and both use cases bound, both groups are supported and
        // whichever is listed first is chosen.
        assertEquals(List.of(PREVIEW), resolve(all, both, List.of(), List.of(PREVIEW), List.of(ON)));
        assertEquals(List.of(ON), resolve(all, both, List.of(), List.of(ON), List.of(PREVIEW)));
        // With modes 0 and 1 and only a preview, neither group is kept, so the result is an empty
        // feature list.
        assertEquals(List.of(), resolve(new int[]{0, 1}, List.of(preview), List.of(), List.of(ON), List.of(PREVIEW)));
        // Required OFF is kept and the PREVIEW group is not added to it.
        assertEquals(List.of(OFF), resolve(all, List.of(preview), List.of(OFF), List.of(PREVIEW)));
        // With no use cases, the UnsupportedFeatures singleton is returned instead of a feature
        // list.
        assertSame(UnsupportedFeatures.INSTANCE, resolve(all, List.of(), List.of(), List.of(OFF)));
    }

    @Test
    public void featureConflictNamesTheMissingUseCases() {
        UseCase capture = new ImageCapture(new UseCaseSettings());
        // ON with preview and image capture names VIDEO_CAPTURE; PREVIEW with only image capture
        // names three choices joined by " or ".
        assertEquals("VIDEO_CAPTURE", describeFeatureConflict(ON, List.of(preview, capture)).requiredUseCases);
        assertEquals("PREVIEW or VIDEO_CAPTURE or IMAGE_ANALYSIS", describeFeatureConflict(PREVIEW, List.of(capture)).requiredUseCases);
        // No conflict gives null: PREVIEW with image analysis, and OFF with no use cases.
        assertNull(describeFeatureConflict(PREVIEW, List.of(new ImageAnalysis(new UseCaseSettings()))));
        assertNull(describeFeatureConflict(OFF, List.of()));
    }

    @Test
    public void resolutionInfoDelegateFollowsItsValue() {
        Size size = new Size(4, 3);
        Rect crop = new Rect(0, 0, 4, 3);
        // equals, hashCode and toString follow size, crop and rotation, so equal inputs give equal
        // delegates.
        TaggedDelegate info = new TaggedDelegate(size, crop, 90), same = new TaggedDelegate(size, crop, 90);
        assertTrue(info.equals(same) && info.hashCode() == same.hashCode() && info.toString().contains("rotationDegrees=90"));
        assertNotEquals(info, new TaggedDelegate(size, crop, 180));
    }
}
