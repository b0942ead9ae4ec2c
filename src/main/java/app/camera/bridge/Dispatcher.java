/*
 * Serves as one multi-role object whose behaviour is chosen by the final kind field and two
 * untyped slots, primary and secondary, that each constructor fills for its role. Its roles are
 * decoding overlay and system-bar settings from JSON, building text-editing state maps, loading
 * persisted events with their metadata from SQLite, relaying message-channel and method-channel
 * traffic and replies, and working out camera stream specifications for attached and new use
 * cases. It also fans session state changes out to registered callbacks and reacts to surface
 * futures. Each method casts the slots back to the types its kind's constructor stored there, so a
 * method only works on an instance built for a matching kind. Several roles build further
 * instances of this class, such as a kind 12 reply relay, a kind 24 event loader and a nested kind
 * 19 or 25 helper, and hand them to other code.
 */
package app.camera.bridge;

import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.SessionConfiguration;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The interface methods are not tied to one kind: apply reads its slots the same way for every
 * instance, while reply, load, name, onMessage, onFailure and onSuccess switch on kind and fall
 * back to a default branch.
 */
public final class Dispatcher implements stream.DuplexStream, channel.CallHandler, channel.MessageHandler, channel.Reply, content.NamedContent, sync.CriticalSection, store.LockedStore, sqlite.DbFunction, futures.FutureCallback
{
    /**
     * Static, so one value is shared by every instance whatever its kind.
     */
    public static shared.SharedHandle sharedHandle;
    /**
     * Set exactly once by every constructor and read by the switch statements to pick a branch, so
     * one number fixes how both slots are read for the whole life of the instance.
     */
    public final int kind;
    /**
     * Meaning depends on kind; for example, kind 16 keeps its name here and its bytes in
     * secondary, and kind 1 keeps an exchange reader here and the matching writer in secondary.
     */
    public Object primary;
    public Object secondary;

    /**
     * Takes secondary before primary, the reverse of the four-argument constructor, so callers
     * must match the order to the constructor they use.
     */
    public Dispatcher(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Each string is parsed with fromValue, and the result is kept only by its ordinal: ordinal 0
     * adds TOP_OVERLAYS, ordinal 1 adds BOTTOM_OVERLAYS, and any other ordinal is skipped; input
     * order and repeats carry through, so strings parsing to ordinals 1, 0, 1 give [BOTTOM, TOP,
     * BOTTOM].
     */
    public static ArrayList decodeOverlays(Dispatcher owner, JSONArray array) {
        try {
            ArrayList overlays = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                int ordinal = platform.OverlayKind.fromValue(array.getString(index)).ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        overlays.add(platform.OverlayKind.BOTTOM_OVERLAYS);
                    }
                } else {
                    overlays.add(platform.OverlayKind.TOP_OVERLAYS);
                }
            }
            return overlays;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets the compiler accept that this
            // branch ends the method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * org.json's isNull is true both for a missing key and for an explicit JSON null, so any
     * absent field becomes a null entry in the bundle rather than a default value.
     */
    public static chrome.ValueBundle decodeSystemChrome(Dispatcher owner, JSONObject object) {
        try {
            Integer statusBarColor = !object.isNull("statusBarColor") ? Integer.valueOf(object.getInt("statusBarColor")) : null;
            platform.IconBrightness statusBarIconBrightness = !object.isNull("statusBarIconBrightness")
                    ? platform.IconBrightness.fromValue(object.getString("statusBarIconBrightness")) : null;
            Boolean statusBarContrastEnforced = !object.isNull("systemStatusBarContrastEnforced")
                    ? Boolean.valueOf(object.getBoolean("systemStatusBarContrastEnforced")) : null;
            Integer navigationBarColor = !object.isNull("systemNavigationBarColor")
                    ? Integer.valueOf(object.getInt("systemNavigationBarColor")) : null;
            platform.IconBrightness navigationBarIconBrightness = !object.isNull("systemNavigationBarIconBrightness")
                    ? platform.IconBrightness.fromValue(object.getString("systemNavigationBarIconBrightness")) : null;
            Integer navigationBarDividerColor = !object.isNull("systemNavigationBarDividerColor")
                    ? Integer.valueOf(object.getInt("systemNavigationBarDividerColor")) : null;
            Boolean navigationBarContrastEnforced = !object.isNull("systemNavigationBarContrastEnforced")
                    ? Boolean.valueOf(object.getBoolean("systemNavigationBarContrastEnforced")) : null;
            // The seven values are passed in the order status bar colour, status icon brightness,
            // status contrast, navigation colour, navigation icon brightness, divider colour,
            // navigation contrast.
            return new chrome.ValueBundle(statusBarColor, statusBarIconBrightness, statusBarContrastEnforced, navigationBarColor,
                    navigationBarIconBrightness, navigationBarDividerColor, navigationBarContrastEnforced);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the five values as given under fixed keys, boxing the ints; no range or order check
     * is made between selection and composing bounds.
     */
    public static HashMap buildEditingState(String text, int selectionBase, int selectionExtent, int composingBase, int composingExtent) {
        HashMap state = new HashMap<>();
        state.put("text", text);
        state.put("selectionBase", selectionBase);
        state.put("selectionExtent", selectionExtent);
        state.put("composingBase", composingBase);
        state.put("composingExtent", composingExtent);
        return state;
    }

    /**
     * Builds a kind 0 instance through the record-builder constructor, which also triggers the
     * startup loader.
     */
    public static Dispatcher create() {
        return new Dispatcher(new core.RecordBuilder());
    }

    /**
     * Reads the events of one transport context, capped at the store's loadBatchSize, then runs a
     * second query for their metadata and merges those name and value pairs into each event's
     * record, keeping the event order of the first query.
     */
    @Override
    public Object apply(Object input) {
        sqlite.EventStore eventStore = (sqlite.EventStore) primary;
        transport.TransportContext context = (transport.TransportContext) secondary;
        SQLiteDatabase db = (SQLiteDatabase) input;
        ArrayList arrayList = new ArrayList<>();
        // When the context has no stored id, no event rows are read and the list stays empty.
        Long contextId = sqlite.EventStore.getTransportContextId(db, context);
        if (contextId != null) {
            // The batch size goes in as the LIMIT argument, and the cursor is handed to a TaskRef
            // built with the result list, whose entries are then read below as PersistedEvent
            // values.
            sqlite.EventStore.tryWithCursor(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code",
                                                     "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null,
                              String.valueOf(eventStore.config.loadBatchSize)), new scheduling.TaskRef(eventStore, arrayList, context, 2));
        }
        HashMap map = new HashMap<>();
        // Builds the filter for the metadata query; for event ids 3, 7 and 9 the loop appends a
        // comma after every id but the last, giving event_id IN (3,7,9).
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(((sqlite.PersistedEvent) arrayList.get(i)).id);
            if (i < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // The collector fills the map keyed by event id, each value being a set of Metadata
        // entries.
        sqlite.EventStore.tryWithCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new metadata.MetadataCollector(map));
        // A ListIterator is used so that set can replace an event in place, keeping the list
        // order; events with no metadata entry are left as they were.
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            sqlite.PersistedEvent persisted = (sqlite.PersistedEvent) listIterator.next();
            long id = persisted.id;
            if (map.containsKey(id)) {
                core.RecordBuilder builder = persisted.record.toBuilder();
                for (sqlite.Metadata entry : (Set<sqlite.Metadata>) map.get(id)) {
                    builder.put(entry.key, entry.value);
                }
                // The replacement keeps the id and context and only swaps in the record rebuilt
                // with the metadata entries.
                listIterator.set(new sqlite.PersistedEvent(id, persisted.context, builder.build()));
            }
        }
        return arrayList;
    }

