package app.camera.control;

import app.camera.options.CaptureOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * A control session's request processor: keeps the current capture parameters with the policy and options they came with,
 * and the batches submitted; each call answers with a completed Deferred of what it now holds.
 */
public final class ControlRunner {
    public final Map<Object, Object> parameters = new LinkedHashMap<>();
    public final List<List<List<?>>> batches = new ArrayList<>();
    public ExecutionPolicy policy;
    public CaptureOptions options;

    public static Deferred<Object> submitAsync(ControlRunner runner, ExecutionPolicy policy, Map<?, ?> parameters, CaptureOptions options) {
        return runner.applyParameters(parameters, policy, options);
    }

    public synchronized Deferred<Object> applyParameters(Map<?, ?> values, ExecutionPolicy policy, CaptureOptions options) {
        parameters.clear();
        return updateParameters(values, policy, options);
    }

    public synchronized Deferred<Object> updateParameters(Map<?, ?> values, ExecutionPolicy policy, CaptureOptions options) {
        parameters.putAll(values);
        this.policy = policy;
        this.options = options;
        return CompletableDeferredKt.CompletableDeferred(new LinkedHashMap<>(parameters));
    }

    public synchronized Deferred<Object> submitBatch(List<?> requests, List<?> tags, List<?> listeners) {
        List<List<?>> batch = Arrays.asList(requests, tags, listeners);
        batches.add(batch);
        return CompletableDeferredKt.CompletableDeferred(batch);
    }
}
