package com.zoho.desk.task;

import com.zoho.desk.agent.Agent;
import com.zoho.desk.contact.Contact;
import com.zoho.desk.event.ModifiedBy;
import com.zoho.desk.event.Reminder;
import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;
import com.zoho.desk.team.Team;
import com.zoho.desk.ticket.Ticket;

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
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>This class drafts all the Task related attributes.</p>
 *
 * getter and setter methods for all the attributes in Task.
 * 
 */
public class Task{
	
	/**
	 * Raw field values keyed by API name. Values loaded from JSON are stored here but are not
	 * marked in update.
	 */
	private Map<String, Object> data = new HashMap<String, Object>();
	/**
	 * Keys changed through setters. Only these keys go into getPayloadForUpdate, so a Task built
	 * from a response and left untouched yields an empty payload.
	 */
	private Set<String> update = new HashSet<String>();
	/**
	 * Keys read with getBoolean and kept as Boolean. Any other scalar is stored as a String, so
	 * getIsCommented would fail its cast if this key were removed from the list.
	 */
	private List<String> booleanValues = Arrays.asList("isCommented");
	
	public static enum ReminderType {
		
		ABSOLUTE("ABSOLUTE"),
		RELATIVE("RELATIVE");
		private String value;
		ReminderType(String value){
			this.value = value;
		}
		public String getValue(){
			return this.value;
		}
	}
	
	/**
	 * Create instance for Task.
	 */
	public Task()
	{
	}
	
	/**
	 * Create Task object to send JSONObject contains Task Data.
	 * @param data JSONObject type.
	 * @throws JSONException 
	 */
	public Task(JSONObject data) throws JSONException
	{
		// This mutates the caller's JSONObject, because the nested ticket, contact, assignee and
		// team keys are removed from it.
		setFieldValues(data);
	}
	
	/**
	 * Gets the relativeReminderInMin
	 * @return relativeReminderInMin as String
	 */
	public String getRelativeReminderInMin() {
		return (String) data.get("relativeReminderInMin");
	}
	
	/**
	 * Sets the relativeReminderInMin
	 * @param relativeReminderInMin String value
	 */
	public void setRelativeReminderInMin(String relativeReminderInMin) {
		data.put("relativeReminderInMin",relativeReminderInMin);
		update.add("relativeReminderInMin");
	}



	/**
	 * To get Modified Time.
	 * Date gets useful in Java Date API.
	 * Format time in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format for receive the value.
	 * @return Date object type.
	 * @throws ZDeskException issue can occurs for wrong Date parsing.
	 */
	public Date getModifiedTime() throws ZDeskException
	{
		try {
				// The quoted 'Z' is a literal, so the formatter is set to UTC, the zone it marks. A
				// new formatter is made on each call because SimpleDateFormat keeps mutable state.
				String modifiedTimeValue = (String)data.get("modifiedTime");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			return modifiedTimeValue!=null?sdf.parse(modifiedTimeValue):null;
		} catch (ParseException ex) {
			throw new ZDeskException(ex);
		}
	}
	
	/**
	 * To get Custom field value as Long.
	 * @param label String type
	 * @return Cf value as Long type.
	 */
	public Long getCfFieldAsLong(String label)
	{
		try
		{
			// A value that does not parse is logged and returned as null, so the caller cannot
			// tell it apart from an absent field. For example "12.5" gives null here but 12.5 from
			// getCfFieldAsDouble.
			return getCf(label)!=null ? Long.valueOf(getCf(label)) : null;
		}
		catch (NumberFormatException ex)
		{
			ZDLogger.logError(label+" value is not a Number");
			return null;
		}
		
	}
	
	/**
	 * To get Custom field value as Double.
	 * @param label String type
	 * @return Cf value as Double type.
	 */
	public Double getCfFieldAsDouble(String label)
	{
		try
		{
			return getCf(label)!=null ? Double.valueOf(getCf(label)) : null;
		}
		catch (NumberFormatException ex)
		{
			ZDLogger.logError(label+" value is not a Number");
			return null;
		}
		
	}
	
