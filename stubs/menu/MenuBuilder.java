// Stand-in for the AppCompat menu model (androidx.appcompat.view.menu.MenuBuilder): a menu that is open or closed.
package menu;

public class MenuBuilder {
    public boolean open;

    public void close() {
        open = false;
    }

    public void performItemAction(MenuItemImpl item) {
        if (item.subMenu != null) {
            item.subMenu.open = true;
        }
    }
}
