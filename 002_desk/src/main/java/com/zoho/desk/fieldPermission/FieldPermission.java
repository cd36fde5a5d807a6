/*
 * Holds one profile's permission entry for a field as a key-to-value map built from a JSON object,
 * with getters that cast the stored values. setFieldValues converts JSON the same way Field does:
 * JSON null stays null and the listed access flags are read as Boolean. Nested objects and arrays
 * go through CommonUtil, and other scalars become Strings.
 */
package com.zoho.desk.fieldPermission;

import com.zoho.desk.init.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldPermission {
	/**
	 * Package-private, unlike Field's map, so other classes in this package can read or change it
	 * directly.
	 */
	Map<String,Object> data=new HashMap<>();
	/**
	 * Flag keys read as Boolean; a value that getBoolean cannot parse makes the constructor throw
	 * JSONException.
	 */
	private List<String> booleanValues=Arrays.asList("isReadOnly","isInVisibleAccess","isReadAccess","isInVisible","isWriteOnly","isWriteAccess","isCustomProfile");
	public FieldPermission()
	{
		
	}
	
	public FieldPermission(JSONObject data) throws JSONException
	{
		setFieldValues(data);
	}
	  
	public String getProfileName()
	{
		return (String) data.get("profileName"); 
	}
	
	public Boolean getIsReadOnly()
	{
		return (Boolean) data.get("isReadOnly"); 
	}
	
	/**
	 * Stored as a String even when the JSON holds a number, which keeps this cast valid.
	 */
	public String getProfileId()
	{
		return (String) data.get("profileId"); 
	}
	
	public Boolean getIsInVisibleAccess()
	{
		return (Boolean) data.get("isInVisibleAccess"); 
	}
	
	public Boolean getIsReadAccess()
	{
		return (Boolean) data.get("isReadAccess"); 
	}
	
	public Boolean getIsInVisible()
	{
		return (Boolean) data.get("isInVisible"); 
	}
	
	public Boolean getIsWriteOnly()
	{
		return (Boolean) data.get("isWriteOnly"); 
	}
	
	public Boolean getIsWriteAccess()
	{
		return (Boolean) data.get("isWriteAccess"); 
	}
	
	public Boolean getIsCustomProfile()
	{
		return (Boolean) data.get("isCustomProfile"); 
	}
	
	private void setFieldValues(JSONObject fieldPermissionData) throws JSONException {
		Iterator<String> itr=fieldPermissionData.keys();
		while(itr.hasNext())
		{
			String key=itr.next();
			Object value=fieldPermissionData.get(key);
			if(fieldPermissionData.isNull(key))
			{
				data.put(key, null);
				continue;
			}
			// Placed after the null check so a flag sent as JSON null stays null instead of
			// reaching getBoolean.
			if(booleanValues.contains(key))
			{
				data.put(key, fieldPermissionData.getBoolean(key));
				continue;
			}
			if(value instanceof JSONObject)
			{
				value=CommonUtil.toConvertJSONToMap((JSONObject)value);
			}
			else if(value instanceof JSONArray)
			{
				value=CommonUtil.toConvertJSONToList((JSONArray)value);
			}
			else
			{
				value=String.valueOf(value);
			}
			data.put(key, value);
		}
		
		
	}

	
	@Override
	public String toString() {
		return data.toString();
	}
}
