// Stand-in for the AppCompat edit text view (androidx.appcompat.widget.AppCompatEditText).
package widget;

import android.content.Context;
import android.widget.EditText;

public class EditTextField extends EditText {
    public EditTextField(Context context) {
        super(context);
    }
}
