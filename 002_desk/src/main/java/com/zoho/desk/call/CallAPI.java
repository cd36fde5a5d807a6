package com.zoho.desk.call;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class CallAPI {

    private String mailId;

    private CallAPI(String mailId) {
        this.mailId = mailId;
    }

    public static CallAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new CallAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
