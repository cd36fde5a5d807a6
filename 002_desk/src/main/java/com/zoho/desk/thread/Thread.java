/*
 * Models one conversation thread of a ticket. A JSON response is flattened into the data map,
 * getters read and reshape entries on demand, and setters record both the new value and its key.
 * Nested records such as source, author, channel info, attachments and actions are kept as
 * converted maps or lists and are rebuilt into their wrapper classes on every getter call.
 * String-coded fields are matched to enums, and createdTime is parsed into a UTC Date.
 * getPayloadForUpdate emits only the keys touched by setters, so the order of use is construct or
 * set first, then build the payload.
 */
package com.zoho.desk.thread;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;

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

public class Thread {   
   
   /**
    * Package-visible, like update, so code elsewhere in this package can reach it directly. It
    * holds JSON nulls as null entries, booleans from booleanValues as Boolean, other scalars as
    * strings, and nested values as CommonUtil conversions.
    */
   Map<String, Object> data = new HashMap<>();
   /**
    * Holds the keys changed through a setter since construction; because it is a set, setting the
    * same field twice records the key once and the payload carries the last value.
    */
   Set<String> update = new HashSet<>();
   /**
    * These keys are stored as Boolean, which is the type the matching getters cast to; a key left
    * out of this list would be stored as the string "true" instead.
    */
   private  List<String> booleanValues = Arrays.asList("isDescriptionThread", "isContentTruncated", "canReply", "isForward", "hasAttach");
   
   public Thread () {}
   
   public Thread (JSONObject data) throws JSONException {
      setFieldValues(data);
   }
   
   
   
  	public  Boolean getIsDescriptionThread() {
   	
   	return (Boolean)data.get("isDescriptionThread");
      }
   
   
  	public  String getBcc() {
   	
   	return (String)data.get("bcc");
      }
   
   
  	public  List<Attachments> getAttachments() {
   	try {
   	List<Attachments> result = new ArrayList<>();
   	// The stored list is what CommonUtil produced from the JSON array; each element is cast to a
   	// map and turned back into a JSONObject so that Attachments can reuse its own parsing.
   	List<Map<String, Object>> records = (List<Map<String, Object>>)data.get("attachments");
   	// A missing or JSON-null attachments key yields null, not an empty list, while an empty JSON
   	// array yields an empty list.
   	if ( records == null ) {
   				return null;
   		}
   	for (Map<String, Object> record : records) {
   	
   	result.add(new Attachments (new JSONObject(record)));
   	}
   	return result;
   	}
   	catch(JSONException ex) {
   	ZDLogger.logError(ex);
   	return null;
   		}
      }
   
   
  	public  Boolean getIsContentTruncated() {
   	
   	return (Boolean)data.get("isContentTruncated");
      }
   
   
  	public  Boolean getCanReply() {
   	
   	return (Boolean)data.get("canReply");
      }
   
   
   public enum Channel {
   	
   FEEDBACK_WIDGET("FEEDBACK_WIDGET"),
   	
   FACEBOOK("FACEBOOK"),
   	
   FORUMS("FORUMS"),
   	
   OFFLINE_CHAT("OFFLINE_CHAT"),
   	
   TWITTER_DM("TWITTER_DM"),
   	
   WEB("WEB"),
   	
   PHONE("PHONE"),
   	
   CUSTOMERPORTAL("CUSTOMERPORTAL"),
   	
   EMAIL("EMAIL"),
   	
   ONLINE_CHAT("ONLINE_CHAT"),
   	
   TWITTER("TWITTER"),
   	
   FEEDBACK("FEEDBACK")
   	;
    private  String value;
   Channel( String value ) {
   
   this.value = value;
  }
 	public  String getValue() {
 
   	return value;
  }
 	
 }
   
   
  	public  Channel getChannel() {
   	
   			String responseValue = (String)data.get("channel");
   			Channel value = null;
   			if ( responseValue == null ) {
   				return value;
   			}
   			switch(responseValue) {
   			case "FEEDBACK_WIDGET": 
   			value=Channel.FEEDBACK_WIDGET;
   			break;
   			case "FACEBOOK": 
   			value=Channel.FACEBOOK;
   			break;
   			case "FORUMS": 
   			value=Channel.FORUMS;
   			break;
   			case "OFFLINE_CHAT": 
   			value=Channel.OFFLINE_CHAT;
   			break;
   			case "TWITTER_DM": 
   			value=Channel.TWITTER_DM;
   			break;
   			case "WEB": 
   			value=Channel.WEB;
   			break;
   			case "PHONE": 
   			value=Channel.PHONE;
   			break;
   			case "CUSTOMERPORTAL": 
   			value=Channel.CUSTOMERPORTAL;
   			break;
   			case "EMAIL": 
   			value=Channel.EMAIL;
   			break;
   			case "ONLINE_CHAT": 
   			value=Channel.ONLINE_CHAT;
   			break;
   			case "TWITTER": 
   			value=Channel.TWITTER;
   			break;
   			case "FEEDBACK": 
   			value=Channel.FEEDBACK;
   			break;
   		}
   			return value;
   		
   	}
   
   
/**
 * Stores the enum's wire text rather than the enum, so the String cast in getChannel still works.
 * Passing null stores a null, which getPayloadForUpdate sends as a JSON null.
 */
public void setChannel(Channel channel ){
   	String value = null;
   	if ( channel != null ) {
   		value = channel.getValue();
   	}
   		data.put("channel", value);
   		update.add("channel");
   }
   
