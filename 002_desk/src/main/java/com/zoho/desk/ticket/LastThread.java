/*
 * Holds the details of a ticket's last thread as a map keyed by JSON field name, filled once by
 * setFieldValues from the JSON constructor. Read-only getters look up or convert entries by key.
 * The no-argument constructor leaves the map empty, so every getter on it returns null.
 */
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

//To Retrieve details of the last thread in a ticket

@SuppressWarnings({"unchecked", "rawtypes"})
public class LastThread {

  private Map<String, Object> data = new HashMap<String, Object>();
  private Set<String> update = new HashSet<String>();
  // isDraft and isForward are stored as Boolean so their getters can cast; without an entry here
  // they would be stored as the text "true" or "false", and the cast would throw
  // ClassCastException.
  private List<String> booleanValues = Arrays.asList("isDraft", "isForward");

  /**
   * direction values information
   */
  public enum Direction {
    /**
     * Values are lowercase and getDirection matches them exactly, so any new constant also needs a
     * case there.
     */
    IN("in"),
    OUT("out");

    private String value;

    Direction(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * LastThread class object creation
   */
  public LastThread() {
  }

  /**
   * LastThread class object creation
   * @param lastThreadData lastThread info JSONObject
   */
  public LastThread(JSONObject lastThreadData) throws JSONException {
    setFieldValues(lastThreadData);
  }

  /**
   * To get channel
   * @return String
   */
  public String getChannel() {
    return (String) data.get("channel");
  }

  /**
   * To get isDraft
   * @return Boolean
   */
  public Boolean getIsDraft() {
    return (Boolean) data.get("isDraft");
  }

  /**
   * To get isForward
   * @return Boolean
   */
  public Boolean getIsForward() {
    return (Boolean) data.get("isForward");
  }

  /**
   * To get direction
   * @return Direction
   */
  public Direction getDirection() {
    String responseValue = (String) data.get("direction");
    Direction value = null;
    if(responseValue == null) {
      return value;
    }
    // Case-sensitive: "in" gives IN, while "IN" or any other text leaves value null.
    switch (responseValue) {
      case "in" : value = Direction.IN; break;
      case "out" : value = Direction.OUT; break;
    }
    return value;
  }

  // Set fields values to current object
  private void setFieldValues (JSONObject lastThreadData) throws JSONException {
    Iterator<String> itr = lastThreadData.keys();
    while (itr.hasNext()) {
      String key = itr.next();
      Object value = lastThreadData.get(key);
      // A JSON null is stored as Java null, so getChannel and the Boolean getters return null
      // instead of failing on a cast.
      if (lastThreadData.isNull(key)) {
        data.put(key, null);
      } else if(booleanValues.contains(key)) {
        data.put(key, lastThreadData.getBoolean(key));
      } else if (value instanceof JSONObject) {
        value = CommonUtil.toConvertJSONToMap((JSONObject) value);
        data.put(key, value);
      } else if (value instanceof JSONArray) {
        value = CommonUtil.toConvertJSONToList((JSONArray) value);
        data.put(key, value);
      } else {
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
