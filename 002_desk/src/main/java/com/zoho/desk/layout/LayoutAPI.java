/*
 * Fetches layouts over HTTP and parses them into Layout objects. Each method builds a relative URL
 * with a query string, sends a GET through HttpClient with the stored mailId, reads the whole body
 * into one string and parses it as JSON. The response stream is closed in a finally block. JSON
 * parse errors and close failures are rethrown as ZDeskException.
 */
package com.zoho.desk.layout;

import com.zoho.desk.exception.ZDeskException;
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

public class LayoutAPI {

    /**
     * Passed to callAPI with every request and fixed once the object is built.
     */
    private String mailId;

    private LayoutAPI(String mailId){
		this.mailId = mailId;
    }

	static public LayoutAPI getInstance(String mailId) {
		
		// Only null is rejected here. Any other string is accepted without further checks.
		if(mailId == null)
		{
			throw new ZDeskException("Give a valid mailId.");
		}
		return new LayoutAPI(mailId);
	}

	public String getMailId() {
		return mailId;
	}
	
	/**
		* Method to get Layouts.
		* @param   from  Integer
		* @param   limit  Integer
		* @param   filter  GetLayoutsFilter
		* @return  List of Layout
		* @throws ZDeskException 
		*/
	public List<Layout> getLayouts(Integer from, Integer limit, GetLayoutsFilter filter)
	{
		StringBuilder requestURL = new StringBuilder("/api/v1/layouts");
		// The first parameter present gets "?" and each later one gets "&". For example, from=0
		// and limit=10 give /api/v1/layouts?from=0&limit=10, while limit alone gives ?limit=10.
		if(from != null)
		{
			requestURL = requestURL.append("?from=").append(from);
		}
		if(limit != null)
		{
			String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(limitStr).append("limit=").append(limit);
		}
		if(filter != null)
		{
			String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
			// The text from filter.toString() is appended verbatim, with no encoding done here.
			requestURL.append(filterStr).append(filter.toString());
		}
		APIConstants.HttpMethods httpMethod =  APIConstants.HttpMethods.GET;
		InputStream responseStream = HttpClient.getInstance().callAPI(httpMethod, requestURL.toString(), null, this.mailId);
		// The \A delimiter reads the whole stream as a single token. HttpClient gives "{}" for an
		// empty body, so the list is then empty.
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		
		try
		{
			List<Layout> layoutData;
			try
			{
				JSONObject data  = new JSONObject(responseData);
				
				layoutData = new ArrayList<Layout>();
				Iterator<String> itr = data.keys();
				// Only the first key of the response object is read, and its value must be an
				// array or getJSONArray throws. An object with no keys gives an empty list.
				if(itr.hasNext())
				{
					JSONArray dataArray = data.getJSONArray(itr.next());
					for(int i=0;i<dataArray.length();i++)
					{
						Layout layoutRef =  new Layout(dataArray.getJSONObject(i));
						
						layoutData.add( layoutRef );
					}
				}
			}
			catch(JSONException ex)
			{
				throw new ZDeskException(ex);
			}

			return layoutData;
		}
		finally
		{
			// This runs after a normal return and after an exception alike. A failed close throws
			// ZDeskException, which takes the place of any exception already in flight.
			try
			{
				responseStream.close();
			}
			catch (IOException e)
			{
				throw new ZDeskException(e);
			}
		}
	}
	
	/**
		* Method to get a Layout.
		* @param   layoutId  String
		* @return  Layout
		* @throws ZDeskException 
		*/
	public Layout getMyForm(String layoutId)
	{
		StringBuilder requestURL = new StringBuilder("/api/v1/myForm");
		// With a null layoutId the request goes to the bare /api/v1/myForm path. Otherwise "abc"
		// gives /api/v1/myForm?layoutId=abc.
		if(layoutId != null)
		{
			String layoutIdStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(layoutIdStr).append("layoutId=").append(layoutId);
		}
		APIConstants.HttpMethods httpMethod =  APIConstants.HttpMethods.GET;
		InputStream responseStream = HttpClient.getInstance().callAPI(httpMethod, requestURL.toString(), null, this.mailId);
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		
		try
		{
			Layout layout;
			try
			{
				// The whole response object becomes one Layout, so each top-level key becomes one
				// entry in that layout's data.
				layout = new Layout(new JSONObject(responseData));
			}
			catch(JSONException ex)
			{
				throw new ZDeskException(ex);
			}

			return layout;
		}
		finally
		{
			try
			{
				responseStream.close();
			}
			catch (IOException e)
			{
				throw new ZDeskException(e);
			}
		}
	}
}
