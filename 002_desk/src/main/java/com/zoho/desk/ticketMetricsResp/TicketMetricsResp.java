package com.zoho.desk.ticketMetricsResp;

import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ticket metrics response. Every top-level key is kept in data. Nested objects pass through
 * toConvertJSONToMap and arrays through toConvertJSONToList, and the list getters below expect
 * each array element to be a Map.
 */
public class TicketMetricsResp {

    Map<String, Object> data = new HashMap<>();

    private List<String> booleanValues = Arrays.asList();

    public TicketMetricsResp() {

    }

    public TicketMetricsResp(JSONObject data) throws JSONException {
        setFieldValues(data);
    }

    /**
     * Gets the firstResponseTime of this TicketMetricsResp instance.
     *
     * @return The value of the firstResponseTime
     */

    public String getFirstResponseTime() {
        // Numbers are stored as strings, so a JSON 3 is returned as "3". An absent key or a JSON
        // null gives null.
        return (String) this.data.get("firstResponseTime");
    }

    /**
     * Gets the reassignCount of this TicketMetricsResp instance.
     *
     * @return The value of the reassignCount
     */

    public String getReassignCount() {
        return (String) this.data.get("reassignCount");
    }

    /**
     * Gets the outgoingCount of this TicketMetricsResp instance.
     *
     * @return The value of the outgoingCount
     */

    public String getOutgoingCount() {
        return (String) this.data.get("outgoingCount");
    }

    /**
     * Gets the threadCount of this TicketMetricsResp instance.
     *
     * @return The value of the threadCount
     */

    public String getThreadCount() {
        return (String) this.data.get("threadCount");
    }

    /**
     * Gets the totalResponseTime of this TicketMetricsResp instance.
     *
     * @return The value of the totalResponseTime
     */

    public String getTotalResponseTime() {
        return (String) this.data.get("totalResponseTime");
    }

    /**
     * Gets the responseCount of this TicketMetricsResp instance.
     *
     * @return The value of the responseCount
     */

    public String getResponseCount() {
        return (String) this.data.get("responseCount");
    }

    /**
     * Gets the List<{@link AgentsHandled}> instance.
     *
     * @return The List<{@link AgentsHandled}>
     */
    public List<AgentsHandled> getAgentsHandled() {
        // New AgentsHandled objects are built from the stored maps on every call. The result is
        // null when the key is absent, holds a JSON null, or an element fails to convert (that
        // error is logged). An empty stored list gives an empty result.
        try {
            List<AgentsHandled> result = new ArrayList<AgentsHandled>();
            // Precondition: each stored element is a Map, so that it can be wrapped back into a
            // JSONObject.
            List<Map<String, Object>> value = (List) this.data.get("agentsHandled");
            if (null == value) {
                return null;
            }
            for (Map<String, Object> subProps : value) {
                result.add(new AgentsHandled(new JSONObject(subProps)));
            }
            return result;
        } catch (JSONException ex) {
            ZDLogger.logError(ex);
            return null;
        }
    }

    /**
     * Gets the resolutionTime of this TicketMetricsResp instance.
     *
     * @return The value of the resolutionTime
     */

    public String getResolutionTime() {
        return (String) this.data.get("resolutionTime");
    }

    /**
     * Gets the List<{@link StagingData}> instance.
     *
     * @return The List<{@link StagingData}>
     */
    public List<StagingData> getStagingData() {
        // Same rules as getAgentsHandled. New StagingData objects are built on every call, and
        // null covers an absent key, a JSON null and a failed conversion.
        try {
            List<StagingData> result = new ArrayList<StagingData>();
            List<Map<String, Object>> value = (List) this.data.get("stagingData");
            if (null == value) {
                return null;
            }
            for (Map<String, Object> subProps : value) {
                result.add(new StagingData(new JSONObject(subProps)));
            }
            return result;
        } catch (JSONException ex) {
            ZDLogger.logError(ex);
            return null;
        }
    }

    /**
     * Gets the reopenCount of this TicketMetricsResp instance.
     *
     * @return The value of the reopenCount
     */

    public String getReopenCount() {
        return (String) this.data.get("reopenCount");
    }


    private void setFieldValues(JSONObject ticketMetricsRespData) throws JSONException {
        Iterator<String> itr = ticketMetricsRespData.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = ticketMetricsRespData.get(key);
            // Keeps Java null instead of the JSONObject.NULL sentinel, so the getters return null
            // for a JSON null.
            if (ticketMetricsRespData.isNull(key)) {
                this.data.put(key, null);
                continue;
            }
            // booleanValues is empty, so every scalar, booleans included, is stored through
            // String.valueOf.
            if (booleanValues.contains(key)) {
                value = ticketMetricsRespData.getBoolean(key);
                this.data.put(key, value);
                continue;
            }
            if (value instanceof JSONObject) {
                value = CommonUtil.toConvertJSONToMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = CommonUtil.toConvertJSONToList((JSONArray) value);
            } else {
                value = String.valueOf(value);
            }
            this.data.put(key, value);
        }
    }

    @Override
    public String toString(){
        return data.toString();
    }

}
