/*
 * Reads organization field definitions and per-field permissions over HTTP on behalf of one
 * account identified by mailId. Callers get an instance from getInstance and then call getFields
 * or getFieldPermissions. Each of these builds a request path, issues a GET through HttpClient and
 * reads the whole response as text. It then turns each element of the first array in the response
 * object into a Field or a FieldPermission. JSON parsing errors and errors while closing the
 * stream are rethrown as ZDeskException.
 */
package com.zoho.desk.field;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.fieldPermission.FieldPermission;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldAPI {
	private String mailId;
	
	private FieldAPI(String mailId)
	{
		this.mailId=mailId;
	}
	
	/**
	 * Rejects a null mailId up front, since every request passes it on to HttpClient.
	 */
	public static FieldAPI getInstance(String mailId)
	{
		if(mailId==null)
		{
			throw new ZDeskException("Give a valid mailId.");
		}
		return new FieldAPI(mailId);
	}
	
	public String getMailId()
	{
		return this.mailId;
	}
	
	
	public static enum Module{
		TICKETS("tickets"),
		CALLS("calls"),
		ACCOUNTS("accounts"),
		TIMEENTRY("timeEntry"),
		CONTRACTS("contracts"),
		CONTACTS("contacts"),
		TASKS("tasks"),
		EVENTS("events"),
		PRODUCTS("products");
	
		private String value;
		
		private Module(String value)
		{
			this.value=value;
		}
		
		public String getValue()
		{
			return value;
		}
	}
	
	public List<Field> getFields(Module module,List<String> apiNames)
	{
		StringBuilder requestURL =new StringBuilder("/api/v1/organizationFields");
		if(module!=null)
		{
			// Picks "?" for the first query parameter and "&" after it; with module TICKETS and
			// apiNames [a, b] the path becomes
			// /api/v1/organizationFields?module=tickets&apiNames=a,b.
			String moduleStr=(requestURL.toString().indexOf("?") == -1 ?"?":"&");
			requestURL.append(moduleStr).append("module=").append(module.getValue());
		}
		if(apiNames!=null)
		{
			String apiNamesStr=(requestURL.toString().indexOf("?") == -1 ?"?":"&");
			
			StringBuilder builder=new StringBuilder("apiNames=");
			// Joins the names with commas and no trailing comma; an empty list still appends
			// "apiNames=" with no value.
			for(int i=0;i<apiNames.size();i++)
			{
				builder.append(apiNames.get(i));
				if(i!=(apiNames.size()-1))
				{
					builder.append(",");
				}
			}
			requestURL.append(apiNamesStr).append(builder.toString());
		}
		
		 
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(), null,mailId);
		// The \A delimiter makes next() return the entire stream as a single token.
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try {
			JSONObject data = new JSONObject(responseData);
			List<Field> fieldData=new ArrayList<>();
			Iterator<String> itr=data.keys();
			// Reads only the array under the first key the iterator yields; a response object with
			// no keys gives an empty list.
			if(itr.hasNext())
			{
				JSONArray dataArray = data.getJSONArray(itr.next());
				for(int i=0;i<dataArray.length();i++)
				{
					Field fieldRef =new Field(dataArray.getJSONObject(i) );
					fieldData.add(fieldRef);
				}
			}
			return fieldData;
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			// Runs on both success and error, and a failure to close is also wrapped in
			// ZDeskException.
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	
	public List<FieldPermission> getFieldPermissions(String fieldId)
	{
		// Checked before the path is built, so a null id never turns into the text "null" inside
		// the URL.
		if(fieldId==null)
		{
			throw new ZDeskException("fieldId is mandatory PathParam");
		}
		StringBuilder requestURL =new StringBuilder("/api/v1/organizationFields/"+fieldId+"/permissions");
		 
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(), null,mailId);
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try {
			JSONObject data = new JSONObject(responseData);
			List<FieldPermission> fieldPermissionData=new ArrayList<>();
			Iterator<String> itr=data.keys();
			if(itr.hasNext())
			{
				// Same parsing as getFields, but each array element becomes a FieldPermission.
				JSONArray dataArray = data.getJSONArray(itr.next());
				for(int i=0;i<dataArray.length();i++)
				{
					FieldPermission fieldPermissionRef =new FieldPermission(dataArray.getJSONObject(i) );
					fieldPermissionData.add(fieldPermissionRef);
				}
			}
			return fieldPermissionData;
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
}
