package com.zoho.desk.channel;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class ChannelAPI {

    private String mailId;

    private ChannelAPI(String mailId) {
        this.mailId = mailId;
    }

    public static ChannelAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new ChannelAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
