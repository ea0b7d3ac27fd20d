/*
 * Defines the numeric error codes and the string resource ids shown for them, as compile-time
 * constants that ContentError and LoadingError inherit and use unqualified as switch labels. Each
 * CODE_n is paired with the MESSAGE_n of the same number, and both are handed to DialogBase
 * together.
 */
package com.obledor.obledor.utils.handlingerror;

import com.obledor.obledor.R;

/**
 * Abstract with no abstract members, so it is only used through its subclasses, which gain the
 * constants by inheritance.
 */
public abstract class ConstantError {

    /**
     * Codes 203 to 504 are HTTP statuses; LoadingError.showError compares them with the status of
     * a failed Volley response.
     */
    public static final int CODE_203 = 203; //Information may not be valid
    public static final int CODE_204 = 204; //Empty
    public static final int CODE_400 = 400; //Bad Request
    public static final int CODE_401 = 401; //Unauthorized
    public static final int CODE_403 = 403; //Forbidden
    public static final int CODE_404 = 404; //Not Found
    public static final int CODE_405 = 405; //Method Not Allowed
    public static final int CODE_406 = 406; //Not Acceptable
    public static final int CODE_408 = 408; //Request Timeout
    public static final int CODE_409 = 409; //Conflict
    public static final int CODE_500 = 500; //Internal Server Error
    public static final int CODE_501 = 501; //Not Implemented
    public static final int CODE_502 = 502; //Bad Gateway
    public static final int CODE_503 = 503; //Service Unavailable
    public static final int CODE_504 = 504; //Gateway Timeout
    /**
     * Codes 600 to 606 lie outside the HTTP range; ContentError handles 600 to 605 and
     * LoadingError.showErrorJson uses 606.
     */
    public static final int CODE_600 = 600;
    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_603 = 603;
    public static final int CODE_604 = 604;
    public static final int CODE_605 = 605;
    public static final int CODE_606 = 606;
    public static final int MESSAGE_203 = R.string.error_203;
    public static final int MESSAGE_204 = R.string.error_204;
    public static final int MESSAGE_400 = R.string.error_400;
    public static final int MESSAGE_401 = R.string.error_401;
    public static final int MESSAGE_403 = R.string.error_403;
    public static final int MESSAGE_404 = R.string.error_404;
    public static final int MESSAGE_405 = R.string.error_405;
    public static final int MESSAGE_406 = R.string.error_406;
    public static final int MESSAGE_408 = R.string.error_408;
    public static final int MESSAGE_409 = R.string.error_409;
    public static final int MESSAGE_500 = R.string.error_500;
    public static final int MESSAGE_501 = R.string.error_501;
    public static final int MESSAGE_502 = R.string.error_502;
    public static final int MESSAGE_503 = R.string.error_503;
    public static final int MESSAGE_504 = R.string.error_504;
    public static final int MESSAGE_600 = R.string.error_600;
    public static final int MESSAGE_601 = R.string.error_601;
    public static final int MESSAGE_602 = R.string.error_602;
    public static final int MESSAGE_603 = R.string.error_603;
    public static final int MESSAGE_604 = R.string.error_604;
    public static final int MESSAGE_605 = R.string.error_605;
    /**
     * The only message whose resource is not named after its code; it is paired with CODE_606 in
     * LoadingError.showErrorJson.
     */
    public static final int MESSAGE_606 = R.string.parse_json_error;
}
