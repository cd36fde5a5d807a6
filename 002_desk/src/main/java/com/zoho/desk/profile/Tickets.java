package com.zoho.desk.profile;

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
 * Holds ticket permission flags in a map keyed by their JSON field names. Setters also record the
 * key in the update set; loading from JSON does not.
 */
public class Tickets {
	
	private Map<String, Object> data = new HashMap<>();
	private Set<String> update = new HashSet<String>();
	/**
	 * Keys read with getBoolean so the Boolean getters can cast them. Any other key is stored as a
	 * String, Map or List, so a new Boolean field needs its key added here, or its getter throws
	 * ClassCastException.
	 */
	private List<String> booleanValues = Arrays.asList("mergeTickets", "changeOwner", "import", "handleUnassigned", "edit", "closeTicket", "mailReview", "delete", "view", "create", "addFollowers", "export", "mailSend", "unassignedChangeOwner", "shareTickets");

	public Tickets() {
		
	}
	
	/**
	 * Throws JSONException if a key from booleanValues holds a value getBoolean cannot read.
	 */
	public Tickets(JSONObject data) throws JSONException {
		setFieldValues(data);
	}

	/**
	 * Method to get the boolean value of mergeTickets
	 * @return Boolean
	 */
	public Boolean getMergeTickets() {
		// Returns null when the key was never set or arrived as JSON null. The same holds for
		// every getter here.
		return (Boolean) data.get("mergeTickets");
	}

	/**
	 * Method to set the boolean value of mergeTickets
	 * @param mergeTickets
	 */
	public void setMergeTickets(Boolean mergeTickets) {
		data.put("mergeTickets", mergeTickets);
		update.add("mergeTickets");
	}

	/**
	 * Method to get the boolean value of changeOwner
	 * @return Boolean
	 */
	public Boolean getChangeOwner() {
		return (Boolean) data.get("changeOwner");
	}

	/**
	 * Method to set the boolean value of changeOwner
	 * @param changeOwner
	 */
	public void setChangeOwner(Boolean changeOwner) {
		data.put("changeOwner", changeOwner);
		update.add("changeOwner");
	}

	/**
	 * Method to get the boolean value of import
	 * @return Boolean
	 */
	public Boolean getImportValue() {
		return (Boolean) data.get("import");
	}

	/**
	 * Method to set the boolean value of import
	 * @param importValue
	 */
	public void setImportValue(Boolean importValue) {
		data.put("import", importValue);
		update.add("import");
	}

	/**
	 * Method to get the boolean value of handleUnassigned
	 * @return Boolean
	 */
	public Boolean getHandleUnassigned() {
		return (Boolean) data.get("handleUnassigned");
	}

	/**
	 * Method to set the boolean value of handleUnassigned
	 * @param handleUnassigned
	 */
	public void setHandleUnassigned(Boolean handleUnassigned) {
		data.put("handleUnassigned", handleUnassigned);
		update.add("handleUnassigned");
	}

	/**
	 * Method to get the boolean value of edit
	 * @return Boolean
	 */
	public Boolean getEdit() {
		return (Boolean) data.get("edit");
	}

	/**
	 * Method to set the boolean value of edit
	 * @param edit
	 */
	public void setEdit(Boolean edit) {
		data.put("edit", edit);
		update.add("edit");
	}

	/**
	 * Method to get the boolean value of closeTicket
	 * @return Boolean
	 */
	public Boolean getCloseTicket() {
		return (Boolean) data.get("closeTicket");
	}

	/**
	 * Method to set the boolean value of closeTicket
	 * @param closeTicket
	 */
	public void setCloseTicket(Boolean closeTicket) {
		data.put("closeTicket", closeTicket);
		update.add("closeTicket");
	}

	/**
	 * Method to get the boolean value of mailReview
	 * @return Boolean
	 */
	public Boolean getMailReview() {
		return (Boolean) data.get("mailReview");
	}

	/**
	 * Method to set the boolean value of mailReview
	 * @param mailReview
	 */
	public void setMailReview(Boolean mailReview) {
		data.put("mailReview", mailReview);
		update.add("mailReview");
	}

	/**
	 * Method to get the boolean value of delete
	 * @return Boolean
	 */
	public Boolean getDelete() {
		return (Boolean) data.get("delete");
	}

