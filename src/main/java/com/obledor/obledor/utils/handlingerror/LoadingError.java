/*
 * Turns a failed Volley request or a JSON parse failure into a DialogBase dialog. An instance is
 * built through with(context) or with(context, url), and then one of the two show methods is
 * called. In showError the stored url becomes the fourth DialogBase argument, and it is null when
 * the one-argument factory was used. showError chooses the message from the response's HTTP
 * status, while showErrorJson always uses the 606 pair. Both show the dialog first and then attach
 * OK and cancel listeners that only dismiss it.
 */
package com.obledor.obledor.utils.handlingerror;

import android.content.Context;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obledor.obledor.views.dialogs.DialogBase;

public class LoadingError extends ConstantError {

    private Context context;
    /**
     * Null when built through the one-argument constructor or factory.
     */
    private String url;

    public LoadingError(Context context) {
        this.context = context;
    }

    public LoadingError(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static LoadingError with(Context context) {
        return new LoadingError(context);
    }

    public static LoadingError with(Context context, String url) {
        return new LoadingError(context, url);
    }

    /**
     * The caller's message replaces the URL as the fourth DialogBase argument. Unlike showError
     * there is no try/catch, so an exception from DialogBase reaches the caller.
     */
    public void showErrorJson(String message) {
        final DialogBase errorsDialog = new DialogBase(context, ConstantError.MESSAGE_606, ConstantError.CODE_606, message);
        errorsDialog.show();
        errorsDialog.setOkClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorsDialog.dismiss();
            }
        });
        errorsDialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorsDialog.dismiss();
            }
        });
    }

    /**
     * Nothing is shown when the error carries no networkResponse, whatever its type, so the
     * instanceof checks below are reached only for errors that do have one.
     */
    public void showError(VolleyError error) {
        final DialogBase errorsDialog;
        NetworkResponse errorResponse = error.networkResponse;
        if (errorResponse != null) {
            // Any exception while building or showing the dialog is swallowed, leaving no dialog
            // on screen.
            try {

                // Each listed status gets the MESSAGE_ constant of the same number; for example a
                // 503 response shows MESSAGE_503 with code 503 and the stored url. Every branch
                // must assign errorsDialog exactly once, because it is final and used after the
                // switch.
                switch (errorResponse.statusCode) {
                    case CODE_400:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_400, errorResponse.statusCode, url);
                        break;
                    case CODE_401:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_401, errorResponse.statusCode, url);
                        break;
                    case CODE_403:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_403, errorResponse.statusCode, url);
                        break;
                    case CODE_404:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_404, errorResponse.statusCode, url);
                        break;
                    case CODE_405:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_405, errorResponse.statusCode, url);
                        break;
                    case CODE_406:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_406, errorResponse.statusCode, url);
                        break;
                    case CODE_408:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_408, errorResponse.statusCode, url);
                        break;
                    case CODE_409:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_409, errorResponse.statusCode, url);
                        break;
                    case CODE_500:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_500, errorResponse.statusCode, url);
                        break;
                    case CODE_501:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_501, errorResponse.statusCode, url);
                        break;
                    case CODE_502:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_502, errorResponse.statusCode, url);
                        break;
                    case CODE_503:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_503, errorResponse.statusCode, url);
                        break;
                    case CODE_504:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_504, errorResponse.statusCode, url);
                        break;
                    case CODE_203:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_203, errorResponse.statusCode, url);
                        break;
                    case CODE_204:
                        errorsDialog = new DialogBase(context, ConstantError.MESSAGE_204, errorResponse.statusCode, url);
                        break;
                    // Statuses without a constant, such as 410 or 599, fall here, and the Volley
                    // error type decides the message while the dialog still receives the real
                    // status code.
                    default:

                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            // For example a TimeoutError with status 599 shows MESSAGE_406 with
                            // code 599; every other error type below ends in MESSAGE_404.
                            errorsDialog = new DialogBase(context, ConstantError.MESSAGE_406, errorResponse.statusCode, url);
                        } else if (error instanceof AuthFailureError) {
                            errorsDialog = new DialogBase(context, ConstantError.MESSAGE_404, errorResponse.statusCode, url);
                        } else if (error instanceof ServerError) {
                            errorsDialog = new DialogBase(context, ConstantError.MESSAGE_404, errorResponse.statusCode, url);
                        } else if (error instanceof NetworkError) {
                            errorsDialog = new DialogBase(context, ConstantError.MESSAGE_404, errorResponse.statusCode, url);
                        } else if (error instanceof ParseError) {
                            errorsDialog = new DialogBase(context, ConstantError.MESSAGE_404, errorResponse.statusCode, url);
                        } else {
                            errorsDialog = new DialogBase(context, ConstantError.MESSAGE_404, errorResponse.statusCode, url);
                        }
                        break;
                }
                // The dialog is shown before the listeners are attached; both buttons only dismiss
                // it.
                errorsDialog.show();
                errorsDialog.setCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorsDialog.dismiss();
                    }
                });
                errorsDialog.setOkClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorsDialog.dismiss();
                    }
                });
            } catch (Exception ignored) {}
        }
    }
}
