/*
 * a() copies title, message, both buttons and cancelable onto a framework AlertDialog; the builder
 * itself sets only the positive button, through d().
 */
package f.b.c;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the shrunk AppCompat alert dialog and its builder. The builder's params are handed
 * on to the framework's AlertDialog.
 */
public class i_2 extends t {
    public i_2(Context context) { super(context); }

    public static class a {
        public final b a;

        public a(Context context) { a = new b(context); }

        /** The positive button: its text from a string resource, and its listener. */
        public a d(int textId, DialogInterface.OnClickListener listener) {
            a.g = a.a.getText(textId);
            a.h = listener;
            return this;
        }

        public i_2 a() {
            i_2 dialog = new i_2(a.a);
            dialog.setTitle(a.d);
            dialog.setMessage(a.f);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.g, a.h);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.k, a.l);
            dialog.setCancelable(a.m);
            return dialog;
        }
    }

    /** The builder's params: context, title, message, positive and negative buttons, cancelable. */
    public static class b {
        public final Context a;
        public CharSequence d, f, g, k;
        public DialogInterface.OnClickListener h, l;
        public boolean m = true;

        b(Context context) { a = context; }
    }
}
