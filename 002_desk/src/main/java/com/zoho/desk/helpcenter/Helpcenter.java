package com.zoho.desk.helpcenter;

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
 * <p> The Helpcenter class tracks the Helpcenter data.</p>
 * 
 * 
 * 
 */
public class Helpcenter{
	
	
	private Map<String,Object> data=new HashMap<String,Object>();
	private Set<String> update=new HashSet<String>();
	/**
	 * Only these two keys are stored as Boolean. getIsMultilingualEnabled and getIsDefault cast to
	 * Boolean and depend on that.
	 */
	private List<String> booleanValues = Arrays.asList("isMultilingualEnabled","isDefault");


	/**
		 * The method returns the value of domains
	*/
	public List<Domains> getDomains()
	{
		// Builds new Domains objects from the stored maps on every call. Returns null when the key
		// is absent or null and an empty list for an empty array. A JSON failure is logged and
		// also gives null.
		try
		{
			List<Domains> result = new ArrayList<>();
			List<Map<String,Object>> value = (List<Map<String,Object>>)this.data.get("domains");
			if(value == null){
				return null;
			}
			for(Map<String,Object> subProps : value){
				result.add(new Domains(new JSONObject(subProps)));
			}
			return result;
		}
		catch(JSONException ex){
			ZDLogger.logError(ex);
			return null;
		}
	}


	/**
		 * The method returns the value of logoLinkBackUrl
	*/
	public String getLogoLinkBackUrl()
	{
		return (String)this.data.get("logoLinkBackUrl");
	}


	/**
		 * The method returns the value of departmentIds
	*/
	public List<String> getDepartmentIds()
	{
		return (List<String>)this.data.get("departmentIds");
	}


	/**
		 * The method returns the value of isMultilingualEnabled
	*/
	public Boolean getIsMultilingualEnabled()
	{
		return (Boolean)this.data.get("isMultilingualEnabled");
	}


	/**
		 * The method returns the value of url
	*/
	public String getUrl()
	{
		return (String)this.data.get("url");
	}


	/**
		 * The method returns the value of logoUrl
	*/
	public String getLogoUrl()
	{
		return (String)this.data.get("logoUrl");
	}


	/**
		 * The method returns the value of isDefault
	*/
	public Boolean getIsDefault()
	{
		return (Boolean)this.data.get("isDefault");
	}


	/**
		 * The method returns the value of siteMapUpdatedTime
			*/
	public Date getSiteMapUpdatedTime() throws ZDeskException
	{

		// A new SimpleDateFormat is made per call because instances are not thread-safe. The
		// trailing Z is read as the UTC zone.
		try
		{
			String siteMapUpdatedTimeValue = (String)this.data.get("siteMapUpdatedTime");
			return (siteMapUpdatedTimeValue != null)?new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(siteMapUpdatedTimeValue):null;
		}
		catch(ParseException ex){
			// A value that does not fit the pattern surfaces as ZDeskException, not as null.
			throw new ZDeskException(ex);
		}
	}


	/**
		 * The method returns the value of name
	*/
	public String getName()
	{
		return (String)this.data.get("name");
	}


	/**
		 * The method returns the value of favIconUrl
	*/
	public String getFavIconUrl()
	{
		return (String)this.data.get("favIconUrl");
	}


	/**
		 * The method returns the value of id
	*/
	public String getId()
	{
		return (String)this.data.get("id");
	}


	/**
		 * The method returns the value of helpCenterLocales
	*/
	public List<HelpCenterLocales> getHelpCenterLocales()
	{
		// Same rules as getDomains: null when the key is absent, empty list for an empty array,
		// null after a logged JSON failure.
		try
		{
			List<HelpCenterLocales> result = new ArrayList<>();
			List<Map<String,Object>> value = (List<Map<String,Object>>)this.data.get("helpCenterLocales");
			if(value == null){
				return null;
			}
			for(Map<String,Object> subProps : value){
				result.add(new HelpCenterLocales(new JSONObject(subProps)));
			}
			return result;
		}
		catch(JSONException ex){
			ZDLogger.logError(ex);
			return null;
		}
	}


	/**
		 * The method returns the value of primaryLocale
	*/
	public String getPrimaryLocale()
	{
		return (String)this.data.get("primaryLocale");
	}


	/**
		 * The method returns the value of status
	*/
	public String getStatus()
	{
		return (String)this.data.get("status");
	}
	public Helpcenter(){

	}
	public Helpcenter(JSONObject helpcenterData)throws JSONException {

		setFieldValues(helpcenterData);
	}
	


	/**
	 * Null values stay null, the two keys in booleanValues become Boolean, nested JSON becomes Map
	 * or List, and everything else becomes a String.
	 */
	private void setFieldValues(JSONObject helpcenterData) throws JSONException{
		
		Iterator<String> itr= helpcenterData.keys();
		while(itr.hasNext())
		{
			String key=itr.next();
			Object value = helpcenterData.get(key);

			if(helpcenterData.isNull(key)) {
				data.put(key, null);
				continue;
			}
			if(booleanValues.contains(key)) {
				data.put(key, helpcenterData.getBoolean(key));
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


	/**
	 * Sends only the keys listed in update with their current values. An empty update set gives an
	 * empty JSON object.
	 */
	JSONObject getPayloadForUpdate()
	{
		Map<String,Object> payloadData=new HashMap<String,Object>();
		Iterator<String> itr=this.update.iterator();
		while(itr.hasNext())
		{
			String key=itr.next();
			payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
		}
		return new JSONObject(payloadData);
	}

	@Override
	public String toString() {

		return this.data.toString();

	}
	
}
