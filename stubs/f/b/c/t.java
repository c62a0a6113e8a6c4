/*
 * Every dialog here is a plain framework AlertDialog with the default theme.
 */
package f.b.c;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the shrunk AppCompat dialog: here it is the framework's AlertDialog.
 */
public class t extends AlertDialog {
    public t(Context context) { super(context); }
}
