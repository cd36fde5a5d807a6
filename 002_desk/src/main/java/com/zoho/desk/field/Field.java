/*
 * Holds one organization field as a key-to-value map filled from a JSON object and exposes typed
 * getters over that map. The constructor walks every JSON key and stores each value in one of four
 * ways: listed flag keys become Boolean, nested objects and arrays go through the CommonUtil
 * converters, JSON null becomes null, and every other value becomes its String form. The getters
 * then cast those stored values, or map them to one of the three nested enums by their string
 * codes. getPayloadForUpdate turns the keys in the update set into a JSON body.
 */
package com.zoho.desk.field;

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

public class Field {
	/**
	 * Raw values keyed by JSON key name; a key present with JSON null maps to null, so its getter
	 * returns null exactly as for an absent key.
	 */
	private Map<String,Object> data=new HashMap<>();
	/**
	 * Keys whose stored values getPayloadForUpdate sends; as a HashSet it fixes which keys appear
	 * but not their order.
	 */
	private Set<String> update=new HashSet<>();
	/**
	 * Keys read through getBoolean instead of being turned into Strings, which is what lets their
	 * getters cast to Boolean.
	 */
	private List<String> booleanValues=Arrays.asList("isCustomField","showToHelpCenter","isReadOnly","isEncryptedField","isMandatory");
	public static enum Type{
		EMAIL("Email"),
		PERCENT("Percent"),
		TEXT("Text"),
		PICKLIST("Picklist"),
		URL("URL"),
		DATE("Date"),
		DATETIME("DateTime"),
		TEXTAREA("Textarea"),
		DECIMAL("Decimal"),
		NUMBER("Number"),
		PHONE("Phone"),
		CURRENCY("Currency"),
		LOOKUP("LookUp"),
		MULTISELECT("Multiselect"),
		BOOLEAN("Boolean"),
		FAX("Fax"),
		AUTONUMBER("AutoNumber");
		
		private String value;
		
		private Type(String value)
		{
			this.value=value;
		}
		
		public String getValue()
		{
			return value;
		}
	}
	
	public static enum DefaultValue{
		TRUE("true"),
		FALSE("false");
		
		private String value;
		
		private DefaultValue(String value)
		{
			this.value=value;
		}
		
		public String getValue()
		{
			return value;
		}
	}
	
	public static enum RoundingOption{
		NORMAL("normal"),
		ROUNDDOWN("roundDown"),
		ROUNDOFF("roundOff"),
		ROUNDUP("roundUp");
		
		private String value;
		
		private RoundingOption(String value)
		{
			this.value=value;
		}
		
		public String getValue()
		{
			return value;
		}
	}
	public Field()
	{
		
	}
	
	/**
	 * Throws JSONException when a key listed in booleanValues holds something getBoolean cannot
	 * read, such as a number.
	 */
	public Field(JSONObject data) throws JSONException
	{
		setFieldValues(data);
	}
	  
	public String getDisplayLabel()
	{
		return (String) data.get("displayLabel"); 
	}
	
	public List<String> getAllowedValues()
	{
		return (List<String>) data.get("allowedValues"); 
	}
	
	public String getApiName()
	{
		return (String) data.get("apiName"); 
	}
	
	public Boolean getIsCustomField()
	{
		return (Boolean) data.get("isCustomField"); 
	}
	public Boolean getShowToHelpCenter()
	{
		return (Boolean) data.get("showToHelpCenter"); 
	}
	
	public DefaultValue getDefaultValue()
	{
		DefaultValue value=null;
		String responseValue=(String) data.get("defaultValue");
		if(responseValue==null)
		{
			return value; 
		}
		// Matching is exact and case-sensitive: "true" gives TRUE, while "TRUE" or any other text
		// falls to default and yields null, the same as a missing key.
		switch(responseValue)
		{
			case "true":
				value=  DefaultValue.TRUE;
				break;
			case "false":
				value= DefaultValue.FALSE;
				break;
			default:
				break;
		}
		return value; 
	}
	
	public String getRoundingPrecision()
	{
		return (String) data.get("roundingPrecision"); 
	}
	
