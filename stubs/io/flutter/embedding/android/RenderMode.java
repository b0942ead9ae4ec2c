// Stand-in for the Flutter embedding's render mode (RenderMode).
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture
}
