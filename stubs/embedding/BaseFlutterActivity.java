// Stand-in for the Flutter embedding's activity type as callers name it; f6.d_2 is the activity that does the work.
package embedding;

import android.app.Activity;

public class BaseFlutterActivity extends Activity {
}
