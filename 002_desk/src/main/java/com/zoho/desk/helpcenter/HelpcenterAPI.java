/*
 * Fetches help center records through the shared HTTP client on behalf of one mail id, and turns
 * each JSON response into Helpcenter objects. Callers get an instance through getInstance, which
 * rejects a null mail id. Each request method builds a relative path and passes the mail id so the
 * client can attach that user's access token. It then reads the whole response body as text and
 * parses it. JSON errors, and errors while closing the response stream, are rethrown as
 * ZDeskException.
 */
package com.zoho.desk.helpcenter;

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

/** 
 * <p> The HelpcenterAPI class allows to fetch help centers.</p>
 * 
 * 
 * 
 */
public class HelpcenterAPI{
	
	private String mailId;

	private HelpcenterAPI(String mailId){

		this.mailId = mailId;
	}

		/**
	  * <p> Get instance</p> 
	  * @param mailId A String
	  * @return HelpcenterAPI instance
	*/
	public static HelpcenterAPI getInstance(String mailId){
		if(mailId == null){
			throw new ZDeskException("Give a valid mailId.");
		}
		return new HelpcenterAPI(mailId);
	}
	public String getMailId()
	{
		return this.mailId;
	}


		/**
	  * <p> Get all HelpCenters</p> 
	  
	  * @return List of Helpcenter instance
	  * @throws ZDeskException if any error occurs.
	*/
	public List<Helpcenter> getAllHelpCenters(){

		StringBuilder requestURL = new StringBuilder("/api/v1/helpCenters");
		
		InputStream responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(),null,mailId);

		List<Helpcenter> helpcenterData;

		// The \A delimiter matches only at the start of input, so next() returns the whole body as
		// one token.
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try
		{
			JSONObject data = new JSONObject(responseData);
			helpcenterData = new ArrayList<Helpcenter>();
			Iterator<String> itr = data.keys();
			// Only one key is read, the first the iterator yields, and its value must be an array
			// of help center objects; a response object with no keys gives an empty list.
			if(itr.hasNext()) 
			{		
				JSONArray dataArray = data.getJSONArray(itr.next());
				for(int i=0; i<dataArray.length(); i++)
				{
					Helpcenter helpcenterRef = new Helpcenter(dataArray.getJSONObject(i));					
					helpcenterData.add(helpcenterRef);
				}
			}
		}
		catch(JSONException ex)
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			try
			{
				responseStream.close();
			}
			catch(IOException ex)
			{
				throw new ZDeskException(ex);
			}
		}
		return helpcenterData;
	}

		/**
	  * <p> Get a HelpCenter by id.</p> 
	  * @param helpcenterId A String
	  * @return Helpcenter instance
	  * @throws ZDeskException if any error occurs.
	*/
	public Helpcenter getHelpCenter(String helpcenterId){
		if(helpcenterId == null){
			throw new ZDeskException("helpcenterId is mandatory PathParam");
		}

		// The id becomes the last path segment, for example "/api/v1/helpCenters/42".
		StringBuilder requestURL = new StringBuilder(new StringBuilder().append("/api/v1/helpCenters/").append(helpcenterId).toString());
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(),null,mailId);

		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		Helpcenter helpcenter;

		try
		{
			helpcenter = new Helpcenter(new JSONObject(responseData));
		}
		catch(JSONException ex)
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			try
			{
				responseStream.close();
			}
			catch(IOException ex)
			{
				throw new ZDeskException(ex);
			}
		}
		return helpcenter;
	}

}
