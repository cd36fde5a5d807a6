package com.zoho.desk.exception;

/**
 * This class is to handle the details about InvalidData
 */
public class InvalidDataException extends UnprocessableEntityException {

    /**
     * Inherits code 422 from UnprocessableEntityException. Only the type sets it apart.
     */
    public InvalidDataException(String deskErrorCode, String message) {
        super(deskErrorCode, message);
    }
}
