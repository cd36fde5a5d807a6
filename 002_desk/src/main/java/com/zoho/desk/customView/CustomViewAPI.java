package com.zoho.desk.customView;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class CustomViewAPI {

    private String mailId;

    private CustomViewAPI(String mailId) {
        this.mailId = mailId;
    }

    public static CustomViewAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new CustomViewAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
