package com.zoho.desk.module;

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

/**
* This class to maintain json values.
*/
public class Modules {

    /**
    * This instance to Map all Values in JSON Response
    */
    private Map<String, Object> data;

    /**
    * This instance to maintain updated Fields
    */
    private Set<String> update;

    /**            
    * This instance is to hold boolean typed values in the response
    */
    private List<String> booleanValues = Arrays.asList("isEnabled");
    
    /**
    * This class is for internal usecase only.
    */
    public Modules() {
        // Both collections start empty, so every getter returns null until setFieldValues stores a
        // key.
        data = new HashMap<>();
        update = new HashSet<>();
    }
    
    /**
    * This constructor is used for pass JSONObject to class
    * @param data The JSONObject that has Response data
    * @throws org.json.JSONException
    */
    public Modules(JSONObject data) throws JSONException {
        // Delegating first guarantees data exists before setFieldValues fills it.
        this();
        setFieldValues(data);
    }

    /**
     * <p> This method to get the value of displayLabel </p>
     * @return string displayLabel
     */
    public String getDisplayLabel() {
        // String getters rely on setFieldValues storing scalars as text; a nested object or array
        // under these keys would fail the cast.
        return (String) this.data.get("displayLabel");
    }

    /**
     * <p> This method to get the value of apiKey </p>
     * @return string apiKey
     */
    public String getApiKey() {
        return (String) this.data.get("apiKey");
    }

    /**
     * <p> This method to get the value of isEnabled </p>
     * @return Boolean isEnabled
     */
    public Boolean getIsEnabled() {
        // isEnabled is listed in booleanValues, so it is stored as a Boolean; null when absent or
        // JSON null.
        return (Boolean) this.data.get("isEnabled");
    }

    /**
     * <p> This method to get the value of pluralLabel </p>
     * @return string pluralLabel
     */
    public String getPluralLabel() {
        return (String) this.data.get("pluralLabel");
    }

    /**
     * <p> This method to get the value of id </p>
     * @return string id
     */
    public String getId() {
        return (String) this.data.get("id");
    }

    /**
     * <p> This method to get the value of singularLabel </p>
     * @return string singularLabel
     */
    public String getSingularLabel() {
        return (String) this.data.get("singularLabel");
    }
    /**            
     * This method is to set all values to Map from response JSONObject
     * @param modulesData The JSONObject has modulesData
     * @throws org.json.JSONException
     */
    private void setFieldValues(JSONObject modulesData) throws JSONException {
        Iterator<String> itr = modulesData.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = modulesData.get(key);
            // JSON null is stored as a real null, checked before the boolean branch so getBoolean
            // never sees it.
            if (modulesData.isNull(key)) {
                data.put(key, null);
                continue;
            }
            // Listed keys go through getBoolean, which also accepts the strings "true" and
            // "false"; any other value throws JSONException and stops construction.
            if (this.booleanValues.contains(key)) {
                
                this.data.put(key, modulesData.getBoolean(key));
                continue;
                
            }
            if (value instanceof JSONObject) {
                value = CommonUtil.toConvertJSONToMap((JSONObject)value);
            } else if (value instanceof JSONArray) {
                value = CommonUtil.toConvertJSONToList((JSONArray)value);
            } else {
                // Other scalars are stored as text, e.g. 7 becomes "7", which keeps the String
                // casts valid.
                value = String.valueOf(value);
            }
            this.data.put(key, value);
        }
    }
    /**
     * This method to return Modules object as String
     *
     * @return string converted Modules object
     */
    @Override
    public String toString() {
        return data.toString();
    }
}
