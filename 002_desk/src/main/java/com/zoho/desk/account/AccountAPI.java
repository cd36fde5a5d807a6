package com.zoho.desk.account;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class AccountAPI {

    private String mailId;

    private AccountAPI(String mailId) {
        this.mailId = mailId;
    }

    public static AccountAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new AccountAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
