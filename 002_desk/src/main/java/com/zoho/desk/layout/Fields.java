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

/**
 * One layout field held as a map keyed by the JSON property names. The update set records every
 * key written through a setter, including writes of null.
 */
public class Fields {

    private Map<String,Object> data;
	private Set<String> update;
    
    /**
     * Keys in this list are stored as Boolean, which the Boolean getters cast to. Every other
     * scalar is stored as a String.
     */
    private List<String> booleanValues;

    public static enum Type{
    	URL("URL");

		private String value;

		private Type(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
    }

    
    public Fields() {
		this.data = new HashMap<String,Object>();
		this.update = new HashSet<String>();
		this.booleanValues = Arrays.asList("isCustomField", "isReadOnly", "isEncryptedField", "isSystemMandatory","isRemovable", "isMandatory");
    }
    
	public Fields(JSONObject data) throws JSONException {
		this();
		setFieldValues(data);
	}
	
    /** 
    * Method to get displayLabel
    *@return  String  representing displayLabel
    **/
    public String getDisplayLabel(){

		return (String)this.data.get("displayLabel");
    }

    /** 
    * Method to set displayLabel
    *@param displayLabel  of type String  representing the value
    **/
    public void setDisplayLabel(String displayLabel) {

		this.data.put("displayLabel",displayLabel);
		this.update.add("displayLabel");
    }
    /** 
    * Method to get apiName
    *@return  String  representing apiName
    **/
    public String getApiName(){

		return (String)this.data.get("apiName");
    }

    /** 
    * Method to set apiName
    *@param apiName  of type String  representing the value
    **/
    public void setApiName(String apiName) {

		this.data.put("apiName",apiName);
		this.update.add("apiName");
    }
    /** 
    * Method to get isCustomField
    *@return  Boolean  representing isCustomField
    **/
    public Boolean getIsCustomField(){

		return (Boolean)this.data.get("isCustomField");
    }

    /** 
    * Method to set isCustomField
    *@param isCustomField  of type Boolean  representing the value
    **/
    public void setIsCustomField(Boolean isCustomField) {

		this.data.put("isCustomField",isCustomField);
		this.update.add("isCustomField");
    }
    /** 
    * Method to get isReadOnly
    *@return  Boolean  representing isReadOnly
    **/
    public Boolean getIsReadOnly(){

		return (Boolean)this.data.get("isReadOnly");
    }

    /** 
    * Method to set isReadOnly
    *@param isReadOnly  of type Boolean  representing the value
    **/
    public void setIsReadOnly(Boolean isReadOnly) {

		this.data.put("isReadOnly",isReadOnly);
		this.update.add("isReadOnly");
    }
    /** 
    * Method to get isEncryptedField
    *@return  Boolean  representing isEncryptedField
    **/
    public Boolean getIsEncryptedField(){

		return (Boolean)this.data.get("isEncryptedField");
    }

    /** 
    * Method to set isEncryptedField
    *@param isEncryptedField  of type Boolean  representing the value
    **/
    public void setIsEncryptedField(Boolean isEncryptedField) {

		this.data.put("isEncryptedField",isEncryptedField);
		this.update.add("isEncryptedField");
    }
    /** 
    * Method to get isSystemMandatory
    *@return  Boolean  representing isSystemMandatory
    **/
    public Boolean getIsSystemMandatory(){

		return (Boolean)this.data.get("isSystemMandatory");
    }

    /** 
    * Method to set isSystemMandatory
    *@param isSystemMandatory  of type Boolean  representing the value
    **/
    public void setIsSystemMandatory(Boolean isSystemMandatory) {

		this.data.put("isSystemMandatory",isSystemMandatory);
		this.update.add("isSystemMandatory");
    }
    /** 
    * Method to get isRemovable
    *@return  Boolean  representing isRemovable
    **/
    public Boolean getIsRemovable(){

		return (Boolean)this.data.get("isRemovable");
    }

    /** 
    * Method to set isRemovable
    *@param isRemovable  of type Boolean  representing the value
    **/
    public void setIsRemovable(Boolean isRemovable) {

		this.data.put("isRemovable",isRemovable);
		this.update.add("isRemovable");
    }
    /** 
    * Method to get id
    *@return  String  representing id
    **/
    public String getId(){

		return (String)this.data.get("id");
    }

    /** 
    * Method to set id
    *@param id  of type String  representing the value
    **/
    public void setId(String id) {

		this.data.put("id",id);
		this.update.add("id");
    }
    /** 
    * Method to get type
    *@return  Type  representing type
    **/
    public Type getType(){
    	
    	// A missing key, a JSON null or an unrecognised string all give null.
    	String responseValue = (String) this.data.get("type");
    	Type value = null;
    	if(responseValue == null)
    	{
    		return value;
    	}
    	switch(responseValue)
    	{
	    	case "URL":
	    		value =  Type.URL; break;
	    	default : break;
    	}
		return value;
    }

    /** 
    * Method to set type
    *@param type  of type Type  representing the value
    **/
    public void setType(Type type) {
    	
    	// A null type is stored as a null value, but "type" is still added to update.
    	String value = null;
    	if(type != null)
    	{
    		value =  type.getValue();
    	}

		this.data.put("type",value);
		this.update.add("type");
    }
    /** 
    * Method to get isMandatory
    *@return  Boolean  representing isMandatory
    **/
    public Boolean getIsMandatory(){

		return (Boolean)this.data.get("isMandatory");
    }

    /** 
    * Method to set isMandatory
    *@param isMandatory  of type Boolean  representing the value
    **/
    public void setIsMandatory(Boolean isMandatory) {

		this.data.put("isMandatory",isMandatory);
		this.update.add("isMandatory");
    }
    /** 
    * Method to get maxLength
    *@return  String  representing maxLength
    **/
    public String getMaxLength(){

		return (String)this.data.get("maxLength");
    }

    /** 
    * Method to set maxLength
    *@param maxLength  of type String  representing the value
    **/
    public void setMaxLength(String maxLength) {

		this.data.put("maxLength",maxLength);
		this.update.add("maxLength");
    }

	/**
	 * Copies every key of the response into data. Null keeps null, keys in booleanValues are read
	 * with getBoolean, nested objects and arrays become maps and lists, and every other scalar is
	 * stringified. For example, a numeric maxLength of 255 is stored as "255", which is why
	 * getMaxLength casts to String.
	 */
	private void setFieldValues(JSONObject fieldsData) throws JSONException {

		Iterator<String> itr = fieldsData.keys();

		while (itr.hasNext()) {

			String key = itr.next();

			Object value = fieldsData.get(key);
			
			// This is tested before the boolean check, so a null boolean key never reaches
			// getBoolean.
			if (fieldsData.isNull(key)){
				
				this.data.put(key, null);
				
				continue;
			}
			
			// getBoolean accepts true/false or the strings "true"/"false" in any case. Any other
			// value throws JSONException, which aborts the constructor.
			if(this.booleanValues.contains(key)){
				
				this.data.put(key, fieldsData.getBoolean(key));
				
				continue;
			}
			
			
			if (value instanceof JSONObject) {
				
				value = CommonUtil.toConvertJSONToMap((JSONObject) value);
			} else if (value instanceof JSONArray) {
				
				value = CommonUtil.toConvertJSONToList((JSONArray) value);
			} else {
				
				value = String.valueOf(value);
			}
			
			this.data.put(key, value);
		}
	}

    @Override
    public String toString(){

		return this.data.toString();
    }
}
