/*
 * Represents a thread's author as a map that setFieldValues loads once from JSON and String
 * getters read. getType reads the stored "type" text and matches it against the uppercase names
 * END_USER, AGENT, TEAM, TICKET and ACTIVITY. It returns null when the key is absent or the text
 * matches none of them. Because scalars are stored with String.valueOf, a numeric id such as 123
 * is returned as "123".
 */
package com.zoho.desk.thread;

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

public class Author {   
   
   private  Map<String, Object> data = new HashMap<>();
   private  Set<String> update = new HashSet<>();
   private  List<String> booleanValues = Arrays.asList();
   
   public Author () {}
   
   public Author (JSONObject data) throws JSONException {
      setFieldValues(data);
   }
   
   
   
  	public  String getPhotoURL() {
   	
   	return (String)data.get("photoURL");
      }
   
   
  	public  String getName() {
   	
   	return (String)data.get("name");
      }
   
   
  	public  String getId() {
   	
   	return (String)data.get("id");
      }
   
   
   /**
    * Each constant's value equals its name, so getValue returns the same text that the API sends
    * and that getType matches on.
    */
   public enum Type {
   	
   END_USER("END_USER"),
   	
   AGENT("AGENT"),
   	
   TEAM("TEAM"),
   	
   TICKET("TICKET"),
   	
   ACTIVITY("ACTIVITY")
   	;
    private  String value;
   Type( String value ) {
   
   this.value = value;
  }
 	public  String getValue() {
 
   	return value;
  }
 	
 }
   
   
  	public  Type getType() {
   	
   			String responseValue = (String)data.get("type");
   			Type value = null;
   			if ( responseValue == null ) {
   				return value;
   			}
   			// There is no default branch, so an unrecognised type such as "BOT" leaves value null
   			// rather than throwing; callers get null for both a missing type and an unknown one.
   			switch(responseValue) {
   			case "END_USER": 
   			value=Type.END_USER;
   			break;
   			case "AGENT": 
   			value=Type.AGENT;
   			break;
   			case "TEAM": 
   			value=Type.TEAM;
   			break;
   			case "TICKET": 
   			value=Type.TICKET;
   			break;
   			case "ACTIVITY": 
   			value=Type.ACTIVITY;
   			break;
   		}
   			return value;
   		
   	}
   
   
  	public  String getEmail() {
   	
   	return (String)data.get("email");
      }
   
   private void setFieldValues(JSONObject authorData) throws JSONException {
   	Iterator<String> itr = authorData.keys();
      while( itr.hasNext() ) {
         String key = itr.next();
         Object value = authorData.get(key);
         
         // A JSON null is stored as an explicit null entry, so a getter returns null both for a
         // null key and for an absent one.
         if ( authorData.isNull(key) ) {
            data.put(key, null);
         } else if( booleanValues.contains(key) ) {
   			data.put(key, authorData.getBoolean(key));
   		} else {
         	if( value instanceof JSONObject ) {
         		value = CommonUtil.toConvertJSONToMap((JSONObject)value);
         	} else if( value instanceof JSONArray ){
         		value = CommonUtil.toConvertJSONToList((JSONArray)value);
         	} else {
         		value = String.valueOf(value);
         	}
   			
   			data.put(key, value);
   		}
      }
   }
   
   @Override
   public String toString() {
      return data.toString();
   }
   
}
