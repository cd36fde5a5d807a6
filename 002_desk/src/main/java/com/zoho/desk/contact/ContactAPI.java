/*
 * Wraps the contact REST endpoints for one mail id, which is passed to HttpClient on every
 * request. Each read method builds a relative URL and adds query parameters, using "?" before the
 * first and "&" after. It then issues the call, reads the whole body into one string and parses it
 * into Contact objects. List endpoints read the array found under the response's first top-level
 * key. Create and update send Contact.getPayloadForUpdate as a UTF-8 body, so only setter-touched
 * fields are transmitted. Failures surface as ZDeskException, which is unchecked since these
 * methods declare no checked exceptions.
 */
package com.zoho.desk.contact;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactAPI {

	/**
	 * Identifies the caller to HttpClient on every request; getInstance guarantees it is never
	 * null.
	 */
	private String mailId;

	private ContactAPI(String mailId) {
		this.mailId = mailId;
	}

	/**
	 * Each call creates a new, independent instance; no instances are cached.
	 */
	public static ContactAPI getInstance(String mailId) {
		if (mailId == null) {
			throw new ZDeskException("Give a valid mailId.");
		}
		return new ContactAPI(mailId);
	}

	public String getMailId() {
		return mailId;
	}

	/**
	 * In this method for passing multiple query parameters not need to pass keys</br>
	 * ex: from=1&limit=50
	 * 
	 * @param productId
	 *            (mandatory)
	 * @param from
	 * @param limit
	 * @param sortBy
	 * @param isAscending
	 * @param includeSet
	 * @param filter
	 * @return List of Contact
	 * @throws ZDeskException
	 */
	public List<Contact> getContactsUnderProduct(String productId, Integer from, Integer limit,
			APIConstants.Contact.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Contact.Include> includeSet,
			GetContactsUnderProductFilter filter) {

		// Checked locally before any request so a missing id fails without network traffic.
		if (productId == null) {
			throw new ZDeskException("productId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/products/" + productId + "/contacts");

		// from is always the first possible parameter, so it can prepend "?" without checking.
		if (from != null) {
			requestURL = requestURL.append("?from=").append(from);
		}

		String limitStr = "";
		if (limit != null) {
			// The separator depends on what is already present. With from=0 and limit=50 the URL
			// ends "/contacts?from=0&limit=50"; with only limit it ends "/contacts?limit=50".
			limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(limitStr).append("limit=").append(limit);
		}

		String sortByQueryStr = "";
		if (sortBy != null) {
			sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(sortByQueryStr).append("sortBy=");
			// Descending order is expressed by a leading minus: sortBy with value v and
			// isAscending false adds "sortBy=-v". isAscending is ignored when sortBy is null.
			if (!isAscending) {
				requestURL.append("-");
			}
			requestURL.append(sortBy.getValue());
		}

		if (includeSet != null && !includeSet.isEmpty()) {
			String includeQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(includeQueryStr).append("include=");
			StringBuilder includeStr = new StringBuilder();
			// EnumSet iterates in enum declaration order, so the include list is always in that
			// order, whatever the order the caller added values.
			for (APIConstants.Contact.Include data : includeSet) {
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			// Drops the trailing comma. The emptiness check above ensures the string has at least
			// one value, so substring never gets a negative end.
			requestURL.append(value.substring(0, value.length() - 1));
		}
		
		if (filter != null) {
			String filterStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			// The filter renders its own query fragment, which is appended as is after the
			// separator.
			requestURL.append(filterStr).append(filter.toString());
		}

		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null,
				mailId);
		// The \A delimiter makes the Scanner return the whole stream as a single token.
		String responseData = new java.util.Scanner(responseStream).useDelimiter("\\A").next();
		try {
			JSONObject data = new JSONObject(responseData);
			List<Contact> contactData = new ArrayList<Contact>();
			Iterator<String> itr = data.keys();
			// The array is taken from whichever key the iterator yields first, so this expects one
			// top-level key. A response with no keys gives an empty list, and a non-array value
			// there throws JSONException, wrapped as ZDeskException.
			if (itr.hasNext()) {
				JSONArray dataArray = data.getJSONArray(itr.next());
				for (int i = 0; i < dataArray.length(); i++) {
					Contact contactRef = new Contact(dataArray.getJSONObject(i));
					contactData.add(contactRef);
				}
			}
			return contactData;
		} catch (JSONException e) {
			throw new ZDeskException(e);
		} finally {
			try {
				// Closed in finally so the stream is released whether parsing succeeds or fails; a
				// failing close is itself wrapped in ZDeskException.
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}

	}

	/**
	 * Contact moveToTrash(mark as trash), you cannot update using updateContact() method.
	 * 
	 * @param contactIds(manadatory)
	 * @return true if success else false
	 * @throws ZDeskException
	 */
	public boolean moveToTrash(List<String> contactIds) {

		if (contactIds == null) {
			throw new ZDeskException("contactIds is mandatory payload key");
		}

		Map<String, Object> inputData = new HashMap<String, Object>();
		// The body has the shape {"contactIds": [...]}. An empty list is still sent.
		inputData.put("contactIds", contactIds);
		JSONObject payloadData = new JSONObject(inputData);

		StringBuilder requestURL = new StringBuilder("/api/v1/contacts/moveToTrash");

		try {
			InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(),
					new ByteArrayEntity(payloadData.toString().getBytes("UTF-8")), mailId);
			// The response body is not read; reaching this line counts as success.
			responseStream.close();
		} catch (RuntimeException ex) {
			return false;
		} catch (IOException e) {
			throw new ZDeskException(e);
		}
		return true;
	}

	/**
	 * If the includeSet is null, then it only returns fields present in the parent object.
	 * 
	 * @param contactId
	 *            (mandatory)
	 * @param includeSet
	 * @return Contact
	 * @throws ZDeskException
	 */
	public Contact getContact(String contactId, EnumSet<APIConstants.Contact.Include> includeSet) {

		if (contactId == null) {
			throw new ZDeskException("contactId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/contacts/" + contactId);

		// Same include building as the list methods. With no include set the URL is just the
		// contact path.
		if (includeSet != null && !includeSet.isEmpty()) {
			String includeQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(includeQueryStr).append("include=");
			StringBuilder includeStr = new StringBuilder();
			for (APIConstants.Contact.Include data : includeSet) {
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			requestURL.append(value.substring(0, value.length() - 1));
		}

		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null,
				mailId);
		String responseData = new java.util.Scanner(responseStream).useDelimiter("\\A").next();
		try {
			// The response is a single contact object, not wrapped in an array.
			return new Contact(new JSONObject(responseData));
		} catch (JSONException e) {
			throw new ZDeskException(e);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}

	}

	/**
	 * In this method for passing multiple query parameters not need to pass keys</br>
	 * ex: from=1&limit=50
	 * 
	 * @param from
	 * @param limit
	 * @param sortBy
	 * @param isAscending
	 * @param includeSet
	 * @param filter
	 * @return List of Contact
	 * @throws ZDeskException
	 */
	public List<Contact> getContacts(Integer from, Integer limit, APIConstants.Contact.SortBy sortBy, boolean isAscending,
			EnumSet<APIConstants.Contact.Include> includeSet, GetContactsFilter filter) {

		// Builds the same query string as getContactsUnderProduct, without the product path
		// segment.
		StringBuilder requestURL = new StringBuilder("/api/v1/contacts");

		if (from != null) {
			requestURL = requestURL.append("?from=").append(from);
		}

		String limitStr = "";
		if (limit != null) {
			limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(limitStr).append("limit=").append(limit);
		}

		String sortByQueryStr = "";
		if (sortBy != null) {
			sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(sortByQueryStr).append("sortBy=");
			if (!isAscending) {
				requestURL.append("-");
			}
			requestURL.append(sortBy.getValue());
		}

		if (includeSet != null && !includeSet.isEmpty()) {
			String includeQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(includeQueryStr).append("include=");
			StringBuilder includeStr = new StringBuilder();
			for (APIConstants.Contact.Include data : includeSet) {
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			requestURL.append(value.substring(0, value.length() - 1));
		}
		if (filter != null) {
			String filterStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(filterStr).append(filter.toString());
		}

		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null,
				mailId);
		String responseData = new java.util.Scanner(responseStream).useDelimiter("\\A").next();
		try {
			JSONObject data = new JSONObject(responseData);
			List<Contact> contactData = new ArrayList<Contact>();
			Iterator<String> itr = data.keys();
			if (itr.hasNext()) {

				JSONArray dataArray = data.getJSONArray(itr.next());
				for (int i = 0; i < dataArray.length(); i++) {
					Contact contactRef = new Contact(dataArray.getJSONObject(i));
					contactData.add(contactRef);
				}
			}
			return contactData;
		} catch (JSONException e) {
			throw new ZDeskException(e);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}


	/**
	 * In this method for passing multiple query parameters not need to pass keys</br>
	 * ex: contactId1,contactId2,contactId3
	 * 
	 * @param ids
	 * @return List of Contact
	 * @throws ZDeskException
	 */
	public List<Contact> getContactsByIds(List<String> ids) {

		StringBuilder requestURL = new StringBuilder("/api/v1/contacts/contactsByIds");

		// Ids are joined with commas: [a, b, c] gives "?ids=a,b,c". A null list sends no ids
		// parameter, and an empty list sends "?ids=" with nothing after it.
		if (ids != null) {
			String idsStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			StringBuilder builder=new StringBuilder();
			for (int i=0;i<ids.size();i++) {
				builder.append(ids.get(i));
				if(i!=ids.size()-1) {
					builder.append(",");
				}
			}
			requestURL.append(idsStr).append("ids=").append(builder.toString());
			
		}

		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null,
				mailId);
		String responseData = new java.util.Scanner(responseStream).useDelimiter("\\A").next();
		try {
			JSONObject data = new JSONObject(responseData);
			List<Contact> contactData = new ArrayList<Contact>();
			Iterator<String> itr = data.keys();
			if (itr.hasNext()) {

				JSONArray dataArray = data.getJSONArray(itr.next());
				for (int i = 0; i < dataArray.length(); i++) {
					Contact contactRef = new Contact(dataArray.getJSONObject(i));
					contactData.add(contactRef);
				}
			}
			return contactData;
		} catch (JSONException e) {
			throw new ZDeskException(e);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	
	/**
	 * Create contact using payload data
	 * 
	 * @param contact
	 *            (with payload data)
	 * @return Contact
	 * @throws ZDeskException
	 */
	public Contact createContact(Contact contact) {

		// Only lastName is checked locally, and only its presence in the map. Whether it was set
		// through a setter, and so appears in the payload, is not checked.
		if (contact.getLastName() == null) {
			throw new ZDeskException("lastName is mandatory payload key");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/contacts");

		InputStream responseStream = null;
		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(),
					new ByteArrayEntity(contact.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by the JVM, but getBytes declares this checked exception.
			throw new ZDeskException(e);
		}
		String responseData = new java.util.Scanner(responseStream).useDelimiter("\\A").next();
		try {
			// Returns a new Contact built from the server's response, not the instance passed in,
			// so the caller's update set is left untouched.
			return new Contact(new JSONObject(responseData));
		} catch (JSONException e) {
			throw new ZDeskException(e);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * Edit contact using contactId(PathParam) and payload data
	 * 
	 * @param contactId
	 *            (mandatory)
	 * @param contact
	 *            (with payload data)
	 * @return Contact
	 * @throws ZDeskException
	 */
	public Contact updateContact(String contactId, Contact contact) {

		if (contactId == null) {
			throw new ZDeskException("contactId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/contacts/" + contactId);

		InputStream responseStream = null;
		try {
			// PATCH carries only the changed keys, so fields never set through a setter keep their
			// server values.
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(),
					new ByteArrayEntity(contact.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new java.util.Scanner(responseStream).useDelimiter("\\A").next();
		try {
			// The result again comes from the response body, reflecting the server's state after
			// the edit.
			return new Contact(new JSONObject(responseData));
		} catch (JSONException e) {
			throw new ZDeskException(e);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
}
