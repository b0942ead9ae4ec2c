// Stand-in for the profile installer's diagnostics callback (androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback).
package profiles;

public interface InstallDiagnostics {
    void onResultReceived(int code, Object data);

    void onProfileCompressed();
}
