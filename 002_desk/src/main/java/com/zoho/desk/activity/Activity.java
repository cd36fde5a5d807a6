/*
 * Holds one ticket activity as a map of field values filled from a JSON object, and exposes typed
 * getters over that map. The constructor hands the JSON to setFieldValues. That method first lifts
 * the ticket, contact, assignee and team sub-objects into their own model types. It then stores
 * every other key as a null, a Boolean, a converted map or list, or a string. Getters cast or
 * parse the stored value on each call, so dates and enum values are worked out from the raw
 * strings when read, and getPayloadForUpdate serialises only the keys named in the update set.
 */
package com.zoho.desk.activity;

import com.zoho.desk.agent.Agent;
import com.zoho.desk.contact.Contact;
import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.team.Team;
import com.zoho.desk.ticket.Ticket;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class Activity {
	
	/**
	 * Each constant carries the exact text the API uses, and getActivityType matches the stored
	 * string against these same literals.
	 */
	public static enum ActivityType
	{
		TASKS("Tasks"),
		EVENTS("Events"),
		CALLS("Calls");
		private String value;
		private ActivityType(String value)
		{
			this.value = value;
		}
		public String getValue(){
			return value;
		}
	}
	public static enum Status
	{
		SCHEDULED("Scheduled"),
		COMPLETED("Completed"),
		MISSED("Missed"),
		/**
		 * The API text for this constant has a space, "In Progress", and getStatus matches it
		 * exactly.
		 */
		INPROGRESS("In Progress"), // No I18N
		CANCELED("Canceled"),; // No I18N
		private String value;
		private Status(String value)
		{
			this.value = value;
		}
		public String getValue(){
			return value;
		}
	}
	public static enum Direction
	{
		OUTBOUND("outbound"),
		INBOUND("inbound");
		private String value;
		private Direction(String value)
		{
			this.value = value;
		}
		public String getValue(){
			return value;
		}
	}
	
	/**
	 * Maps field name to value; a key present with a null value means the JSON held null, while a
	 * missing key means the field never arrived, though both read back as null from the getters.
	 */
	private Map<String,Object> data = new HashMap<>();
	/**
	 * Keys that getPayloadForUpdate sends; a key listed here but absent from data is sent as JSON
	 * null.
	 */
	private Set<String> update = new HashSet<>();
	/**
	 * Keys read with getBoolean so they are stored as Boolean rather than text, which the cast in
	 * getIsCommented relies on.
	 */
	private List<String> booleanValues = Arrays.asList(new String[] {"isCommented" });

	public Activity() {
		
	}
	/**
	 * The passed object is changed, because setFieldValues removes the ticket, contact, assignee
	 * and team keys from it.
	 */
	public Activity(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	public String getContactId() {
		return (String) data.get("contactId");
	}
	/**
	 * Parses on each call with a new formatter, so no formatter state is shared between calls;
	 * e.g. "2020-01-31T10:15:30.000Z" gives that instant in UTC, while a string without the
	 * milliseconds part fails and is wrapped in ZDeskException.
	 */
	public Date getCompletedTime() throws ZDeskException {
		try {
			String completedTimeValue = (String)data.get("completedTime");
			return completedTimeValue!=null?new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(completedTimeValue):null;
		} catch (ParseException ex) {
			throw new ZDeskException(ex);
		}
	}
	public String getSubject() {
		return (String) data.get("subject");
	}
	public String getDepartmentId() {
		return (String) data.get("departmentId");
	}
	/**
	 * Same parsing and failure handling as getCompletedTime, applied to dueDate.
	 */
	public Date getDueDate() throws ZDeskException {
		try {
			String dueDateValue = (String)data.get("dueDate");
			return dueDateValue!=null?new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(dueDateValue):null;
		} catch (ParseException ex) {
			throw new ZDeskException(ex);
		}
	}
	public String getCreatorId() {
		return (String) data.get("creatorId");
	}
	public String getDescription() {
		return (String) data.get("description");
	}
	public String getOwnerId() {
		return (String) data.get("ownerId");
	}
	public String getPriority() {
		return (String) data.get("priority");
	}
	/**
	 * Returns null both when the key was absent and when it held JSON null.
	 */
	public Boolean getIsCommented() {
		return (Boolean) data.get("isCommented");
	}
	public String getWebUrl() {
		return (String) data.get("webUrl");
	}
	/**
	 * Same parsing and failure handling as getCompletedTime, applied to createdTime.
	 */
	public Date getCreatedTime() throws ZDeskException {
		try {
			String createdTimeValue = (String)data.get("createdTime");
			return createdTimeValue!=null?new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(createdTimeValue):null;
		} catch (ParseException ex) {
			throw new ZDeskException(ex);
		}
	}
	/**
	 * Same parsing and failure handling as getCompletedTime, applied to startTime.
	 */
	public Date getStartTime() throws ZDeskException {
		try {
			String startTimeValue = (String)data.get("startTime");
			return startTimeValue!=null?new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(startTimeValue):null;
		} catch (ParseException ex) {
			throw new ZDeskException(ex);
		}
	}
	public String getId() {
		return (String) data.get("id");
	}
	/**
	 * Matching is exact and case-sensitive, so null or any text other than the three listed yields
	 * null; e.g. "tasks" returns null.
	 */
	public ActivityType getActivityType() {
		String responseValue = (String) data.get("activityType");
		ActivityType value = null;
		if(responseValue==null) {
			return value;
		}
		switch (responseValue) {
			case "Tasks":
				value = ActivityType.TASKS;
				break;
			case "Events":
				value = ActivityType.EVENTS;
				break;
			case "Calls":
				value = ActivityType.CALLS;
				break;
		}
		return value;
	}
	public String getCategory() {
		return (String) data.get("category");
	}
	public String getTicketId() {
		return (String) data.get("ticketId");
	}
	/**
	 * Uses the same exact-match rule as getActivityType, so an unknown status yields null.
	 */
	public Status getStatus() {
		String responseValue = (String) data.get("status");
		Status value = null;
		if(responseValue==null) {
			return value;
		}
		switch (responseValue) {
			case "Scheduled":
				value = Status.SCHEDULED;
				break;
			case "Completed":
				value = Status.COMPLETED;
				break;
			case "Missed":
				value = Status.MISSED;
				break;
			case "In Progress":
				value = Status.INPROGRESS;
				break;
			case "Canceled":
				value = Status.CANCELED;
				break;
		}
		return value;
	}
	/**
	 * Only lower-case "outbound" and "inbound" match; anything else gives null.
	 */
	public Direction getDirection() {
		String responseValue = (String) data.get("direction");
		Direction value = null;
		if(responseValue==null) {
			return value;
		}
		switch (responseValue) {
			case "outbound":
				value = Direction.OUTBOUND;
				break;
			case "inbound":
				value = Direction.INBOUND;
				break;
		}
		return value;
	}
	/**
	 * Set only by handleIncludeQueryParamsFields, so this is null unless the response carried a
	 * ticket entry.
	 */
	public Ticket getTicket() {
		return (Ticket)data.get("ticket");
	}
	public Contact getContact() {
		return (Contact)data.get("contact");
	}
	public Agent getAssignee() {
		return (Agent)data.get("assignee");
	}
	public Team getTeam() {
		return (Team)data.get("team");
	}
	
	/**
	 * The include fields are pulled out first, so those four keys never reach the generic loop and
	 * are not turned into plain maps.
	 */
	private void setFieldValues(JSONObject activityData) throws JSONException {
		activityData = handleIncludeQueryParamsFields(activityData);
		Iterator<String> itr = activityData.keys();
		while(itr.hasNext()){
			String key = itr.next();
			Object value = activityData.get(key);
			// Null Value
			if(activityData.isNull(key)){
				data.put(key, null);
			// Boolean Value
			} else if( this.booleanValues.contains(key)){
				data.put(key, activityData.getBoolean(key));
			}else {
				// Object Value
				if( value instanceof JSONObject ){
					value = CommonUtil.toConvertJSONToMap( (JSONObject)value);
				//Array Value
				} else if( value instanceof JSONArray) {
					value = CommonUtil.toConvertJSONToList( (JSONArray)value);
				// String Value
				} else {
					// Numbers and other scalars become text, e.g. 42 is stored as "42", which
					// keeps the String casts in the getters valid.
					value = String.valueOf(value);
				}
				data.put(key, value);
			}
		}
	}
	/**
	 * Each present key is stored as its typed object, or as null when the JSON held null, then
	 * removed from the input so setFieldValues skips it. A present key whose value is neither null
	 * nor an object makes getJSONObject throw JSONException.
	 */
	private JSONObject handleIncludeQueryParamsFields(JSONObject activityData) throws JSONException {
		if( activityData.has("ticket") ){
			if(activityData.isNull("ticket")){
				data.put("ticket", null);
				activityData.remove("ticket");
			} else{
				Ticket ticket = new Ticket(activityData.getJSONObject("ticket"));
				data.put("ticket", ticket);
				activityData.remove("ticket");
			}
		}
		if( activityData.has("contact") ){
			if(activityData.isNull("contact")){
				data.put("contact", null);
				activityData.remove("contact");
			} else{
				Contact contact = new Contact(activityData.getJSONObject("contact"));
				data.put("contact", contact);
				activityData.remove("contact");
			}
		}
		if( activityData.has("assignee") ){
			if(activityData.isNull("assignee")){
				data.put("assignee", null);
				activityData.remove("assignee");
			} else{
				Agent assignee = new Agent(activityData.getJSONObject("assignee"));
				data.put("assignee", assignee);
				activityData.remove("assignee");
			}
		}
		if( activityData.has("team") ){
			if(activityData.isNull("team")){
				data.put("team", null);
				activityData.remove("team");
			} else{
				Team team = new Team(activityData.getJSONObject("team"));
				data.put("team", team);
				activityData.remove("team");
			}
		}
		return activityData;
	}
	
	/**
	 * Package-private, so only code in this package can build the update body. Null values become
	 * JSONObject.NULL because JSONObject drops map entries whose value is null; e.g. an update set
	 * holding "subject" with subject unset yields {"subject":null}.
	 */
	JSONObject getPayloadForUpdate(){
		Map<String, Object> payloadData = new HashMap<String, Object>();
		Iterator<String> itr = update.iterator();
		while(itr.hasNext()){
			String key = itr.next();
			payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
		}
		return new JSONObject(payloadData);
	}	
	
	
	
	/**
	 * Prints the raw map, with the nested model objects shown through their own toString.
	 */
	@Override
	public String toString() {
		return data.toString();
	}
}
