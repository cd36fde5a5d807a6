package com.zoho.desk.organization;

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
public class Organization {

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
    private List<String> booleanValues = Arrays.asList("isAdminInOrg", "isDefault");
    
    /**
    * This class is for internal usecase only.
    */
    public Organization() {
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
    public Organization(JSONObject data) throws JSONException {
        // Delegating first guarantees data exists before setFieldValues fills it.
        this();
        setFieldValues(data);
    }

    /**
     * Each constant carries the exact text getEdition matches; a new constant needs a matching
     * case there.
     */
    public static enum Edition {

        NEW_FREE("NEW_FREE"), ENTERPRISE("ENTERPRISE"), PROFESSIONAL("PROFESSIONAL"), FREE("FREE");
        private String value;

        private Edition(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * <p> This method to get the value of country </p>
     * @return string country
     */
    public String getCountry() {
        return (String) this.data.get("country");
    }

    /**
     * <p> This method to get the value of city </p>
     * @return string city
     */
    public String getCity() {
        return (String) this.data.get("city");
    }

    /**
     * <p> This method to get the value of companyName </p>
     * @return string companyName
     */
    public String getCompanyName() {
        return (String) this.data.get("companyName");
    }

    /**
     * <p> This method to get the value of description </p>
     * @return string description
     */
    public String getDescription() {
        return (String) this.data.get("description");
    }

    /**
     * <p> This method to get the value of edition </p>
     * @return Edition edition
     */
    public Edition getEdition() {
        // Edition is stored as text by setFieldValues, so the raw value is read as a String and
        // mapped here.
        String response = (String) this.data.get("edition");
        if (response == null)
            return null;
        Edition value = null;
        // Matching is exact and case-sensitive; an unknown edition falls through and returns null,
        // the same as a missing one.
        switch (response) {
        case "NEW_FREE": {
            value = Edition.NEW_FREE;
            break;
        }

        case "ENTERPRISE": {
            value = Edition.ENTERPRISE;
            break;
        }

        case "PROFESSIONAL": {
            value = Edition.PROFESSIONAL;
            break;
        }

        case "FREE": {
            value = Edition.FREE;
            break;
        }

        }
        return value;
    }

    /**
     * <p> This method to get the value of employeeCount </p>
     * @return string employeeCount
     */
    public String getEmployeeCount() {
        // Stored as text even if the response sends a number, e.g. 25 becomes "25".
        return (String) this.data.get("employeeCount");
    }

    /**
     * <p> This method to get the value of isAdminInOrg </p>
     * @return Boolean isAdminInOrg
     */
    public Boolean getIsAdminInOrg() {
        // isAdminInOrg is listed in booleanValues, so it is stored as a Boolean; null when absent
        // or JSON null.
        return (Boolean) this.data.get("isAdminInOrg");
    }

    /**
     * <p> This method to get the value of faviconURL </p>
     * @return string faviconURL
     */
    public String getFaviconURL() {
        return (String) this.data.get("faviconURL");
    }

    /**
     * <p> This method to get the value of portalName </p>
     * @return string portalName
     */
    public String getPortalName() {
        return (String) this.data.get("portalName");
    }

    /**
     * <p> This method to get the value of street </p>
     * @return string street
     */
    public String getStreet() {
        return (String) this.data.get("street");
    }

    /**
     * <p> This method to get the value of currencyLocale </p>
     * @return string currencyLocale
     */
    public String getCurrencyLocale() {
        return (String) this.data.get("currencyLocale");
    }

    /**
     * <p> This method to get the value of alias </p>
     * @return string alias
     */
    public String getAlias() {
        return (String) this.data.get("alias");
    }

    /**
     * <p> This method to get the value of id </p>
     * @return string id
     */
    public String getId() {
        return (String) this.data.get("id");
    }

    /**
     * <p> This method to get the value of state </p>
     * @return string state
     */
    public String getState() {
        return (String) this.data.get("state");
    }

    /**
     * <p> This method to get the value of fax </p>
     * @return string fax
     */
    public String getFax() {
        return (String) this.data.get("fax");
    }

    /**
     * <p> This method to get the value of zip </p>
     * @return string zip
     */
    public String getZip() {
        return (String) this.data.get("zip");
    }

    /**
     * <p> This method to get the value of website </p>
     * @return string website
     */
    public String getWebsite() {
        return (String) this.data.get("website");
    }

    /**
     * <p> This method to get the value of organizationName </p>
     * @return string organizationName
     */
    public String getOrganizationName() {
        return (String) this.data.get("organizationName");
    }

    /**
     * <p> This method to get the value of mobile </p>
     * @return string mobile
     */
    public String getMobile() {
        return (String) this.data.get("mobile");
    }

    /**
     * <p> This method to get the value of currencySymbol </p>
     * @return string currencySymbol
     */
    public String getCurrencySymbol() {
        return (String) this.data.get("currencySymbol");
    }

    /**
     * <p> This method to get the value of logoURL </p>
     * @return string logoURL
     */
    public String getLogoURL() {
        return (String) this.data.get("logoURL");
    }

    /**
     * <p> This method to get the value of customDomain </p>
     * @return string customDomain
     */
    public String getCustomDomain() {
        return (String) this.data.get("customDomain");
    }

    /**
     * <p> This method to get the value of isDefault </p>
     * @return Boolean isDefault
     */
    public Boolean getIsDefault() {
        // isDefault is listed in booleanValues, so it is stored as a Boolean; null when absent or
        // JSON null.
        return (Boolean) this.data.get("isDefault");
    }

    /**
     * <p> This method to get the value of phoneNumber </p>
     * @return string phoneNumber
     */
    public String getPhoneNumber() {
        return (String) this.data.get("phoneNumber");
    }

    /**
     * <p> This method to get the value of portalURL </p>
     * @return string portalURL
     */
    public String getPortalURL() {
        return (String) this.data.get("portalURL");
    }

    /**
     * <p> This method to get the value of primaryContact </p>
     * @return string primaryContact
     */
    public String getPrimaryContact() {
        return (String) this.data.get("primaryContact");
    }
    /**            
     * This method is to set all values to Map from response JSONObject
     * @param organizationData The JSONObject has organizationData
     * @throws org.json.JSONException
     */
    private void setFieldValues(JSONObject organizationData) throws JSONException {
        Iterator<String> itr = organizationData.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = organizationData.get(key);
            // JSON null is stored as a real null, checked before the boolean branch so getBoolean
            // never sees it.
            if (organizationData.isNull(key)) {
                data.put(key, null);
                continue;
            }
            // Listed keys go through getBoolean, which also accepts the strings "true" and
            // "false"; any other value throws JSONException and stops construction.
            if (this.booleanValues.contains(key)) {
                
                this.data.put(key, organizationData.getBoolean(key));
                continue;
                
            }
            // Nested objects and arrays become maps and lists, so a String getter on such a key
            // would fail its cast.
            if (value instanceof JSONObject) {
                value = CommonUtil.toConvertJSONToMap((JSONObject)value);
            } else if (value instanceof JSONArray) {
                value = CommonUtil.toConvertJSONToList((JSONArray)value);
            } else {
                // Remaining scalars are stored as text, e.g. 3.5 becomes "3.5", which keeps the
                // String getters valid.
                value = String.valueOf(value);
            }
            this.data.put(key, value);
        }
    }

    /**
    * This method to form json object for update call
    * @return JSONObject which holds updated field data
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
     * This method to return Organization object as String
     *
     * @return string converted Organization object
     */
    @Override
    public String toString() {
        // Prints the stored map in HashMap order, not response order.
        return data.toString();
    }
}
