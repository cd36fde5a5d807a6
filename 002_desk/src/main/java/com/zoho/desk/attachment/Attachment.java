package com.zoho.desk.attachment;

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
 * Holds an attachment's details as a map keyed by API field names. Setters also record the key
 * in update, and only those keys go into getPayloadForUpdate().
 */
public class Attachment {
	
	private Map<String, Object> data = new HashMap<String, Object>();
	
	/**
	 * Keys changed through setters; only these go into getPayloadForUpdate().
	 */
	private Set<String> update = new HashSet<String>();
	
	/**
	 * These keys are stored as Boolean when read from JSON; any other scalar is stored as a String.
	 */
	private List<String> booleanValues = Arrays.asList("isPublic");
	

	public Attachment() {
	}

	public Attachment(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	public String getId() {
		return (String) this.data.get("id");
	}

	public Boolean getIsPublic() {
		return (Boolean) this.data.get("isPublic");
	}

	public void setIsPublic(Boolean isPublic) {
		this.data.put("isPublic", isPublic);
		update.add("isPublic");
	}
	
	private void setFieldValues(JSONObject attachmentData)throws JSONException {

		Iterator<String> itr = attachmentData.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			Object value = attachmentData.get(key);
			if (attachmentData.isNull(key)) {
				this.data.put(key, null);
			} else if(booleanValues.contains(key)) {
				this.data.put(key, attachmentData.getBoolean(key));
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
