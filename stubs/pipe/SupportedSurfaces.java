// Stand-in for CameraX's supported surface combination (camera-pipe integration's SupportedSurfaceCombination),
// with a plain rule in place of the guaranteed-stream tables: at most 3 streams, one less when a feature
// (10-bit, Ultra HDR, over 30 fps, stabilization) is on outside a feature-combo query; each new config gets
// the largest of its sizes within the bound of its capture type.
package pipe;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Size;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import camcore.AttachedSurface;
import camcore.CameraDetails;
import camcore.OptionBundle;
import camcore.SizeDefinition;
import camcore.SpecResult;
import camcore.StreamPurpose;
import camcore.StreamSpecification;
import camcore.SurfaceSetting;
import camcore.UseCaseSettings;
import group.UseCaseType;
import highspeed.HighSpeedResolver;
import info.DisplaySizeCache;
import stabilize.StabilizationMode;
import usecase.RangeProfile;

public class SupportedSurfaces {
    static final int MAX_STREAMS = 3;
    static final Size VGA = new Size(640, 480);
    static final Size RECORD = new Size(1920, 1080);

    public final CameraDetails camera;
    public final DisplaySizeCache displayInfo = new DisplaySizeCache();
    public SizeDefinition sizeDefinition;
    public final HighSpeedResolver highSpeedResolver;
    public final DynamicRangeResolver dynamicRangeResolver;
    public final boolean previewStabilizationSupported;
    final boolean featureComboSupported;
    final int maxFrameRate;

    public SupportedSurfaces(CameraDetails camera) {
        this.camera = camera;
        CameraCharacteristics characteristics = camera.characteristics;
        highSpeedResolver = new HighSpeedResolver(camera);
        int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        boolean tenBit = false;
        for (int capability : capabilities == null ? new int[0] : capabilities) {
            tenBit |= capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT;
        }
        dynamicRangeResolver = new DynamicRangeResolver(tenBit);
        previewStabilizationSupported = camera.isPreviewStabilizationSupported();
        Integer queryVersion = characteristics.get(CameraCharacteristics.INFO_SESSION_CONFIGURATION_QUERY_VERSION);
        featureComboSupported = queryVersion != null && queryVersion >= 35;
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        int max = 30;
        if (ranges != null && ranges.length > 0) {
            max = 0;
            for (Range<Integer> range : ranges) {
                max = Math.max(max, range.getUpper());
            }
        }
        maxFrameRate = max;
    }

    /**
     * cameraMode is ignored and a size is classed by area against only the analysis, preview and
     * record sizes; CameraX's version also uses the camera mode, for example to pick the
     * concurrent-camera 720p and 1440p classes.
     */
    public SurfaceSetting transformSurfaceConfig(int cameraMode, int imageFormat, Size size, StreamPurpose purpose) {
        SizeDefinition definition = getSizeDefinition();
        long area = area(size);
        String sizeClass = area <= area(definition.analysisSize) ? "VGA" : area <= area(definition.previewSize) ? "PREVIEW"
                : area <= area(definition.recordSize) ? "RECORD" : "MAXIMUM";
        return new SurfaceSetting(imageFormat, sizeClass, purpose);
    }

    public SizeDefinition getSizeDefinition() {
        if (sizeDefinition == null) {
            refreshSizeDefinition();
        }
        return sizeDefinition;
    }

