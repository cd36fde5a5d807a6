package com.zoho.desk.agent;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class AgentAPI {

    private String mailId;

    private AgentAPI(String mailId) {
        this.mailId = mailId;
    }

    public static AgentAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new AgentAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