	public Type getType()
	{
		Type value=null;
		String responseValue=(String) data.get("type");
		if(responseValue==null)
		{
			return value; 
		}
		// Each case spells its Type's own value string, so "LookUp" gives LOOKUP but "Lookup"
		// gives null; a new Type constant also needs a case here.
		switch(responseValue)
		{
			case "Email":
				value= Type.EMAIL;
				break;
			case "Percent":
				value= Type.PERCENT;
				break;
			case "Text":
				value= Type.TEXT;
				break;
			case "Picklist":
				value= Type.PICKLIST;
				break;
			case "URL":
				value= Type.URL;
				break;
			case "Date":
				value= Type.DATE;
				break;
			case "DateTime":
				value= Type.DATETIME;
				break;
			case "Textarea":
				value= Type.TEXTAREA;
				break;
			case "Decimal":
				value= Type.DECIMAL;
				break;
			case "Number":
				value= Type.NUMBER;
				break;
			case "Phone":
				value= Type.PHONE;
				break;
			case "Currency":
				value= Type.CURRENCY;
				break;
			case "LookUp":
				value= Type.LOOKUP;
				break;
			case "Multiselect":
				value= Type.MULTISELECT;
				break;
			case "Boolean":
				value= Type.BOOLEAN;
				break;
			case "Fax":
				value= Type.FAX;
				break;
			case "AutoNumber":
				value= Type.AUTONUMBER;
				break;
			default:
				break;
		}
		return value; 
	}
	
	public Boolean getIsReadOnly()
	{
		return (Boolean) data.get("isReadOnly"); 
	}
	
	/**
	 * Comes back as a String even when the JSON holds a number, because setFieldValues stores
	 * scalars through String.valueOf; 2 is returned as "2".
	 */
	public String getDecimalPlaces()
	{
		return (String) data.get("decimalPlaces"); 
	}
	
	public RoundingOption getRoundingOption()
	{
		RoundingOption value=null;
		String responseValue=(String) data.get("roundingOption");
		if(responseValue==null)
		{
			return value; 
		}
		// Unknown or differently cased codes such as "RoundUp" give null rather than an error.
		switch(responseValue)
		{
			case "normal":
				value= RoundingOption.NORMAL;
				break;
			case "roundDown":
				value= RoundingOption.ROUNDDOWN;
				break;
			case "roundOff":
				value= RoundingOption.ROUNDOFF;
				break;
			case "roundUp":
				value= RoundingOption.ROUNDUP;
				break;
			default:
				break;
		}
		return value; 
	}
	
	public Boolean getIsEncryptedField()
	{
		return (Boolean) data.get("isEncryptedField"); 
	}
	
	public String getId()
	{
		return (String) data.get("id"); 
	}
	
	public Boolean getIsMandatory()
	{
		return (Boolean) data.get("isMandatory"); 
	}
	
	/**
	 * Same String storage as decimalPlaces: a JSON maxLength of 255 is returned as "255".
	 */
	public String getMaxLength()
	{
		return (String) data.get("maxLength"); 
	}
	
	private void setFieldValues(JSONObject fieldData) throws JSONException {
		Iterator<String> itr=fieldData.keys();
		while(itr.hasNext())
		{
			String key=itr.next();
			Object value=fieldData.get(key);
			// Checked before the flag and type branches so that JSON null is kept as a null entry
			// instead of being converted.
			if(fieldData.isNull(key))
			{
				data.put(key, null);
				continue;
			}
			// getBoolean also accepts the strings "true" and "false" and throws JSONException for
			// anything else, which aborts the whole constructor.
			if(booleanValues.contains(key))
			{
				data.put(key, fieldData.getBoolean(key));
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
				// Every remaining scalar becomes a String, including numbers and booleans under
				// keys outside booleanValues, and the String getters' casts rely on this.
				value=String.valueOf(value);
			}
			data.put(key, value);
		}
		
		
	}
	
	JSONObject getPayloadForUpdate()
	{
		Map<String,Object> payloadData=new HashMap<>();		
		Iterator<String> itr=update.iterator();
		while(itr.hasNext())
		{
			String key=itr.next();
			// A key with no stored value is sent as JSONObject.NULL, so the body carries it as an
			// explicit null instead of leaving it out.
			payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
		}
		return new JSONObject(payloadData);
	}

	
	@Override
	public String toString() {
		return data.toString();
	}
}
