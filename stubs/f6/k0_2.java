// Stand-in for the Flutter embedding's render mode (RenderMode).
package f6;

public enum k0_2 {
    surface,
    texture
}
