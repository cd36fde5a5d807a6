package com.zoho.desk.comment;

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
 * Holds a comment as a map keyed by API field names. Setters also record the key in update, and
 * only those keys go into getPayloadForUpdate(), which both create and update send.
 */
public class Comment {
	
	private Map<String, Object> data = new HashMap<String, Object>();
	
	/**
	 * Keys changed through setters; only these go into getPayloadForUpdate().
	 */
	private Set<String> update = new HashSet<String>();
	
	/**
	 * These keys are stored as Boolean when read from JSON; any other scalar is stored as a String.
	 */
	private List<String> booleanValues = Arrays.asList("isPublic");
	

	public Comment() {
	}

	public Comment(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	public String getId() {
		return (String) this.data.get("id");
	}

	public String getContent() {
		return (String) this.data.get("content");
	}

	public void setContent(String content) {
		this.data.put("content", content);
		update.add("content");
	}
	
	public String getContentType() {
		return (String) this.data.get("contentType");
	}

	public void setContentType(String contentType) {
		this.data.put("contentType", contentType);
		update.add("contentType");
	}
	
	public Boolean getIsPublic() {
		return (Boolean) this.data.get("isPublic");
	}

	public void setIsPublic(Boolean isPublic) {
		this.data.put("isPublic", isPublic);
		update.add("isPublic");
	}
	
	private void setFieldValues(JSONObject commentData)throws JSONException {

		Iterator<String> itr = commentData.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			Object value = commentData.get(key);
			if (commentData.isNull(key)) {
				this.data.put(key, null);
			} else if(booleanValues.contains(key)) {
				this.data.put(key, commentData.getBoolean(key));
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
