/*
 * Fetches a ticket's activities from the REST endpoint on behalf of one mail ID.
 * getTicketActivities builds the path and query string from its optional arguments and sends a GET
 * through the shared HttpClient. It then reads the whole response and turns each element of its
 * array into an Activity.
 */
package com.zoho.desk.activity;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAPI {

	/**
	 * Passed to every call so the request is made for this user; it is fixed at creation.
	 */
	private String mailId;
	
	private ActivityAPI(String mailId)
	{
		this.mailId = mailId;
	}
	
	/**
	 * The only way to create an instance, and it refuses a null mail ID up front. ZDeskException
	 * is thrown here without a throws clause, so it is unchecked.
	 */
	public static ActivityAPI getInstance(String mailId)
	{
		if(mailId==null)
		{
			throw new ZDeskException("Give a valid mailId.");
		}
		else
		{
			return new ActivityAPI(mailId);
		}
	}
	
	public String getMailId()
	{
		return mailId;
	}
	
	/**
	 * Only ticketId is required; each other argument may be null, or empty for includeSet, and is
	 * then left out of the query. For example, ticketId 7, from 0, limit 10 and a descending
	 * sortBy give /api/v1/tickets/7/activities?from=0&limit=10&sortBy=- followed by the sort
	 * value.
	 */
	public List<Activity> getTicketActivities(String ticketId, Integer from, Integer limit, APIConstants.Activity.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Activity.Include> includeSet, GetTicketActivitiesFilter filter)
	{
		if( ticketId==null ) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/activities");
		if(from!=null) {
			// from is the first parameter, so whenever it is given it opens the query with a
			// question mark.
			requestURL = requestURL.append("?").append("from").append("=").append(from);
		}
		if( limit!=null){
			String limitStr = requestURL.toString().indexOf("?")==-1?"?":"&"; // No I18N
			requestURL.append(limitStr).append("limit").append("=").append(limit);
		}
		if( sortBy!=null){
			String sortByQueryStr = requestURL.toString().indexOf("?")==-1?"?":"&"; // No I18N
			requestURL.append(sortByQueryStr).append("sortBy").append("="); // No I18N
			// A leading minus asks for descending order.
			if(!isAscending){
				requestURL.append("-"); // No I18N
			}
			requestURL = requestURL.append(sortBy.getValue());
		}
		
		if(includeSet!=null && !includeSet.isEmpty()) {
			String includeQueryStr = (requestURL.toString().indexOf("?")!=-1?"&":"?");
			requestURL.append(includeQueryStr).append("include").append("=");
			StringBuilder includeStr = new StringBuilder();
			for (APIConstants.Activity.Include data : includeSet) {
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			// Drops the trailing comma left by the loop; the set is non-empty here, so the string
			// has at least one character.
			requestURL.append(value.substring(0, value.length()-1));
		}
		if(filter!=null) {
			String filterStr = (requestURL.toString().indexOf("?")!=-1?"&":"?");
			requestURL.append(filterStr).append(filter.toString());
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
		// The \A delimiter makes next return the whole stream as one token.
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		List<Activity> activityData ;
		try {
			JSONObject data = new JSONObject(responseData);
			activityData = new ArrayList<>();
			Iterator<String> itr = data.keys();
			// Only the first key the object yields is read, and its value must be an array; an
			// object with no keys gives an empty list.
			if(itr.hasNext()){
				String key = itr.next();
				JSONArray dataArray = data.getJSONArray(key);
				for(int i=0;i< dataArray.length();i++){
					Activity activityRef = new Activity(dataArray.getJSONObject(i));
					activityData.add(activityRef);
				}
			}
			return activityData;
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			// Runs on success and failure alike, and a close error is wrapped too, replacing any
			// exception already in flight.
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
}
