// Stand-in for the AppCompat edit text helper (edittext): it is bound to the view it helps.
package edittext;

import widget.EditTextField;

public class EditTextHelper {
    public final EditTextField view;

    public EditTextHelper(EditTextField view) {
        this.view = view;
    }
}
