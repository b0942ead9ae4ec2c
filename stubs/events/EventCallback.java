// Stand-in for a library's two-step event callback (events): the surface producer callback's two steps under another name.
package events;

import io.flutter.view.TextureRegistry;

public interface EventCallback extends TextureRegistry.SurfaceProducer.Callback {
}