    @Override
    public void reply(Object input) {
        switch (kind) {
            case 9: {
                support.Holder holder = (support.Holder) secondary;
                ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) holder.value;
                platform.ConfigEntry entry = (platform.ConfigEntry) primary;
                // ConcurrentLinkedQueue.remove drops one element equal to the entry and does
                // nothing if it is already gone.
                queue.remove(entry);
                if (!((ConcurrentLinkedQueue) holder.value).isEmpty()) {
                    Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + entry.generation);
                }
                return;
            }
            default:
                // primary is the pending reply, secondary the dispatcher that owns the channel
                messaging.ReplyCallback replyCallback = (messaging.ReplyCallback) primary;
                channel.BasicChannel basicChannel = (channel.BasicChannel) ((Dispatcher) secondary).secondary;
                // The value is encoded with the same channel codec that decoded the incoming
                // message, so the reply travels in the sender's format.
                replyCallback.reply(basicChannel.codec.encode(input));
                return;
        }
    }

    /**
     * Returns a frame-rate bound together with a map from each use case to its stream
     * specification. Attached use cases keep their current specs unless the resolver returns new
     * ones, and new use cases are resolved against the camera's supported surface combinations.
     * With no new use cases the bound is Integer.MAX_VALUE and only attached specs are returned.
     */
    public resolution.StreamSpecResult resolveStreamSpecs(int cameraMode, camcore.CameraDetails cameraInfo, ArrayList newUseCases, ArrayList attachedUseCases, camcore.CameraSettings cameraConfig, Range targetFrameRate, boolean featureCombo) {
        // Shared boxed default for the SESSION_TYPE and SURFACE_PRIORITY options when a config
        // does not set them.
        Integer zero = 0;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraInfo, "cameraInfoInternal");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraConfig, "cameraConfig");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetFrameRate, "targetFrameRate");
        ArrayList attachedSurfaces = new ArrayList<>();
        String cameraId = cameraInfo.getCameraId();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraId, "getCameraId(...)");
        // Linked maps keep insertion order, so attached entries stay in the order of
        // attachedUseCases through the final merge.
        Map specsByUseCase = new LinkedHashMap<>();
        Map useCasesBySurface = new LinkedHashMap<>();
        for (usecase.CameraUseCase useCase : (ArrayList<usecase.CameraUseCase>) attachedUseCases) {
            camcore.StreamSpecification streamSpec = useCase.attachedStreamSpec;
            // Attached use cases must already carry a spec and a surface resolution; either one
            // missing fails the whole call.
            if (streamSpec == null) {
                throw new IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.");
            }
            // Secondary must hold the surface combinations by now; an instance whose slot is still
            // null fails here with IllegalStateException.
            pipe.SurfaceCombinations combinations = (pipe.SurfaceCombinations) secondary;
            if (combinations == null) {
                throw new IllegalStateException("Required value was null.");
            }
            int inputFormat = useCase.currentConfig.getInputFormat();
            Size attachedResolution = useCase.getAttachedSurfaceResolution();
            if (attachedResolution == null) {
                throw new IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.");
            }
            camcore.StreamPurpose streamPurpose = useCase.currentConfig.getStreamPurpose();
            boolean knownCamera = combinations.byCameraId.containsKey(cameraId);
            Checks.require("No such camera id in supported combination list: ".concat(cameraId), knownCamera);
            pipe.SupportedSurfaces supported;
            // The lookup is repeated under the combinations lock and checked for null again, so an
            // id missing at that moment still ends in IllegalArgumentException rather than a null
            // dereference.
            synchronized (combinations.lock) {
                supported = (pipe.SupportedSurfaces) combinations.byCameraId.get(cameraId);
            }
            if (supported == null) {
                String message = "No such camera id in supported combination list: ".concat(cameraId);
                throw new IllegalArgumentException(message);
            }
            // Converts the attached input format, resolution and stream purpose into a surface
            // setting for the given camera mode.
            camcore.SurfaceSetting surfaceSetting = supported.transformSurfaceConfig(cameraMode, inputFormat, attachedResolution, streamPurpose);
            int imageFormat = useCase.currentConfig.getInputFormat();
            Size surfaceSize = useCase.getAttachedSurfaceResolution();
            kotlin.jvm.internal.Intrinsics.checkNotNull(surfaceSize);
            usecase.RangeProfile dynamicRange = streamSpec.dynamicRange;
            ArrayList captureTypes = new ArrayList<>();
            // A group use case contributes the capture type of every child; since the children
            // come from a HashSet, their order in the list is not fixed.
            if (useCase instanceof usecase.GroupUseCase) {
                for (usecase.CameraUseCase child : (HashSet<usecase.CameraUseCase>) ((usecase.GroupUseCase) useCase).children.useCases) {
                    captureTypes.add(child.currentConfig.getCaptureType());
                }
            } else {
                captureTypes.add(useCase.currentConfig.getCaptureType());
            }
            camcore.OptionBundle options = streamSpec.implementationOptions;
            // Session type defaults to 0 when unset and is later used for the high-speed
            // consistency check.
            int sessionType = (Integer) useCase.currentConfig.retrieveOption(camcore.UseCaseSettings.SESSION_TYPE, zero);
            camcore.ReadableConfig config = useCase.currentConfig;
            Range unspecified = camcore.StreamSpecification.FRAME_RATE_RANGE_UNSPECIFIED;
            // Target frame rate falls back to the unspecified constant when the option is absent.
            Range frameRange = (Range) config.retrieveOption(camcore.UseCaseSettings.TARGET_FRAME_RATE, unspecified);
            if (frameRange == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            Boolean strictOption = (Boolean) useCase.currentConfig.retrieveOption(camcore.UseCaseSettings.STRICT_FRAME_RATE, Boolean.FALSE);
            Objects.requireNonNull(strictOption);
            boolean strict = strictOption;
            camcore.UseCaseSettings currentConfig = useCase.currentConfig;
            Size hintSize = useCase.getAttachedSurfaceResolution();
            kotlin.jvm.internal.Intrinsics.checkNotNull(hintSize);
            int sizeHint = currentConfig.computeSizeHint(hintSize);
            camcore.AttachedSurface surface = new camcore.AttachedSurface(surfaceSetting, imageFormat, surfaceSize, dynamicRange, captureTypes, options, sessionType, frameRange, strict, sizeHint);
            attachedSurfaces.add(surface);
            // This map lets specs that the resolver returns per surface be traced back to their
            // use case later.
            useCasesBySurface.put(surface, useCase);
            specsByUseCase.put(useCase, streamSpec);
        }
        // first holds the attached use cases with their current specs; second maps each attached
        // surface back to its use case.
        Pair pair = new Pair<>(specsByUseCase, useCasesBySurface);
        Object second = pair.second;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(second, "second");
        Map attachedBySurface = (Map) second;
        // Plans an extended and a default config for each new use case, using the camera's config
        // type (DEFAULT when unset) and the config factory kept in primary.
        HashMap configPairs = resolution.ResolutionPlanner.plan(newUseCases, (camcore.ConfigType) cameraConfig.retrieveOption(camcore.CameraSettings.CONFIG_TYPE, camcore.ConfigType.DEFAULT), (pipe.ConfigFactory) primary, targetFrameRate);
        String newCameraId = cameraInfo.getCameraId();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(newCameraId, "getCameraId(...)");
        Map resolvedSpecs = new LinkedHashMap<>();
        int maxSupportedFrameRate;
        // All resolution work happens only when there are new use cases; otherwise the attached
        // specs pass through unchanged.
        if (!newUseCases.isEmpty()) {
            LinkedHashMap useCasesBySettings = new LinkedHashMap<>();
            LinkedHashMap sizesBySettings = new LinkedHashMap<>();
            Rect sensorRect = null;
            // A sensor rect that cannot be read leaves sensorSize null, and the size source is
            // built without it.
            try {
                sensorRect = cameraInfo.getSensorRect();
            } catch (NullPointerException e) {
                // the sensor rect is optional; go on without it
            }
            Size sensorSize = sensorRect != null ? geometry.RectSizes.sizeOf(sensorRect) : null;
            support.Holder sizeSource = new support.Holder(cameraInfo, sensorSize);
            for (usecase.CameraUseCase useCase : (ArrayList<usecase.CameraUseCase>) newUseCases) {
                Object pairValue = configPairs.get(useCase);
                if (pairValue == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                resolution.ConfigPair configPair = (resolution.ConfigPair) pairValue;
                // Each new use case is keyed by its merged config, so the resolver's per-config
                // results can be mapped back to the use case afterwards.
                camcore.UseCaseSettings merged = useCase.mergeConfigs(cameraInfo, configPair.extendedConfig, configPair.defaultConfig);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(merged, "mergeConfigs(...)");
                useCasesBySettings.put(merged, useCase);
                // Candidate sizes for each merged config come from the size source holding the
                // camera info and sensor size.
                sizesBySettings.put(merged, sizeSource.supportedSizes(merged));
            }
            // One stabilization mode is resolved for all new use cases together, using their
            // planned configs and the camera info.
            stabilize.StabilizationMode stabilization = UseCaseChecks.resolveStabilization(newUseCases, new common.Closure(5, configPairs, cameraInfo));
            pipe.SurfaceCombinations combinations = (pipe.SurfaceCombinations) secondary;
            if (combinations == null) {
                throw new IllegalStateException("Required value was null.");
            }
            Set attachedKeys = attachedBySurface.keySet();
            ArrayList attached = new ArrayList<>(attachedKeys);
            boolean videoCapture = UseCaseChecks.hasVideoCapture(newUseCases);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stabilization, "videoStabilization");
            boolean knownCamera = combinations.byCameraId.containsKey(newCameraId);
            Checks.require("No such camera id in supported combination list: ".concat(newCameraId), knownCamera);
            pipe.SupportedSurfaces supported;
            synchronized (combinations.lock) {
                supported = (pipe.SupportedSurfaces) combinations.byCameraId.get(newCameraId);
            }
            if (supported == null) {
                String message = "No such camera id in supported combination list: ".concat(newCameraId);
                throw new IllegalArgumentException(message);
            }
            info.DisplaySizeCache displayInfo = supported.displayInfo;
            // The display size cache is recomputed under its own lock before the preview size is
            // read from it.
            synchronized (displayInfo.lock) {
                displayInfo.cached = displayInfo.compute();
            }
            // With no size definition yet, one is built fresh; otherwise a new one is assembled
            // from the old fields with only the preview size replaced by the freshly computed
            // value.
            if (supported.sizeDefinition == null) {
                supported.refreshSizeDefinition();
            } else {
                // rebuild the size definition with the fresh preview size
                Size previewSize = supported.displayInfo.getPreviewSize();
                Size analysisSize = supported.getSizeDefinition().analysisSize;
                LinkedHashMap smallSizeMap = supported.getSizeDefinition().smallSizeMap;
                LinkedHashMap mediumSizeMap = supported.getSizeDefinition().mediumSizeMap;
                Size recordSize = supported.getSizeDefinition().recordSize;
                LinkedHashMap maximumSizeMap = supported.getSizeDefinition().maximumSizeMap;
                LinkedHashMap maximumAltSizeMap = supported.getSizeDefinition().maximumAltSizeMap;
                LinkedHashMap ultraMaximumSizeMap = supported.getSizeDefinition().ultraMaximumSizeMap;
                LinkedHashMap featureSizeMap = supported.getSizeDefinition().featureSizeMap;
                supported.sizeDefinition = new camcore.SizeDefinition(analysisSize, smallSizeMap, previewSize, mediumSizeMap, recordSize, maximumSizeMap, maximumAltSizeMap, ultraMaximumSizeMap, featureSizeMap);
            }
            Iterable newConfigs = sizesBySettings.keySet();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newConfigs, "newUseCaseConfigs");
            // Collection size is used as the list capacity, with 10 when the iterable does not
            // expose a size.
            int attachedCount = kotlin.collections.CollectionsKt.collectionSizeOrDefault(attached, 10);
            ArrayList attachedSessionTypes = new ArrayList<>(attachedCount);
            for (camcore.AttachedSurface surface : (ArrayList<camcore.AttachedSurface>) attached) {
                attachedSessionTypes.add(Integer.valueOf(surface.sessionType));
            }
            int newCount = kotlin.collections.CollectionsKt.collectionSizeOrDefault(newConfigs, 10);
            ArrayList newSessionTypes = new ArrayList<>(newCount);
            for (camcore.UseCaseSettings settings : (Iterable<camcore.UseCaseSettings>) newConfigs) {
                Integer sessionType = (Integer) settings.retrieveOption(camcore.UseCaseSettings.SESSION_TYPE, zero);
                newSessionTypes.add(sessionType);
            }
            // Session types of attached surfaces come first, then those of the new configs.
            List sessionTypes = kotlin.collections.CollectionsKt.plus(attachedSessionTypes, newSessionTypes);
            boolean highSpeed = false;
            // High-speed mode is on if any single session type equals SESSION_HIGH_SPEED.
            for (Object sessionType : sessionTypes) {
                if (((Number) sessionType).intValue() == SessionConfiguration.SESSION_HIGH_SPEED) {
                    highSpeed = true;
                    break;
                }
            }
            // In high-speed mode every session type must equal 1; for example, attached types [0]
            // with new types [1] set highSpeed and then fail on the 0.
            if (highSpeed && !sessionTypes.isEmpty()) {
                for (Number sessionType : (List<Number>) sessionTypes) {
                    if (sessionType.intValue() != 1) {
                        throw new IllegalArgumentException("All sessionTypes should be high-speed when any of them is high-speed");
                    }
                }
            }
            Map filteredSizes;
            if (highSpeed) {
                highspeed.HighSpeedResolver resolver = supported.highSpeedResolver;
                // Keeps only those sizes returned by commonSizes for all new configs' lists that
                // the high-speed resolver also supports.
                Iterable commonSizes = highspeed.HighSpeedResolver.commonSizes(kotlin.collections.CollectionsKt.toList(sizesBySettings.values()));
                ArrayList supportedCommon = new ArrayList<>();
                for (Object candidate : commonSizes) {
                    if (((List) resolver.supportedSizes.getValue()).contains((Size) candidate)) {
                        supportedCommon.add(candidate);
                    }
                }
                int capacity = kotlin.collections.MapsKt.mapCapacity(sizesBySettings.size());
                filteredSizes = new LinkedHashMap<>(capacity);
                // Each config's size list is filtered to that kept set, preserving its own order;
                // with a kept set of {1280x720}, a list [1920x1080, 1280x720] becomes [1280x720],
                // and a list with no kept size becomes empty.
                for (Map.Entry entry : (Set<Map.Entry>) sizesBySettings.entrySet()) {
                    Object key = entry.getKey();
                    Iterable sizes = (List) entry.getValue();
                    ArrayList kept = new ArrayList<>();
                    for (Object candidate : sizes) {
                        if (supportedCommon.contains((Size) candidate)) {
                            kept.add(candidate);
                        }
                    }
                    filteredSizes.put(key, kept);
                }
            } else {
                // Outside high-speed mode the same map and unfiltered size lists are used.
                filteredSizes = sizesBySettings;
            }
            List newSettings = kotlin.collections.CollectionsKt.toList(filteredSizes.keySet());
            ArrayList orderedIndices = new ArrayList<>();
            ArrayList priorities = new ArrayList<>();
            // Collects each distinct surface priority once, unset priorities counting as 0.
            for (camcore.UseCaseSettings settings : (List<camcore.UseCaseSettings>) newSettings) {
                Integer priority = (Integer) settings.retrieveOption(camcore.UseCaseSettings.SURFACE_PRIORITY, zero);
                if (!priorities.contains(priority)) {
                    priorities.add(priority);
                }
            }
            if (priorities.size() > 1) {
                Collections.sort(priorities);
            }
            // Sorting ascending and then reversing gives descending order; priorities 0, 2, 1
            // become [2, 1, 0].
            Collections.reverse(priorities);
            // indices of the new configs, highest priority first
            for (Number priority : (ArrayList<Number>) priorities) {
                int value = priority.intValue();
                // For each priority in turn, the indices of configs carrying it are appended;
                // configs with priorities [0, 2, 1] give indices [1, 2, 0].
                Iterator iterator = newSettings.iterator();
                while (iterator.hasNext()) {
                    camcore.ReadableConfig settings = (camcore.UseCaseSettings) iterator.next();
                    if (value == ((Integer) settings.retrieveOption(camcore.UseCaseSettings.SURFACE_PRIORITY, zero)).intValue()) {
                        orderedIndices.add(Integer.valueOf(newSettings.indexOf(settings)));
                    }
                }
            }
            // Dynamic ranges are resolved per config, taking the attached surfaces, the new
            // configs and this priority order into account.
            LinkedHashMap dynamicRanges = supported.dynamicRangeResolver.resolve(attached, newSettings, orderedIndices);
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "resolvedDynamicRanges = " + dynamicRanges);
            }
            // The JPEG_R input format counts if any attached surface or any new config uses it. The
            // new configs are scanned only when no attached surface matched.
            boolean hasJpegR = false;
            for (camcore.AttachedSurface surface : (ArrayList<camcore.AttachedSurface>) attached) {
                if (surface.imageFormat == ImageFormat.JPEG_R) {
                    hasJpegR = true;
                    break;
                }
            }
            if (!hasJpegR) {
                for (Object settings : filteredSizes.keySet()) {
                    if (((camcore.UseCaseSettings) settings).getInputFormat() == ImageFormat.JPEG_R) {
                        hasJpegR = true;
                        break;
                    }
                }
            }
            Boolean strictFrameRate = null;
            // Every attached surface and every new config must agree on the strict frame-rate
            // flag; the first disagreement throws IllegalStateException, for example attached true
            // and new false.
            for (camcore.AttachedSurface surface : (ArrayList<camcore.AttachedSurface>) attached) {
                boolean strict = surface.strictFrameRate;
                if (strictFrameRate != null && !strictFrameRate.equals(strict)) {
                    throw new IllegalStateException("All isStrictFpsRequired should be the same");
                }
                strictFrameRate = strict;
            }
            for (camcore.UseCaseSettings settings : (List<camcore.UseCaseSettings>) newSettings) {
                Boolean strict = (Boolean) settings.retrieveOption(camcore.UseCaseSettings.STRICT_FRAME_RATE, Boolean.FALSE);
                Objects.requireNonNull(strict);
                if (strictFrameRate != null && !strictFrameRate.equals(strict)) {
                    throw new IllegalStateException("All isStrictFpsRequired should be the same");
                }
                strictFrameRate = strict;
            }
            boolean strictRequired;
            // With no surface and no config to vote, strictness is off.
            if (strictFrameRate != null) {
                strictRequired = strictFrameRate;
            } else {
                strictRequired = false;
            }
            // The target range starts unspecified and is narrowed by each attached surface, then
            // by each new config in priority order, all using the same strictness.
            Range frameRate = camcore.StreamSpecification.FRAME_RATE_RANGE_UNSPECIFIED;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameRate, "FRAME_RATE_RANGE_UNSPECIFIED");
            for (camcore.AttachedSurface surface : (ArrayList<camcore.AttachedSurface>) attached) {
                Range surfaceRate = surface.targetFrameRate;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(surfaceRate, "getTargetFrameRate(...)");
                frameRate = pipe.SupportedSurfaces.intersectFrameRate(surfaceRate, frameRate, strictRequired);
            }
            for (Number index : (ArrayList<Number>) orderedIndices) {
                camcore.ReadableConfig settings = (camcore.UseCaseSettings) newSettings.get(index.intValue());
                Range unspecified = camcore.StreamSpecification.FRAME_RATE_RANGE_UNSPECIFIED;
                Range settingsRate = (Range) settings.retrieveOption(camcore.UseCaseSettings.TARGET_FRAME_RATE, unspecified);
                kotlin.jvm.internal.Intrinsics.checkNotNull(settingsRate);
                frameRate = pipe.SupportedSurfaces.intersectFrameRate(settingsRate, frameRate, strictRequired);
            }
            boolean previewStabilization = stabilization == stabilize.StabilizationMode.PREVIEW;
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP",
                        "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " + supported.previewStabilizationSupported
                        + ", isFeatureComboInvocation = " + featureCombo);
            }
            // Fails only when preview stabilization is requested, the camera does not support it,
            // and the call is a feature-combo call; any other mix continues.
            if (previewStabilization && !supported.previewStabilizationSupported && featureCombo) {
                throw new IllegalArgumentException("Preview stabilization is not supported by the camera.");
            }
            kotlin.jvm.internal.Intrinsics.checkNotNull(frameRate);
            // 10-bit if any resolved dynamic range needs it
            int bitDepth = 8;
            // One resolved range with a 10-bit depth is enough to make the whole configuration
            // 10-bit.
            for (Object range : dynamicRanges.values()) {
                if (((usecase.RangeProfile) range).bitDepth == 10) {
                    bitDepth = 10;
                    break;
                }
            }
            // The full feature set is validated once before a checking method is chosen, and each
            // method validates its own copy again before resolving.
            pipe.FeatureSettings features = new pipe.FeatureSettings(cameraMode, bitDepth, videoCapture, stabilization, hasJpegR, highSpeed, featureCombo, false, frameRate, strictRequired);
            supported.checkFeatures(features);
            Collection resolvedRanges = dynamicRanges.values();
            pipe.CheckingMethod checkingMethod;
            // Outside a feature-combo call the plain check is always used. Inside one, count the
            // features in play: an HDR range, an upper frame rate of 60, ON or PREVIEW
            // stabilization, and the JPEG_R format. For example, HDR at 30 to 60 counts 2 and goes
            // straight to the combo check. The JPEG_R format alone counts 1 and tries the plain
            // check first. A count of 0 uses the plain check.
            if (!featureCombo) {
                checkingMethod = pipe.CheckingMethod.WITHOUT_FEATURE_COMBO;
            } else {
                int featureCount = resolvedRanges.contains(usecase.RangeProfile.HDR) ? 1 : 0;
                Integer upper = (Integer) frameRate.getUpper();
                // Only an upper bound of exactly 60 counts; a range ending at 30 or 120 adds
                // nothing.
                if (upper != null && upper.intValue() == 60) {
                    featureCount++;
                }
                if (stabilization == stabilize.StabilizationMode.ON || stabilization == stabilize.StabilizationMode.PREVIEW) {
                    featureCount++;
                }
                if (hasJpegR) {
                    featureCount++;
                }
                if (featureCount > 1) {
                    checkingMethod = pipe.CheckingMethod.WITH_FEATURE_COMBO;
                } else if (featureCount == 1) {
                    checkingMethod = pipe.CheckingMethod.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT;
                } else {
                    checkingMethod = pipe.CheckingMethod.WITHOUT_FEATURE_COMBO;
                }
            }
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = " + checkingMethod);
            }
            camcore.SpecResult specResult;
            switch (checkingMethod) {
                case WITHOUT_FEATURE_COMBO: {
                    // The copy used for plain checking is validated and then resolved against the
                    // attached surfaces, filtered sizes, new configs, priority order and dynamic
                    // ranges.
                    pipe.FeatureSettings settings = pipe.FeatureSettings.copy(features, false, null, 895);
                    supported.checkFeatures(settings);
                    specResult = supported.resolveSpecs(settings, attached, filteredSizes, newSettings, orderedIndices, dynamicRanges);
                    break;
                }
                case WITH_FEATURE_COMBO: {
                    pipe.FeatureSettings settings = pipe.FeatureSettings.copy(features, true, frameRate, 639);
                    supported.checkFeatures(settings);
                    specResult = supported.resolveSpecs(settings, attached, filteredSizes, newSettings, orderedIndices, dynamicRanges);
                    break;
                }
                case WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT: {
                    // Only an IllegalArgumentException from the plain attempt triggers the retry;
                    // other exceptions pass straight through, and a failure in the retry reaches
                    // the caller.
                    try {
                        pipe.FeatureSettings settings = pipe.FeatureSettings.copy(features, false, null, 895);
                        supported.checkFeatures(settings);
                        specResult = supported.resolveSpecs(settings, attached, filteredSizes, newSettings, orderedIndices, dynamicRanges);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        if (CameraLog.isDebugEnabled("CXCP")) {
                            Log.d("CXCP", "Failed to find a supported combination without feature combo, trying again with feature combo", illegalArgumentException);
                        }
                        pipe.FeatureSettings settings = pipe.FeatureSettings.copy(features, true, null, 895);
                        supported.checkFeatures(settings);
                        specResult = supported.resolveSpecs(settings, attached, filteredSizes, newSettings, orderedIndices, dynamicRanges);
                    }
                    break;
                }
                default:
                    // Unreachable for the three checking methods handled above.
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            // specsBySettings covers the new configs and specsBySurface the attached surfaces; the
            // frame-rate bound is passed back unchanged.
            LinkedHashMap specsBySettings = specResult.specsBySettings;
            LinkedHashMap specsBySurface = specResult.specsBySurface;
            maxSupportedFrameRate = specResult.maxSupportedFrameRate;
            // Every new use case must receive a spec through its merged config; a missing one
            // throws IllegalArgumentException.
            for (Map.Entry entry : (Set<Map.Entry>) useCasesBySettings.entrySet()) {
                Object useCase = entry.getValue();
                Object spec = specsBySettings.get(entry.getKey());
                if (spec == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                resolvedSpecs.put(useCase, spec);
            }
            // Entries for surfaces that are not among the attached ones are skipped, while
            // attached use cases that do appear receive the returned spec.
            for (Map.Entry entry : (Set<Map.Entry>) specsBySurface.entrySet()) {
                if (attachedBySurface.containsKey(entry.getKey())) {
                    Object useCase = attachedBySurface.get(entry.getKey());
                    if (useCase == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    resolvedSpecs.put(useCase, entry.getValue());
                }
            }
        } else {
            maxSupportedFrameRate = Integer.MAX_VALUE;
        }
        Object first = pair.first;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(first, "first");
        // Attached specs and newly resolved specs are combined by the shared map-merge helper and
        // returned with the frame-rate bound.
        LinkedHashMap resultMap = collections.Maps.merge((Map) first, resolvedSpecs);
        return new resolution.StreamSpecResult(maxSupportedFrameRate, resultMap);
    }

    @Override
    public Object execute() {
        chrome.ValueBundle valueBundle = (chrome.ValueBundle) primary;
        transport.TransportContext context = (transport.TransportContext) secondary;
        sqlite.EventStore eventStore = (sqlite.EventStore) valueBundle.target;
        // The four-argument constructor puts the store in primary and the context in secondary,
        // which is exactly how apply reads its slots, so the transaction returns apply's event
        // list.
        return (Iterable) eventStore.inTransaction(new Dispatcher(eventStore, context, 24, false));
    }

    @Override
    public Object load(cont.Resumable continuation) {
        switch (kind) {
            case 15: {
                return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new app.camera.task.SuspendTask(this, null, 4), continuation);
            }
            case 16:
                return (byte[]) secondary;
            default: {
                return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new app.camera.task.SuspendTask(this, null, 5), continuation);
            }
        }
    }

    @Override
    public stream.ReadStream source() {
        return (exchange.ExchangeReader) primary;
    }

    @Override
    public stream.WriteStream sink() {
        return (exchange.ExchangeWriter) secondary;
    }

    @Override
    public String name() {
        switch (kind) {
            case 15:
                return (String) primary;
            case 16:
                return (String) primary;
            default:
                return (String) primary;
        }
    }

    @Override
    public void onMessage(ByteBuffer byteBuffer, messaging.ReplyCallback reply) throws common.HandlerException, common.ReplyException, IOException {
        switch (kind) {
            case 13: {
                channel.BasicChannel basicChannel = (channel.BasicChannel) secondary;
                try {
                    ((channel.MessageReceiver) primary).receive(basicChannel.codec.decode(byteBuffer), new Dispatcher(12, this, reply));
                } catch (RuntimeException e) {
                    Log.e("BasicMessageChannel#" + basicChannel.name, "Failed to handle message", e);
                    // Replying null even on failure means the sender still receives an answer.
                    reply.reply(null);
                }
                break;
            }
            default: {
                channel.MethodCallChannel methodChannel = (channel.MethodCallChannel) secondary;
                channel.CallCodec codec = methodChannel.codec;
                // Decoding the call sits outside the try, so a failure to decode reaches the
                // caller instead of becoming an error reply.
                channel.IncomingCall call = codec.decodeCall(byteBuffer);
                try {
                     ((channel.CallHandler) primary).onMethodCall(call, new platform.ReplyResult(1, this, reply));
                } catch (RuntimeException e) {
                     Log.e("MethodChannel#" + methodChannel.name, "Failed to handle method call", e);
                     // The error reply carries the exception message and the full stack trace
                     // text.
                     reply.reply(codec.encodeError(e.getMessage(), Log.getStackTraceString(e)));
                }
                break;
            }
        }
    }

    /**
     * T is inferred as RuntimeException at call sites, so the compiler demands no throws clause;
     * the cast is erased at run time, so the original throwable, checked or not, is thrown
     * unchanged, and the return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onMethodCall(channel.IncomingCall call, channel.CallResult result) {
        support.Holder keyboardHolder =
                   ((io.flutter.plugin.editing.EditingHandler) secondary).responders;
        if (keyboardHolder == null) {
            ((platform.ReplyResult) result).success((Map) primary);
        } else {
            String method = call.method;
            if (method.equals("getKeyboardState")) {
                try {
                    // Collections.unmodifiableMap wraps without copying, so the stored map
                    // reflects later changes to the first responder's pressed keys; the value is
                    // kept in primary and reused by the no-responder path.
                    primary = Collections.unmodifiableMap(((keys.KeyHandler) ((keys.KeyResponder[]) keyboardHolder.value)[0]).pressedKeys);
                } catch (IllegalStateException ise) {
                    // An IllegalStateException while reading the keys is reported as an error with
                    // code error and its message, and primary keeps its previous value.
                    String message = ise.getMessage();
                    ((platform.ReplyResult) result).error("error", message, null);
                    return;
                }
                ((platform.ReplyResult) result).success((Map) primary);
            } else {
                ((platform.ReplyResult) result).notImplemented();
            }
        }
    }

    /**
     * Tells every callback in the flow's current list, read once when the call starts, that the
     * stub session closed; the camera id is only checked for null.
     */
    public void notifyClosed(String cameraId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        for (CameraCaptureSession.StateCallback callback : (List<CameraCaptureSession.StateCallback>) ((flow.StateFlowImpl) secondary).getValue()) {
            callback.onClosed((session.SessionStub) primary);
        }
    }

    /**
     * Same fan-out as notifyClosed, reporting a configuration failure on the stub session.
     */
    public void notifyConfigureFailed(String cameraId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        for (CameraCaptureSession.StateCallback callback : (List<CameraCaptureSession.StateCallback>) ((flow.StateFlowImpl) secondary).getValue()) {
            callback.onConfigureFailed((session.SessionStub) primary);
        }
    }

    /**
     * Same fan-out as notifyClosed, reporting that the stub session is configured.
     */
    public void notifyConfigured(String cameraId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        for (CameraCaptureSession.StateCallback callback : (List<CameraCaptureSession.StateCallback>) ((flow.StateFlowImpl) secondary).getValue()) {
            callback.onConfigured((session.SessionStub) primary);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        switch (kind) {
            case 27: {
                int targets = ((processing.OutputSpec) primary).targets;
                if (targets == 2 && error instanceof CancellationException) {
                    CameraLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                } else {
                    CameraLog.warn("SurfaceProcessorNode",
                            "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets), error);
                }
                return;
            }
            default: {
                int targets = ((processing.OutputSpec) primary).targets;
                if (targets == 2 && error instanceof CancellationException) {
                    CameraLog.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                } else {
                    CameraLog.warn("DualSurfaceProcessorNode",
                            "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets), error);
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object input) {
        switch (kind) {
            case 27: {
                processing.SurfaceOutput output = (processing.SurfaceOutput) input;
                processing.SurfaceNode node = (processing.SurfaceNode) ((scheduling.TaskRef) secondary).target;
                if (node.released.get()) {
                    output.close();
                } else {
                    node.submit(new camera.CameraRunnable(17, node, output), new jobs.Job(22, output));
                }
                return;
            }
            default: {
                processing.SurfaceOutput output = (processing.SurfaceOutput) input;
                processing.DualSurfaceNode node = (processing.DualSurfaceNode) ((core.NodeRef) secondary).target;
                if (node.released.get()) {
                    output.close();
                } else {
                    node.submit(new camera.CameraRunnable(21, node, output), new jobs.Job(22, output));
                }
                return;
            }
        }
    }

    /**
     * Takes primary before secondary, the reverse of the three-argument constructor; the kind 24
     * event loader is built through this one.
     */
    public Dispatcher(Object first, Object second, int kind, boolean marker) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 0: fields are assigned before Startup.ensureLoaded runs, and secondary gets a new
     * Recorder.
     */
    public Dispatcher(core.RecordBuilder builder) {
        this.kind = 0;
        this.secondary = new Recorder();
        this.primary = builder;
        Startup.ensureLoaded();
    }

    /**
     * Kind 2 mirrors kind 0 with a holder in primary, but calls the loader from the startup
     * package.
     */
    public Dispatcher(support.Holder holder) {
        this.kind = 2;
        this.secondary = new Recorder();
        this.primary = holder;
        startup.Loader.ensureLoaded();
    }

    /**
     * Kind 21 installs a kind 24 ChannelHandler pointing back at this instance as the handler's
     * delegate, so the handler and this dispatcher refer to each other.
     */
    public Dispatcher(plugins.PluginBinding binding, platform.ChannelHandler handler) {
        this.kind = 21;
        this.primary = binding;
        this.secondary = handler;
        handler.delegate = new platform.ChannelHandler(24, this);
    }

    /**
     * Kind 3 starts with an empty map in primary, which onMethodCall returns while no responders
     * are present.
     */
    public Dispatcher(io.flutter.plugin.editing.EditingHandler editingHandler) {
        this.kind = 3;
        this.secondary = editingHandler;
        this.primary = new HashMap<>();
    }

    /**
     * Kind 19 holds a lock and an ordered map, kind 25 a stub session with an empty callback flow,
     * kind 26 callbacks with an empty listener flow plus a nested kind 25 instance, and kind 29 an
     * empty map and set.
     */
    public Dispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                this.primary = new ReentrantLock();
                this.secondary = new LinkedHashMap<>();
                return;
            case 25: {
                this.primary = new session.SessionStub();
                this.secondary = new flow.StateFlowImpl(kotlin.collections.CollectionsKt.emptyList());
                return;
            }
            case 26: {
                session.SessionCallbacks callbacks = new session.SessionCallbacks();
                callbacks.listeners = new flow.StateFlowImpl(kotlin.collections.CollectionsKt.emptyList());
                this.primary = callbacks;
                this.secondary = new Dispatcher(25);
                return;
            }
            case 29: {
                this.primary = kotlin.collections.MapsKt.emptyMap();
                this.secondary = kotlin.collections.SetsKt.emptySet();
                return;
            }
            default:
                // Any kind not listed above stores the two quirk lookups from the shared registry.
                this.primary = (ImageCaptureFailedForSpecificCombinationQuirk) quirks.QuirkRegistry.INSTANCE.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
                this.secondary = (PreviewGreenTintQuirk) quirks.QuirkRegistry.INSTANCE.get(PreviewGreenTintQuirk.class);
                return;
        }
    }

    /**
     * Kind 23 pairs the backend with a fresh kind 19 instance, giving it its own lock and ordered
     * map.
     */
    public Dispatcher(store.StoreBackend backend) {
        this.kind = 23;
        Object object = new Dispatcher(19);
        this.primary = backend;
        this.secondary = object;
    }

    /**
     * Kinds 5, 6, 7 and 10 and the default each create one method channel with its own name and
     * codec and register a handler tied to this instance; primary is assigned before setHandler,
     * so it already holds the channel once the handler is installed, while secondary stays null.
     */
    public Dispatcher(messaging.Messenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 5: {
                platform.ChannelHandler handler = new platform.ChannelHandler(3, this);
                channel.MethodCallChannel methodChannel = new channel.MethodCallChannel(messenger, "flutter/platform", channel.JsonCallCodec.INSTANCE, null);
                this.primary = methodChannel;
                methodChannel.setHandler(handler);
                return;
            }
            case 6: {
                platform.ChannelHandler handler = new platform.ChannelHandler(5, this);
                channel.MethodCallChannel methodChannel = new channel.MethodCallChannel(messenger, "flutter/platform_views_2", channel.StandardCallCodec.INSTANCE, null);
                this.primary = methodChannel;
                methodChannel.setHandler(handler);
                return;
            }
            case 7: {
                platform.ChannelHandler handler = new platform.ChannelHandler(4, this);
                channel.MethodCallChannel methodChannel = new channel.MethodCallChannel(messenger, "flutter/platform_views", channel.StandardCallCodec.INSTANCE, null);
                this.primary = methodChannel;
                methodChannel.setHandler(handler);
                return;
            }
            case 10: {
                platform.ChannelHandler handler = new platform.ChannelHandler(14, this);
                channel.MethodCallChannel methodChannel = new channel.MethodCallChannel(messenger, "flutter/textinput", channel.JsonCallCodec.INSTANCE, null);
                this.primary = methodChannel;
                methodChannel.setHandler(handler);
                return;
            }
            default: {
                // Any kind other than 5, 6, 7 or 10 serves the localization channel, whose handler
                // is an EditingHandler built with 29 and this instance.
                io.flutter.plugin.editing.EditingHandler localizationHandler = new io.flutter.plugin.editing.EditingHandler(29, this);
                channel.MethodCallChannel methodChannel = new channel.MethodCallChannel(messenger, "flutter/localization", channel.JsonCallCodec.INSTANCE, null);
                this.primary = methodChannel;
                methodChannel.setHandler(localizationHandler);
                return;
            }
        }
    }

    /**
     * Kind 8 keeps the package manager in primary; the channel itself is stored in no field, and
     * secondary stays null.
     */
    public Dispatcher(messaging.Messenger messenger, PackageManager packageManager) {
        this.kind = 8;
        platform.ChannelHandler handler = new platform.ChannelHandler(6, this);
        this.primary = packageManager;
        new channel.MethodCallChannel(messenger, "flutter/processtext", channel.StandardCallCodec.INSTANCE, null).setHandler(handler);
    }

    /**
     * Kind 16: the cast throws ClassCastException at once for a non-null value that is not a byte
     * array.
     */
    public Dispatcher(Object bytes, String name) {
        this.kind = 16;
        this.primary = name;
        this.secondary = (byte[]) bytes;
    }

    /**
     * Kind 11 keeps the config factory that resolveStreamSpecs passes to the planner; secondary
     * starts null, and resolveStreamSpecs needs it to hold the surface combinations.
     */
    public Dispatcher(pipe.ConfigFactory factory) {
        this.kind = 11;
        this.primary = factory;
        this.secondary = null;
    }

    /**
     * Kind 1 wraps the connection's stream source and sink for the same exchange, giving the
     * reader and writer returned by source and sink.
     */
    public Dispatcher(exchange.Exchange streamExchange) {
        this.kind = 1;
        this.primary = new exchange.ExchangeReader(streamExchange, streamExchange.connection.streams().source());
        this.secondary = new exchange.ExchangeWriter(streamExchange, streamExchange.connection.streams().sink(), -1L);
    }
}
