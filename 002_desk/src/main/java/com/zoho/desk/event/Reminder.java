package com.zoho.desk.event;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.init.CommonUtil;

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
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to handle the details about Reminder
 */
public class Reminder {

    /**
     * Field values keyed by JSON name. Each setter also adds its key to update, which records the
     * fields set after construction.
     */
    private Map<String, Object> data = new HashMap<>();
    private Set<String> update = new HashSet<>();
    private List<String> booleanValues = Arrays.asList();

    /**
     * This class is to handle the values of alertType
     */
    public enum AlertType {

        EMAIL ("EMAIL"),
        POPUP ("POPUP"),
        SMS ("SMS");

        private String value;

        AlertType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * This class is to handle the values of reminderType
     */
    public enum ReminderType {

        ABSOLUTE ("ABSOLUTE"),
        RELATIVE ("RELATIVE");

        private String value;

        ReminderType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public Reminder() {
    }

    public Reminder(JSONObject data) throws JSONException {

        this.setFieldValues(data);
    }

    /**
     * This method is to get the value of relativeReminderInMin
     *
     * @return a String
     */
    public String getRelativeReminderInMin() {
        // Returned as a String even when the payload holds a number, because setFieldValues stores
        // scalars through String.valueOf.
        return (String) this.data.get("relativeReminderInMin");
    }

    /**
     * This method is to set the value of relativeReminderInMin
     *
     * @param relativeReminderInMin A value of relativeReminderInMin as String to be set
     */
    public void setRelativeReminderInMin(String relativeReminderInMin) {
        this.data.put("relativeReminderInMin", relativeReminderInMin);
        this.update.add("relativeReminderInMin");
    }

    /**
     * This method is to get the value of alertType
     *
     * @return a List
     */
    public List<AlertType> getAlertType() {

        List<AlertType> result = new ArrayList<>();
        List<String> value = (List) this.data.get("alertType");

        // An absent key and an explicit null both return null, not an empty list.
        if (value == null) {
            return null;
        }

        // Strings other than the three known types are skipped, so the result can be shorter than
        // the stored list.
        for (String responseValue : value) {
            switch (responseValue) {
                case "EMAIL":
                    result.add(AlertType.EMAIL);
                    break;
                case "POPUP":
                    result.add(AlertType.POPUP);
                    break;
                case "SMS":
                    result.add(AlertType.SMS);
                    break;
            }
        }

        return result;
    }

    /**
     * This method is to set the value of alertType
     *
     * @param alertType A value of alertType to be set
     */
    public void setAlertType(List<AlertType> alertType) {

        // A null argument leaves both the stored value and update untouched. setReminderType does
        // the opposite: it stores a null.
        if (alertType != null) {
            List<String> payloadData = new ArrayList<>();

            for (AlertType value : alertType) {
                payloadData.add(value.getValue());
            }

            this.data.put("alertType", payloadData);
            this.update.add("alertType");
        }
    }

    /**
     * This method is to get the value of reminderType
     *
     * @return a ReminderType
     */
    public ReminderType getReminderType() {

        String responseValue = (String) this.data.get("reminderType");
        ReminderType value = null;

        if (responseValue == null) {
            return value;
        }

        // An unrecognized value returns null, the same as an absent one.
        switch (responseValue) {
            case "ABSOLUTE":
                value = ReminderType.ABSOLUTE;
                break;
            case "RELATIVE":
                value = ReminderType.RELATIVE;
                break;
        }

        return value;
    }

    /**
     * This method is to set the value of reminderType
     *
     * @param reminderType A value of reminderType as ReminderType to be set
     */
    public void setReminderType(ReminderType reminderType) {

        String value = null;

        if (reminderType != null) {
            value = reminderType.getValue();
        }

        // A null type is still stored and recorded in update.
        this.data.put("reminderType", value);
        this.update.add("reminderType");
    }

    /**
     * This method is to get the value of reminderTime
     *
     * @return a Date
     */
    public Date getReminderTime() throws ZDeskException {

        try {
            String reminderTimeValue = (String) this.data.get("reminderTime");

            // The pattern requires milliseconds and a zone, here the Z that marks UTC.
            // Text that does not match surfaces as ZDeskException. A new formatter per call keeps
            // SimpleDateFormat, which is not thread-safe, from being shared.
            return (reminderTimeValue!= null) ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(reminderTimeValue) : null;
        } catch (ParseException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * This method is to set the value of reminderTime
     *
     * @param reminderTime A value of reminderTime as Date to be set
     */
    public void setReminderTime(Date reminderTime) {

        String time = null;

        if (reminderTime != null) {
            // Written in UTC with the Z that getReminderTime parses.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = format.format(reminderTime);
        }

        this.data.put("reminderTime", time);
        this.update.add("reminderTime");
    }

    /**
     * JSON null becomes a stored null. Nested objects and arrays go through CommonUtil, and
     * scalars become Strings. booleanValues is empty, so the boolean branch is never taken.
     */
    private void setFieldValues(JSONObject reminderData) throws JSONException {
        Iterator<String> itr = reminderData.keys();

        while (itr.hasNext()) {
            String key = itr.next();

            Object value = reminderData.get(key);
            if (reminderData.isNull(key)) {
                this.data.put(key, null);
            } else {
                if (booleanValues.contains(key)) {
                    this.data.put(key, reminderData.getBoolean(key));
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
