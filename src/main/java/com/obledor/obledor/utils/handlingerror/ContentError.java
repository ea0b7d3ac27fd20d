/*
 * Shows a DialogBase for one of the app-level codes 600 to 605, chosen by the code given at
 * construction, as in ContentError.with(context, code).show(). The factory and constructor only
 * store the two values, and the dialog is built only when show() runs.
 */
package com.obledor.obledor.utils.handlingerror;

import android.content.Context;

import com.obledor.obledor.views.dialogs.DialogBase;

public class ContentError extends ConstantError{

    private Context context;
    private int code;

    public ContentError(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    public static ContentError with(Context context, int code) {
        return new ContentError(context, code);
    }

    public void show() {
        // Any exception from building or showing the dialog is swallowed, so a failure shows
        // nothing.
        try {
            DialogBase errorsDialog;
            // Each known code gets its own message with the code itself and a null fourth
            // argument; unlike LoadingError, no OK or cancel listeners are attached.
            switch (code) {
                case CODE_600:
                    errorsDialog = new DialogBase(context, MESSAGE_600, ConstantError.CODE_600, null);
                    break;
                case CODE_601:
                    errorsDialog = new DialogBase(context, MESSAGE_601, ConstantError.CODE_601, null);
                    break;
                case CODE_602:
                    errorsDialog = new DialogBase(context, MESSAGE_602, ConstantError.CODE_602, null);
                    break;
                case CODE_603:
                    errorsDialog = new DialogBase(context, MESSAGE_603, ConstantError.CODE_603, null);
                    break;
                case CODE_604:
                    errorsDialog = new DialogBase(context, MESSAGE_604, ConstantError.CODE_604, null);
                    break;
                case CODE_605:
                    errorsDialog = new DialogBase(context, MESSAGE_605, ConstantError.CODE_605, null);
                    break;
                    // Any other code, such as 606 or an HTTP status, shows the 605 message and
                    // code.
                    default:
                        errorsDialog = new DialogBase(context, MESSAGE_605, ConstantError.CODE_605, null);
                        break;
            }
            errorsDialog.show();
        } catch (Exception ignored) {}
    }
}
