// Stand-in for the support library's AlertDialog, under the names the activities call.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Sets the message. */
    public void a(CharSequence message) {
        setMessage(message);
    }

    /** Sets the icon. */
    public void a(int iconId) {
        setIcon(iconId);
    }

    /** Sets a button. */
    public void a(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }

    public static class Builder {

        private final AlertDialog dialog;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            dialog = new AlertDialog(context, theme);
        }

        /** Sets the title. */
        public Builder a(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        /** Sets the message. */
        public Builder b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /** Sets the positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** Sets whether the dialog can be cancelled. */
        public Builder a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** Returns the dialog. */
        public AlertDialog b() {
            return dialog;
        }

        /** Shows the dialog. */
        public AlertDialog c() {
            dialog.show();
            return dialog;
        }
    }
}
