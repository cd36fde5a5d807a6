package com.zoho.desk.ticket;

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
 * Holds a ticket as a map keyed by API field names. Setters also record the key in update, and
 * only those keys go into getPayloadForUpdate(); values loaded from JSON are never marked as changed.
 */
public class Ticket {
	
	private Map<String, Object> data = new HashMap<String, Object>();
	
	/**
	 * Keys changed through setters; only these go into getPayloadForUpdate().
	 */
	private Set<String> update = new HashSet<String>();
	
	/**
	 * These keys are stored as Boolean when read from JSON; any other scalar is stored as a String.
	 */
	private List<String> booleanValues = Arrays.asList();
	

	public Ticket() {
	}

	public Ticket(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	public String getId() {
		return (String) this.data.get("id");
	}

	public String getContactId() {
		return (String) this.data.get("contactId");
	}

	public void setContactId(String contactId) {
		this.data.put("contactId", contactId);
		update.add("contactId");
	}
	
	public String getSubject() {
		return (String) this.data.get("subject");
	}

	public void setSubject(String subject) {
		this.data.put("subject", subject);
		update.add("subject");
	}
	
	public String getDepartmentId() {
		return (String) this.data.get("departmentId");
	}

	public void setDepartmentId(String departmentId) {
		this.data.put("departmentId", departmentId);
		update.add("departmentId");
	}
	
	public String getStatus() {
		return (String) this.data.get("status");
	}

	public void setStatus(String status) {
		this.data.put("status", status);
		update.add("status");
	}
	
	private void setFieldValues(JSONObject ticketData)throws JSONException {

		Iterator<String> itr = ticketData.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			Object value = ticketData.get(key);
			if (ticketData.isNull(key)) {
				this.data.put(key, null);
			} else if(booleanValues.contains(key)) {
				this.data.put(key, ticketData.getBoolean(key));
			} else {
				if (value instanceof JSONObject) {
					value=CommonUtil.toConvertJSONToMap((JSONObject)value);
				} else if (value instanceof JSONArray) {
					value=CommonUtil.toConvertJSONToList((JSONArray)value);
				} else {
					value=String.valueOf(value);
				}
				this.data.put(key, value);
			}
		}
	}

	/**
	 * Only fields changed through setters are included.
	 */
	JSONObject getPayloadForUpdate() {
		Map<String,Object> payloadData=new HashMap<String,Object>();
		Iterator<String> itr = update.iterator();
		while (itr.hasNext()) {
			String key=itr.next();
			payloadData.put(key, this.data.get(key) != null ? this.data.get(key) : JSONObject.NULL);
		}
		return new JSONObject(payloadData);
	}
	
	@Override
	public String toString() {
		return this.data.toString();
	}
}
