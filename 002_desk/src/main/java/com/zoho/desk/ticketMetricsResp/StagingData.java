/*
 * Holds one staging entry of a ticket metrics response as a map from JSON key to converted value,
 * filled once by setFieldValues from the JSON constructor. Every key of the object is copied,
 * including ones without a getter. With the no-argument constructor the map stays empty and both
 * getters return null. TicketMetricsResp builds these from the maps in its stagingData list.
 */
package com.zoho.desk.ticketMetricsResp;

import com.zoho.desk.init.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StagingData {

    private Map<String, Object> data = new HashMap<>();

    private Set<String> update = new HashSet<>();

    /**
     * Empty, so setFieldValues never takes its Boolean branch and every non-null scalar is stored
     * as a String.
     */
    private List<String> booleanValues = Arrays.asList();

    public StagingData() {

    }

    public StagingData(JSONObject data) throws JSONException {
        setFieldValues(data);
    }

    /**
     * Gets the handledTime of this StagingData instance.
     *
     * @return The value of the handledTime
     */

    public String getHandledTime() {
        return (String) this.data.get("handledTime");
    }

    /**
     * Gets the status of this StagingData instance.
     *
     * @return The value of the status
     */

    public String getStatus() {
        return (String) this.data.get("status");
    }


    private void setFieldValues(JSONObject stagingDataData) throws JSONException {
        Iterator<String> itr = stagingDataData.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = stagingDataData.get(key);
            if (stagingDataData.isNull(key)) {
                this.data.put(key, null);
                continue;
            }
            if (booleanValues.contains(key)) {
                value = stagingDataData.getBoolean(key);
                this.data.put(key, value);
                continue;
            }
            // Nested objects become a Map and arrays a List; other values fall to String.valueOf,
            // e.g. 3600 becomes "3600".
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
