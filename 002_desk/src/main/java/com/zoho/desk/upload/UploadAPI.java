package com.zoho.desk.upload;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class UploadAPI {

    private String mailId;

    private UploadAPI(String mailId) {
        this.mailId = mailId;
    }

    public static UploadAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new UploadAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
