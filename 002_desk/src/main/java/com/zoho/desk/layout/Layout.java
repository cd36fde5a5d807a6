package com.zoho.desk.layout;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
 * Read-only view of one layout from the API response. Values live in a map keyed by JSON name and
 * are converted on each getter call.
 */
public class Layout {

    private Map<String,Object> data;
	private Set<String> update;
    
    private List<String> booleanValues;

    public static enum Module{
    	PRODUCTS("Products"),
		TASKS("Tasks"),
		CONTACTS("Contacts"),
		EVENTS("Events"),
		TIMEENTRY("TimeEntry"),
		CALLS("Calls"),
		CASES("Cases"),
		ACCOUNTS("Accounts"),
		CONTRACTS("Contracts");

		private String value;

		private Module(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
    }
    
    public static enum Status{
    	ACTIVE("active"),
		INACTIVE("inactive");

		private String value;

		private Status(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
    }

    
    public Layout() {
		this.data = new HashMap<String,Object>();
		this.update = new HashSet<String>();
		// These keys are stored as Boolean. Any other scalar, including numbers, is stored as a
		// String.
		this.booleanValues = Arrays.asList("isStandardLayout", "hasLogo", "isDefaultLayout", "skipDeptAccessValidation");
    }
    
	public Layout(JSONObject data) throws JSONException {
		this();
		setFieldValues(data);
	}
	