	/**
	 * To get Custom field value as Integer.
	 * @param label String type
	 * @return Cf value as Integer type.
	 */
	public Integer getCfFieldAsInteger(String label)
	{
		try
		{
			return getCf(label)!=null ? Integer.valueOf(getCf(label)) : null;
		}
		catch (NumberFormatException ex)
		{
			ZDLogger.logError(label+" value is not a Number");
			return null;
		}
		
	}
	
	/**
	 * To get Custom field value as Boolean.
	 * @param label String type
	 * @return Cf value as Boolean type.
	 */
	public Boolean getCfFieldAsBoolean(String label)
	{
		// Boolean.valueOf never throws. Anything other than "true", in any letter case, gives
		// false, so "yes" becomes false.
		return getCf(label)!=null ? Boolean.valueOf(getCf(label)) : null;
	}
	
	/**
	 * To get Custom field value as List of String.
	 * @param label String type
	 * @return Cf value as List of String type.
	 */
	public List<String> getCfFieldAsList(String label)
	{
		// String.split drops trailing empty entries, so "a;b;" gives [a, b]. The returned list has
		// a fixed size.
		return getCf(label)!=null ? Arrays.asList(getCf(label).split(";")) : null;
	}
	
	/**
	 * <p>To get cf Value.</p>
	 * @param label cf label.
	 * @return the cf value.
	 */
	public String getCf(String  label) {
		// Returns null when cf is absent, when the label is absent, or when the label maps to
		// null.
		if(data.get("cf") != null)
		{
			@SuppressWarnings("unchecked")
			Map<String, Object> cf = (Map<String, Object>) data.get("cf");
			if(cf.containsKey(label))
			{
				if(cf.get(label) != null )
				{
					// A non-String value under this label throws ClassCastException rather than
					// returning null.
					return (String)cf.get(label);
				}
			}
		}
		return null;
	}
	
	/**
	 * <p>To set the cf field value.</p>
	 * @param key String type.
	 * @param value String type.
	 */
	public void setCf(String key, String value)
	{
		// The existing cf map is reused, so a new key is merged into the values loaded from the
		// response. The whole map is then sent under "cf".
		@SuppressWarnings("unchecked")
		Map<String, Object> cf = (Map<String, Object>) data.get("cf");
		if(cf == null )
			cf = new HashMap<String, Object>();
			
		cf.put(key,value);
		data.put("cf",cf);
		update.add("cf");
	}
	
	/**
	 * <p>To get Reminder Attributes.</p>
	 * @return List of Reminder type value.
	 */
	public java.util.List<Reminder> getReminder() {
		try {
			// Each call builds new Reminder objects from loaded data, so changing them does not
			// alter this Task; reminders given to setReminder are returned as they are.
			List<Reminder> result = new ArrayList<Reminder>();
			@SuppressWarnings("unchecked")
			List<Object> value = (List) data.get("reminder");
			if(value == null)
			{
				// Returns null, not an empty list, when no reminder key is present.
				return null;
			}
			for(Object subProps :value)
			{
				result.add(subProps instanceof Reminder ? (Reminder) subProps : new Reminder(new JSONObject((Map<String, Object>) subProps)));
			}
			return result;
		} catch (JSONException ex) {
			ZDLogger.logError(ex);
			return null;
		}
	}
	
	/**
	 * <p>To set reminder Attributes.</p>
	 * @param reminder List of Reminder type.
	 */
	public void setReminder(java.util.List<Reminder> reminder) {
		data.put("reminder",reminder);
		update.add("reminder");
	}
	
	/**
	 * To get Contact ID.
	 * @return Contact ID value as String type.
	 */
	public String getContactId() {
		return (String)data.get("contactId");
	}
	
	/**
	 * To set Contact ID.
	 * @param contactId String type.
	 */
	public void setContactId(String contactId) {
		data.put("contactId",contactId);
		update.add("contactId");
	}

