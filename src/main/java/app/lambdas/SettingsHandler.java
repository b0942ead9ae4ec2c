package app.lambdas;

import k0.g1_2;
import k0.r2_2;

import app.camera.bridge.ma;

/**
 * Kind 0 takes an int and applies it as the use case's rotation. Any other kind takes an e0.e_2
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
            int index = (int) item;
            {
                e0.n0_2 useCase = this.owner.useCase;
                if (useCase != null) {
                    int currentRotation = ((g1_2) useCase.h).z(-1);
                    boolean changed = false;
                    // -1 means unset. The config is rebuilt when the value is unset or different,
                    // so an index of -1 still rebuilds when the current value is -1.
                    if (currentRotation == -1 || currentRotation != index) {
                        r2_2 builder = useCase.m(useCase.f_2);
                        g1_2 config = (g1_2) builder.b();
                        int currentRotationF = config.z(-1);
                        if (currentRotationF == -1 || currentRotationF != index) {
                            e0.k0_2 typedBuilder = (e0.k0_2) builder;
                            // Builder kinds 0 and 1 set only m0. Every other builder kind sets n0
                            // to the same index as well.
                            switch (typedBuilder.a) {
                                case 0:
                                case 1:
                                    typedBuilder.b.put(g1_2.m0, index);
                                    break;
                                default:
                                    typedBuilder.b.put(g1_2.m0, index);
                                    typedBuilder.b.put(g1_2.n0, index);
                                    break;
                            }
                        }
                        // The swap needs both old and new values set. If ma.b gives 0 and 270,
                        // then 270 % 180 = 90 and 1920x1080 becomes 1080x1920. If it gives 0 and
                        // 180, the size is kept.
                        if (currentRotationF != -1 && index != -1 && currentRotationF != index) {
                            int oldRotation = ma.b(currentRotationF);
                            int newRotation = ma.b(index);
                            // A quarter-turn change swaps the stored resolution's width and height.
                            if (Math.abs(newRotation - oldRotation) % 180 == 90) {
                                android.util.Size targetResolution = (android.util.Size) config.e(k0.g1_2.p0, null);
                                if (targetResolution != null) {
                                    android.util.Size flippedResolution = new android.util.Size(targetResolution.getHeight(), targetResolution.getWidth());
                                    ((e0.k0_2) builder).b.put(g1_2.p0, flippedResolution);
                                }
                            }
                        }
                        useCase.f_2 = builder.b();
                        k0.f0_2 camera = useCase.d();
                        // With no camera attached, the built config is used as is. Otherwise it is
                        // recomputed through p with the camera's info.
                        if (camera == null) {
                            useCase.h = useCase.f_2;
                        } else {
                            useCase.h = useCase.p(camera.q(), useCase.e, useCase.j);
                        }
                        changed = true;
                    }
                    if (changed) {
                        // J runs only after a rebuild, never when the value is unchanged.
                        useCase.J();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        else {
            e0.e_2 event2 = (e0.e_2) item;
            {
                int i = event2.a.ordinal();
                if (i == 2) {
                    LightSensorListener listener = this.owner.lightSensorListener;
                    if (listener == null) return kotlin.Unit.INSTANCE;
                    android.hardware.SensorManager manager = listener.sensorManager;
                    // The registered flag stops a second registration. It stays false when there
                    // is no light sensor or registerListener returns false.
                    if (!listener.registered && manager != null) {
                        // 5 is Sensor.TYPE_LIGHT, 3 is SensorManager.SENSOR_DELAY_NORMAL
                        android.hardware.Sensor defaultSensor = manager.getDefaultSensor(5);
                        if (defaultSensor != null) {
                            listener.registered = manager.registerListener(listener, defaultSensor, 3);
                        }
                    }
                    // Clearing reportedState makes the check below pass, so a known latest state
                    // is delivered again on every such event.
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
                        listener.registered = false;
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
