/*
 * Builds entities straight from JSON or through setters, as the API methods do from responses, and
 * checks how they read back. Timestamps must parse as UTC instants and print back unchanged under
 * a non-UTC default zone. Objects given to setters must come back as the same instances, and a
 * JSON null custom-field map must give null for any field name.
 */
package com.zoho.desk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.desk.activity.Activity;
import com.zoho.desk.contact.Contact;
import com.zoho.desk.event.Reminder;
import com.zoho.desk.helpcenter.Helpcenter;
import com.zoho.desk.layout.Layout;
import com.zoho.desk.product.Product;
import com.zoho.desk.profile.CrmInteg;
import com.zoho.desk.profile.Permissions;
import com.zoho.desk.profile.Profile;
import com.zoho.desk.task.Task;

import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * How the entities read their values as the API methods build them from a response: UTC times
 * under any default zone, values given to setters, a null custom-field map.
 */
class EntityValuesTest {

    /**
     * A UTC timestamp with milliseconds, in the same form that the entities' toString is expected
     * to print.
     */
    private static final String STAMP = "2024-03-01T10:15:30.000Z";

    @Test
    void timesAreUtcWhateverTheDefaultZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A default zone away from UTC makes any parsing or printing that used the default zone
        // shift the time and fail these checks.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Date instant = Date.from(Instant.parse(STAMP));
            JSONObject times = new JSONObject().put("createdTime", STAMP).put("modifiedTime", STAMP);
            Task task = new Task(times);
            task.setDueDate(instant);
            Reminder reminder = new Reminder();
            reminder.setReminderTime(instant);

            assertEquals(List.of(instant, instant), List.of(new Contact(times).getModifiedTime(), new Contact(times).getCreatedTime()));
            assertEquals(List.of(instant, instant), List.of(new Layout(times).getModifiedTime(), new Layout(times).getCreatedTime()));
            assertEquals(List.of(instant, instant), List.of(new Product(times).getModifiedTime(), new Product(times).getCreatedTime()));
            assertEquals(instant, new Activity(times).getCreatedTime());
            assertEquals(instant, task.getModifiedTime());
            assertEquals(instant, new Helpcenter(new JSONObject().put("siteMapUpdatedTime", STAMP)).getSiteMapUpdatedTime());
            assertEquals(instant, new Reminder(new JSONObject().put("reminderTime", STAMP)).getReminderTime());
            // Dates given to setters must print back in the same UTC form, milliseconds included.
            assertTrue(task.toString().contains("dueDate=" + STAMP));
            assertTrue(reminder.toString().contains("reminderTime=" + STAMP));
        } finally {
            // The default zone is restored even when a check fails, so later tests keep the zone
            // they started with.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void valuesGivenToSettersReadBack() throws Exception {
        CrmInteg crmInteg = new CrmInteg(new JSONObject());
        Permissions permissions = new Permissions();
        permissions.setCrmInteg(crmInteg);
        Profile profile = new Profile();
        profile.setPermissions(permissions);
        Reminder reminder = new Reminder();
        Task task = new Task();
        task.setReminder(List.of(reminder));

        // Identity, not equality: each getter must return the very object handed to its setter.
        assertSame(crmInteg, permissions.getCrmInteg());
        assertSame(permissions, profile.getPermissions());
        assertEquals(List.of(reminder), task.getReminder());
    }

    @Test
    void nullCustomFieldsReadAsNoValue() throws Exception {
        // A cf key that is JSON null must still let getCf answer null for any name instead of
        // failing.
        JSONObject noCf = new JSONObject().put("cf", JSONObject.NULL);

        assertNull(new Contact(noCf).getCf("region"));
        assertNull(new Task(noCf).getCf("region"));
        assertNull(new Product(noCf).getCf("region"));
    }
}