	/**
	 * To get Completed Time.
	 * Date gets useful in Java Date API.
	 * Format time in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format for receive the value.
	 * @return Date Object type.
	 * @throws ZDeskException issue can occurs for wrong Date parsing.
	 */
	public Date getCompletedTime() throws ZDeskException {
		try {
			String completedTimeValue = (String)data.get("completedTime");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			return completedTimeValue!=null?sdf.parse(completedTimeValue):null;
		} catch (ParseException ex) {
			throw new ZDeskException(ex);
		}
	}
	
	/**
	 * To get Subject.
	 * @return String type
	 */
	public String getSubject() {
		return (String)data.get("subject");
	}
	
	/**
	 * To set Subject
	 * @param subject String type
	 */
	public void setSubject(String subject) {
		data.put("subject",subject);
		update.add("subject");
	}
	
	/**
	 * To get Department ID.
	 * @return Department ID as String type
	 */
	public String getDepartmentId() {
		return (String)data.get("departmentId");
	}
	
	/**
	 * To set Department ID.
	 * @param departmentId String type
	 */
	public void setDepartmentId(String departmentId) {
		data.put("departmentId",departmentId);
		update.add("departmentId");
	}
	
	/**
	 * To get Due Date.
	 * Date gets useful in Java Date API.
	 * Format time in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format for give the value.
	 * "2017-05-22T10:00:00.000Z" type sample for Date input.
	 * @return Date Object type.
	 * @throws ZDeskException issue can occurs for wrong Date parsing.
	 */
	public Date getDueDate() throws ZDeskException {
		try {
			String dueDateValue = (String)data.get("dueDate");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			return dueDateValue!=null?sdf.parse(dueDateValue):null;
		} catch (ParseException ex) {			
			throw  new ZDeskException(ex);
		}
	}
	
	/**
	 * To set Due Date.
	 * Date gets useful in Java Date API.
	 * Format time in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format for give the value.
	 * "2017-05-22T10:00:00.000Z" type sample for Date input.
	 * @param dueDate Date Object type.
	 */
	public void setDueDate(Date dueDate) {
		// A null date still stores the key and marks it updated, so the payload carries dueDate
		// with a null value.
		String time = null;
		if(dueDate != null)
		{
			// The output is in UTC followed by a literal Z, as the getters parse it back.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			time = sdf.format(dueDate);
		}
		data.put("dueDate", time);
		update.add("dueDate");
	}
	
	/**
	 * To get Creator ID.
	 * @return Creator id as String type.
	 */
	public String getCreatorId() {
		return (String)data.get("creatorId");
	}
	
	/**
	 * To get Description.
	 * @return Description as String type.
	 */
	public String getDescription() {
		return (String)data.get("description");
	}
	
	/**
	 * To set Description.
	 * @param description String type.
	 */
	public void setDescription(String description) {
		data.put("description",description);
		update.add("description");
	}
	
	/**
	 * To get Reminder Type.
	 * @return Reminder value as ReminderType.
	 */
	public Task.ReminderType getReminderType() {
		String responseValue = (String)data.get("reminderType");
		ReminderType value = null;
                // Returns null both when the field is absent and when the value is neither
                // ABSOLUTE nor RELATIVE.
                if(responseValue == null)
                {
                    return value;
                }
		switch(responseValue)
		{
			case "ABSOLUTE":
				value = ReminderType.ABSOLUTE;
				break;
			case "RELATIVE":
				value = ReminderType.RELATIVE;
				break;
		}
		return value;
	}
	
	/**
	 * To set Reminder type.
	 * @param reminderType ReminderType.
	 */
	public void setReminderType(Task.ReminderType reminderType) {
		// A null argument stores null and still marks the key, so the payload carries reminderType
		// with a null value.
		String value = null;
		if(reminderType != null)
		{
			value = reminderType.getValue();
		}
		data.put("reminderType",value);
		update.add("reminderType");
	}
	
	/**
	 * To get OwnerID.
	 * @return OwnerId as String type.
	 */
	public String getOwnerId() {
		return (String)data.get("ownerId");
	}
	
