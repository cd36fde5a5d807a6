/*
 * Unchecked exception carrying whatever HTTP status, service code and message the caller supplies,
 * unlike the status-specific exceptions whose code is fixed.
 */
package com.zoho.desk.exception;

/**
 * This class is to handle the details about ZDeskResponseException
 */
public class ZDeskResponseException extends RuntimeException {

    /**
     * Package-private, so other classes in this package can read or change these fields directly.
     */
    int code;
    String deskCode, message;

    public ZDeskResponseException(int code, String deskCode, String message) {
        super(message);
        this.code = code;
        this.deskCode = deskCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDeskCode() {
        return deskCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "code: " + code + ", deskCode: " + deskCode + ", message: " + message;
    }
}
