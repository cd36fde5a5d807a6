package com.zoho.desk.exception;

/**
 * This class is to handle the details about IntegrationAdminErrorException
 */
public class IntegrationAdminErrorException extends UnprocessableEntityException {

    /**
     * Inherits code 422 from UnprocessableEntityException. Only the type sets it apart.
     */
    public IntegrationAdminErrorException(String deskErrorCode, String message) {
        super(deskErrorCode, message);
    }
}