	/**
	 * To set Owner ID.
	 * @param ownerId String type.
	 */
	public void setOwnerId(String ownerId) {
		data.put("ownerId",ownerId);
		update.add("ownerId");
	}
	
	/**
	 * To get priority.
	 * @return priority as String type.
	 */
	public String getPriority() {
		return (String)data.get("priority");
	}
	
	/**
	 * To set Priority.
	 * @param priority String type.
	 */
	public void setPriority(String priority) {
		data.put("priority",priority);
		update.add("priority");
	}
	
	/**
	 * To get Commented Status
	 * @return Commented status as Boolean type.
	 */
	public Boolean getIsCommented() {
		// Holds a Boolean only because isCommented is listed in booleanValues.
		return (Boolean)data.get("isCommented");
	}
	/**
	 * To get webUrl.
	 * @return webUrl as String type.
	 */
	public String getWebUrl() {
		return (String)data.get("webUrl");
	}
	
	/**
	 * To get CreatedTime.
	 * Date gets useful in Java Date API.
	 * Format time in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format for receive the value.
	 * @return Date Object type.
	 * @throws ZDeskException issue can occurs for wrong Date parsing.
	 */
	public Date getCreatedTime() throws ZDeskException {
		try {
			String createdTimeValue = (String)data.get("createdTime");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			return createdTimeValue!=null?sdf.parse(createdTimeValue):null;
		} catch (ParseException ex) {
			throw  new ZDeskException(ex);
		}
	}
	
