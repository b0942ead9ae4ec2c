package app.lambdas

import android.view.OrientationEventListener

/** Called with the display's raw Surface rotation on each orientation check. */
typealias RotationCallback = (Int) -> Unit

typealias RotationListener = OrientationEventListener
