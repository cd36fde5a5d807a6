/*
 * Unchecked exception for HTTP status 422 with a service error code and message;
 * InvalidDataException, IntegrationAdminErrorException and OnlyLiveChatUserException extend it and
 * so also report 422.
 */
package com.zoho.desk.exception;

/**
 * This class is to handle the details about UnprocessableEntityException
 * <b>Error code 422<b>
 */
public class UnprocessableEntityException extends RuntimeException {

    private int code = 422;
    private String deskErrorCode;
    private String message;

    public UnprocessableEntityException(String deskErrorCode, String message) {
        this.deskErrorCode = deskErrorCode;
        this.message = message;
    }

    /**
     * Subclasses cannot change the private code, so every subclass reports 422 here.
     */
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

    @Override
    public String toString() {
        return "code: " + code + ", deskErrorCode: " + deskErrorCode + ", message: " + message;
    }
}