  	public  Source getSource() {
   	try {
   	Map<String, Object> sourceMap = (Map<String, Object>)data.get("source");
   	if ( sourceMap == null ) {
   				return null;
   		}
   	// Each call builds a fresh Source from the stored map.
   	return new Source (new JSONObject(sourceMap));
   	}
   	catch(JSONException ex) {
   	ZDLogger.logError(ex);
   	return null;
   		}
      }
   
   
  	public  String getContent() {
   	
   	return (String)data.get("content");
      }
   
   
/**
 * Like every setter here, it writes the value and marks the key as changed; null is accepted and
 * is later sent as an explicit JSON null.
 */
public void setContent(String content ){
   	
   		data.put("content", content);
   		update.add("content");
   }
   
  	public  String getTwitterProfile() {
   	
   	return (String)data.get("twitterProfile");
      }
   
   
  	public  ChannelRelatedInfo getChannelRelatedInfo() {
   	try {
   	Map<String, Object> channelRelatedInfoMap = (Map<String, Object>)data.get("channelRelatedInfo");
   	if ( channelRelatedInfoMap == null ) {
   				return null;
   		}
   	return new ChannelRelatedInfo (new JSONObject(channelRelatedInfoMap));
   	}
   	catch(JSONException ex) {
   	ZDLogger.logError(ex);
   	return null;
   		}
      }
   
   
  	public  String getPlainText() {
   	
   	return (String)data.get("plainText");
      }
   
   
  	public  Date getCreatedTime() throws ZDeskException{
   	try {	
   			String createdTimeValue = (String) data.get("createdTime");
   			if ( createdTimeValue == null ) {
   				return null;
   			}
   			// A new formatter is created on each call, which avoids sharing a SimpleDateFormat, a
   			// class that is not thread-safe. The pattern requires milliseconds: a value shaped
   			// exactly like yyyy-MM-ddTHH:mm:ss.SSSZ parses, while one without the millisecond part
   			// fails at the '.' and surfaces as a ZDeskException.
   			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
   			// the trailing 'Z' marks the timestamp as UTC
   			format.setTimeZone(TimeZone.getTimeZone("UTC"));
   			return format.parse(createdTimeValue);
   		}
   	catch (ParseException ex) {
   			// The ParseException is wrapped in ZDeskException, the only checked exception this
   			// getter declares.
   			throw new ZDeskException (ex);
   		}
      }
   
   
  	public  String getId() {
   	
   	return (String)data.get("id");
      }
   
   
  	public  String getContentType() {
   	
   	return (String)data.get("contentType");
      }
   
   
public void setContentType(String contentType ){
   	
   		data.put("contentType", contentType);
   		update.add("contentType");
   }
   
   public enum Direction {
   	
   IN("in"),
   	
   OUT("out")
   	;
    private  String value;
   Direction( String value ) {
   
   this.value = value;
  }
 	public  String getValue() {
 
   	return value;
  }
 	
 }
   
   
  	public  Direction getDirection() {
   	
   			String responseValue = (String)data.get("direction");
   			Direction value = null;
   			if ( responseValue == null ) {
   				return value;
   			}
   			// Only the exact lowercase texts "in" and "out" match; "IN" or any other text returns
   			// null.
   			switch(responseValue) {
   			case "in": 
   			value=Direction.IN;
   			break;
   			case "out": 
   			value=Direction.OUT;
   			break;
   		}
   			return value;
   		
   	}
   
   
  	public  String getCc() {
   	
   	return (String)data.get("cc");
      }
   
   
  	public  String getSummary() {
   	
   	return (String)data.get("summary");
      }
   
   
   public enum Visibility {
   	
   PRIVATE("private"),
   	
   PUBLIC("public")
   	;
    private  String value;
   Visibility( String value ) {
   
   this.value = value;
  }
 	public  String getValue() {
 
   	return value;
  }
 	
 }
   
   
  	public  Visibility getVisibility() {
   	
   			String responseValue = (String)data.get("visibility");
   			Visibility value = null;
   			if ( responseValue == null ) {
   				return value;
   			}
   			switch(responseValue) {
   			case "private": 
   			value=Visibility.PRIVATE;
   			break;
   			case "public": 
   			value=Visibility.PUBLIC;
   			break;
   		}
   			return value;
   		
   	}
   
   
  	public  Author getAuthor() {
   	try {
   	Map<String, Object> authorMap = (Map<String, Object>)data.get("author");
   	if ( authorMap == null ) {
   				return null;
   		}
   	return new Author (new JSONObject(authorMap));
   	}
   	catch(JSONException ex) {
   	ZDLogger.logError(ex);
   	return null;
   		}
      }
   
   
  	public  String getFullContentURL() {
   	
   	return (String)data.get("fullContentURL");
      }
   
   
  	public  String getFacebookProfile() {
   	
   	return (String)data.get("facebookProfile");
      }
   
   
  	public  Boolean getIsForward() {
   	
   	return (Boolean)data.get("isForward");
      }
   
   
/**
 * Stores a Boolean directly, the same type setFieldValues gives isForward because that key is in
 * booleanValues, so the cast in getIsForward holds after either path.
 */
public void setIsForward(Boolean isForward ){
   	
   		data.put("isForward", isForward);
   		update.add("isForward");
   }
   
