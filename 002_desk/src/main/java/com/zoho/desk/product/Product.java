package com.zoho.desk.product;

import com.zoho.desk.agent.Agent;
import com.zoho.desk.department.Department;
import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
 * This class represents the fields and behaviour of the product object
 *
 */
public class Product {

    /**
     * Field values keyed by their JSON names. Getters cast on read, so each key must hold the type
     * its getter expects.
     */
    private Map<String, Object> data;

    /**
     * Keys written through setters; only these go into getPayloadForUpdate. Values loaded from
     * JSON are never added, and the set is never cleared.
     */
    private Set<String> update;

    private List<String> booleanValues;

    public Product() {
        data = new HashMap<>();
        update = new HashSet<>();
        // Keys listed here are stored as Boolean. Every other non-null scalar becomes a String
        // when loaded, and the cast in getIsDeleted relies on this.
        booleanValues = Arrays.asList(new String[]{"isDeleted"});
    }

    public Product(JSONObject data) throws JSONException {
        this();
        setFieldValues(data);
    }

    public String getUnitPrice() {
        return (String) this.data.get("unitPrice");
    }

    public void setUnitPrice(String unitPrice) {
        this.data.put("unitPrice", unitPrice);
        this.update.add("unitPrice");
    }

    public Date getModifiedTime() throws ZDeskException {
        try {
            String modifiedTimeValue = (String) this.data.get("modifiedTime");
            // The trailing Z is read as the UTC zone. A missing or null value gives null;
            // unparsable text becomes ZDeskException.
            return modifiedTimeValue != null ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(modifiedTimeValue) : null;
        } catch (ParseException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * Get custom field label value as {@code Long}
     *
     * @param label name of the custom field
     * @return the long value of the custom field label
     *
     */
    public Long getCfFieldAsLong(String label) {
        // Absent and non-numeric values both give null, and a non-numeric one is also logged. For
        // example, "12.5" gives null here but 12.5 from getCfFieldAsDouble.
        try {
            return getCf(label) != null ? Long.valueOf(getCf(label)) : null;
        } catch (NumberFormatException ex) {
            ZDLogger.logError(label + " value is not a Number");
        }
        return null;
    }

    /**
     * Get custom field label value as {@code Double}
     *
     * @param label name of the custom field
     * @return the double value of the custom field label
     *
     */
    public Double getCfFieldAsDouble(String label) {
        try {
            return getCf(label) != null ? Double.valueOf(getCf(label)) : null;
        } catch (NumberFormatException ex) {
            ZDLogger.logError(label + " value is not a Number");
        }
        return null;
    }

    /**
     * Get custom field label value as {@code Integer}
     *
     * @param label name of the custom field
     * @return the int value of the custom field label
     *
     */
    public Integer getCfFieldAsInteger(String label) {
        try {
            return getCf(label) != null ? Integer.valueOf(getCf(label)) : null;
        } catch (NumberFormatException ex) {
            ZDLogger.logError(label + " value is not a Number");
        }
        return null;
    }

    /**
     * Get custom field label value as {@code Boolean}
     *
     * @param label name of the custom field
     * @return the boolean value of the custom field label
     *
     */
    public Boolean getCfFieldAsBoolean(String label) {
        // Only "true", in any letter case, gives true. Any other present value gives false rather
        // than null.
        return getCf(label) != null ? Boolean.valueOf(getCf(label)) : null;
    }

    /**
     * Get custom field label value as {@code List<String>}
     *
     * @param label name of the custom field
     * @return the list value of the custom field label
     *
     */
    public List<String> getCfFieldAsList(String label) {
        // Splits on semicolons, so "a;b" gives [a, b]. Trailing empty parts are dropped, and the
        // returned list is fixed-size.
        return getCf(label) != null ? Arrays.asList(getCf(label).split(";")) : null;
    }

    /**
     * Get custom field values
     *
     * @param label name of custom field value
     * @return the String custom field value
     *
     */
    public String getCf(String label) {
        if (data.get("cf") != null) {
            // Assumes cf holds a Map with String values. Any other type fails these casts with
            // ClassCastException.
            Map<String, Object> cf = (Map<String, Object>) this.data.get("cf");
            if (cf.containsKey(label)) {
                return cf.get(label) != null ? (String) cf.get(label) : null;
            }
        }
        return null;
    }

    /**
     * Set the Custom field values
     *
     * @param key   Custom field name
     * @param value Custom field value
     */
    public void setCf(String key, String value) {
        // Adds to the existing cf map, so other custom fields stay, and the whole map is sent on
        // update.
        Map<String, Object> cf = (Map<String, Object>) this.data.get("cf");
        if (cf == null) {
            cf = new HashMap<>();
        }
        cf.put(key, value);
        this.data.put("cf", cf);
        this.update.add("cf");
    }

    public String getDescription() {
        return (String) this.data.get("description");
    }

    public void setDescription(String description) {
        this.data.put("description", description);
        this.update.add("description");
    }

    public List<String> getDepartmentIds() {
        return (List<String>) this.data.get("departmentIds");
    }

    public void setDepartmentIds(List<String> departmentIds) {
        this.data.put("departmentIds", departmentIds);
        this.update.add("departmentIds");
    }

    public String getOwnerId() {
        return (String) this.data.get("ownerId");
    }

    public void setOwnerId(String ownerId) {
        this.data.put("ownerId", ownerId);
        this.update.add("ownerId");
    }

    public String getLayoutId() {
        return (String) this.data.get("layoutId");
    }

    public String getProductName() {
        return (String) this.data.get("productName");
    }

    public void setProductName(String productName) {
        this.data.put("productName", productName);
        this.update.add("productName");
    }

    public String getProductCategory() {
        return (String) this.data.get("productCategory");
    }

    public void setProductCategory(String productCategory) {
        this.data.put("productCategory", productCategory);
        this.update.add("productCategory");
    }

    public String getManufacturer() {
        return (String) this.data.get("manufacturer");
    }

    public void setManufacturer(String manufacturer) {
        this.data.put("manufacturer", manufacturer);
        this.update.add("manufacturer");
    }

    public String getProductCode() {
        return (String) this.data.get("productCode");
    }

    public void setProductCode(String productCode) {
        this.data.put("productCode", productCode);
        this.update.add("productCode");
    }

    public Boolean getIsDeleted() {
        return (Boolean) this.data.get("isDeleted");
    }

    public String getCreatedBy() {
        return (String) this.data.get("createdBy");
    }

    public Date getCreatedTime() throws ZDeskException {
        try {
            String createdTimeValue = (String) this.data.get("createdTime");
            return createdTimeValue != null ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(createdTimeValue) : null;
        } catch (ParseException ex) {
            throw new ZDeskException(ex);
        }
    }

    public String getModifiedBy() {
        return (String) this.data.get("modifiedBy");
    }

    public String getId() {
        return (String) this.data.get("id");
    }

    public Agent getOwner() {
        return (Agent) this.data.get("owner");
    }

    public List<Department> getDepartments() {
        return (List<Department>) this.data.get("departments");
    }

    /**
     * A JSON null is stored as a present key with a null value. owner and departments are taken
     * out first, so they are never stringified.
     */
    private void setFieldValues(JSONObject productData) throws JSONException {
        Iterator<String> itr = handleIncludeQueryParamsFields(productData).keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = productData.get(key);
            // Checked before the boolean branch, so a null isDeleted stays null instead of making
            // getBoolean throw.
            if (productData.isNull(key)) {
                this.data.put(key, null);
            } else if (this.booleanValues.contains(key)) {
                this.data.put(key, productData.getBoolean(key));
            } else {
                if (value instanceof JSONObject) {
                    value = CommonUtil.toConvertJSONToMap((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = CommonUtil.toConvertJSONToList((JSONArray) value);
                } else {
                    // Numbers and booleans become text, so 12.5 becomes "12.5", which matches the
                    // String casts in the getters.
                    value = String.valueOf(value);
                }
                this.data.put(key, value);
            }
        }
    }

    /**
     * Wraps owner in an Agent and departments in Department objects, then removes both keys from
     * the passed object. Every departments element must be an object, else JSONException.
     */
    private JSONObject handleIncludeQueryParamsFields(JSONObject productData) throws JSONException {
        if (productData.has("owner")) {
            if (productData.isNull("owner")) {
                this.data.put("owner", null);
                productData.remove("owner");
            } else {
                Agent owner = new Agent(productData.getJSONObject("owner"));
                this.data.put("owner", owner);
                productData.remove("owner");
            }
        }
        if (productData.has("departments")) {
            if (productData.isNull("departments")) {
                this.data.put("departments", null);
                productData.remove("departments");
            } else {
                List<Department> departmentsList = new ArrayList<>();
                JSONArray array = productData.getJSONArray("departments");
                for (int i = 0; i < array.length(); i++) {
                    Department departments = new Department(array.getJSONObject(i));
                    departmentsList.add(departments);
                }
                this.data.put("departments", departmentsList);
                productData.remove("departments");
            }
        }
        return productData;
    }

    /**
     * Sends only keys touched by setters. A field set to null is sent as JSON null.
     */
    JSONObject getPayloadForUpdate() {
        Map<String, Object> payloadData = new HashMap<>();
        Iterator<String> itr = update.iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            payloadData.put(key, this.data.get(key) != null ? this.data.get(key) : JSONObject.NULL);
        }
        return new JSONObject(payloadData);
    }

    @Override
    public String toString() {
        return this.data.toString();
    }
}
