package com.zoho.desk.role;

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
 * A role as a field map. Only shareDataWithPeers, name, description and reportsTo have setters.
 * Id, isDefault, isVisible and immediateSubRoles come only from parsed responses.
 */
public class Role {
	
	private Map<String, Object> data = new HashMap<>();
	private Set<String> update = new HashSet<String>();
	/**
	 * Keys stored as Boolean when parsing. Any other scalar is kept as a String.
	 */
	private List<String> booleanValues = Arrays.asList("isDefault", "shareDataWithPeers", "isVisible");

	public Role() {
		
	}
	
	public Role(JSONObject data) throws JSONException {
		setFieldValues(data);
	}

	/**
	 * Method to get the value of isDefault
	 * @return Boolean
	 */
	public Boolean getIsDefault() {
		return (Boolean) data.get("isDefault");
	}

	/**
	 * Method to get the value of shareDataWithPeers
	 * @return Boolean
	 */
	public Boolean getShareDataWithPeers() {
		return (Boolean) data.get("shareDataWithPeers");
	}

	/**
	 * Method to set the boolean value of shareDataWithPeers
	 * @param shareDataWithPeers
	 */
	public void setShareDataWithPeers(Boolean shareDataWithPeers) {
		data.put("shareDataWithPeers", shareDataWithPeers);
		update.add("shareDataWithPeers");
	}

	/**
	 * Method to get the value of immediateSubRoles
	 * @return List<String>
	 */
	public List<String> getImmediateSubRoles() {
		// Unchecked cast: the element types are not verified here. A non-String element fails only
		// when it is used as a String.
		return ((List<String>) data.get("immediateSubRoles"));
	}

	/**
	 * Method to get the value of name
	 * @return String
	 */
	public String getName() {
		return (String) data.get("name");
	}

	/**
	 * Method to set the string value of name
	 * @param name
	 */
	public void setName(String name) {
		data.put("name", name);
		update.add("name");
	}

	/**
	 * Method to get the value of description
	 * @return String
	 */
	public String getDescription() {
		return (String) data.get("description");
	}

	/**
	 * Method to set the string value of description
	 * @param description
	 */
	public void setDescription(String description) {
		data.put("description", description);
		update.add("description");
	}

	/**
	 * Method to get the value of reportsTo
	 * @return String
	 */
	public String getReportsTo() {
		return (String) data.get("reportsTo");
	}

	/**
	 * Method to set the string value of reportsTo
	 * @param reportsTo
	 */
	public void setReportsTo(String reportsTo) {
		data.put("reportsTo", reportsTo);
		update.add("reportsTo");
	}

	/**
	 * Method to get the value of id
	 * @return String
	 */
	public String getId() {
		return (String) data.get("id");
	}

	/**
	 * Method to get the value of isVisible
	 * @return Boolean
	 */
	public Boolean getIsVisible() {
		return (Boolean) data.get("isVisible");
	}

	/**
	 * JSON null is stored as null. Listed keys become Boolean. Objects and arrays are converted;
	 * other scalars, such as numbers, become Strings.
	 */
	private void setFieldValues(JSONObject roleData) throws JSONException {
		Iterator<String> itr = roleData.keys();
		while(itr.hasNext()) {
			String key = itr.next();
			Object value = roleData.get(key);		
			if(roleData.isNull(key)) {
				data.put(key, null);
			} else if(booleanValues.contains(key)){
				data.put(key, roleData.getBoolean(key));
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
	
	/**
	 * Sends only keys changed through setters since construction, so values loaded from JSON are
	 * never resent. With no changes this yields "{}". The key order follows the HashSet and is
	 * unspecified. A key set to null is sent as JSON null.
	 */
	JSONObject getPayloadForUpdate() {
		Map<String, Object> payloadData = new HashMap<>();
		Iterator<String> itr = update.iterator();
		while(itr.hasNext()) {
			String key = itr.next();
			payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
		}
		
		return new JSONObject(payloadData);
	}
	
	@Override
	public String toString() {
		return data.toString();
	}
}
