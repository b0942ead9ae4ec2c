package app.camera.options;

/** Capture request options that go with a parameter change. */
public final class CaptureOptions {
}
