/*
 * Holds one contact as a string-keyed map filled from a JSON object and tracks which fields the
 * caller has changed since then. Construction first turns the "owner" and "account" entries into
 * Agent and Account objects. It then copies every other key: nulls stay null, the listed flag keys
 * become Boolean, nested objects and arrays become Map/List via CommonUtil, and all other values
 * become strings. Each setter writes into the same map and records its key in the update set.
 * getPayloadForUpdate later serialises only those recorded keys, which is what ContactAPI sends on
 * create and update.
 */
package com.zoho.desk.contact;

import com.zoho.desk.account.Account;
import com.zoho.desk.agent.Agent;
import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;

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

public class Contact {
	
	/**
	 * Values are String, Boolean, Map or List, or an Agent or Account. The getters cast without
	 * checking, so a key holding a different type than its getter expects fails with
	 * ClassCastException.
	 */
	private Map<String, Object> data = new HashMap<String, Object>();
	
	/**
	 * Only setters add keys here; parsing a response adds none. A Contact built from JSON
	 * therefore yields an empty payload until a setter is called, and a key set twice is sent
	 * once.
	 */
	private Set<String> update = new HashSet<String>();
	
	/**
	 * These keys are stored through JSONObject.getBoolean, which accepts JSON booleans and the
	 * strings "true"/"false" in any case and throws JSONException for anything else.
	 */
	private List<String> booleanValues = Arrays.asList("isDeleted","isTrashed","isEndUser","isFollowing","isAnonymous","isSpam");
	

	public Contact() {
	}

	/**
	 * Removes "owner" and "account" from the passed JSONObject as a side effect of parsing.
	 */
	public Contact(JSONObject data) throws JSONException {
		setFieldValues(data);
	}
	
	public String getLastName() {
		return (String) this.data.get("lastName");
	}

	public void setLastName(String lastName) {
		// Storing null is allowed and is later sent as an explicit JSON null, so a setter can
		// clear a field on the server.
		this.data.put("lastName", lastName);
		update.add("lastName");
	}

	public Date getModifiedTime()throws ZDeskException {
		try {
			//UTC format is yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
			String modifiedTimeValue=(String) this.data.get("modifiedTime");
			// The X pattern accepts a literal Z or a numeric offset after the milliseconds. A
			// value without milliseconds does not match and surfaces as ZDeskException. A fresh
			// formatter per call means no formatter state is shared between threads.
			return modifiedTimeValue != null ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(modifiedTimeValue) : null;
		} catch (ParseException e) {
			throw new ZDeskException(e);
		}
	}
	
	public String getCountry() {
		return (String) this.data.get("country");
	}

	public void setCountry(String country) {
		this.data.put("country", country);
		update.add("country");
	}
	
	public String getSecondaryEmail() {
		return (String) this.data.get("secondaryEmail");
	}

	public void setSecondaryEmail(String secondaryEmail) {
		this.data.put("secondaryEmail", secondaryEmail);
		update.add("secondaryEmail");
	}
	
	public String getCity() {
		return (String) this.data.get("city");
	}

	public void setCity(String city) {
		this.data.put("city", city);
		update.add("city");
	}
	
	public String getDescription() {
		return (String) this.data.get("description");
	}

	public void setDescription(String description) {
		this.data.put("description", description);
		update.add("description");
	}
	
	public String getOwnerId() {
		return (String) this.data.get("ownerId");
	}

	public void setOwnerId(String ownerId) {
		this.data.put("ownerId", ownerId);
		update.add("ownerId");
	}
	
	public String getType() {
		return (String) this.data.get("type");
	}

	public void setType(String type) {
		this.data.put("type", type);
		update.add("type");
	}
	
	public String getTitle() {
		return (String) this.data.get("title");
	}

	public void setTitle(String title) {
		this.data.put("title", title);
		update.add("title");
	}
	
	public String getPhotoURL() {
		return (String) this.data.get("photoURL");
	}

	public String getTwitter() {
		return (String) this.data.get("twitter");
	}

	public void setTwitter(String twitter) {
		this.data.put("twitter", twitter);
		update.add("twitter");
	}
	
	/**
	 * This flag and the other Boolean getters have no setters. They are filled only from parsed
	 * JSON and are null when the key was absent or null.
	 */
	public Boolean getIsDeleted() {
		return (Boolean) this.data.get("isDeleted");
	}
	