    /** 
    * Method to get modifiedTime
    *@return  Date  representing modifiedTime
    **/
    public Date getModifiedTime() throws ZDeskException {

		try
		{
			String modifiedTimeValue = (String)this.data.get("modifiedTime");
			// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
			// The pattern requires milliseconds, and any mismatch surfaces as a ZDeskException.
			return ( modifiedTimeValue != null) ? (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX")).parse(modifiedTimeValue) : null;
		}
		catch(ParseException ex)
		{
			throw new ZDeskException(ex);
		}
    }

    /** 
    * Method to get isStandardLayout
    *@return  Boolean  representing isStandardLayout
    **/
    public Boolean getIsStandardLayout(){

		return (Boolean)this.data.get("isStandardLayout");
    }

    /** 
    * Method to get hasLogo
    *@return  Boolean  representing hasLogo
    **/
    public Boolean getHasLogo(){

		return (Boolean)this.data.get("hasLogo");
    }

    /** 
    * Method to get departmentId
    *@return  String  representing departmentId
    **/
    public String getDepartmentId(){

		return (String)this.data.get("departmentId");
    }

    /** 
    * Method to get module
    *@return  Module  representing module
    **/
    public Module getModule(){
    	
    	// Unknown module names give null, the same as a missing or null value.
    	String responseValue = (String) this.data.get("module");
    	Module value = null;
    	if(responseValue == null)
    	{
    		return value;
    	}
    	switch(responseValue)
    	{
	    	case "Products":
	    		value =  Module.PRODUCTS; break;
	    	case "Tasks":
	    		value =  Module.TASKS; break;
	    	case "Contacts":
	    		value =  Module.CONTACTS; break;
	    	case "Events":
	    		value =  Module.EVENTS; break;
	    	case "TimeEntry":
	    		value =  Module.TIMEENTRY; break;
	    	case "Calls":
	    		value =  Module.CALLS; break;
	    	case "Cases":
	    		value =  Module.CASES; break;
	    	case "Accounts":
	    		value =  Module.ACCOUNTS; break;
	    	case "Contracts":
	    		value =  Module.CONTRACTS; break;
	    	default : break;
    	}
		return value;
    }

    /** 
    * Method to get layoutDisplayName
    *@return  String  representing layoutDisplayName
    **/
    public String getLayoutDisplayName(){

		return (String)this.data.get("layoutDisplayName");
    }

    /** 
    * Method to get isDefaultLayout
    *@return  Boolean  representing isDefaultLayout
    **/
    public Boolean getIsDefaultLayout(){

		return (Boolean)this.data.get("isDefaultLayout");
    }

    /** 
    * Method to get sections
    *@return  List of Sections  representing sections
    **/
    public List<Sections> getSections(){
    	// New Sections objects are built from the stored maps on every call. Returns null when the
    	// key is absent or null and an empty list for an empty array. A JSONException is logged
    	// and null is returned.
    	try
    	{
	    	List<Sections> result = new ArrayList<Sections>();
			@SuppressWarnings("unchecked")
			List<Map<String,Object>> value = (List<Map<String,Object>>) this.data.get("sections");
			if(value == null)
			{
				return null;
			}
	
			for(Map<String,Object> subProps : value){
				result.add(new Sections(new JSONObject(subProps)));
			}
			
			return result;
    	}
    	catch(JSONException ex)
    	{
    		ZDLogger.logError(ex);
    		
    		return null;
    	}
    }

    /** 
    * Method to get layoutDesc
    *@return  String  representing layoutDesc
    **/
    public String getLayoutDesc(){

		return (String)this.data.get("layoutDesc");
    }

    /** 
    * Method to get layoutName
    *@return  String  representing layoutName
    **/
    public String getLayoutName(){

		return (String)this.data.get("layoutName");
    }

    /** 
    * Method to get skipDeptAccessValidation
    *@return  Boolean  representing skipDeptAccessValidation
    **/
    public Boolean getSkipDeptAccessValidation(){

		return (Boolean)this.data.get("skipDeptAccessValidation");
    }

    /** 
    * Method to get layoutProfiles
    *@return  List of LayoutProfiles  representing layoutProfiles
    **/
    public List<LayoutProfiles> getLayoutProfiles(){
    	try
    	{
	    	// Same rules as getSections: null when absent, an empty list for an empty array, and
	    	// null after a logged JSONException.
	    	List<LayoutProfiles> result = new ArrayList<LayoutProfiles>();
			@SuppressWarnings("unchecked")
			List<Map<String,Object>> value = (List<Map<String,Object>>) this.data.get("layoutProfiles");
			if(value == null)
			{
				return null;
			}
	
			for(Map<String,Object> subProps : value){
				result.add(new LayoutProfiles(new JSONObject(subProps)));
			}
			
			return result;
    	}
    	catch(JSONException ex)
    	{
    		ZDLogger.logError(ex);
    		
    		return null;
    	}
    }

    /** 
    * Method to get createdBy
    *@return  String  representing createdBy
    **/
    public String getCreatedBy(){

		return (String)this.data.get("createdBy");
    }

    /** 
    * Method to get createdTime
    *@return  Date  representing createdTime
    **/
    public Date getCreatedTime() throws ZDeskException {

		try
		{
			String createdTimeValue = (String)this.data.get("createdTime");
			return ( createdTimeValue != null) ? (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX")).parse(createdTimeValue) : null;
		}
		catch(ParseException ex)
		{
			throw new ZDeskException(ex);
		}
    }

    /** 
    * Method to get modifiedBy
    *@return  String  representing modifiedBy
    **/
    public String getModifiedBy(){

		return (String)this.data.get("modifiedBy");
    }

    /** 
    * Method to get id
    *@return  String  representing id
    **/
    public String getId(){

		return (String)this.data.get("id");
    }

    /** 
    * Method to get status
    *@return  Status  representing status
    **/
    public Status getStatus(){
    	
    	// Only "active" and "inactive" map to a value. Anything else gives null.
    	String responseValue = (String) this.data.get("status");
    	Status value = null;
    	if(responseValue == null)
    	{
    		return value;
    	}
    	switch(responseValue)
    	{
	    	case "active":
	    		value =  Status.ACTIVE; break;
	    	case "inactive":
	    		value =  Status.INACTIVE; break;
	    	default : break;
    	}
		return value;
    }

	/**
	 * Same conversion as in Fields: null stays null, keys in booleanValues become Boolean, objects
	 * and arrays become maps and lists, and other scalars become their String form.
	 */
	private void setFieldValues(JSONObject layoutData) throws JSONException {

		Iterator<String> itr = layoutData.keys();

		while (itr.hasNext()) {

			String key = itr.next();

			Object value = layoutData.get(key);
			
			if (layoutData.isNull(key)){
				
				this.data.put(key, null);
				
				continue;
			}
			
			if(this.booleanValues.contains(key)){
				
				this.data.put(key, layoutData.getBoolean(key));
				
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
    
    /**
     * Sends only the keys recorded in update. A null value is sent as JSON null, so the field is
     * cleared.
     */
    JSONObject getPayloadForUpdate(){
		Map<String,Object> payloadData = new HashMap<String,Object>();
		Iterator<String> itr = this.update.iterator();
		while(itr.hasNext()){
			String key = itr.next();
			payloadData.put(key, this.data.get(key) != null ? this.data.get(key) : JSONObject.NULL);
		}
		return new JSONObject(payloadData);
    }

    @Override
    public String toString(){

		return this.data.toString();
    }
}
