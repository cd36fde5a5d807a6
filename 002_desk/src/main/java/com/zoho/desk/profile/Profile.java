/*
 * Represents one profile record as a key-value map, either parsed from JSON or filled through
 * setters. setFieldValues converts the JSON into data, parsing default and isVisible as Booleans,
 * turning nested objects such as permissions into Maps and storing other scalars as text. Setters
 * also record their keys in update, and getPayloadForUpdate later builds the JSON body from just
 * those keys. Getters turn stored values back into a Boolean, a String, a Permissions object or
 * the Type enum.
 */
package com.zoho.desk.profile;

import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;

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
 * This is profile details class.
 */
@SuppressWarnings("unchecked")
public class Profile {

    private Map<String, Object> data = new HashMap<>();
    private Set<String> update = new HashSet<>();
    /**
     * Only these keys go through getBoolean; every other scalar, id included, is stored as a
     * String.
     */
    private List<String> booleanValues = Arrays.asList("default", "isVisible");

    public Profile() {

    }

    public Profile(JSONObject data) throws JSONException {
        setFieldValues(data);
    }

    /**
     * Reads the default key, which holds the value that setDefaultValue writes.
     */
    public Boolean getDefaultValue() {
        return (Boolean) data.get("default");
    }

    public void setDefaultValue(Boolean defaultValue) {

        data.put("default", defaultValue);
        update.add("default");
    }

    public Permissions getPermissions() {
        try {
            // Permissions given to the setter are returned as they are; otherwise a new object is
            // built on each call. The result is null when permissions are absent, JSON null, or
            // fail to parse; a parse failure is logged.
            if (data.get("permissions") instanceof Permissions) {
                return (Permissions) data.get("permissions");
            }
            Map<String, Object> value = (Map<String, Object>) data.get("permissions");
            if (value == null) {
                return null;
            }
            return new Permissions(new JSONObject(value));
        } catch (JSONException ex) {
            ZDLogger.logError(ex);
            return null;
        }
    }

    public void setPermissions(Permissions permissions) {

        data.put("permissions", permissions);
        update.add("permissions");
    }

    public String getName() {
        return (String) data.get("name");
    }

    public void setName(String name) {

        data.put("name", name);
        update.add("name");
    }

    public String getDescription() {
        return (String) data.get("description");
    }

    public void setDescription(String description) {

        data.put("description", description);
        update.add("description");
    }

    /**
     * There is no setter, so isVisible is never placed in update and never sent in the payload.
     */
    public Boolean getIsVisible() {
        return (Boolean) data.get("isVisible");
    }

    /**
     * The id is stored as text even when the JSON gives a number, so this cast holds for parsed
     * data.
     */
    public String getId() {
        return (String) data.get("id");
    }

    /**
     * Maps the stored text to a Type by an exact, case-sensitive match; e.g. "Light" gives LIGHT,
     * while "light", any unknown text or a missing key gives null.
     */
    public Type getType() {

        String responseValue = (String) data.get("type");
        Type value = null;
        if (responseValue == null) {
            return value;
        }

        switch (responseValue) {
            case "Administrator":
                value = Type.ADMINISTRATOR;
                break;
            case "Light":
                value = Type.LIGHT;
                break;
            case "Portal":
                value = Type.PORTAL;
                break;
            case "Standard":
                value = Type.STANDARD;
                break;
            case "Custom":
                value = Type.CUSTOM;
                break;
        }

        return value;
    }

    public enum Type {

        ADMINISTRATOR("Administrator"),
        LIGHT("Light"),
        PORTAL("Portal"),
        STANDARD("Standard"),
        CUSTOM("Custom");

        /**
         * Text that matches the type value as it appears in JSON.
         */
        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private void setFieldValues(JSONObject profileData) throws JSONException {

        Iterator<String> itr = profileData.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = profileData.get(key);

            if (profileData.isNull(key)) {
                data.put(key, null);
                continue;
            }
            if (booleanValues.contains(key)) {
                data.put(key, profileData.getBoolean(key));
                continue;
            }
            if (value instanceof JSONObject) {
                value = CommonUtil.toConvertJSONToMap((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = CommonUtil.toConvertJSONToList((JSONArray) value);
            } else {
                // Scalars that are not flags become text, which keeps the String casts in getName,
                // getDescription and getId valid.
                value = String.valueOf(value);
            }
            data.put(key, value);
        }
    }

    /**
     * Builds the body from update only, so values read from JSON are left out; e.g. after
     * setName("Support") and setDescription(null) the result is
     * {"name":"Support","description":null}.
     */
    JSONObject getPayloadForUpdate() {

        Map<String, Object> payloadData = new HashMap<>();
        Iterator<String> itr = update.iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            // JSONObject.NULL is used because the JSONObject Map constructor skips Java null
            // values, which would drop a cleared field from the payload.
            payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
        }
        return new JSONObject(payloadData);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
