package com.zoho.desk.event;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class EventAPI {

    private String mailId;

    private EventAPI(String mailId) {
        this.mailId = mailId;
    }

    public static EventAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new EventAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
