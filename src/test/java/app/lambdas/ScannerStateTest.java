/*
 * Tests the scanner's helper callbacks with Robolectric. ValueMapper turns barcodes and exposure
 * positions into channel values. SettingsHandler and LightSensorListener follow camera state and
 * light readings. ResultCallback and ActionThunk report torch and camera state, and MultiCallback
 * serves surface requests. got collects everything the shared sink receives, so each test reads
 * its results from there.
 */
package app.lambdas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.*;
import android.util.Size;
import android.view.Surface;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.*;
import androidx.camera.core.*;
import io.flutter.view.TextureRegistry;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import integration.ExposurePosition;

@RunWith(RobolectricTestRunner.class)
public class ScannerStateTest {
    final List<Object> got = new ArrayList<>();
    final kotlin.jvm.functions.Function1<Object, Object> sink = got::add;

    /**
     * Maps one ExposurePosition and returns the single value the sink received.
     */
    private double position(float value, float from, float to, Float stored) {
        got.clear();
        new ValueMapper(0, sink).invoke(new ExposurePosition(value, from, to, stored));
        return (Double) got.get(0);
    }

    @Test
    public void barcodesMapInOrderAndExposurePositionIsClamped() {
        new ValueMapper(1, sink).invoke(List.of(new Barcode(new Result("a", null, null, BarcodeFormat.QR_CODE)),
                new Barcode(new Result("b", null, null, BarcodeFormat.EAN_13))));
        List<Map> maps = (List<Map>) got.get(0);
        // Barcode maps keep the input order and carry the raw value and the format's name.
        assertEquals(List.of("a", "EAN_13"), List.of(maps.get(0).get("rawValue"), maps.get(1).get("format")));
        // With no stored value the position is (4 - 2) / (8 - 2), about 0.667.
        assertEquals(0.667, position(4, 2, 8, null), 0.001);
        // A stored value is returned as it is instead of being computed.
        assertEquals(0.3, position(4, 2, 8, 0.3f), 0.001);
        // Values outside the range clamp to 1.0 above and 0.0 below.
        assertEquals(1.0, position(16, 2, 8, null), 0);
        assertEquals(0.0, position(1, 2, 8, null), 0);
        // A range whose ends are equal gives 0.0 rather than dividing by zero.
        assertEquals(0.0, position(5, 3, 3, null), 0);
    }

    @Test
    public void lightListenerFollowsCameraStateAndRedeliversLatestState() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(manager);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadow.addSensor(light);
        CameraScanner scanner = new CameraScanner();
        List<LightStateCallback> answers = new ArrayList<>();
        // The listener records each reported state and keeps each answer callback so the test can
        // call it later.
        scanner.lightSensorListener = new LightSensorListener(manager, (state, answer) -> { got.add(state); return answers.add((LightStateCallback) answer); });
        SettingsHandler states = new SettingsHandler(scanner, 1);
        java.util.function.Consumer<Float> lux = v -> shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {v}).build());
        states.invoke(new CameraState(CameraState.Type.OPEN));
        states.invoke(new CameraState(CameraState.Type.OPEN));
        // A repeated OPEN does not register a second sensor listener.
        assertEquals(1, shadow.getListeners().size());
        lux.accept(5f);
        lux.accept(6f);
        states.invoke(new CameraState(CameraState.Type.OPEN));
        // Readings 5 and 6 and a third OPEN together yield only two true reports.
        assertEquals(List.of(true, true), got);
        // After the second answer callback gets an exception, readings 7 and 50 add true and then
        // false.
        answers.get(1).invoke(new Exception("not delivered"));
        lux.accept(7f);
        lux.accept(50f);
        assertEquals(List.of(true, true, true, false), got);
        states.invoke(new CameraState(CameraState.Type.CLOSED));
        // CLOSED unregisters the light sensor listener.
        assertFalse(shadow.hasListener(scanner.lightSensorListener));
    }

    @Test
    public void torchValueAndCameraStateAreReported() {
        CameraScanner scanner = new CameraScanner();
        new ResultCallback(0, sink, scanner).invoke(1);
        scanner.lightSensorListener = new LightSensorListener(null, null);
        // The same call reports 1 without a light sensor listener and 2 once one is set.
        new ResultCallback(0, sink, scanner).invoke(1);
        List<Integer> states = new ArrayList<>();
        scanner.cameraStateCallback = states::add;
        androidx.camera.core.CameraInfo info = new androidx.camera.core.CameraInfo();
        info.getTorchState().setValue(null);
        new ActionThunk(0, scanner, new androidx.camera.core.Camera(info)).invoke();
        info.getTorchState().setValue(3);
        new ActionThunk(0, scanner, new androidx.camera.core.Camera(info)).invoke();
        assertEquals(List.of(1, 2), got);
        // A null torch state reaches the camera state callback as 0, while 3 passes through
        // unchanged.
        assertEquals(List.of(0, 3), states);
    }

    @Test
    public void surfaceRequestIsServedOnlyForTheCurrentProducer() {
        Surface surface = new Surface(new SurfaceTexture(false));
        List<Object> calls = new ArrayList<>();
        TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer() {
            public void setCallback(TextureRegistry.SurfaceProducer.Callback callback) { calls.add(callback); }
            public void setSize(int width, int height) { calls.add(width + "x" + height); }
            public Surface getSurface() { return surface; }
        };
        CameraScanner scanner = new CameraScanner();
        scanner.surfaceProducer = producer;
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480), null);
        // The current producer gets a callback and the request's size, and its surface is handed
        // to the request.
        new MultiCallback(0, scanner, producer).onSurfaceRequested(request);
        SurfaceRequest stale = new SurfaceRequest(new Size(640, 480), null);
        // A request arriving with a producer other than the scanner's current one is marked as not
        // provided, and the producer gets no further calls.
        new MultiCallback(0, scanner, null).onSurfaceRequested(stale);
        assertEquals("640x480", calls.get(1));
        assertEquals(2, calls.size());
        assertSame(surface, request.surface);
        assertTrue(request.resultListener instanceof SurfaceResultListener && stale.willNotProvide);
    }
}
