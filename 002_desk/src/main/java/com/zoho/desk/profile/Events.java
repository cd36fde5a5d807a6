/*
 * Holds six Boolean flags (view, import, edit, create, delete, export) in a key-value map that is
 * filled from a JSON object or through setters. The JSON constructor hands the object to
 * setFieldValues, which copies every key into data. Each setter writes data and also records its
 * key in update, but values parsed from JSON are never recorded there. Getters read data back and
 * return null for a key that is absent or was JSON null.
 */
package com.zoho.desk.profile;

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
 * This is components details class.
 */
@SuppressWarnings("unchecked")
public class Events {

    /**
     * Field values keyed by their JSON name; keys with no getter are kept as well.
     */
    private Map<String, Object> data = new HashMap<>();
    /**
     * Keys written through setters, kept apart from the values read from JSON.
     */
    private Set<String> update = new HashSet<>();
    /**
     * Keys parsed with getBoolean; every other key becomes a Map, a List or a String.
     */
    private List<String> booleanValues = Arrays.asList("view", "import", "edit", "create", "delete", "export");

    public Events(){

    }

    public Events(JSONObject data) throws JSONException {
        setFieldValues(data);
    }

    public Boolean getView() {
        return (Boolean) data.get("view");
    }

    public void setView(Boolean view) {

        data.put("view",view);
        update.add("view");
    }

    public Boolean getImportValue() {
        return (Boolean) data.get("import");
    }

    public void setImportValue(Boolean importValue) {

        data.put("import",importValue);
        update.add("import");
    }

    public Boolean getEdit() {
        return (Boolean) data.get("edit");
    }

    public void setEdit(Boolean edit) {

        data.put("edit",edit);
        update.add("edit");
    }

    public Boolean getCreate() {
        return (Boolean) data.get("create");
    }

    public void setCreate(Boolean create) {

        data.put("create",create);
        update.add("create");
    }

    public Boolean getDelete() {
        return (Boolean) data.get("delete");
    }

    public void setDelete(Boolean delete) {

        data.put("delete",delete);
        update.add("delete");
    }

    public Boolean getExport() {
        return (Boolean) data.get("export");
    }

    public void setExport(Boolean export) {

        data.put("export",export);
        update.add("export");
    }


    private void setFieldValues(JSONObject eventsData) throws JSONException{

        Iterator<String> itr = eventsData.keys();
        while(itr.hasNext()){
            String key = itr.next();
            Object value = eventsData.get(key);

            // JSON null is checked first so that a null flag is stored as a Java null instead of
            // reaching getBoolean, which would throw on it.
            if(eventsData.isNull(key)){
                data.put(key,null);
                continue;
            }
            if(booleanValues.contains(key)){
                // getBoolean accepts true or false and the strings "true" or "false" in any case;
                // any other value throws JSONException and aborts the constructor.
                data.put(key, eventsData.getBoolean(key));
                continue;
            }
            if(value instanceof JSONObject){
                value = CommonUtil.toConvertJSONToMap((JSONObject) value);
            }else if(value instanceof JSONArray){
                value = CommonUtil.toConvertJSONToList((JSONArray)value);
            }else{
                // Numbers and other scalars are kept as text, e.g. 12 becomes "12".
                value = String.valueOf(value);
            }
            data.put(key, value);
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
