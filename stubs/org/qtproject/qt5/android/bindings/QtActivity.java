// Stand-in for Qt's own QtActivity, which Qt puts into every Android app it builds; not Qt's code.
package org.qtproject.qt5.android.bindings;

/**
 * Empty here, unlike Qt's class, which loads native libraries.
 */
public class QtActivity extends android.app.Activity {
}
