/*
 * Describes where a thread came from as a map that the JSON constructor loads once and String
 * getters read. setFieldValues turns every non-null scalar into text with String.valueOf and hands
 * nested objects and arrays to CommonUtil. getType here returns the raw text rather than an enum,
 * so any value the API sends passes through unchanged.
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

public class Source {   
   
   private  Map<String, Object> data = new HashMap<>();
   private  Set<String> update = new HashSet<>();
   /**
    * No Boolean keys are listed, so a JSON true in a source record is stored as the string "true".
    */
   private  List<String> booleanValues = Arrays.asList();
   
   public Source () {}
   
   public Source (JSONObject data) throws JSONException {
      setFieldValues(data);
   }
   
   
   
  	public  String getAppName() {
   	
   	return (String)data.get("appName");
      }
   
   
  	public  String getExtId() {
   	
   	return (String)data.get("extId");
      }
   
   
  	public  String getType() {
   	
   	return (String)data.get("type");
      }
   
   
  	public  String getPermalink() {
   	
   	return (String)data.get("permalink");
      }
   
   
  	public  String getAppPhotoURL() {
   	
   	return (String)data.get("appPhotoURL");
      }
   
   private void setFieldValues(JSONObject sourceData) throws JSONException {
   	Iterator<String> itr = sourceData.keys();
      while( itr.hasNext() ) {
         String key = itr.next();
         Object value = sourceData.get(key);
         
         // The isNull branch comes first, so a JSON null for permalink or any other key is stored
         // as null and its getter returns null, the same as for a missing key.
         if ( sourceData.isNull(key) ) {
            data.put(key, null);
         } else if( booleanValues.contains(key) ) {
   			data.put(key, sourceData.getBoolean(key));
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