	/**
	 * Method to set the boolean value of delete
	 * @param delete
	 */
	public void setDelete(Boolean delete) {
		data.put("delete", delete);
		update.add("delete");
	}

	/**
	 * Method to get the boolean value of view
	 * @return Boolean
	 */
	public Boolean getView() {
		return (Boolean) data.get("view");
	}

	/**
	 * Method to set the boolean value of view
	 * @param view
	 */
	public void setView(Boolean view) {
		data.put("view", view);
		update.add("view");
	}

	/**
	 * Method to get the boolean value of create
	 * @return Boolean
	 */
	public Boolean getCreate() {
		return (Boolean) data.get("create");
	}

	/**
	 * Method to set the boolean value of create
	 * @param create
	 */
	public void setCreate(Boolean create) {
		data.put("create", create);
		update.add("create");
	}

	/**
	 * Method to get the boolean value of addFollowers
	 * @return Boolean
	 */
	public Boolean getAddFollowers() {
		return (Boolean) data.get("addFollowers");
	}

	/**
	 * Method to set the boolean value of addFollowers
	 * @param addFollowers
	 */
	public void setAddFollowers(Boolean addFollowers) {
		data.put("addFollowers", addFollowers);
		update.add("addFollowers");
	}

	/**
	 * Method to get the boolean value of export
	 * @return Boolean
	 */
	public Boolean getExport() {
		return (Boolean) data.get("export");
	}

	/**
	 * Method to set the boolean value of export
	 * @param export
	 */
	public void setExport(Boolean export) {
		data.put("export", export);
		update.add("export");
	}

	/**
	 * Method to get the boolean value of mailSend
	 * @return Boolean
	 */
	public Boolean getMailSend() {
		return (Boolean) data.get("mailSend");
	}

	/**
	 * Method to set the boolean value of mailSend
	 * @param mailSend
	 */
	public void setMailSend(Boolean mailSend) {
		data.put("mailSend", mailSend);
		update.add("mailSend");
	}

	/**
	 * Method to get the boolean value of unassignedChangeOwner
	 * @return Boolean
	 */
	public Boolean getUnassignedChangeOwner() {
		return (Boolean) data.get("unassignedChangeOwner");
	}

	/**
	 * Method to set the boolean value of unassignedChangeOwner
	 * @param unassignedChangeOwner
	 */
	public void setUnassignedChangeOwner(Boolean unassignedChangeOwner) {
		data.put("unassignedChangeOwner", unassignedChangeOwner);
		update.add("unassignedChangeOwner");
	}

	/**
	 * Method to get the boolean value of shareTickets
	 * @return Boolean
	 */
	public Boolean getShareTickets() {
		return (Boolean) data.get("shareTickets");
	}

	/**
	 * Method to set the boolean value of shareTickets
	 * @param shareTickets
	 */
	public void setShareTickets(Boolean shareTickets) {
		data.put("shareTickets", shareTickets);
		update.add("shareTickets");
	}
	
	/**
	 * Copies every key of the input, not only known permissions. JSON null is stored as null.
	 * Listed keys become Boolean. Objects and arrays go through CommonUtil. Any other scalar is
	 * stored as its text, so a number 5 becomes "5".
	 */
	private void setFieldValues(JSONObject ticketsData) throws JSONException {
		Iterator<String> itr = ticketsData.keys();
		while(itr.hasNext()) {
			String key = itr.next();
			// For a null entry this is JSONObject.NULL and is not used.
			Object value = ticketsData.get(key);		
			// This must run before the boolean branch, because getBoolean throws on a JSON null.
			if(ticketsData.isNull(key)) {
				data.put(key, null);
			} else if(booleanValues.contains(key)){
				data.put(key, ticketsData.getBoolean(key));
			} else{
				if(value instanceof JSONObject) {
					value = CommonUtil.toConvertJSONToMap((JSONObject) value);
				} else if(value instanceof JSONArray) {
					value = CommonUtil.toConvertJSONToList((JSONArray) value);
				} else {
					value = String.valueOf(value);
				}
				data.put(key, value);
			}
		}
	}
	@Override
	public String toString() {
		// Prints only the field map, not which keys were changed.
		return data.toString();
	}
}
