// Stand-in for the AppCompat cascading popup's shown-menu record (CascadingMenuPopup.CascadingMenuInfo).
package menu;

public class CascadingMenuInfo {
    public final MenuBuilder menu;

    public CascadingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
