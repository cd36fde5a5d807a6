package com.zoho.desk.ticketCount;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;
import com.zoho.desk.init.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the ticket count endpoints. Every request is sent with the mail ID fixed when the
 * instance was created.
 */
public class TicketCountAPI {

    private String mailId;

    /**
     * Private so that instances come only from getInstance, which rejects a null mail ID.
     */
    private TicketCountAPI(String mailId) {
        this.mailId = mailId;
    }

    public static TicketCountAPI getInstance(String mailId) {
        // Only null is rejected; any non-null string is accepted as given.
        if (null == mailId) {
            throw new ZDeskException("Give a valid mailId.");
        }
        return new TicketCountAPI(mailId);
    }

    /**
     * Gets the Mail ID of Agent processing the request.
     *
     */
    public String getMailId() {
        return mailId;
    }

    /**
     * Fields that ticket counts can be grouped by. The sent value differs in case from the
     * constant name (STATUSTYPE sends "statusType"), so requests must use getValue() and not
     * name().
     */
    public enum Field {
        STATUSTYPE("statusType"), CHANNEL("channel"), PRIORITY("priority"), STATUS("status");

        private String value;

        Field(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Gets the ticket counts.
     * <p>
     *
     * @param customField1      Specifies a custom field name and its value to get the ticket counts.
     * @param contactId         Specifies the unique ID of the contact whose tickets you need to fetch.
     * @param customField2      Specifies a custom field name and its value to get the ticket counts.
     * @param customField3      Specifies a custom field name and its value to get the ticket counts.
     * @param departmentId      Specifies the unique ID of the department to restrict the ticket counts to that department.
     * @param createdTimeRange  Specifies the creation time range of the tickets whose count you need to retrieve.
     * @param modifiedTimeRange Specifies the modification time range of the tickets whose count you need to retrieve.
     * @param category          Specifies the category of the tickets to be retrieved.
     * @param assigneeId        Specifies the unique ID of the agent, whose assigned tickets you need to fetch.
     * @return Map
     */
    public Map<String, Object> getTicketsCount(String customField1, String contactId, String customField2, String customField3,
                                               String departmentId, String createdTimeRange, String modifiedTimeRange, String category,
                                               String assigneeId) {
        // Each non-null argument adds one query parameter, in the order of the checks below. Null
        // arguments are left out, so with all of them null the bare path is requested.
        StringBuilder requestURL = new StringBuilder("/api/v1/ticketsCount");
        if (null != customField1) {
            // The first parameter added opens the query with "?" and every later one joins with
            // "&". For example, departmentId "5" and category "x" alone give
            // /api/v1/ticketsCount?departmentId=5&category=x.
            String customField1Str = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(customField1Str).append("customField1=").append(customField1);
        }
        if (null != contactId) {
            String contactIdStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(contactIdStr).append("contactId=").append(contactId);
        }
        if (null != customField2) {
            String customField2Str = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(customField2Str).append("customField2=").append(customField2);
        }
        if (null != customField3) {
            String customField3Str = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(customField3Str).append("customField3=").append(customField3);
        }
        if (null != departmentId) {
            String departmentIdStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(departmentIdStr).append("departmentId=").append(departmentId);
        }
        if (null != createdTimeRange) {
            String createdTimeRangeStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(createdTimeRangeStr).append("createdTimeRange=").append(createdTimeRange);
        }
        if (null != modifiedTimeRange) {
            String modifiedTimeRangeStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(modifiedTimeRangeStr).append("modifiedTimeRange=").append(modifiedTimeRange);
        }
        if (null != category) {
            String categoryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(categoryStr).append("category=").append(category);
        }
        if (null != assigneeId) {
            String assigneeIdStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(assigneeIdStr).append("assigneeId=").append(assigneeId);
        }
        // The mail ID given to getInstance is passed with every request from this instance.
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        // The pattern "\\A" matches only at the start of input, so the single token returned is
        // the whole response body. HttpClient gives "{}" for an empty body.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            return CommonUtil.toConvertJSONToMap(data);
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        } finally {
            // Closing in finally releases the stream whether parsing succeeds or fails. A failure
            // to close is also wrapped as ZDeskException.
            try {
                responseStream.close();
            } catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
    }

    /**
     * Gets the ticket count by field counts.
     * <p>
     *
     * @param field             Specifies the field, whose values you need to count. Ex: status, priority, etc.
     * @param customField1      Specifies a custom field name and its value to get the ticket counts.
     * @param contactId         Specifies the unique ID of the contact whose tickets you need to fetch.
     * @param customField2      Specifies a custom field name and its value to get the ticket counts.
     * @param customField3      Specifies a custom field name and its value to get the ticket counts.
     * @param departmentId      Specifies the unique ID of the department to restrict the ticket counts to that department.
     * @param createdTimeRange  Specifies the creation time range of the tickets whose count you need to retrieve.
     * @param modifiedTimeRange Specifies the modification time range of the tickets whose count you need to retrieve.
     * @param category          Specifies the category of the tickets to be retrieved.
     * @param assigneeId        Specifies the unique ID of the agent, whose assigned tickets you need to fetch.
     * @return Map
     */
    public Map<String, Object> getTicketsCountByField(Field field, String customField1, String contactId, String customField2,
                                                      String customField3, String departmentId, String createdTimeRange, String modifiedTimeRange,
                                                      String category, String assigneeId) {
        // Same query rules as getTicketsCount. When field is non-null it is checked first, so it
        // always takes the "?", and every filter after it joins with "&".
        StringBuilder requestURL = new StringBuilder("/api/v1/ticketsCountByFieldValues");
        if (null != field) {
            String fieldStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            // The enum's sent value is used, so Field.STATUSTYPE gives field=statusType.
            requestURL.append(fieldStr).append("field=").append(field.getValue());
        }
        if (null != customField1) {
            String customField1Str = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(customField1Str).append("customField1=").append(customField1);
        }
        if (null != contactId) {
            String contactIdStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(contactIdStr).append("contactId=").append(contactId);
        }
        if (null != customField2) {
            String customField2Str = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(customField2Str).append("customField2=").append(customField2);
        }
        if (null != customField3) {
            String customField3Str = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(customField3Str).append("customField3=").append(customField3);
        }
        if (null != departmentId) {
            String departmentIdStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(departmentIdStr).append("departmentId=").append(departmentId);
        }
        if (null != createdTimeRange) {
            String createdTimeRangeStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(createdTimeRangeStr).append("createdTimeRange=").append(createdTimeRange);
        }
        if (null != modifiedTimeRange) {
            String modifiedTimeRangeStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(modifiedTimeRangeStr).append("modifiedTimeRange=").append(modifiedTimeRange);
        }
        if (null != category) {
            String categoryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(categoryStr).append("category=").append(category);
        }
        if (null != assigneeId) {
            String assigneeIdStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(assigneeIdStr).append("assigneeId=").append(assigneeId);
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            return CommonUtil.toConvertJSONToMap(data);
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        } finally {
            try {
                responseStream.close();
            } catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
    }
}
