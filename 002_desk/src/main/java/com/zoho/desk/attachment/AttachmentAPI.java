package com.zoho.desk.attachment;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the attachment endpoints of tickets, products, tasks, contacts and accounts. Each
 * instance is bound to one mailId, which is passed to HttpClient.callAPI on every request.
 * Instances are created only through getInstance.
 */
public class AttachmentAPI {
	private String mailId; 

	private AttachmentAPI(String mailId)
	{
		this.mailId=mailId;
	}

	/**
	 * Rejects a null mailId so that every request made through the returned instance carries one.
	 */
	public static AttachmentAPI getInstance(String mailId){
		if(mailId==null) {
			throw new ZDeskException("Give a valid mailId.");
		}
		AttachmentAPI instance = new AttachmentAPI(mailId);
		return instance; 
	}

	public String getMailId() {

		return this.mailId;
	}
	/**
	 * This method is used to get all attachments of a ticket.
	 * @param ticketId A String  
	 * @param from An Integer 
	 * @param limit An Integer 
	 * @param sortBy An APIConstants.Attachment.SortBy 
	 * @param isAscending An boolean 
	 * @param includeSet An EnumSet<APIConstants.Attachment.Include> 
	 * @param filter GetTicketAttachmentsFilter Object
	 * @return List<Attachment> 
	 * @throws ZDeskException
	 */
	public List<Attachment> getTicketAttachments(String ticketId, Integer from, Integer limit, APIConstants.Attachment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Attachment.Include> includeSet, GetTicketAttachmentsFilter filter){

		StringBuilder requestURL;
		if (ticketId == null)
		{
			throw new ZDeskException( "ticketId is mandatory PathParam" );
		}
		requestURL = new StringBuilder ( ("/api/v1/tickets/" + ticketId + "/attachments"));
		// from is the first query parameter and always opens the query with "?", so it must stay
		// first. Every later parameter checks for an existing "?" and picks "&" or "?". For
		// example, from=0 and limit=10 give ".../attachments?from=0&limit=10", while limit=10
		// alone gives ".../attachments?limit=10".
		if (from != null)
		{
			requestURL = requestURL.append("?from=").append(from);
		}
		if (limit != null)
		{
			String limitStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(limitStr).append("limit=").append(limit);
		}
		if ( sortBy != null )
		{
			String  sortByQueryStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(sortByQueryStr).append("sortBy=");
			// A descending sort is sent as a leading "-" on the sort value ("sortBy=-" followed by
			// the value). isAscending has no effect when sortBy is null.
			if ( !isAscending )
			{
				requestURL.append("-");
			}
			requestURL.append(sortBy.getValue());
		}
		// A null or empty includeSet sends no include. Each value is followed by a comma and the
		// last comma is cut off, so two values give "include=<first>,<second>". Values
		// follow the EnumSet's iteration order, which is the enum's declaration order.
		if ( includeSet != null && !includeSet.isEmpty()){
			String  includeQueryStr = requestURL.toString().indexOf("?")!=-1? "&":"?";
			requestURL.append(includeQueryStr).append("include=");
			StringBuilder includeStr = new StringBuilder();
			for (APIConstants.Attachment.Include data : includeSet){
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			requestURL.append(value.substring(0,(value.length()-1)));
		}
		// filter.toString() is appended verbatim after the chosen separator, so it must not itself
		// start with "?" or "&".
		if(filter!=null) {
			String filterStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(filterStr).append(filter.toString());
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.getMailId()); 
		// The "\\A" delimiter makes next() return the whole response body as a single token.
		// HttpClient gives "{}" for an empty body.
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		List<Attachment> attachmentData;
		try{
			JSONObject data = new JSONObject(responseData);
			attachmentData = new ArrayList<Attachment>();
			// Only the first key returned by the iterator is read, and its value must be a JSON
			// array. Otherwise getJSONArray throws, and the JSONException is rethrown as
			// ZDeskException. A response object with no keys yields an empty list, never null.
			Iterator<String> itr = data.keys();
			if (itr.hasNext()){
				String key = itr.next();
				JSONArray dataArray = data.getJSONArray(key);
				for (int i=0; i<dataArray.length(); i++){
					Attachment attachmentRef = new Attachment(dataArray.getJSONObject(i));
					attachmentData.add(attachmentRef);
				}
			}
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			// The stream is closed both after success and after a parse failure. An IOException
			// from close is rethrown as ZDeskException and, because it is thrown from finally,
			// replaces any JSONException already in flight.
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachmentData;
	}

	/**
	 * This method is used to upload and attach a file to a ticket.
	 * @param file A File 
	 * @param ticketId A String  
	 * @param filter CreateTicketAttachmentFilter Object
	 * @return Attachment
	 * @throws ZDeskException
	 */
	public Attachment createTicketAttachment(File file, String ticketId, CreateTicketAttachmentFilter filter){

		StringBuilder requestURL;

		// ticketId is checked before file, and the URL is built before the file check. A call with
		// both null therefore reports the ticketId error.
		if (ticketId == null)
		{
			throw new ZDeskException( "ticketId is mandatory PathParam" );
		}
		requestURL = new StringBuilder ( ("/api/v1/tickets/" + ticketId + "/attachments"));
		if(filter!=null) {
			String filterStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(filterStr).append(filter.toString());
		}
	
		if (file == null)
		{
			throw new ZDeskException( "file is mandatory payload data" );
		}

		
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		// The file is sent as the multipart part named "file".
		entityBuilder.addBinaryBody("file", file);
		HttpEntity payload = entityBuilder.build();
		
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), payload, this.getMailId());
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		Attachment attachment;
		try{
			// The whole response object is parsed as the created Attachment, unlike the list
			// calls, which unwrap an array under the first key.
			attachment = new Attachment(new JSONObject(responseData));
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachment;
	}

	/**
	 * This method is used to delete a ticket's attachment.
	 * @param attachmentId A String  
	 * @param ticketId A String  
	 * @return boolean
	 * @throws ZDeskException
	 */
	public boolean deleteTicketAttachment(String attachmentId, String ticketId){

		StringBuilder requestURL;

		// The parameters are attachmentId then ticketId. The product, contact and account delete
		// methods take the parent id first.
		if (attachmentId == null)
		{
			throw new ZDeskException( "attachmentId is mandatory PathParam" );
		}
		if (ticketId == null)
		{
			throw new ZDeskException( "ticketId is mandatory PathParam" );
		}
		requestURL = new StringBuilder ( ("/api/v1/tickets/" + ticketId + "/attachments/" + attachmentId));
		// Any RuntimeException raised by callAPI or close is reported as false rather than thrown.
		// Only an IOException from close propagates, wrapped in ZDeskException. The response body
		// is closed without being read.
		try{
			InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, this.getMailId()); 
			responseStream.close();
			return true;
		}
		catch(RuntimeException ex) {
			return false;
		}
		catch(IOException ex) {
			throw new ZDeskException(ex);
		}
	}

