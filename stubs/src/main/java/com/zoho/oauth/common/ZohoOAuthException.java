package com.zoho.oauth.common;

/**
 * STAND-IN for the help-desk service's OAuth client library, which can't be had here: the error
 * its client raises when it has no access token to give. Unchecked, as HttpClient rethrows it
 * without a throws clause.
 */
public class ZohoOAuthException extends RuntimeException {

    public ZohoOAuthException(String message) {
        super(message);
    }

    public ZohoOAuthException(Throwable cause) {
        super(cause);
    }
}
