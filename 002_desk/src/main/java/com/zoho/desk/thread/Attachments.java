/*
 * Holds one attachment record of a thread as a map that the JSON constructor fills and String
 * getters read. setFieldValues stores a JSON null as a null entry and converts every other scalar
 * with String.valueOf, so a numeric size such as 2048 comes back from getSize as the string
 * "2048". Nested objects and arrays go through CommonUtil instead and would not cast to String.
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

public class Attachments {   
   
   private  Map<String, Object> data = new HashMap<>();
   private  Set<String> update = new HashSet<>();
   private  List<String> booleanValues = Arrays.asList();
   
   public Attachments () {}
   
   public Attachments (JSONObject data) throws JSONException {
      setFieldValues(data);
   }
   
   
   
  	public  String getSize() {
   	
   	return (String)data.get("size");
      }
   
   
  	public  String getName() {
   	
   	return (String)data.get("name");
      }
   
   
  	public  String getId() {
   	
   	return (String)data.get("id");
      }
   
   
  	public  String getHref() {
   	
   	return (String)data.get("href");
      }
   
   /**
    * A JSONException thrown here propagates out of the constructor; Thread.getAttachments catches
    * it, logs it and returns null for the whole list.
    */
   private void setFieldValues(JSONObject attachmentsData) throws JSONException {
   	Iterator<String> itr = attachmentsData.keys();
      while( itr.hasNext() ) {
         String key = itr.next();
         Object value = attachmentsData.get(key);
         
         if ( attachmentsData.isNull(key) ) {
            data.put(key, null);
         } else if( booleanValues.contains(key) ) {
   			data.put(key, attachmentsData.getBoolean(key));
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
