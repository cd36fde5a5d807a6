package com.zoho.desk.thread;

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
import java.util.Scanner;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the thread endpoints of a ticket. Each instance is bound to one mailId, which is passed to
 * HttpClient on every request and never changes.
 */
public class ThreadAPI {

	private String mailId=null;
	/**
	 * Private, so instances come only from getInstance, which rejects a null mailId.
	 */
	private ThreadAPI(String mailId)
	{
		this.mailId=mailId;
	}
	
	/**
	 * Get the Instance of ThreadAPI
	 * @param String The mail id
	 * @return ThreadAPI The Instance
	 */
	public static ThreadAPI getInstance(String mailId)
	{
		// Only null is rejected here. An empty string is accepted and passed on as is.
		if (mailId == null) {
			throw new ZDeskException("Give a valid mailId.");
		} else {
			return new ThreadAPI(mailId);
		}
	}

	/**
	 * Method to get mailId
	 */
	public String getMailId()
	{
		return this.mailId;
	}

	/**
	 * This method is used to get the details of a particular thread in a ticket.
	 * @param String The ID of the thread.
	 * @param String The ID of the ticket.
	 * @param EnumSet Keys to be included in the response, sent as comma separated values.
	 * @return Thread The instance of Thread class. All the details of the thread will be populated into this instance.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public Thread getThread(String threadId, String ticketId, EnumSet<APIConstants.Thread.Include> includeSet)
	{
		// Both IDs are required because they are placed directly into the request path.
		if(threadId == null) {
			throw new ZDeskException("threadId is mandatory PathParam");
		}

		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/"+ticketId+"/threads/"+threadId);

		if( includeSet != null && !includeSet.isEmpty() ) {
			// The path has no query string yet, so this always picks "?". The check keeps the
			// separator right if another parameter is ever appended before include.
			String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
			requestURL.append(includeQueryStr).append("include=");

			StringBuilder includeStr = new StringBuilder();

			// EnumSet iterates in the enum's declaration order, so the include list comes out in
			// that order, not in the order the caller added the values.
			for (APIConstants.Thread.Include data : includeSet) {
				includeStr.append(data.getValue());
				includeStr.append(",");
			}

			String value = includeStr.toString();
			// Drops the trailing comma left by the loop. A set giving "x" and "y" builds "x,y,"
			// and sends "include=x,y". The set is non-empty here, so there is always a comma to
			// remove.
			requestURL.append(value.substring(0, value.length() - 1));

		}

		// A GET sends no body, so the entity argument is null.
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);

		// The "\A" delimiter matches only at the start of input, so next() returns the whole
		// response body as one token. HttpClient gives "{}" for an empty body.
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			return new Thread(new JSONObject(responseData));
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			// If close() fails, the ZDeskException thrown here replaces the Thread being returned
			// or the JSONException already wrapped above.
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	
	
	/**
	 * This POST method is used to send an email reply to a particular ticket.
	 * @param String The ID of the ticket.
	 * @param List List of attachment IDs.
	 * @param String The email address to which the reply must be sent.
	 * @param String The email address from which the reply must be sent.
	 * @param String The content type of the reply.
	 * @param String The content of the reply.
	 * @param Boolean Determines if the reply is to be sent as a forward or not.
	 * @return Thread The instance of Thread class. All the details of the thread will be populated into this instance.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public Thread sendEmailReply(String ticketId, List<String> attachmentIds, String to,  String fromEmailAddress ,String contentType, String content, Boolean isForward)
	{
		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/sendReply");

		// A sent email reply needs a recipient. The draft variant below accepts a null to.
		if(to == null) {
			throw new ZDeskException("to is mandatory payload key");
		}

		if(fromEmailAddress == null) {
			throw new ZDeskException("fromEmailAddress is mandatory payload key");
		}

		if(content == null) {
			throw new ZDeskException("content is mandatory payload key");
		}

		Map<String,Object> inputData = new HashMap<String,Object>();

		// Optional arguments that are null are left out of the payload instead of being sent as
		// keys.
		if(attachmentIds != null) {
			inputData.put("attachmentIds", attachmentIds);
		}

		inputData.put("to",to);
		inputData.put("fromEmailAddress",fromEmailAddress);
		if(contentType != null) {
			inputData.put("contentType",contentType);
		}

		inputData.put("content",content);
		if(isForward != null) {
			inputData.put("isForward",isForward);
		}

		// All reply methods post to the same sendReply path. This channel value is what tells them
		// apart.
		inputData.put("channel", "EMAIL");

		JSONObject payloadData = new JSONObject(inputData);

		// Declared outside the try so it stays in scope for reading and closing after the request
		// is made.
		InputStream responseStream = null;
		try {
			// The payload is sent as UTF-8 bytes. Every Java platform supports UTF-8, so this
			// catch only satisfies the checked exception.
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity( payloadData.toString().getBytes("UTF-8" ) ), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			return new Thread(new JSONObject(responseData));
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	/**
	 * This POST method is used to send a Facebook reply to a particular ticket.
	 * @param String The ID of the ticket.
	 * @param String The content of the reply.
	 * @return Thread The instance of Thread class. All the details of the thread will be populated into this instance.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public Thread sendFaceBookReply(String ticketId, String content)
	{
		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/sendReply");
		if(content == null) {
			throw new ZDeskException("content is mandatory payload key");
		}

		Map<String,Object> inputData = new HashMap<String,Object>();
		inputData.put("content",content);

		// Only content and channel are sent for this channel. Attachments, addresses and content
		// type are never included.
		inputData.put("channel", "FACEBOOK");

		JSONObject payloadData = new JSONObject(inputData);

		InputStream responseStream = null;

		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity( payloadData.toString().getBytes("UTF-8" ) ), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			return new Thread(new JSONObject(responseData));
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	/**
	 * This POST method is used to send a Twitter reply to a particular ticket.
	 * @param String The ID of the ticket.
	 * @param String The content of the reply.
	 * @return Thread The instance of Thread class. All the details of the thread will be populated into this instance.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public Thread sendTwitterReply(String ticketId, String content)
	{
		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/sendReply");
		if(content == null) {
			throw new ZDeskException("content is mandatory payload key");
		}

		Map<String,Object> inputData = new HashMap<String,Object>();
		inputData.put("content",content);

		inputData.put("channel", "TWITTER");

		JSONObject payloadData = new JSONObject(inputData);

		InputStream responseStream = null;
		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity( payloadData.toString().getBytes("UTF-8" ) ), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			return new Thread(new JSONObject(responseData));
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	
	/**
	 * This POST method is used to send a Forums reply to a particular ticket.
	 * @param String The ID of the ticket.
	 * @param String The content of the reply.
	 * @return Thread The instance of Thread class. All the details of the thread will be populated into this instance.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public Thread sendForumsReply(String ticketId, String content)
	{
		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/sendReply");
		if(content == null) {
			throw new ZDeskException("content is mandatory payload key");
		}

		Map<String,Object> inputData = new HashMap<String,Object>();
		inputData.put("content",content);

		inputData.put("channel", "FORUMS");

		JSONObject payloadData = new JSONObject(inputData);

		InputStream responseStream = null;
		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity( payloadData.toString().getBytes("UTF-8" ) ), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			return new Thread(new JSONObject(responseData));
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	
	
	/**
	 * This POST method is used to send an email reply to a particular ticket as draft.
	 * @param String The ID of the ticket.
	 * @param List List of attachment IDs.
	 * @param String The email address to which the reply must be sent.
	 * @param String The email address from which the reply must be sent.
	 * @param String The content type of the reply.
	 * @param String The content of the reply.
	 * @param Boolean Determines if the reply is to be sent as a forward or not.
	 * @return Thread The instance of Thread class. All the details of the thread will be populated into this instance.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public Thread draftEmailReply(String ticketId, List<String> attachmentIds, String to,  String fromEmailAddress ,String contentType, String content, Boolean isForward)
	{
		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		// Drafts use draftReply instead of sendReply. The payload has the same shape as the sent
		// email reply.
		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/draftReply");

		if(fromEmailAddress == null) {
			throw new ZDeskException("fromEmailAddress is mandatory payload key");
		}

		if(content == null) {
			throw new ZDeskException("content is mandatory payload key");
		}

		Map<String,Object> inputData = new HashMap<String,Object>();

		if(attachmentIds != null) {
			inputData.put("attachmentIds", attachmentIds);
		}

		// Unlike sendEmailReply, to is optional for a draft. Only fromEmailAddress and content are
		// required.
		if(to != null) {
			inputData.put("to",to);
		}
		
		inputData.put("fromEmailAddress",fromEmailAddress);
		if(contentType != null) {
			inputData.put("contentType",contentType);
		}

		inputData.put("content",content);
		if(isForward != null) {
			inputData.put("isForward",isForward);
		}

		inputData.put("channel", "EMAIL");

		JSONObject payloadData = new JSONObject(inputData);

		InputStream responseStream = null;
		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity( payloadData.toString().getBytes("UTF-8" ) ), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			return new Thread(new JSONObject(responseData));
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	
	/**
	 * This POST method is used to send a Facebook reply to a particular ticket as draft.
	 * @param String The ID of the ticket.
	 * @param String The content of the reply.
	 * @return Thread The instance of Thread class. All the details of the thread will be populated into this instance.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public Thread draftFaceBookReply(String ticketId, String content)
	{
		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/draftReply");
		if(content == null) {
			throw new ZDeskException("content is mandatory payload key");
		}

		Map<String,Object> inputData = new HashMap<String,Object>();
		inputData.put("content",content);

		inputData.put("channel", "FACEBOOK");

		JSONObject payloadData = new JSONObject(inputData);

		InputStream responseStream = null;

		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity( payloadData.toString().getBytes("UTF-8" ) ), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			return new Thread(new JSONObject(responseData));
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	
	
	/**
	 * This POST method is used to send a Forums reply to a particular ticket as draft.
	 * @param String The ID of the ticket.
	 * @param String The content of the reply.
	 * @return Thread The instance of Thread class. All the details of the thread will be populated into this instance.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public Thread draftForumsReply(String ticketId, String content)
	{
		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/draftReply");
		if(content == null) {
			throw new ZDeskException("content is mandatory payload key");
		}

		Map<String,Object> inputData = new HashMap<String,Object>();
		inputData.put("content",content);

		inputData.put("channel", "FORUMS");

		JSONObject payloadData = new JSONObject(inputData);

		InputStream responseStream = null;
		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity( payloadData.toString().getBytes("UTF-8" ) ), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			return new Thread(new JSONObject(responseData));
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
	
	
	/**
	 * This method is used to get the details of all the threads in a ticket.
	 * @param String The ID of the ticket.
	 * @param Integer The starting value of the overall thread count.
	 * @param Integer The number of resources that needs to be returned.
	 * @return List-Thread The instances of Thread class. All the details of the threads will be populated into these instances.
	 * @throws com.zoho.desk.exception.ZDeskException
	 */
	public List<Thread> getThreads(String ticketId, Integer from , Integer limit)
	{
		if(ticketId == null) {
			throw new ZDeskException("ticketId is mandatory PathParam");
		}

		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/"+ticketId+"/threads");

		// limit is added after from, so its separator has to be chosen at run time.
		if(from != null) {
			requestURL = requestURL.append("?from=").append(from);
		}

		if(limit != null) {
			// The separator depends on whether from was added. With from=0 and limit=10 the URL
			// ends "/threads?from=0&limit=10". With only limit=10 it ends "/threads?limit=10".
			String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(limitStr).append("limit=").append(limit);
		}

		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);

		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

		try {
			JSONObject data = new JSONObject(responseData);
			List<Thread> threadData = new ArrayList<Thread>();
			// Only the array under the first key of the response object is read, and any other
			// keys are ignored. A response object with no keys gives an empty list. If that value
			// is not an array, the JSONException is rethrown as ZDeskException.
			Iterator<String> itr = data.keys();
			if (itr.hasNext()) {
				JSONArray dataArray = data.getJSONArray(itr.next());
				for(int i=0; i < dataArray.length(); i++)
				{
					// Each element of the array becomes its own Thread, and the order of the
					// response is kept.
					Thread threadRef = new Thread(dataArray.getJSONObject(i));
					threadData.add(threadRef);
				}
			}
			return threadData;
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
}
