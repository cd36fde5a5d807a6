/*
 * Holds the channel-specific flags of a thread as a map that the JSON constructor loads once and
 * Boolean getters read. setFieldValues routes the two keys named in booleanValues through
 * getBoolean, so getIsDeleted and getIsBestSolution can cast their entries to Boolean. Every other
 * key is turned into text.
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

public class ChannelRelatedInfo {   
   
   private  Map<String, Object> data = new HashMap<>();
   private  Set<String> update = new HashSet<>();
   /**
    * Listing a key here is what makes its stored value a Boolean. org.json's getBoolean also
    * accepts the strings "true" or "false" in any case, and any other value throws a JSONException
    * out of the constructor.
    */
   private  List<String> booleanValues = Arrays.asList("isDeleted", "isBestSolution");
   
   public ChannelRelatedInfo () {}
   
   public ChannelRelatedInfo (JSONObject data) throws JSONException {
      setFieldValues(data);
   }
   
   
   
  	public  Boolean getIsDeleted() {
   	
   	return (Boolean)data.get("isDeleted");
      }
   
   
  	public  Boolean getIsBestSolution() {
   	
   	return (Boolean)data.get("isBestSolution");
      }
   
   private void setFieldValues(JSONObject channelRelatedInfoData) throws JSONException {
   	Iterator<String> itr = channelRelatedInfoData.keys();
      while( itr.hasNext() ) {
         String key = itr.next();
         Object value = channelRelatedInfoData.get(key);
         
         if ( channelRelatedInfoData.isNull(key) ) {
            data.put(key, null);
         } else if( booleanValues.contains(key) ) {
   			data.put(key, channelRelatedInfoData.getBoolean(key));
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
