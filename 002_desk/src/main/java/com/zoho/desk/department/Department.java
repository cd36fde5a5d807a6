package com.zoho.desk.department;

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
 * Read-only view of a department, as included in another resource's response, keyed by API field names.
 */
public class Department {
	
	private Map<String, Object> data = new HashMap<String, Object>();
	
	/**
	 * These keys are stored as Boolean when read from JSON; any other scalar is stored as a String.
	 */
	private List<String> booleanValues = Arrays.asList();
	

	public Department() {
	}

	public Department(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	private void setFieldValues(JSONObject departmentData)throws JSONException {

		Iterator<String> itr = departmentData.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			Object value = departmentData.get(key);
			if (departmentData.isNull(key)) {
				this.data.put(key, null);
			} else if(booleanValues.contains(key)) {
				this.data.put(key, departmentData.getBoolean(key));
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
