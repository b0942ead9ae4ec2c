// Stand-in for the AppCompat cascading menu popup (androidx.appcompat.view.menu.CascadingMenuPopup): the menus it
// shows, outermost first, and the main-thread handler that opens submenus on hover.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();
}