	/**
	 * To get Modified By details.
	 * @return ModifiedBy type value.
	 */
	public ModifiedBy getModifiedBy() {
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> value = (Map<String, Object>)data.get("modifiedBy");
			if(value == null)
			{
				return null;
			}
			// Each call wraps the stored map in a new ModifiedBy.
			return new ModifiedBy(new JSONObject(value));
		} catch (JSONException ex) {
			ZDLogger.logError(ex);
			return null;
		}
	}
	
	/**
	 * To get ID.
	 * @return task id as String type.
	 */
	public String getId() {
		return (String)data.get("id");
	}
	
	/**
	 * To get absoluteReminderTime.
	 * @return Date Object type value.
	 * Date gets useful in Java Date API.
	 * @throws ZDeskException issue can occurs for wrong Date parsing.
	 */
	public Date getAbsoluteReminderTime() throws ZDeskException {
		try {
			String absoluteReminderTimeValue = (String)data.get("absoluteReminderTime");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			return absoluteReminderTimeValue!=null?sdf.parse(absoluteReminderTimeValue):null;
		} catch (ParseException ex) {
			throw  new ZDeskException(ex);
		}
	}
	
	/**
	 * To set absoluteReminderTime.
	 * Date gets useful in Java Date API.
	 * Format time in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" format for give the value.
	 * @param absoluteReminderTime Date Object type.
	 */
	public void setAbsoluteReminderTime(Date absoluteReminderTime) {
		String time = null;
		if(absoluteReminderTime != null)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			time = sdf.format(absoluteReminderTime);
		}
		data.put("absoluteReminderTime",time);
		update.add("absoluteReminderTime");
	}
	
	/**
	 * To get Category.
	 * @return Category as String type.
	 */
	public String getCategory() {
		return (String)data.get("category");
	}
	
	/**
	 * To set Category.
	 * @param category String type.
	 */
	public void setCategory(String category) {
		data.put("category",category);
		update.add("category");
	}
	
	/**
	 * To get Ticket ID.
	 * @return ticket id as String type.
	 */
	public String getTicketId() {
		return (String)data.get("ticketId");
	}
	
	/**
	 * To set Ticket ID.
	 * @param ticketId String type.
	 */
	public void setTicketId(String ticketId) {
		data.put("ticketId",ticketId);
		update.add("ticketId");
	}
	
	/**
	 * To get Status.
	 * @return task status as String type.
	 */
	public String getStatus() {
		return (String)data.get("status");
	}
	
	/**
	 * To set Status.
	 * @param status Task status as String type.
	 */
	public void setStatus(String status) {
		data.put("status",status);
		update.add("status");
	}
	
	/**
	 * To get Ticket.
	 * @return Ticket type value.
	 */
	public Ticket getTicket()
	{
		// Filled only from a nested "ticket" object in the constructor's JSON; no setter marks it
		// for update.
		return (Ticket)data.get("ticket");
	}
	
	/**
	 * To get contact.
	 * @return Contact type value.
	 */
	public Contact getContact()
	{
		return (Contact)data.get("contact");
	}
	
	/**
	 * To get assignee.
	 * @return Agent type value.
	 */
	public Agent getAssignee()
	{
		return (Agent)data.get("assignee");
	}
	
	/**
	 * To get team.
	 * @return Team type value.
	 */
	public Team getTeam()
	{
		return (Team)data.get("team");
	}
	
	private void setFieldValues(JSONObject taskData) throws JSONException
	{
		// Nested include objects must be pulled out first. Otherwise the loop below would store
		// them as plain maps, and getTicket, getContact, getAssignee and getTeam would fail their
		// casts.
		Iterator<String> itr = handleIncludeQueryParamsFields(taskData).keys();
		while(itr.hasNext())
		{
			final String key = itr.next();
			Object value = taskData.get(key);
			// This check comes before the type checks so that a JSON null is stored as Java null.
			// If it came later, the else branch would store the string "null".
			if (taskData.isNull(key))
			{
				this.data.put(key,null);
			}
			else if(this.booleanValues.contains(key))
			{
				this.data.put(key,taskData.getBoolean(key));
			}
			else if (value instanceof JSONObject)
			{
				value = CommonUtil.toConvertJSONToMap((JSONObject) value);
				this.data.put(key,value);
			}
            else if (value instanceof JSONArray)
			{
				value = CommonUtil.toConvertJSONToList((JSONArray) value);
				this.data.put(key,value);
			}
			else
			{
				// Numbers and other scalars are kept as text, so 42 is stored as "42" and the
				// String getters can cast it.
				value = String.valueOf(value);
				this.data.put(key,value);
			}
		}
	}
	/**
	 * Each of ticket, contact, assignee and team is stored as a typed object, or as null when it
	 * is JSON null. The key is then removed from taskData, and the same object is returned.
	 */
	private JSONObject handleIncludeQueryParamsFields(JSONObject taskData) throws JSONException
	{
		if(taskData.has("ticket")){
			if(taskData.isNull("ticket")) {
				this.data.put("ticket",null);
				taskData.remove("ticket");
			}
			else{
				Ticket ticket = new Ticket(taskData.getJSONObject("ticket"));
				this.data.put("ticket",ticket);
				taskData.remove("ticket");
			}
		}
		if(taskData.has("contact")){
			
			if(taskData.isNull("contact")) {
				this.data.put("contact",null);
				taskData.remove("contact");
			}	
			else{
				Contact contact = new Contact(taskData.getJSONObject("contact"));
				this.data.put("contact",contact);
				taskData.remove("contact");
			}
		}
		if(taskData.has("assignee")){
			
			if(taskData.isNull("assignee")) {
				this.data.put("assignee",null);
				taskData.remove("assignee");
			}	
			else{
				Agent assignee = new Agent(taskData.getJSONObject("assignee"));
				this.data.put("assignee",assignee);
				taskData.remove("assignee");
			}
		}
		if(taskData.has("team")){
			
			if(taskData.isNull("team")) {
				this.data.put("team",null);
				taskData.remove("team");
			}	
			else{
				Team team = new Team(taskData.getJSONObject("team"));
				this.data.put("team",team);
				taskData.remove("team");
			}
		}
		return taskData;
	}
	/**
	 * Package-private; TaskAPI uses it as the body for both create and update.
	 */
	JSONObject getPayloadForUpdate()
	{
		Map<String, Object> payloadData = new HashMap<String, Object>();
		Iterator<String> itr = update.iterator();
		while(itr.hasNext())
		{
			final String key = itr.next();
			payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
		}
		return new JSONObject(payloadData);
	}
	
	@Override
	public String toString()
	{
		return data.toString();
	}
}
