package com.zoho.desk.agent;

import com.zoho.desk.init.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view of an agent, as included in another resource's response, keyed by API field names.
 */
public class Agent {
	
	private Map<String, Object> data = new HashMap<String, Object>();
	
	/**
	 * These keys are stored as Boolean when read from JSON; any other scalar is stored as a String.
	 */
	private List<String> booleanValues = Arrays.asList();
	

	public Agent() {
	}

	public Agent(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	private void setFieldValues(JSONObject agentData)throws JSONException {

		Iterator<String> itr = agentData.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			Object value = agentData.get(key);
			if (agentData.isNull(key)) {
				this.data.put(key, null);
			} else if(booleanValues.contains(key)) {
				this.data.put(key, agentData.getBoolean(key));
			} else {
				if (value instanceof JSONObject) {
					value=CommonUtil.toConvertJSONToMap((JSONObject)value);
				} else if (value instanceof JSONArray) {
					value=CommonUtil.toConvertJSONToList((JSONArray)value);
				} else {
					value=String.valueOf(value);
				}
				this.data.put(key, value);
			}
		}
	}

	@Override
	public String toString() {
		return this.data.toString();
	}
}
