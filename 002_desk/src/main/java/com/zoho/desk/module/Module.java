package com.zoho.desk.module;

import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;

import java.util.ArrayList;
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
public class Module {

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
    private List<String> booleanValues = Arrays.asList();
    
    /**
    * This class is for internal usecase only.
    */
    public Module() {
        // Both collections start empty, so getters return null for absent keys and an update
        // payload starts as an empty object.
        data = new HashMap<>();
        update = new HashSet<>();
    }
    
    /**
    * This constructor is used for pass JSONObject to class
    * @param data The JSONObject that has Response data
    * @throws org.json.JSONException
    */
    public Module(JSONObject data) throws JSONException {
        // Delegating first guarantees data exists before setFieldValues fills it.
        this();
        setFieldValues(data);
    }

    /**
     * <p> This method to get the value of modules</p>
     * @return list holds  modules
     */
    public List<Modules> getModules() {
        try {
            List<Modules> result = new ArrayList<>();
            // Reads the list that setFieldValues built from a JSON array; an element that is not a
            // map fails with ClassCastException in the loop below.
            List<Map<String, Object>> value = (List<Map<String, Object>>)this.data.get("modules");
            // An absent or JSON-null "modules" entry gives null, not an empty list.
            if (value == null)
                return null;
            for (Map<String, Object> subProps : value) {
                result.add(new Modules(new JSONObject(subProps)));
            }
            return result;
        } catch (JSONException ex) {
            // One failing entry is logged and discards the whole list, so the caller gets null.
            ZDLogger.logError(ex);
        }
        return null;
    }

    /**
    * This method to fill values in corresponding objects from JSONObject
    * @param moduleData JSONObject which holds data
    * @throws org.json.JSONException JSON exception
    */
    private void setFieldValues(JSONObject moduleData) throws JSONException {
        Iterator<String> itr = moduleData.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = moduleData.get(key);
            // JSON null is stored as a real null so getters return null instead of the text
            // "null".
            if (moduleData.isNull(key)) {
                data.put(key, null);
                continue;
            }
            // This list is empty here, so every non-null scalar falls through to the string
            // conversion below.
            if (this.booleanValues.contains(key)) {
                
                this.data.put(key, moduleData.getBoolean(key));
                continue;
                
            }
            if (value instanceof JSONObject) {
                value = CommonUtil.toConvertJSONToMap((JSONObject)value);
            } else if (value instanceof JSONArray) {
                value = CommonUtil.toConvertJSONToList((JSONArray)value);
            } else {
                // Numbers and booleans are kept as text, e.g. 42 becomes "42".
                value = String.valueOf(value);
            }
            this.data.put(key, value);
        }
    }

    /**
    * This method to form json object for update call
    * @return modulesData JSONObject which holds updated field data
    */
    JSONObject getPayloadForUpdate() {
        Map<String, Object> payloadData = new HashMap<>();
        Iterator<String> itr = update.iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            // Only keys recorded in update are sent; a key absent from data is sent as JSON null.
            payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
        }
        return new JSONObject(payloadData);
    }
    /**
     * This method to return Module object as String
     *
     * @return string converted Module object
     */
    @Override
    public String toString() {
        return data.toString();
    }
}
