/*
 * Read-only view of a contact's customer-happiness figures, parsed from a JSON object with the
 * same key-copying rules Contact uses. Its flag list is empty, so every non-null scalar is stored
 * as a string, and no setter ever fills the update set.
 */
package com.zoho.desk.contact;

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

public class CustomerHappiness {

	private Map<String, Object> data = new HashMap<String, Object>();
	
	private Set<String> update = new HashSet<String>();
	
	/**
	 * Empty, so the Boolean branch in setFieldValues never runs here.
	 */
	private List<String> booleanValues = Arrays.asList();
	

	public CustomerHappiness() {
	}

	public CustomerHappiness(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	public String getBadPercentage() {
		// Numeric percentages come back as strings, since JSON numbers are stringified during
		// parsing; 40 becomes "40".
		return (String) this.data.get("badPercentage");
	}

	public String getOkPercentage() {
		return (String) this.data.get("okPercentage");
	}

	public String getGoodPercentage() {
		return (String) this.data.get("goodPercentage");
	}

	private void setFieldValues(JSONObject customerHappinessData)throws JSONException {

		Iterator<String> itr = customerHappinessData.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			Object value = customerHappinessData.get(key);
			// Null values are stored as null, so the getters return null both for a missing key
			// and an explicit JSON null.
			if (customerHappinessData.isNull(key)) {
				this.data.put(key, null);
			} else if(booleanValues.contains(key)) {
				this.data.put(key, customerHappinessData.getBoolean(key));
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
		// Prints the parsed field map.
		return this.data.toString();
	}
}
