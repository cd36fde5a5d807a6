package com.zoho.desk.mailReplyAddress;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class MailReplyAddressAPI {

    private String mailId;

    private MailReplyAddressAPI(String mailId) {
        this.mailId = mailId;
    }

    public static MailReplyAddressAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new MailReplyAddressAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
