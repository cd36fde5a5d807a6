package com.zoho.desk.ticket;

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

// To Retrieve source details of a ticket

@SuppressWarnings({"unchecked", "rawtypes"})
public class Source {

  private Map<String, Object> data = new HashMap<String, Object>();
  // Holds the keys changed through setters. The JSON constructor adds nothing, so a parsed object
  // starts with this set empty.
  private Set<String> update = new HashSet<String>();
  // Empty, so every scalar in the response, booleans included, is stored as a String and read back
  // through String getters.
  private List<String> booleanValues = Arrays.asList();

  /**
   * Source class object creation
   */
  public Source() {
  }

  /**
   * Source class object creation
   * @param sourceData source info JSONObject
   */
  public Source(JSONObject sourceData) throws JSONException {
    setFieldValues(sourceData);
  }

  /**
   * To get appName
   * @return String
   */
  public String getAppName() {
    return (String) data.get("appName");
  }

  /**
   * To set appName
   * @param appName String
   */
  public void setAppName(String appName) {
    // Setters store the argument as given, null included, and record the key in update either way.
    data.put("appName", appName);
    update.add("appName");
  }

  /**
   * To get extId
   * @return String
   */
  public String getExtId() {
    return (String) data.get("extId");
  }

  /**
   * To set extId
   * @param extId String
   */
  public void setExtId(String extId) {
    data.put("extId", extId);
    update.add("extId");
  }

  /**
   * To get type
   * @return String
   */
  public String getType() {
    return (String) data.get("type");
  }

  /**
   * To set type
   * @param type String
   */
  public void setType(String type) {
    data.put("type", type);
    update.add("type");
  }

  /**
   * To get permalink
   * @return String
   */
  public String getPermalink() {
    return (String) data.get("permalink");
  }

  /**
   * To set permalink
   * @param permalink String
   */
  public void setPermalink(String permalink) {
    data.put("permalink", permalink);
    update.add("permalink");
  }

  /**
   * To get appPhotoURL
   * @return String
   */
  public String getAppPhotoURL() {
    return (String) data.get("appPhotoURL");
  }

  /**
   * To set appPhotoURL
   * @param appPhotoURL String
   */
  public void setAppPhotoURL(String appPhotoURL) {
    data.put("appPhotoURL", appPhotoURL);
    update.add("appPhotoURL");
  }

  // Set fields values to current object
  private void setFieldValues (JSONObject sourceData) throws JSONException {
    Iterator<String> itr = sourceData.keys();
    while (itr.hasNext()) {
      String key = itr.next();
      Object value = sourceData.get(key);
      // Checked first so that JSON null is stored as Java null, not as the string "null" from
      // String.valueOf.
      if (sourceData.isNull(key)) {
        data.put(key, null);
      } else if(booleanValues.contains(key)) {
        data.put(key, sourceData.getBoolean(key));
      } else if (value instanceof JSONObject) {
        // Nested objects and arrays become a Map and a List, so a String getter on such a key
        // would throw ClassCastException.
        value = CommonUtil.toConvertJSONToMap((JSONObject) value);
        data.put(key, value);
      } else if (value instanceof JSONArray) {
        value = CommonUtil.toConvertJSONToList((JSONArray) value);
        data.put(key, value);
      } else {
        // Numbers and booleans are kept as text, e.g. true becomes "true".
        value = String.valueOf(value);
        data.put(key, value);
      }
    }
  }

  @Override
  public String toString() {
    return data.toString();
  }
}
