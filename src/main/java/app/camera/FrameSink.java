package app.camera;

/**
 * Receives the frames a frame queue gives up; the queue closes an evicted frame only when it has one.
 */
public final class FrameSink {
}
