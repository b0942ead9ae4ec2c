/*
 * Bundles a CameraScanner with a kind code as a one-argument function. Kind 0 writes a surface
 * rotation into the owner's use case config through a builder, swaps the target resolution on
 * quarter-turn changes, recomputes the current config and notifies the use case. Other kinds react
 * to camera state changes by registering or unregistering the owner's light sensor listener, and
 * they replay its last known reading when it is registered. Both paths return Unit and do nothing
 * when the owner lacks the use case or light sensor listener they need.
 */
package app.lambdas;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfigBuilder;

import androidx.camera.core.impl.utils.CameraOrientationUtil;

/**
 * Kind 0 takes an int and applies it as the use case's rotation. Any other kind takes an androidx.camera.core.CameraState
 * event and drives the light sensor listener.
 */
public final class SettingsHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final CameraScanner owner;
    public SettingsHandler(CameraScanner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final Object invoke(Object item) {
        if (kind == 0) {
            // index is compared with values read through getTargetRotation(-1), which returns -1
            // when no rotation is stored.
            int index = (int) item;
            {
                androidx.camera.core.ImageOutputUseCase useCase = this.owner.useCase;
                if (useCase != null) {
                    // Checking currentConfig first avoids building a new config when the rotation
                    // already matches.
                    int currentRotation = ((ImageOutputConfig) useCase.currentConfig).getTargetRotation(-1);
                    boolean changed = false;
                    if (currentRotation == -1 || currentRotation != index) {
                        UseCaseConfigBuilder builder = useCase.getUseCaseConfigBuilder(useCase.useCaseConfig);
                        ImageOutputConfig config = (ImageOutputConfig) builder.getUseCaseConfig();
                        // The builder starts from useCaseConfig, which can differ from the merged
                        // currentConfig. When it already holds index, nothing is put, but the
                        // config is still rebuilt and currentConfig recomputed below.
                        int currentRotationF = config.getTargetRotation(-1);
                        if (currentRotationF == -1 || currentRotationF != index) {
                            androidx.camera.core.UseCaseBuilder typedBuilder = (androidx.camera.core.UseCaseBuilder) builder;
                            // Builder kinds 0 and 1 set only OPTION_TARGET_ROTATION. Every other builder kind sets OPTION_APP_TARGET_ROTATION
                            // to the same index as well.
                            switch (typedBuilder.kind) {
                                case 0:
                                case 1:
                                    typedBuilder.mutableConfig.put(ImageOutputConfig.OPTION_TARGET_ROTATION, index);
                                    break;
                                default:
                                    typedBuilder.mutableConfig.put(ImageOutputConfig.OPTION_TARGET_ROTATION, index);
                                    typedBuilder.mutableConfig.put(ImageOutputConfig.OPTION_APP_TARGET_ROTATION, index);
                                    break;
                            }
                        }
                        // The swap needs both old and new values set. If surfaceRotationToDegrees gives 0 and 270,
                        // then 270 % 180 = 90 and 1920x1080 becomes 1080x1920. If it gives 0 and
                        // 180, the size is kept.
                        if (currentRotationF != -1 && index != -1 && currentRotationF != index) {
                            int oldRotation = CameraOrientationUtil.surfaceRotationToDegrees(currentRotationF);
                            int newRotation = CameraOrientationUtil.surfaceRotationToDegrees(index);
                            // A quarter-turn change swaps the stored resolution's width and height.
                            if (Math.abs(newRotation - oldRotation) % 180 == 90) {
                                // The resolution is read from config as built before the puts
                                // above. Without a stored target resolution, nothing is swapped.
                                android.util.Size targetResolution = (android.util.Size) config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_RESOLUTION, null);
                                if (targetResolution != null) {
                                    android.util.Size flippedResolution = new android.util.Size(targetResolution.getHeight(), targetResolution.getWidth());
                                    ((androidx.camera.core.UseCaseBuilder) builder).mutableConfig.put(ImageOutputConfig.OPTION_TARGET_RESOLUTION, flippedResolution);
                                }
                            }
                        }
                        // useCaseConfig takes the builder's config, including any rotation and
                        // resolution puts above.
                        useCase.useCaseConfig = builder.getUseCaseConfig();
                        androidx.camera.core.impl.CameraInternal camera = useCase.getCamera();
                        // With no camera attached, the built config is used as is. Otherwise it is
                        // recomputed through mergeConfigs with the camera's info.
                        if (camera == null) {
                            useCase.currentConfig = useCase.useCaseConfig;
                        } else {
                            useCase.currentConfig = useCase.mergeConfigs(camera.getCameraInfoInternal(), useCase.extendedConfig, useCase.cameraConfig);
                        }
                        changed = true;
                    }
                    if (changed) {
                        // notifyUpdated runs only after a rebuild, never when the value is unchanged.
                        useCase.notifyUpdated();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        else {
            androidx.camera.core.CameraState state = (androidx.camera.core.CameraState) item;
            {
                int i = state.type.ordinal();
                // Ordinal 2 registers the listener, ordinal 1 leaves it as it is, and every other
                // ordinal unregisters it.
                if (i == 2) {
                    LightSensorListener listener = this.owner.lightSensorListener;
                    if (listener == null) return kotlin.Unit.INSTANCE;
                    android.hardware.SensorManager manager = listener.sensorManager;
                    if (!listener.registered && manager != null) {
                        android.hardware.Sensor defaultSensor = manager.getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT);
                        if (defaultSensor != null) {
                            // registered stores the boolean returned by registerListener, so a
                            // failed registration stays false and the next such event tries again.
                            // Without a light sensor, nothing is registered.
                            listener.registered = manager.registerListener(listener, defaultSensor, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
                        }
                    }
                    // Clearing reportedState makes the equals check below fail, so a known
                    // latestState is replayed to the callback each time this branch runs.
                    listener.reportedState = null;
                    Boolean lastMonoState = listener.latestState;
                    if (lastMonoState != null) {
                        boolean enabled = lastMonoState;
                        if (!lastMonoState.equals(listener.reportedState)) {
                            listener.reportedState = lastMonoState;
                            listener.callback.invoke(lastMonoState, new LightStateCallback(listener, enabled));
                        }
                    }
                } else if (i != 1) {
                    LightSensorListener listener = this.owner.lightSensorListener;
                    if (listener != null && listener.registered) {
                        android.hardware.SensorManager manager = listener.sensorManager;
                        if (manager != null) {
                            manager.unregisterListener(listener);
                        }
                        // registered is cleared even when there is no SensorManager to unregister
                        // from.
                        listener.registered = false;
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
