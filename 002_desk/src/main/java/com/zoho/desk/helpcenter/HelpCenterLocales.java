/*
 * Holds one help center locale entry as a map of JSON keys to converted values, read back through
 * String getters. Construction from a JSON object walks every key once. JSON null is kept as a
 * null entry, and keys listed in booleanValues become Boolean. Nested objects and arrays go
 * through CommonUtil into maps and lists, and every other value becomes a string. The no-argument
 * constructor leaves the map empty, so all getters then return null.
 */
package com.zoho.desk.helpcenter;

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
 * <p> The HelpCenterLocales class tracks the HelpCenterLocales data.</p>
 * 
 * 
 * 
 */
public class HelpCenterLocales{
	
	
	private Map<String,Object> data=new HashMap<String,Object>();
	private Set<String> update=new HashSet<String>();
	/**
	 * Empty here, so the Boolean branch in setFieldValues is never taken for this type.
	 */
	private List<String> booleanValues = Arrays.asList();


	/**
		 * The method returns the value of name
	*/
	public String getName()
	{
		return (String)this.data.get("name");
	}


	/**
		 * The method returns the value of locale
	*/
	public String getLocale()
	{
		return (String)this.data.get("locale");
	}


	/**
		 * The method returns the value of type
	*/
	public String getType()
	{
		return (String)this.data.get("type");
	}


	/**
		 * The method returns the value of status
	*/
	public String getStatus()
	{
		return (String)this.data.get("status");
	}
	public HelpCenterLocales(){

	}
	public HelpCenterLocales(JSONObject helpCenterLocalesData)throws JSONException {

		setFieldValues(helpCenterLocalesData);
	}
	


	private void setFieldValues(JSONObject helpCenterLocalesData) throws JSONException{
		
		Iterator<String> itr= helpCenterLocalesData.keys();
		while(itr.hasNext())
		{
			String key=itr.next();
			Object value = helpCenterLocalesData.get(key);

			// Checked before any conversion so that JSON null is stored as Java null rather than
			// as the four-letter text "null" that String.valueOf would produce.
			if(helpCenterLocalesData.isNull(key)) {
				data.put(key, null);
				continue;
			}
			if(booleanValues.contains(key)) {
				data.put(key, helpCenterLocalesData.getBoolean(key));
				continue;
			}

			if (value instanceof JSONObject) {
				value = CommonUtil.toConvertJSONToMap((JSONObject) value);
			}
			else if (value instanceof JSONArray) {
				value = CommonUtil.toConvertJSONToList((JSONArray) value);
			}
			else {
				value = String.valueOf(value);
			}
			this.data.put(key, value);
		}
	}


	@Override
	public String toString() {

		return this.data.toString();

	}
	
}
