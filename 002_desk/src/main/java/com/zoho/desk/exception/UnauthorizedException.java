/*
 * Unchecked exception for HTTP status 401, carrying the service error code and message given to
 * its single constructor.
 */
package com.zoho.desk.exception;

/**
 * This class is to handle the details about UnauthorizedException
 * <b>Error code 401<b>
 */
public class UnauthorizedException extends RuntimeException {

    private int code = 401;
    private String deskErrorCode;
    private String message;

    public UnauthorizedException(String deskErrorCode, String message) {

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
        return message;
    }

    /**
     * Lists status, error code and message, e.g. "code: 401, deskErrorCode: E, message: M"; null
     * values print as null.
     */
    @Override
    public String toString() {
        return "code: " + code + ", deskErrorCode: " + deskErrorCode + ", message: " + message;
    }
}
