/*
 * Unchecked exception for HTTP status 403; the code is fixed at 403 while the service error code
 * and message come from the only constructor.
 */
package com.zoho.desk.exception;

/**
 * This class is to handle the details about ForbiddenException
 * <b>Error code 403<b>
 */
public class ForbiddenException extends RuntimeException {

    private int code = 403;
    private String deskErrorCode;
    private String message;

    public ForbiddenException(String deskErrorCode, String message) {
        this.deskErrorCode = deskErrorCode;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getDeskErrorCode() {
        return deskErrorCode;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    /**
     * Produces, for example, "code: 403, deskErrorCode: E1, message: denied"; a null field prints
     * as the word null.
     */
    @Override
    public String toString() {
        return "code: " + code + ", deskErrorCode: " + deskErrorCode + ", message: " + message;
    }
}
