package com.zoho.desk.exception;

/**
 * This class is to handle the details about OnlyLiveChatUserException
 */
public class OnlyLiveChatUserException extends UnprocessableEntityException {

    /**
     * Inherits code 422 from UnprocessableEntityException. Only the type sets it apart.
     */
    public OnlyLiveChatUserException(String deskErrorCode, String message) {
        super(deskErrorCode, message);
    }
}
