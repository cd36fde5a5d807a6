package com.zoho.desk.timeTracking;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class TimeTrackingAPI {

    private String mailId;

    private TimeTrackingAPI(String mailId) {
        this.mailId = mailId;
    }

    public static TimeTrackingAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new TimeTrackingAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
