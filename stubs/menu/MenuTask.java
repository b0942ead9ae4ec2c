// Stand-in for the AppCompat cascading popup's delayed hover task: it closes the menu shown after the hovered one and
// opens the hovered item's submenu.
package menu;

public class MenuTask implements Runnable {
    private final CascadingMenuInfo nextInfo;
    private final MenuItemImpl item;
    private final MenuBuilder menu;

    public MenuTask(int kind, Object hoverListener, CascadingMenuInfo nextInfo, MenuItemImpl item, MenuBuilder menu) {
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextInfo != null) {
            nextInfo.menu.close();
        }
        menu.performItemAction(item);
    }
}