	/**
	 * Any update on isTrashed field is not supported, only use moveToTrash() method with contactIds data.
	 * @return Boolean(Nullable)
	 */
	public Boolean getIsTrashed() {
		return (Boolean) this.data.get("isTrashed");
	}
	
	public String getStreet() {
		return (String) this.data.get("street");
	}

	public void setStreet(String street) {
		this.data.put("street", street);
		update.add("street");
	}
	
	public Date getCreatedTime()throws ZDeskException {
		try {
			//UTC format is yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
			String createdTimeValue=(String) this.data.get("createdTime");
			return createdTimeValue != null ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(createdTimeValue) : null;
		} catch (ParseException e) {
			throw new ZDeskException(e);
		}
	}
	
	public Boolean getIsEndUser() {
		return (Boolean) this.data.get("isEndUser");
	}
	
	public ZohoCRMContact getZohoCRMContact() {
		try {
			Map<String, Object> value=(Map<String, Object>) this.data.get("zohoCRMContact");
			return value!=null ? new ZohoCRMContact(new JSONObject(value)) : null;
		} catch (JSONException e) {
			ZDLogger.logError(e);
		}
		return null;
	}
	
	public String getId() {
		return (String) this.data.get("id");
	}
	
	public CustomerHappiness getCustomerHappiness() {
		try {
			// The nested object is kept as a Map and rebuilt into a new CustomerHappiness on every
			// call, so edits to the returned object never reach this contact. A JSONException is
			// logged and null returned.
			Map<String, Object> value=(Map<String, Object>) this.data.get("customerHappiness");
			return value!=null ? new CustomerHappiness(new JSONObject(value)) : null;
		} catch (JSONException e) {
			ZDLogger.logError(e);
		}
		return null;
	}
	
	public String getState() {
		return (String) this.data.get("state");
	}

	public void setState(String state) {
		this.data.put("state", state);
		update.add("state");
	}
	
	public String getEmail() {
		return (String) this.data.get("email");
	}

	public void setEmail(String email) {
		this.data.put("email", email);
		update.add("email");
	}
	
	public String getZip() {
		return (String) this.data.get("zip");
	}

	public void setZip(String zip) {
		this.data.put("zip", zip);
		update.add("zip");
	}
	
	
	public Long getCfFieldAsLong(String label) {
		try {
			// Custom field values are kept as strings and converted on read: "12" gives 12L, while
			// "12.5" or "abc" is logged and yields null rather than throwing.
			return getCf(label) != null ? Long.valueOf(getCf(label)) : null;
		} catch (NumberFormatException e) {
			ZDLogger.logError(label + " value is not a Number");
		}
		return null;
	}
	
	public Double getCfFieldAsDouble(String label) {
		try {
			// Same pattern as the Long variant: "12.5" gives 12.5, and a non-numeric string is
			// logged and returns null.
			return getCf(label) != null ? Double.valueOf(getCf(label)) : null;
		} catch (NumberFormatException e) {
			ZDLogger.logError(label + " value is not a Number");
		}
		return null;
	}
	
	public Integer getCfFieldAsInteger(String label) {
		try {
			return getCf(label) != null ? Integer.valueOf(getCf(label)) : null;
		} catch (NumberFormatException e) {
			ZDLogger.logError(label + " value is not a Number");
		}
		return null;
	}
	
	public Boolean getCfFieldAsBoolean(String label) {
		// Boolean.valueOf yields true only for "true" in any case. Any other non-null string, such
		// as "yes", gives false rather than null.
		return getCf(label) != null ? Boolean.valueOf(getCf(label)) : null;
	}
	
	public List<String> getCfFieldAsList(String label) {
		// Multi-value fields are split on semicolons, so "a;b;c" gives [a, b, c]. The result is a
		// fixed-size list backed by the split array.
		return getCf(label) != null ? Arrays.asList(getCf(label).split(";")) : null;
	}
	
	
	public String getCf(String label) {
		// Returns null when there is no cf map, when the label is missing, or when its value is
		// null.
		if (this.data.get("cf") != null) {
			Map<String, Object> cf = (Map<String, Object>) this.data.get("cf");
			if (cf.containsKey(label)) {
				if (cf.get(label) != null) {
					return (String) cf.get(label);
				}	
			}	
		}
		return null;
	}
	
	public void setCf(String key, String value) {
		// Reuses the parsed cf map so other custom fields are kept. Because "cf" is tracked as one
		// key, the whole map goes into the update payload, including untouched entries that came
		// from a response.
		Map<String, Object> cf=(Map<String, Object>) this.data.get("cf");
		if(cf == null) {
			cf = new HashMap<String, Object>();
		}
		cf.put(key, value);
		this.data.put("cf", cf);
		update.add("cf");
	}
	
