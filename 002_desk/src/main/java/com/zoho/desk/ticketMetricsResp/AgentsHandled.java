/*
 * Holds one agent entry of a ticket metrics response as a map from JSON key to converted value.
 * The JSON constructor runs setFieldValues once and copies every key of the object, so keys
 * without a getter are kept too and show in toString. With the no-argument constructor the map
 * stays empty and each getter returns null. TicketMetricsResp builds these from the maps in its
 * agentsHandled list.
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

public class AgentsHandled {

    private Map<String, Object> data = new HashMap<>();

    private Set<String> update = new HashSet<>();

    /**
     * Empty, so no key takes the Boolean branch of setFieldValues; a key added here would be
     * stored as a Boolean rather than a String.
     */
    private List<String> booleanValues = Arrays.asList();

    public AgentsHandled() {

    }

    public AgentsHandled(JSONObject data) throws JSONException {
        setFieldValues(data);
    }

    /**
     * Gets the handlingTime of this AgentsHandled instance.
     *
     * @return The value of the handlingTime
     */

    public String getHandlingTime() {
        return (String) this.data.get("handlingTime");
    }

    /**
     * Gets the agentId of this AgentsHandled instance.
     *
     * @return The value of the agentId
     */

    public String getAgentId() {
        return (String) this.data.get("agentId");
    }

    /**
     * Gets the agentName of this AgentsHandled instance.
     *
     * @return The value of the agentName
     */

    public String getAgentName() {
        return (String) this.data.get("agentName");
    }


    private void setFieldValues(JSONObject agentsHandledData) throws JSONException {
        Iterator<String> itr = agentsHandledData.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = agentsHandledData.get(key);
            // A JSON null is checked first and stored as a Java null, so the matching getter
            // returns null for it.
            if (agentsHandledData.isNull(key)) {
                this.data.put(key, null);
                continue;
            }
            if (booleanValues.contains(key)) {
                value = agentsHandledData.getBoolean(key);
                this.data.put(key, value);
                continue;
            }
            if (value instanceof JSONObject) {
                value = CommonUtil.toConvertJSONToMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = CommonUtil.toConvertJSONToList((JSONArray) value);
            } else {
                // Scalars become text, e.g. 42 becomes "42" and true becomes "true", which is why
                // the getters cast to String.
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
