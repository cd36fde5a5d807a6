/*
 * Unchecked exception wrapping a message, a cause, or both; toString returns the same text as
 * getErrorMessage, and Reminder.getReminderTime uses it to wrap parse failures.
 */
package com.zoho.desk.exception;

/**
 * This class is to handle the details about ZDeskException
 */
public class ZDeskException extends RuntimeException {

    private String message;
    private Throwable exception;

    public ZDeskException(String message) {

        super(message);
        this.message = message;
    }

    public ZDeskException(Exception ex) {

        super(ex);
        this.exception = ex;
    }

    /**
     * Falls back to the cause's message when only a cause was given; the result can still be null.
     */
    public String getErrorMessage() {

        if ((this.message == null) && (this.exception != null)) {
            return this.exception.getMessage();
        }

        return this.message;
    }

    public ZDeskException(Exception ex, String message) {

        super(message, ex);
        this.message = message;
        this.exception = ex;
    }

    @Override
    public String toString() {
        return getErrorMessage();
    }
}
