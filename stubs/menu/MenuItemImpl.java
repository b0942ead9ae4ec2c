// Stand-in for the AppCompat menu item (androidx.appcompat.view.menu.MenuItemImpl): an item that may open a submenu.
package menu;

public class MenuItemImpl {
    public MenuBuilder subMenu;
}
