/*
 * Read-only view of one layout-profile object. The JSONObject constructor copies each key into
 * data through setFieldValues, and the getters cast those entries back. Keys listed in
 * booleanValues are stored as Boolean, nested objects and arrays become maps and lists through
 * CommonUtil, and every other non-null value is stored as a String, so numeric ids come back as
 * text.
 */
package com.zoho.desk.layout;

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

public class LayoutProfiles {

    private Map<String,Object> data;
	private Set<String> update;
    
    private List<String> booleanValues;

    
    public LayoutProfiles() {
		this.data = new HashMap<String,Object>();
		this.update = new HashSet<String>();
		// Only keys in this list are read with getBoolean. Every other scalar goes through
		// String.valueOf.
		this.booleanValues = Arrays.asList("isDefault");
    }
    
	public LayoutProfiles(JSONObject data) throws JSONException {
		this();
		setFieldValues(data);
	}
	
    /** 
    * Method to get profileName
    *@return  String  representing profileName
    **/
    public String getProfileName(){

		return (String)this.data.get("profileName");
    }

    /** 
    * Method to get isDefault
    *@return  Boolean  representing isDefault
    **/
    public Boolean getIsDefault(){

		// Returns null when isDefault was absent or JSON null.
		return (Boolean)this.data.get("isDefault");
    }

    /** 
    * Method to get id
    *@return  String  representing id
    **/
    public String getId(){

		return (String)this.data.get("id");
    }

    /** 
    * Method to get type
    *@return  String  representing type
    **/
    public String getType(){

		return (String)this.data.get("type");
    }

	private void setFieldValues(JSONObject layoutProfilesData) throws JSONException {

		Iterator<String> itr = layoutProfilesData.keys();

		while (itr.hasNext()) {

			String key = itr.next();

			Object value = layoutProfilesData.get(key);
			
			// Storing a Java null keeps the getters' casts from failing on JSONObject.NULL.
			if (layoutProfilesData.isNull(key)){
				
				this.data.put(key, null);
				
				continue;
			}
			
			if(this.booleanValues.contains(key)){
				
				// org.json's getBoolean accepts true, false and the strings "true" or "false". Any
				// other value throws JSONException out of the constructor.
				this.data.put(key, layoutProfilesData.getBoolean(key));
				
				continue;
			}
			
			
			if (value instanceof JSONObject) {
				
				value = CommonUtil.toConvertJSONToMap((JSONObject) value);
			} else if (value instanceof JSONArray) {
				
				value = CommonUtil.toConvertJSONToList((JSONArray) value);
			} else {
				
				// A number such as 12 is stored as "12", so the String cast in getId and similar
				// getters succeeds.
				value = String.valueOf(value);
			}
			
			this.data.put(key, value);
		}
	}

    @Override
    public String toString(){

		// Shows every stored entry, including entries that have no getter.
		return this.data.toString();
    }
}
