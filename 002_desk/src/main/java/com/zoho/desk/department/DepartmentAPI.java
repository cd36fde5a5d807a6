package com.zoho.desk.department;

import com.zoho.desk.exception.ZDeskException;

/**
 * Client handle for this module's endpoints, bound to one mail id; it holds only that id.
 */
public class DepartmentAPI {

    private String mailId;

    private DepartmentAPI(String mailId) {
        this.mailId = mailId;
    }

    public static DepartmentAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new DepartmentAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }
}
