/*
 * Holds six Boolean flags (view, import, edit, create, delete, export) in a key-value map that is
 * filled from a JSON object or through setters. The JSON constructor passes the object to
 * setFieldValues, which copies each key into data and parses the six flags with getBoolean.
 * Setters write data and record their key in update, but parsed values are not recorded there.
 * Getters return the stored Boolean, or null for a key that is missing or was JSON null.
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
public class Products {

    /**
     * Field values keyed by JSON name; keys without a getter are kept too.
     */
    private Map<String, Object> data = new HashMap<>();
    /**
     * Keys written through setters, separate from the values parsed from JSON.
     */
    private Set<String> update = new HashSet<>();
    /**
     * Keys read with getBoolean; every other key is converted by its JSON type.
     */
    private List<String> booleanValues = Arrays.asList("view", "import", "edit", "create", "delete", "export");

    public Products(){

    }

    public Products(JSONObject data) throws JSONException {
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


    private void setFieldValues(JSONObject productsData) throws JSONException{

        Iterator<String> itr = productsData.keys();
        while(itr.hasNext()){
            String key = itr.next();
            Object value = productsData.get(key);

            // JSON null is stored as null before the Boolean check, so getBoolean never sees a
            // null flag.
            if(productsData.isNull(key)){
                data.put(key,null);
                continue;
            }
            if(booleanValues.contains(key)){
                // Accepts true or false and their string forms in any case; any other value throws
                // JSONException out of the constructor.
                data.put(key, productsData.getBoolean(key));
                continue;
            }
            if(value instanceof JSONObject){
                value = CommonUtil.toConvertJSONToMap((JSONObject) value);
            }else if(value instanceof JSONArray){
                value = CommonUtil.toConvertJSONToList((JSONArray)value);
            }else{
                // Scalars outside the flag list become text, e.g. 42 becomes "42".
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
