/*
 * Represents one shared department entry as a map keyed by JSON field name, filled either from a
 * JSON object or through setters. The setters write into the same map the getters read, and they
 * also add the key to update. update therefore names the fields changed after loading. getType and
 * setType convert between the stored text and the Type enum.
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

@SuppressWarnings({"unchecked", "rawtypes"})
public class SharedDepartments {

  private Map<String, Object> data = new HashMap<String, Object>();
  // Only the setters add to this set; setFieldValues fills data without touching it, so values
  // loaded from JSON are never marked.
  private Set<String> update = new HashSet<String>();
  // Empty, so no key is read with getBoolean; a JSON boolean in this object is stored as the text
  // "true" or "false".
  private List<String> booleanValues = Arrays.asList();

  /**
   * type values information
   */
  public enum Type {
    READ_ONLY("READ_ONLY"),
    READ_WRITE("READ_WRITE"),
    RESTRICTED_ACCESS("RESTRICTED_ACCESS");

    private String value;

    Type(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * SharedDepartments class object creation
   */
  public SharedDepartments() {
  }

  /**
   * SharedDepartments class object creation
   * @param sharedDepartmentsData sharedDepartments info JSONObject
   */
  public SharedDepartments(JSONObject sharedDepartmentsData) throws JSONException {
    setFieldValues(sharedDepartmentsData);
  }

  /**
   * To get name
   * @return String
   */
  public String getName() {
    return (String) data.get("name");
  }

  /**
   * To set name
   * @param name String
   */
  public void setName(String name) {
    data.put("name", name);
    update.add("name");
  }

  /**
   * To get id
   * @return String
   */
  public String getId() {
    return (String) data.get("id");
  }

  /**
   * To set id
   * @param id String
   */
  public void setId(String id) {
    data.put("id", id);
    update.add("id");
  }

  /**
   * To get type
   * @return Type
   */
  public Type getType() {
    String responseValue = (String) data.get("type");
    Type value = null;
    if(responseValue == null) {
      return value;
    }
    // Exact, case-sensitive match: unlisted text such as "read_only" leaves value null.
    switch (responseValue) {
      case "READ_ONLY" : value = Type.READ_ONLY; break;
      case "READ_WRITE" : value = Type.READ_WRITE; break;
      case "RESTRICTED_ACCESS" : value = Type.RESTRICTED_ACCESS; break;
    }
    return value;
  }

  /**
   * To set type
   * @param type Type
   */
  public void setType(Type type) {
    // A null type stores null under "type" and still marks it in update, so getType then returns
    // null. setType(Type.READ_WRITE) stores "READ_WRITE", which getType maps back to READ_WRITE.
    String value = null;
    if(type != null) {
      value = type.getValue();
    }
    data.put("type", value);
    update.add("type");
  }

  // Set fields values to current object
  private void setFieldValues (JSONObject sharedDepartmentsData) throws JSONException {
    Iterator<String> itr = sharedDepartmentsData.keys();
    while (itr.hasNext()) {
      String key = itr.next();
      Object value = sharedDepartmentsData.get(key);
      if (sharedDepartmentsData.isNull(key)) {
        data.put(key, null);
      } else if(booleanValues.contains(key)) {
        data.put(key, sharedDepartmentsData.getBoolean(key));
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
