/*
 * Holds six Boolean flags (view, import, edit, create, delete, export) in a key-value map that is
 * filled from a JSON object or through setters. The JSON constructor hands the object to
 * setFieldValues, which copies every key into data and parses the six flags with getBoolean. Each
 * setter writes data and records its key in update, while values parsed from JSON are never
 * recorded. Getters return the stored Boolean, or null when the key is absent or was JSON null.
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
public class KbCategory {

    /**
     * Field values keyed by their JSON name; unknown keys are kept too.
     */
    private Map<String, Object> data = new HashMap<>();
    /**
     * Keys written through setters only.
     */
    private Set<String> update = new HashSet<>();
    /**
     * Keys parsed as Booleans; other keys are converted by their JSON type.
     */
    private List<String> booleanValues = Arrays.asList("view", "import", "edit", "create", "delete", "export");

    public KbCategory(){

    }

    public KbCategory(JSONObject data) throws JSONException {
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


    private void setFieldValues(JSONObject kbCategoryData) throws JSONException{

        Iterator<String> itr = kbCategoryData.keys();
        while(itr.hasNext()){
            String key = itr.next();
            Object value = kbCategoryData.get(key);

            // A JSON null is handled before the Boolean branch, so a null flag is stored as null
            // instead of throwing.
            if(kbCategoryData.isNull(key)){
                data.put(key,null);
                continue;
            }
            if(booleanValues.contains(key)){
                // getBoolean takes true or false or their string forms in any case; other values
                // throw JSONException, which ends the constructor.
                data.put(key, kbCategoryData.getBoolean(key));
                continue;
            }
            if(value instanceof JSONObject){
                value = CommonUtil.toConvertJSONToMap((JSONObject) value);
            }else if(value instanceof JSONArray){
                value = CommonUtil.toConvertJSONToList((JSONArray)value);
            }else{
                // Numbers and other scalars are stored as text, e.g. 7 becomes "7".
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