	public Boolean getIsFollowing() {
		return (Boolean) this.data.get("isFollowing");
	}
	
	public String getFacebook() {
		return (String) this.data.get("facebook");
	}

	public void setFacebook(String facebook) {
		this.data.put("facebook", facebook);
		update.add("facebook");
	}
	
	public String getMobile() {
		return (String) this.data.get("mobile");
	}

	public void setMobile(String mobile) {
		this.data.put("mobile", mobile);
		update.add("mobile");
	}
	
	public String getAccountId() {
		return (String) this.data.get("accountId");
	}

	public void setAccountId(String accountId) {
		this.data.put("accountId", accountId);
		update.add("accountId");
	}
	
	public String getFirstName() {
		return (String) this.data.get("firstName");
	}

	public void setFirstName(String firstName) {
		this.data.put("firstName", firstName);
		update.add("firstName");
	}
	
	public Boolean getIsAnonymous() {
		return (Boolean) this.data.get("isAnonymous");
	}
	
	public String getPhone() {
		return (String) this.data.get("phone");
	}

	public void setPhone(String phone) {
		this.data.put("phone", phone);
		update.add("phone");
	}
	
	public String getWebUrl() {
		return (String) this.data.get("webUrl");
	}
	
	/**
	 * Any update on isSpam field is not supported.
	 * @return Boolean(Nullable)
	 */
	public Boolean getIsSpam() {
		return (Boolean) this.data.get("isSpam");
	}
	
	public Agent getOwner() {
		return (Agent) this.data.get("owner");
	}
	
	public Account getAccount() {
		return (Account) this.data.get("account");
	}
	
	private void setFieldValues(JSONObject contactData)throws JSONException {

		// Owner and account are extracted before the generic loop so they become Agent and Account
		// objects rather than plain maps.
		contactData = handleIncludeQueryParamsFields(contactData);

		Iterator<String> itr = contactData.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			Object value = contactData.get(key);
			// The null check comes before the flag check so a null flag is stored as null instead
			// of making getBoolean throw.
			if (contactData.isNull(key)) {
				this.data.put(key, null);
			}  else if(booleanValues.contains(key)) {
				this.data.put(key, contactData.getBoolean(key));
			} else {
				if (value instanceof JSONObject) {
					value=CommonUtil.toConvertJSONToMap((JSONObject)value);
				} else if (value instanceof JSONArray) {
					value=CommonUtil.toConvertJSONToList((JSONArray)value);
				} else {
					// Numbers and any other scalars are stringified, so 42 becomes "42". Numeric
					// fields therefore read back as strings.
					value=String.valueOf(value);
				}
				this.data.put(key, value);
			}
		}
	}

	private JSONObject handleIncludeQueryParamsFields(JSONObject contactData) throws JSONException {

		// Agent
		if (contactData.has("owner")) {
			// An explicit JSON null still records the key with a null value, then removes it so
			// the generic loop does not see it again.
			if (contactData.isNull("owner")) {
				this.data.put("owner", null);
				contactData.remove("owner");
			} else {
				Agent owner = new Agent(contactData.getJSONObject("owner"));
				this.data.put("owner", owner);
				contactData.remove("owner");
			}
		}

		// Account
		if (contactData.has("account")) {
			if (contactData.isNull("account")) {
				this.data.put("account", null);
				contactData.remove("account");
			} else {
				Account account = new Account(contactData.getJSONObject("account"));
				this.data.put("account", account);
				contactData.remove("account");
			}
		}

		// Returns the same instance it was given, now without the owner and account keys.
		return contactData;
	}
	/**
	 * Package-private; ContactAPI uses it as the request body for both POST and PATCH.
	 */
	JSONObject getPayloadForUpdate() {
		Map<String,Object> payloadData=new HashMap<String,Object>();
		Iterator<String> itr = update.iterator();
		while (itr.hasNext()) {
			String key=itr.next();
			// Java nulls are swapped for JSONObject.NULL because JSONObject's map constructor
			// drops null entries, which would lose a field the caller cleared.
			payloadData.put(key, this.data.get(key) != null ? this.data.get(key) : JSONObject.NULL);
		}
		return new JSONObject(payloadData);
	}
	
	@Override
	public String toString() {
		// Prints the whole field map, including unchanged fields and nested objects.
		return this.data.toString();
	}

	
}
