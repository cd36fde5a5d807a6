package com.zoho.desk.profile;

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

/**
 * Holds the view, edit, create and delete flags for time entries. Setters record the key in the
 * update set; loading from JSON does not.
 */
public class TimeEntry {
	
	private Map<String, Object> data = new HashMap<>();
	private Set<String> update = new HashSet<String>();
	/**
	 * Only these keys are stored as Boolean. A Boolean getter for any other key would throw
	 * ClassCastException.
	 */
	private List<String> booleanValues = Arrays.asList("view", "edit", "create", "delete");

	public TimeEntry() {
		
	}
	
	public TimeEntry(JSONObject data) throws JSONException {
		setFieldValues(data);
	}

	/**
	 * Method to get the boolean value of view
	 * @return Boolean
	 */
	public Boolean getView() {
		return (Boolean) data.get("view");
	}

	/**
	 * Method to set the boolean value of view
	 * @param view
	 */
	public void setView(Boolean view) {
		data.put("view", view);
		update.add("view");
	}

	/**
	 * Method to get the boolean value of edit
	 * @return Boolean
	 */
	public Boolean getEdit() {
		return (Boolean) data.get("edit");
	}

	/**
	 * Method to set the boolean value of edit
	 * @param edit
	 */
	public void setEdit(Boolean edit) {
		data.put("edit", edit);
		update.add("edit");
	}

	/**
	 * Method to get the boolean value of create
	 * @return Boolean
	 */
	public Boolean getCreate() {
		return (Boolean) data.get("create");
	}

	/**
	 * Method to set the boolean value of create
	 * @param create
	 */
	public void setCreate(Boolean create) {
		data.put("create", create);
		update.add("create");
	}

	/**
	 * Method to get the boolean value of delete
	 * @return Boolean
	 */
	public Boolean getDelete() {
		return (Boolean) data.get("delete");
	}

	/**
	 * Method to set the boolean value of delete
	 * @param delete
	 */
	public void setDelete(Boolean delete) {
		data.put("delete", delete);
		update.add("delete");
	}

	/**
	 * Same rules as in Tickets. JSON null is stored as null and listed keys become Boolean.
	 * Objects and arrays are converted; other scalars become their String form.
	 */
	private void setFieldValues(JSONObject timeEntryData) throws JSONException {
		Iterator<String> itr = timeEntryData.keys();
		while(itr.hasNext()) {
			String key = itr.next();
			Object value = timeEntryData.get(key);		
			// The null check comes first because getBoolean throws on JSON null.
			if(timeEntryData.isNull(key)) {
				data.put(key, null);
			} else if(booleanValues.contains(key)){
				data.put(key, timeEntryData.getBoolean(key));
			} else{
				if(value instanceof JSONObject) {
					value = CommonUtil.toConvertJSONToMap((JSONObject) value);
				} else if(value instanceof JSONArray) {
					value = CommonUtil.toConvertJSONToList((JSONArray) value);
				} else {
					value = String.valueOf(value);
				}
				data.put(key, value);
			}
		}
	}
	
	@Override
	public String toString() {
		return data.toString();
	}
}
