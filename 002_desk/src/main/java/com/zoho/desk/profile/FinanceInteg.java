/*
 * Holds seven Boolean flags (sendInvoice, createEstimate, createContact, viewInvoice,
 * createInvoice, sendEstimate, viewEstimate) in a key-value map that is filled from a JSON object
 * or through setters. The JSON constructor passes the object to setFieldValues, which copies every
 * key into data and parses the seven flags as Booleans. Each setter writes data and records its
 * key in update, while parsed values are not recorded there. Getters cast the stored value to
 * Boolean and return null when the key is missing or was JSON null.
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
public class FinanceInteg {

    /**
     * Field values keyed by JSON name, including any keys that have no getter here.
     */
    private Map<String, Object> data = new HashMap<>();
    /**
     * Keys changed through setters; the JSON constructor leaves this empty.
     */
    private Set<String> update = new HashSet<>();
    /**
     * Only these keys go through getBoolean, so their stored values are always Boolean or null and
     * the getter casts cannot fail on parsed data.
     */
    private List<String> booleanValues = Arrays.asList("sendInvoice", "createEstimate", "createContact", "viewInvoice", "createInvoice", "sendEstimate", "viewEstimate");

    public FinanceInteg(){

    }

    public FinanceInteg(JSONObject data) throws JSONException {
        setFieldValues(data);
    }

    public Boolean getSendInvoice() {
        return (Boolean) data.get("sendInvoice");
    }

    public void setSendInvoice(Boolean sendInvoice) {

        data.put("sendInvoice",sendInvoice);
        update.add("sendInvoice");
    }

    public Boolean getCreateEstimate() {
        return (Boolean) data.get("createEstimate");
    }

    public void setCreateEstimate(Boolean createEstimate) {

        data.put("createEstimate",createEstimate);
        update.add("createEstimate");
    }

    public Boolean getCreateContact() {
        return (Boolean) data.get("createContact");
    }

    public void setCreateContact(Boolean createContact) {

        data.put("createContact",createContact);
        update.add("createContact");
    }

    public Boolean getViewInvoice() {
        return (Boolean) data.get("viewInvoice");
    }

    public void setViewInvoice(Boolean viewInvoice) {

        data.put("viewInvoice",viewInvoice);
        update.add("viewInvoice");
    }

    public Boolean getCreateInvoice() {
        return (Boolean) data.get("createInvoice");
    }

    public void setCreateInvoice(Boolean createInvoice) {

        data.put("createInvoice",createInvoice);
        update.add("createInvoice");
    }

    public Boolean getSendEstimate() {
        return (Boolean) data.get("sendEstimate");
    }

    public void setSendEstimate(Boolean sendEstimate) {

        data.put("sendEstimate",sendEstimate);
        update.add("sendEstimate");
    }

    public Boolean getViewEstimate() {
        return (Boolean) data.get("viewEstimate");
    }

    public void setViewEstimate(Boolean viewEstimate) {

        data.put("viewEstimate",viewEstimate);
        update.add("viewEstimate");
    }


    private void setFieldValues(JSONObject financeIntegData) throws JSONException{

        Iterator<String> itr = financeIntegData.keys();
        while(itr.hasNext()){
            String key = itr.next();
            Object value = financeIntegData.get(key);

            // A JSON null is stored as a Java null before the Boolean check, so a null flag does
            // not make getBoolean throw.
            if(financeIntegData.isNull(key)){
                data.put(key,null);
                continue;
            }
            if(booleanValues.contains(key)){
                // A flag given as "TRUE" or "false" is accepted; any other value, such as 1,
                // throws JSONException out of the constructor.
                data.put(key, financeIntegData.getBoolean(key));
                continue;
            }
            if(value instanceof JSONObject){
                value = CommonUtil.toConvertJSONToMap((JSONObject) value);
            }else if(value instanceof JSONArray){
                value = CommonUtil.toConvertJSONToList((JSONArray)value);
            }else{
                // Scalars outside the flag list become text, e.g. 3.5 is stored as "3.5".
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
