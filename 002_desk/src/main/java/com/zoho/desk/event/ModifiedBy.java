package com.zoho.desk.event;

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
 * This class is to get the details of ModifiedBy
 */
public class ModifiedBy {

    /**
     * Raw fields keyed by JSON name. A key missing from the payload and a key sent as null both
     * read back as null.
     */
    private Map<String, Object> data = new HashMap<>();
    private Set<String> update = new HashSet<>();
    /**
     * This list is empty, so no key takes the boolean branch and every scalar is stored as a
     * String.
     */
    private List<String> booleanValues = Arrays.asList();

    public ModifiedBy() {
    }

    public ModifiedBy(JSONObject data) throws JSONException {
        this.setFieldValues(data);
    }

    /**
     * This method is to get the value of photoURL
     *
     * @return a String
     */
    public String getPhotoURL() {
        return (String) this.data.get("photoURL");
    }

    /**
     * This method is to get the value of firstName
     *
     * @return a String
     */
    public String getFirstName() {
        return (String) this.data.get("firstName");
    }

    /**
     * This method is to get the value of lastName
     *
     * @return a String
     */
    public String getLastName() {
        return (String) this.data.get("lastName");
    }

    /**
     * This method is to get the value of id
     *
     * @return a String
     */
    public String getId() {
        return (String) this.data.get("id");
    }

    /**
     * Copies every key of the payload, including unknown ones. Scalars go through String.valueOf,
     * so a numeric id 42 reads back as "42" and the getters' String casts hold.
     */
    private void setFieldValues(JSONObject modifiedByData) throws JSONException {
        Iterator<String> itr = modifiedByData.keys();

        while (itr.hasNext()) {
            String key = itr.next();

            Object value = modifiedByData.get(key);
            if (modifiedByData.isNull(key)) {
                this.data.put(key, null);
            } else {
                if (booleanValues.contains(key)) {
                    this.data.put(key, modifiedByData.getBoolean(key));
                } else {
                    if (value instanceof JSONObject) {
                        value = CommonUtil.toConvertJSONToMap((JSONObject) value);
                    } else if (value instanceof JSONArray) {
                        value = CommonUtil.toConvertJSONToList((JSONArray) value);
                    } else {
                        value = String.valueOf(value);
                    }
                    this.data.put(key, value);
                }
            }
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
