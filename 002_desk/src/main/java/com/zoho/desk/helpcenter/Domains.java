/*
 * Holds one domain entry as a map from JSON keys to converted values, read back through the
 * getters. The JSON constructor fills the map once through setFieldValues; the no-argument
 * constructor leaves it empty, so every getter then returns null.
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
 * <p> The Domains class tracks the Domains data.</p>
 * 
 * 
 * 
 */
public class Domains{
	
	
	/**
	 * Keys are stored exactly as they appear in the source JSON; a key absent from the JSON is
	 * simply missing from the map, so its getter returns null.
	 */
	private Map<String,Object> data=new HashMap<String,Object>();
	private Set<String> update=new HashSet<String>();
	private List<String> booleanValues = Arrays.asList();


	/**
		 * The method returns the value of name
	*/
	public String getName()
	{
		return (String)this.data.get("name");
	}


	/**
		 * The method returns the value of type
	*/
	public String getType()
	{
		return (String)this.data.get("type");
	}
	public Domains(){

	}
	public Domains(JSONObject domainsData)throws JSONException {

		setFieldValues(domainsData);
	}
	


	private void setFieldValues(JSONObject domainsData) throws JSONException{
		
		Iterator<String> itr= domainsData.keys();
		while(itr.hasNext())
		{
			String key=itr.next();
			Object value = domainsData.get(key);

			if(domainsData.isNull(key)) {
				data.put(key, null);
				continue;
			}
			if(booleanValues.contains(key)) {
				data.put(key, domainsData.getBoolean(key));
				continue;
			}

			if (value instanceof JSONObject) {
				value = CommonUtil.toConvertJSONToMap((JSONObject) value);
			}
			else if (value instanceof JSONArray) {
				value = CommonUtil.toConvertJSONToList((JSONArray) value);
			}
			else {
				// Numbers and booleans also land here as text, so a JSON 5 is stored as "5" and
				// the String casts in the getters succeed for such values.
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
