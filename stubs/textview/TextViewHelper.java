// Stand-in for the AppCompat text view helper (textview): it is bound to the view it helps.
package textview;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
