/*
 * Wraps one action entry of a thread as a key/value map that the JSON constructor fills once and
 * typed getters read. The constructor runs setFieldValues, which copies every key: scalars are
 * turned into text and nested objects and arrays are handed to CommonUtil, so getMethod and
 * getHref can cast their entries to String. getRel maps the stored "rel" text onto the Rel enum.
 * The no-argument constructor leaves the map empty, so every getter on such an instance returns
 * null.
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

public class Actions {   
   
   private  Map<String, Object> data = new HashMap<>();
   private  Set<String> update = new HashSet<>();
   /**
    * Empty here, so no key takes the Boolean branch in setFieldValues and a JSON true is kept as
    * the string "true".
    */
   private  List<String> booleanValues = Arrays.asList();
   
   public Actions () {}
   
   public Actions (JSONObject data) throws JSONException {
      setFieldValues(data);
   }
   
   
   
  	public  String getMethod() {
   	
   	return (String)data.get("method");
      }
   
   
  	
   public enum Rel {
   	
   SEND("send"),
   	
   UPDATE("update"),
   	
   DELETE("delete")
   	;
    private  String value;
   Rel( String value ) {
   
   this.value = value;
  }
 	public  String getValue() {
 
   	return value;
  }
 	
 }
   
   
  	public  Rel getRel() {
   	
   			// Matching is exact and case-sensitive against the lowercase wire values, so "SEND" or
   			// an unknown rel falls through the switch and yields null, the same as a missing key.
   			String responseValue = (String)data.get("rel");
   			Rel value = null;
   			if ( responseValue == null ) {
   				return value;
   			}
   			switch(responseValue) {
   			case "send": 
   			value=Rel.SEND;
   			break;
   			case "update": 
   			value=Rel.UPDATE;
   			break;
   			case "delete": 
   			value=Rel.DELETE;
   			break;
   		}
   			return value;
   		
   	}
   
   
  	public  String getHref() {
   	
   	return (String)data.get("href");
      }
   
   private void setFieldValues(JSONObject actionsData) throws JSONException {
   	Iterator<String> itr = actionsData.keys();
      while( itr.hasNext() ) {
         String key = itr.next();
         Object value = actionsData.get(key);
         
         if ( actionsData.isNull(key) ) {
            data.put(key, null);
         } else if( booleanValues.contains(key) ) {
   			data.put(key, actionsData.getBoolean(key));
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
