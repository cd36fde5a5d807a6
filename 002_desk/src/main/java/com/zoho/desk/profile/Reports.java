package com.zoho.desk.profile;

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
 * Read-only view of the reports section of a profile's permissions.
 */
public class Reports {
	
	private Map<String, Object> data = new HashMap<String, Object>();
	
	/**
	 * These keys are stored as Boolean when read from JSON; any other scalar is stored as a String.
	 */
	private List<String> booleanValues = Arrays.asList("view","import","edit","create","delete","export");
	

	public Reports() {
	}

	public Reports(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	private void setFieldValues(JSONObject reportsData)throws JSONException {

		Iterator<String> itr = reportsData.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			Object value = reportsData.get(key);
			if (reportsData.isNull(key)) {
				this.data.put(key, null);
			} else if(booleanValues.contains(key)) {
				this.data.put(key, reportsData.getBoolean(key));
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