    public void refreshSizeDefinition() {
        LinkedHashMap maximumSizes = new LinkedHashMap<>();
        for (int format : new int[]{ImageFormat.PRIVATE, ImageFormat.YUV_420_888, ImageFormat.JPEG}) {
            Size largest = largestWithin(camera.getSupportedResolutions(format), null);
            if (largest != null) {
                maximumSizes.put(format, largest);
            }
        }
        // The record size here is the largest PRIVATE size up to 1080p, whereas CameraX takes it
        // from the camera's recording profiles; the 720p, 1440p, 4:3 maximum, ultra-maximum and
        // UHD maps are left empty.
        Size record = largestWithin(camera.getSupportedResolutions(ImageFormat.PRIVATE), RECORD);
        sizeDefinition = new SizeDefinition(VGA, new LinkedHashMap<>(), displayInfo.getPreviewSize(), new LinkedHashMap<>(), record != null ? record : RECORD,
                maximumSizes, new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    public void checkFeatures(FeatureSettings settings) {
        if (settings.highSpeed && (settings.bitDepth == 10 || settings.hasJpegR)) {
            throw new IllegalArgumentException("High-speed session is not supported with HDR or Ultra HDR.");
        }
        if (settings.useFeatureCombo && !featureComboSupported) {
            throw new IllegalArgumentException("Feature combination query is not supported by the camera.");
        }
    }

    public SpecResult resolveSpecs(FeatureSettings settings, List attached, Map filteredSizes, List newSettings, List orderedIndices, Map dynamicRanges) {
        boolean anyFeature = settings.bitDepth == 10 || settings.hasJpegR || (Integer) settings.frameRate.getUpper() > 30
                || settings.stabilization == StabilizationMode.ON || settings.stabilization == StabilizationMode.PREVIEW;
        int limit = settings.useFeatureCombo || !anyFeature ? MAX_STREAMS : MAX_STREAMS - 1;
        if (attached.size() + newSettings.size() > limit) {
            throw new IllegalArgumentException("No supported surface combination is found for camera device - Id : " + camera.cameraId
                    + ".  May be attempting to bind too many use cases.");
        }
        int maxSupported = settings.highSpeed ? HighSpeedResolver.DEFAULT_FRAME_RATE.getUpper() : maxFrameRate;
        if (settings.strictFrameRate && (Integer) settings.frameRate.getUpper() > maxSupported) {
            throw new IllegalArgumentException("Target frame rate " + settings.frameRate + " is not supported by the camera.");
        }
        LinkedHashMap specsBySettings = new LinkedHashMap<>();
        LinkedHashMap specsBySurface = new LinkedHashMap<>();
        for (AttachedSurface surface : (List<AttachedSurface>) attached) {
            specsBySurface.put(surface, new StreamSpecification(surface.size, surface.dynamicRange, settings.frameRate, surface.implementationOptions));
        }
        SizeDefinition definition = getSizeDefinition();
        for (Number index : (List<Number>) orderedIndices) {
            UseCaseSettings config = (UseCaseSettings) newSettings.get(index.intValue());
            UseCaseType type = config.getCaptureType();
            Size bound = type == UseCaseType.PREVIEW ? definition.previewSize : type == UseCaseType.VIDEO_CAPTURE ? definition.recordSize
                    : type == UseCaseType.IMAGE_ANALYSIS ? definition.analysisSize : null;
            List sizes = (List) filteredSizes.get(config);
            if (sizes == null || sizes.isEmpty()) {
                throw new IllegalArgumentException("No supported size is found for " + type + " on camera device - Id : " + camera.cameraId + ".");
            }
            Size size = largestWithin(sizes, bound);
            if (size == null) {
                size = Collections.min((List<Size>) sizes, (a, b) -> Long.compare(area(a), area(b)));
            }
            RangeProfile range = (RangeProfile) dynamicRanges.get(config);
            StreamSpecification spec = new StreamSpecification(size, range != null ? range : RangeProfile.SDR, settings.frameRate, new OptionBundle());
            specsBySettings.put(config, spec);
            specsBySurface.put(config, spec);
        }
        return new SpecResult(specsBySettings, specsBySurface, maxSupported);
    }

    /** The narrower of the two ranges; with no overlap a strict request fails and any other keeps the current range. */
    public static Range intersectFrameRate(Range target, Range current, boolean strict) {
        Range unspecified = StreamSpecification.FRAME_RATE_RANGE_UNSPECIFIED;
        if (unspecified.equals(current)) {
            return target;
        }
        if (unspecified.equals(target)) {
            return current;
        }
        try {
            return current.intersect(target);
        } catch (IllegalArgumentException e) {
            if (strict) {
                throw new IllegalArgumentException("Target frame rates " + target + " and " + current + " do not overlap.", e);
            }
            return current;
        }
    }

    static long area(Size size) {
        return (long) size.getWidth() * size.getHeight();
    }

    static Size largestWithin(List<Size> sizes, Size bound) {
        Size best = null;
        for (Size size : sizes) {
            if ((bound == null || area(size) <= area(bound)) && (best == null || area(size) > area(best))) {
                best = size;
            }
        }
        return best;
    }

    /** Each new config's requested dynamic range, in priority order; 10-bit needs a camera that has it. */
    public static final class DynamicRangeResolver {
        final boolean tenBitSupported;

        DynamicRangeResolver(boolean tenBitSupported) {
            this.tenBitSupported = tenBitSupported;
        }

        /**
         * CameraX's resolver turns unspecified requests into concrete ranges the camera supports
         * and takes the attached surfaces' ranges into account; this one ignores attached and
         * returns each request as given, checking only 10-bit support.
         */
        public LinkedHashMap resolve(List attached, List newSettings, List orderedIndices) {
            LinkedHashMap resolved = new LinkedHashMap<>();
            for (Number index : (List<Number>) orderedIndices) {
                UseCaseSettings config = (UseCaseSettings) newSettings.get(index.intValue());
                RangeProfile requested = (RangeProfile) config.retrieveOption(UseCaseSettings.DYNAMIC_RANGE, RangeProfile.SDR);
                if (requested.bitDepth == 10 && !tenBitSupported) {
                    throw new IllegalArgumentException("Dynamic range " + requested + " is not supported by the camera.");
                }
                resolved.put(config, requested);
            }
            return resolved;
        }
    }
}