  	public  Boolean getHasAttach() {
   	
   	return (Boolean)data.get("hasAttach");
      }
   
   
  	public  String getResponderId() {
   	
   	return (String)data.get("responderId");
      }
   
   
  	public  String getReplyTo() {
   	
   	return (String)data.get("replyTo");
      }
   
   
  	/**
  	 * The count is returned as text because setFieldValues turns numbers into strings; a count of
  	 * 3 in the JSON reads back as "3".
  	 */
  	public  String getAttachmentCount() {
   	
   	return (String)data.get("attachmentCount");
      }
   
   
  	public  String getTo() {
   	
   	return (String)data.get("to");
      }
   
   
public void setTo(String to ){
   	
   		data.put("to", to);
   		update.add("to");
   }
   
  	public  String getFromEmailAddress() {
   	
   	return (String)data.get("fromEmailAddress");
      }
   
   
public void setFromEmailAddress(String fromEmailAddress ){
   	
   		data.put("fromEmailAddress", fromEmailAddress);
   		update.add("fromEmailAddress");
   }
   
  	/**
  	 * Follows the same rebuild-on-read pattern as getAttachments: null when the key is absent, one
  	 * Actions wrapper per element otherwise, and null with a logged error if any element fails.
  	 */
  	public  List<Actions> getActions() {
   	try {
   	List<Actions> result = new ArrayList<>();
   	List<Map<String, Object>> records = (List<Map<String, Object>>)data.get("actions");
   	if ( records == null ) {
   				return null;
   		}
   	for (Map<String, Object> record : records) {
   	
   	result.add(new Actions (new JSONObject(record)));
   	}
   	return result;
   	}
   	catch(JSONException ex) {
   	ZDLogger.logError(ex);
   	return null;
   		}
      }
   
   
   public enum Status {
   	
   SUCCESS("SUCCESS"),
   	
   FAILED("FAILED"),
   	
   DRAFT("DRAFT"),
   	
   PENDING("PENDING")
   	;
    private  String value;
   Status( String value ) {
   
   this.value = value;
  }
 	public  String getValue() {
 
   	return value;
  }
 	
 }
   
   
  	public  Status getStatus() {
   	
   			String responseValue = (String)data.get("status");
   			Status value = null;
   			if ( responseValue == null ) {
   				return value;
   			}
   			// Status texts are uppercase and matched exactly, so a value outside the four
   			// constants gives null.
   			switch(responseValue) {
   			case "SUCCESS": 
   			value=Status.SUCCESS;
   			break;
   			case "FAILED": 
   			value=Status.FAILED;
   			break;
   			case "DRAFT": 
   			value=Status.DRAFT;
   			break;
   			case "PENDING": 
   			value=Status.PENDING;
   			break;
   		}
   			return value;
   		
   	}
   
   private void setFieldValues(JSONObject threadData) throws JSONException {
   	Iterator<String> itr = threadData.keys();
      while( itr.hasNext() ) {
         String key = itr.next();
         Object value = threadData.get(key);
         
         // The isNull test comes first, so a JSON null for a boolean key such as canReply is
         // stored as null instead of reaching getBoolean, which would throw.
         if ( threadData.isNull(key) ) {
            data.put(key, null);
         } else if( booleanValues.contains(key) ) {
   			data.put(key, threadData.getBoolean(key));
   		} else {
         	if( value instanceof JSONObject ) {
         		value = CommonUtil.toConvertJSONToMap((JSONObject)value);
         	} else if( value instanceof JSONArray ){
         		value = CommonUtil.toConvertJSONToList((JSONArray)value);
         	} else {
         		// Numbers and other scalars become text here, so 5 becomes "5"; this is why
         		// numeric-looking fields have String getters.
         		value = String.valueOf(value);
         	}
   			
   			data.put(key, value);
   		}
      }
   }
   
   /**
    * Package-private. It builds the body of an update request from the keys in update only, so
    * fields that were not set are left out.
    */
   JSONObject getPayloadForUpdate() {
   	Map<String, Object> payloadData = new HashMap<>();
   	for(Iterator<String> itr = update.iterator();itr.hasNext();) {
   		String key = itr.next();
   		// A null value is replaced by JSONObject.NULL because the JSONObject map constructor drops
   		// null entries. With this, setTo(null) produces {"to":null} rather than an empty object.
   		payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
   	}
   	return new JSONObject(payloadData);
   }
   
   @Override
   public String toString() {
      // Prints the raw map in Java's key=value form, nested maps and lists included, not as JSON
      // text.
      return data.toString();
   }
   
}