	/**
	 * This method is used to update an attachment of a ticket.
	 * @param attachmentId A String  
	 * @param ticketId A String  
	 * @param attachment Attachment Object
	 * @return Attachment
	 * @throws ZDeskException
	 */
	public Attachment updateTicketAttachment(String attachmentId, String ticketId, Attachment attachment){

		StringBuilder requestURL;

		if (attachmentId == null)
		{
			throw new ZDeskException( "attachmentId is mandatory PathParam" );
		}
		if (ticketId == null)
		{
			throw new ZDeskException( "ticketId is mandatory PathParam" );
		}
		requestURL = new StringBuilder ( ("/api/v1/tickets/" + ticketId + "/attachments/" + attachmentId));
		InputStream responseStream = null;
		// attachment must be non-null, or this line throws NullPointerException, and it must have
		// isPublic set. Both conditions fail before any request is sent.
		if(attachment.getIsPublic()==null) {
			throw new ZDeskException("isPublic is mandatory payload key");
		}
		try {
			// The PATCH body is the JSON from getPayloadForUpdate() encoded as UTF-8 bytes. Every
			// Java platform supports UTF-8, so the UnsupportedEncodingException branch only
			// satisfies the checked exception.
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(attachment.getPayloadForUpdate().toString().getBytes("UTF-8")), this.getMailId());
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		Attachment attachmentRef;
		try{
			// The response object is parsed as the updated Attachment, and the stream is closed in
			// finally as in the list calls.
			attachmentRef = new Attachment(new JSONObject(responseData));
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachmentRef;
	}
	
	
	
	
	/**
	 * This method is used to get all attachments of a product.
	 * @param productId A String  
	 * @param from An Integer 
	 * @param limit An Integer 
	 * @param sortBy An APIConstants.Attachment.SortBy 
	 * @param isAscending An boolean 
	 * @param includeSet An EnumSet<APIConstants.Attachment.Include> 
	 * @return List<Attachment> 
	 * @throws ZDeskException
	 */
	public List<Attachment> getProductAttachments(String productId, Integer from, Integer limit, APIConstants.Attachment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Attachment.Include> includeSet){

		StringBuilder requestURL;
		if (productId == null)
		{
			throw new ZDeskException( "productId is mandatory PathParam" );
		}
		// Uses the same query building and response parsing as getTicketAttachments, without a
		// filter. from must stay first, and only the array under the first response key is read.
		requestURL = new StringBuilder ( ("/api/v1/products/" + productId + "/attachments"));
		if (from != null)
		{
			requestURL = requestURL.append("?from=").append(from);
		}
		if (limit != null)
		{
			String limitStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(limitStr).append("limit=").append(limit);
		}
		if ( sortBy != null )
		{
			String  sortByQueryStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(sortByQueryStr).append("sortBy=");
			if ( !isAscending )
			{
				requestURL.append("-");
			}
			requestURL.append(sortBy.getValue());
		}
		if ( includeSet != null && !includeSet.isEmpty()){
			String  includeQueryStr = requestURL.toString().indexOf("?")!=-1? "&":"?";
			requestURL.append(includeQueryStr).append("include=");
			StringBuilder includeStr = new StringBuilder();
			for (APIConstants.Attachment.Include data : includeSet){
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			requestURL.append(value.substring(0,(value.length()-1)));
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.getMailId()); 
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		List<Attachment> attachmentData;
		try{
			JSONObject data = new JSONObject(responseData);
			attachmentData = new ArrayList<Attachment>();
			Iterator<String> itr = data.keys();
			if (itr.hasNext()){
				String key = itr.next();
				JSONArray dataArray = data.getJSONArray(key);
				for (int i=0; i<dataArray.length(); i++){
					Attachment attachmentRef = new Attachment(dataArray.getJSONObject(i));
					attachmentData.add(attachmentRef);
				}
			}
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachmentData;
	}

	/**
	 * This method is used to upload and attach a file to a product.
	 * @param file A File 
	 * @param productId A String  
	 * @return Attachment
	 * @throws ZDeskException
	 */
	public Attachment createProductAttachment(File file, String productId){
		StringBuilder requestURL;
		if (productId == null)
		{
			throw new ZDeskException( "productId is mandatory PathParam" );
		}
		// Same upload as createTicketAttachment without a filter. productId is checked before
		// file.
		requestURL = new StringBuilder ( ("/api/v1/products/" + productId + "/attachments"));
		if (file == null)
		{
			throw new ZDeskException( "file is mandatory payload data" );
		}
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.addBinaryBody("file", file);
		HttpEntity payload = entityBuilder.build();
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), payload, this.getMailId());
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		Attachment attachment;
		try{
			attachment = new Attachment(new JSONObject(responseData));
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachment;
	}
	/**
	 * This method is used to delete a product attachment.
	 * @param productId A String  
	 * @param attachmentId A String  
	 * @return boolean
	 * @throws ZDeskException
	 */
	public boolean deleteProductAttachment(String productId, String attachmentId){

		StringBuilder requestURL;
		// The parameters are productId then attachmentId, the reverse of deleteTicketAttachment
		// and deleteTaskAttachment.
		if (productId == null)
		{
			throw new ZDeskException( "productId is mandatory PathParam" );
		}
		if (attachmentId == null)
		{
			throw new ZDeskException( "attachmentId is mandatory PathParam" );
		}
		requestURL = new StringBuilder ( ("/api/v1/products/" + productId + "/attachments/" + attachmentId));
		// As in deleteTicketAttachment, a RuntimeException from the call or close becomes false,
		// and an IOException from close is wrapped in ZDeskException.
		try{
			InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, this.getMailId()); 
			responseStream.close();
			return true;
		}
		catch(RuntimeException ex) {
			return false;
		}
		catch(IOException ex) {
			throw new ZDeskException(ex);
		}
	}
	
	
	/**
	 * This method is used to get all attachments of a task.
	 * @param taskId A String  
	 * @param from An Integer 
	 * @param limit An Integer 
	 * @param sortBy An APIConstants.Attachment.SortBy 
	 * @param isAscending An boolean 
	 * @param includeSet An EnumSet<APIConstants.Attachment.Include> 
	 * @return List<Attachment> 
	 * @throws ZDeskException
	 */
	public List<Attachment> getTaskAttachments(String taskId, Integer from, Integer limit, APIConstants.Attachment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Attachment.Include> includeSet){

		StringBuilder requestURL;
		if (taskId == null)
		{
			throw new ZDeskException( "taskId is mandatory PathParam" );
		}
		// Uses the same query building and response parsing as getTicketAttachments, without a
		// filter. from must stay first.
		requestURL = new StringBuilder ( ("/api/v1/tasks/" + taskId + "/attachments"));
		if (from != null)
		{
			requestURL = requestURL.append("?from=").append(from);
		}
		if (limit != null)
		{
			String limitStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(limitStr).append("limit=").append(limit);
		}
		if ( sortBy != null )
		{
			String  sortByQueryStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(sortByQueryStr).append("sortBy=");
			if ( !isAscending )
			{
				requestURL.append("-");
			}
			requestURL.append(sortBy.getValue());
		}
		if ( includeSet != null && !includeSet.isEmpty()){
			String  includeQueryStr = requestURL.toString().indexOf("?")!=-1? "&":"?";
			requestURL.append(includeQueryStr).append("include=");
			StringBuilder includeStr = new StringBuilder();
			for (APIConstants.Attachment.Include data : includeSet){
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			requestURL.append(value.substring(0,(value.length()-1)));
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.getMailId()); 
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		List<Attachment> attachmentData;
		try{
			JSONObject data = new JSONObject(responseData);
			attachmentData = new ArrayList<Attachment>();
			Iterator<String> itr = data.keys();
			if (itr.hasNext()){
				String key = itr.next();
				JSONArray dataArray = data.getJSONArray(key);
				for (int i=0; i<dataArray.length(); i++){
					Attachment attachmentRef = new Attachment(dataArray.getJSONObject(i));
					attachmentData.add(attachmentRef);
				}
			}
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachmentData;
	}

	/**
	 * This method is used to upload and attach a file to a task.
	 * @param file A File 
	 * @param taskId A String  
	 * @return Attachment
	 * @throws ZDeskException
	 */
	public Attachment createTaskAttachment(File file, String taskId){
		StringBuilder requestURL;
		if (taskId == null)
		{
			throw new ZDeskException( "taskId is mandatory PathParam" );
		}
		// Same upload as createTicketAttachment without a filter. taskId is checked before file.
		requestURL = new StringBuilder ( ("/api/v1/tasks/" + taskId + "/attachments"));
		if (file == null)
		{
			throw new ZDeskException( "file is mandatory payload data" );
		}
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.addBinaryBody("file", file);
		HttpEntity payload = entityBuilder.build();
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), payload, this.getMailId());
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		Attachment attachment;
		try{
			attachment = new Attachment(new JSONObject(responseData));
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachment;
	}
	/**
	 * This method is used to delete a task attachment.
	 * @param attachmentId A String  
	 * @param taskId A String  
	 * @return boolean
	 * @throws ZDeskException
	 */
	public boolean deleteTaskAttachment(String attachmentId, String taskId){

		StringBuilder requestURL;

		// The parameters are attachmentId then taskId, matching deleteTicketAttachment but not the
		// product, contact and account delete methods.
		if (attachmentId == null)
		{
			throw new ZDeskException( "attachmentId is mandatory PathParam" );
		}
		if (taskId == null)
		{
			throw new ZDeskException( "taskId is mandatory PathParam" );
		}
		requestURL = new StringBuilder ( ("/api/v1/tasks/" + taskId + "/attachments/" + attachmentId));
		// A RuntimeException from the call or close becomes false. An IOException from close is
		// wrapped in ZDeskException.
		try{
			InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, this.getMailId()); 
			responseStream.close();
			return true;
		}
		catch(RuntimeException ex) {
			return false;
		}
		catch(IOException ex) {
			throw new ZDeskException(ex);
		}
	}
	/**
	 * This method is used to get all attachments of a contact.
	 * @param contactId A String  
	 * @param from An Integer 
	 * @param limit An Integer 
	 * @param sortBy An APIConstants.Attachment.SortBy 
	 * @param isAscending An boolean 
	 * @param includeSet An EnumSet<APIConstants.Attachment.Include> 
	 * @return List<Attachment> 
	 * @throws ZDeskException
	 */
	public List<Attachment> getContactAttachments(String contactId, Integer from, Integer limit, APIConstants.Attachment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Attachment.Include> includeSet){

		StringBuilder requestURL;
		
		if (contactId == null)
		{
			throw new ZDeskException( "contactId is mandatory PathParam" );
		}
		// Uses the same query building and response parsing as getTicketAttachments, without a
		// filter. from must stay first.
		requestURL = new StringBuilder ( ("/api/v1/contacts/" + contactId + "/attachments"));
		if (from != null)
		{
			requestURL = requestURL.append("?from=").append(from);
		}
		if (limit != null)
		{
			String limitStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(limitStr).append("limit=").append(limit);
		}
		if ( sortBy != null )
		{
			String  sortByQueryStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(sortByQueryStr).append("sortBy=");
			if ( !isAscending )
			{
				requestURL.append("-");
			}
			requestURL.append(sortBy.getValue());
		}
		if ( includeSet != null && !includeSet.isEmpty()){
			String  includeQueryStr = requestURL.toString().indexOf("?")!=-1? "&":"?";
			requestURL.append(includeQueryStr).append("include=");
			StringBuilder includeStr = new StringBuilder();
			for (APIConstants.Attachment.Include data : includeSet){
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			requestURL.append(value.substring(0,(value.length()-1)));
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.getMailId()); 
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		List<Attachment> attachmentData;
		try{
			JSONObject data = new JSONObject(responseData);
			attachmentData = new ArrayList<Attachment>();
			Iterator<String> itr = data.keys();
			if (itr.hasNext()){
				String key = itr.next();
				JSONArray dataArray = data.getJSONArray(key);
				for (int i=0; i<dataArray.length(); i++){
					Attachment attachmentRef = new Attachment(dataArray.getJSONObject(i));
					attachmentData.add(attachmentRef);
				}
			}
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachmentData;
	}

	/**
	 * This method is used to upload and attach a file to a contact.
	 * @param file A File 
	 * @param contactId A String  
	 * @return Attachment
	 * @throws ZDeskException
	 */
	public Attachment createContactAttachment(File file, String contactId){
		StringBuilder requestURL;
		
		if (contactId == null)
		{
			throw new ZDeskException( "contactId is mandatory PathParam" );
		}
		// Same upload as createTicketAttachment without a filter. contactId is checked before
		// file.
		requestURL = new StringBuilder ( ("/api/v1/contacts/" + contactId + "/attachments"));
		if (file == null)
		{
			throw new ZDeskException( "file is mandatory payload data" );
		}
		
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.addBinaryBody("file", file);
		HttpEntity payload = entityBuilder.build();
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), payload, this.getMailId());
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		Attachment attachment;
		try{
			attachment = new Attachment(new JSONObject(responseData));
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachment;
	}
	/**
	 * This method is used to delete the contact attachment.
	 * @param contactId A String  
	 * @param attachmentId A String  
	 * @return boolean
	 * @throws ZDeskException
	 */
	public boolean deleteContactAttachment(String contactId, String attachmentId){

		StringBuilder requestURL;
		
		// The parameters are contactId then attachmentId, the reverse of deleteTicketAttachment
		// and deleteTaskAttachment.
		if (contactId == null)
		{
			throw new ZDeskException( "contactId is mandatory PathParam" );
		}
		if (attachmentId == null)
		{
			throw new ZDeskException( "attachmentId is mandatory PathParam" );
		}
		requestURL = new StringBuilder ( ("/api/v1/contacts/" + contactId + "/attachments/" + attachmentId));
		// A RuntimeException from the call or close becomes false. An IOException from close is
		// wrapped in ZDeskException.
		try{
			InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, this.getMailId()); 
			responseStream.close();
			return true;
		}
		catch(RuntimeException ex) {
			return false;
		}
		catch(IOException ex) {
			throw new ZDeskException(ex);
		}
	}
	
	/**
	 * This method is used to get all attachments of a account.
	 * @param accountId A String  
	 * @param from An Integer 
	 * @param limit An Integer 
	 * @param sortBy An APIConstants.Attachment.SortBy 
	 * @param isAscending An boolean 
	 * @param includeSet An EnumSet<APIConstants.Attachment.Include> 
	 * @return List<Attachment> 
	 * @throws ZDeskException
	 */
	public List<Attachment> getAccountAttachments(String accountId, Integer from, Integer limit, APIConstants.Attachment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Attachment.Include> includeSet){

		StringBuilder requestURL;
		
		if ( accountId == null)
		{
			throw new ZDeskException( "accountId is mandatory PathParam" );
		}
		// Uses the same query building and response parsing as getTicketAttachments, without a
		// filter. from must stay first.
		requestURL = new StringBuilder ( ("/api/v1/accounts/" + accountId + "/attachments"));
		if (from != null)
		{
			requestURL = requestURL.append("?from=").append(from);
		}
		if (limit != null)
		{
			String limitStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(limitStr).append("limit=").append(limit);
		}
		if ( sortBy != null )
		{
			String  sortByQueryStr = requestURL.toString().indexOf("?")!=-1 ? "&":"?";
			requestURL.append(sortByQueryStr).append("sortBy=");
			if ( !isAscending )
			{
				requestURL.append("-");
			}
			requestURL.append(sortBy.getValue());
		}
		if ( includeSet != null && !includeSet.isEmpty()){
			String  includeQueryStr = requestURL.toString().indexOf("?")!=-1? "&":"?";
			requestURL.append(includeQueryStr).append("include=");
			StringBuilder includeStr = new StringBuilder();
			for (APIConstants.Attachment.Include data : includeSet){
				includeStr.append(data.getValue());
				includeStr.append(",");
			}
			String value = includeStr.toString();
			requestURL.append(value.substring(0,(value.length()-1)));
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.getMailId()); 
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		List<Attachment> attachmentData;
		try{
			JSONObject data = new JSONObject(responseData);
			attachmentData = new ArrayList<Attachment>();
			Iterator<String> itr = data.keys();
			if (itr.hasNext()){
				String key = itr.next();
				JSONArray dataArray = data.getJSONArray(key);
				for (int i=0; i<dataArray.length(); i++){
					Attachment attachmentRef = new Attachment(dataArray.getJSONObject(i));
					attachmentData.add(attachmentRef);
				}
			}
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachmentData;
	}

	/**
	 * This method is used to upload and attach a file to a account.
	 * @param file A File 
	 * @param accountId A String  
	 * @return Attachment
	 * @throws ZDeskException
	 */
	public Attachment createAccountAttachment(File file, String accountId){
		StringBuilder requestURL;
		
		if (accountId == null)
		{
			throw new ZDeskException( "accountId is mandatory PathParam" );
		}
		// Same upload as createTicketAttachment without a filter. accountId is checked before
		// file.
		requestURL = new StringBuilder ( ("/api/v1/accounts/" + accountId + "/attachments"));
		if (file == null)
		{
			throw new ZDeskException( "file is mandatory payload data" );
		}
		
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.addBinaryBody("file", file);
		HttpEntity payload = entityBuilder.build();
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), payload, this.getMailId());
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		Attachment attachment;
		try{
			attachment = new Attachment(new JSONObject(responseData));
		}
		catch(JSONException ex){
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
		return attachment;
	}
	/**
	 * This method is used to delete the account attachment.
	 * @param accountId A String  
	 * @param attachmentId A String  
	 * @return boolean
	 * @throws ZDeskException
	 */
	public boolean deleteAccountAttachment(String accountId, String attachmentId){

		StringBuilder requestURL;
		
		// The parameters are accountId then attachmentId, the reverse of deleteTicketAttachment
		// and deleteTaskAttachment.
		if (accountId == null)
		{
			throw new ZDeskException( "accountId is mandatory PathParam" );
		}
		if (attachmentId == null)
		{
			throw new ZDeskException( "attachmentId is mandatory PathParam" );
		}
		requestURL = new StringBuilder ( ("/api/v1/accounts/" + accountId + "/attachments/" + attachmentId));
		// A RuntimeException from the call or close becomes false. An IOException from close is
		// wrapped in ZDeskException.
		try{
			InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, this.getMailId()); 
			responseStream.close();
			return true;
		}
		catch(RuntimeException ex) {
			return false;
		}
		catch(IOException ex) {
			throw new ZDeskException(ex);
		}
	}
	
}
