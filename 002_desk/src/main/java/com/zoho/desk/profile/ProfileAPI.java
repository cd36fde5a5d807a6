package com.zoho.desk.profile;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class ProfileAPI {

    private String mailId;

    private ProfileAPI(String mailId) {
        this.mailId = mailId;
    }

    public static ProfileAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new ProfileAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
