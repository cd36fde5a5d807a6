/*
 * Groups a profile's permission sections, keeping each one in a single map under its JSON key,
 * such as tickets or events. When the object is built from JSON, setFieldValues turns every nested
 * section into a Map through CommonUtil. A getter later rebuilds the typed section by wrapping
 * that Map in a JSONObject and passing it to the section's JSON constructor. A setter instead
 * stores the section object itself and records the key in update, so the getter then returns that
 * same instance. A JSONException raised while rebuilding is logged through ZDLogger and becomes a
 * null result.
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
 * This is components details class.
 */
@SuppressWarnings("unchecked")
public class Permissions {

    /**
     * Each key holds either a Map from JSON or a section object from a setter, and the getters
     * accept both forms.
     */
    private Map<String, Object> data = new HashMap<>();
    /**
     * Keys written by setters; the JSON constructor leaves it empty.
     */
    private Set<String> update = new HashSet<>();
    /**
     * Empty, so no key takes the Boolean branch in setFieldValues and every non-null value is
     * converted by its JSON type.
     */
    private List<String> booleanValues = Arrays.asList();

    public Permissions(){

    }

    /**
     * Sections are parsed here only into Maps and Lists; the typed section objects are created
     * later, by the getters.
     */
    public Permissions(JSONObject data) throws JSONException {
        setFieldValues(data);
    }

    /**
     * Returns null when crmInteg is absent or JSON null, and also when rebuilding the section
     * throws JSONException, after that exception is logged.
     */
    public CrmInteg getCrmInteg() {
            try {
                // A section given to the setter is returned as it is; otherwise this expects the
                // Map produced by setFieldValues.
                if (data.get("crmInteg") instanceof CrmInteg) {
                    return (CrmInteg) data.get("crmInteg");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("crmInteg");
                // A missing key and a JSON null both end here, because setFieldValues stores JSON
                // null as a Java null.
                if(value == null){
                    return null;
                }
                // new JSONObject(Map) turns the stored Map back into JSON so that the section's
                // own constructor can parse it.
                return new CrmInteg(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    /**
     * Passing null stores null and still marks the key as updated.
     */
    public void setCrmInteg(CrmInteg crmInteg) {

        data.put("crmInteg",crmInteg);
        update.add("crmInteg");
    }

    /**
     * A new Reports is built from the stored Map on every call, so two calls return distinct
     * objects.
     */
    public Reports getReports() {
            try {
                if (data.get("reports") instanceof Reports) {
                    return (Reports) data.get("reports");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("reports");
                if(value == null){
                    return null;
                }
                return new Reports(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setReports(Reports reports) {

        data.put("reports",reports);
        update.add("reports");
    }

    /**
     * Changes made to a Tickets rebuilt from a Map are not written back into data; pass the object
     * to setTickets to keep them.
     */
    public Tickets getTickets() {
            try {
                if (data.get("tickets") instanceof Tickets) {
                    return (Tickets) data.get("tickets");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("tickets");
                if(value == null){
                    return null;
                }
                return new Tickets(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    /**
     * After this call, getTickets returns this very instance instead of rebuilding one.
     */
    public void setTickets(Tickets tickets) {

        data.put("tickets",tickets);
        update.add("tickets");
    }

    /**
     * The stored comments Map is wrapped unchanged, so its keys reach the Comments constructor as
     * they came from JSON.
     */
    public Comments getComments() {
            try {
                if (data.get("comments") instanceof Comments) {
                    return (Comments) data.get("comments");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("comments");
                if(value == null){
                    return null;
                }
                return new Comments(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setComments(Comments comments) {

        data.put("comments",comments);
        update.add("comments");
    }

    public Social getSocial() {
            try {
                if (data.get("social") instanceof Social) {
                    return (Social) data.get("social");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("social");
                if(value == null){
                    return null;
                }
                return new Social(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    /**
     * Replaces whatever social held, whether a parsed Map or an earlier object.
     */
    public void setSocial(Social social) {

        data.put("social",social);
        update.add("social");
    }

    /**
     * Only JSONException is caught here; any other exception thrown while reading the value
     * reaches the caller.
     */
    public Contracts getContracts() {
            try {
                if (data.get("contracts") instanceof Contracts) {
                    return (Contracts) data.get("contracts");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("contracts");
                if(value == null){
                    return null;
                }
                return new Contracts(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setContracts(Contracts contracts) {

        data.put("contracts",contracts);
        update.add("contracts");
    }

    /**
     * The community section is rebuilt from its Map on each call, so repeated calls repeat the
     * parse.
     */
    public Community getCommunity() {
            try {
                if (data.get("community") instanceof Community) {
                    return (Community) data.get("community");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("community");
                if(value == null){
                    return null;
                }
                return new Community(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setCommunity(Community community) {

        data.put("community",community);
        update.add("community");
    }

    /**
     * Products parses its six flags with getBoolean, so a flag that is not a Boolean or a
     * true/false string makes this return null after logging.
     */
    public Products getProducts() {
            try {
                if (data.get("products") instanceof Products) {
                    return (Products) data.get("products");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("products");
                if(value == null){
                    return null;
                }
                return new Products(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setProducts(Products products) {

        data.put("products",products);
        update.add("products");
    }

    /**
     * Returns null for an absent agents key without logging anything; logging happens only when a
     * JSONException is thrown.
     */
    public Agents getAgents() {
            try {
                if (data.get("agents") instanceof Agents) {
                    return (Agents) data.get("agents");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("agents");
                if(value == null){
                    return null;
                }
                return new Agents(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setAgents(Agents agents) {

        data.put("agents",agents);
        update.add("agents");
    }

    /**
     * KbCategory's constructor throws JSONException for a malformed flag, and that exception is
     * caught here and turned into null.
     */
    public KbCategory getKbCategory() {
            try {
                if (data.get("kbCategory") instanceof KbCategory) {
                    return (KbCategory) data.get("kbCategory");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("kbCategory");
                if(value == null){
                    return null;
                }
                return new KbCategory(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setKbCategory(KbCategory kbCategory) {

        data.put("kbCategory",kbCategory);
        update.add("kbCategory");
    }

    /**
     * Same lookup order as the other section getters: a stored Calls object first, then a Map,
     * then null.
     */
    public Calls getCalls() {
            try {
                if (data.get("calls") instanceof Calls) {
                    return (Calls) data.get("calls");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("calls");
                if(value == null){
                    return null;
                }
                return new Calls(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setCalls(Calls calls) {

        data.put("calls",calls);
        update.add("calls");
    }

    public Chat getChat() {
            try {
                if (data.get("chat") instanceof Chat) {
                    return (Chat) data.get("chat");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("chat");
                if(value == null){
                    return null;
                }
                return new Chat(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setChat(Chat chat) {

        data.put("chat",chat);
        update.add("chat");
    }

    /**
     * A Setup object given to setSetup is returned without being copied.
     */
    public Setup getSetup() {
            try {
                if (data.get("setup") instanceof Setup) {
                    return (Setup) data.get("setup");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("setup");
                if(value == null){
                    return null;
                }
                return new Setup(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setSetup(Setup setup) {

        data.put("setup",setup);
        update.add("setup");
    }

    /**
     * FinanceInteg parses seven Boolean flags, and any one that is malformed makes the whole
     * section come back as null.
     */
    public FinanceInteg getFinanceInteg() {
            try {
                if (data.get("financeInteg") instanceof FinanceInteg) {
                    return (FinanceInteg) data.get("financeInteg");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("financeInteg");
                if(value == null){
                    return null;
                }
                return new FinanceInteg(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setFinanceInteg(FinanceInteg financeInteg) {

        data.put("financeInteg",financeInteg);
        update.add("financeInteg");
    }

    public Accounts getAccounts() {
            try {
                if (data.get("accounts") instanceof Accounts) {
                    return (Accounts) data.get("accounts");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("accounts");
                if(value == null){
                    return null;
                }
                return new Accounts(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setAccounts(Accounts accounts) {

        data.put("accounts",accounts);
        update.add("accounts");
    }

    /**
     * The JSON key is timeEntry, in camel case, matching the key that setTimeEntry writes.
     */
    public TimeEntry getTimeEntry() {
            try {
                if (data.get("timeEntry") instanceof TimeEntry) {
                    return (TimeEntry) data.get("timeEntry");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("timeEntry");
                if(value == null){
                    return null;
                }
                return new TimeEntry(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setTimeEntry(TimeEntry timeEntry) {

        data.put("timeEntry",timeEntry);
        update.add("timeEntry");
    }

    public Contacts getContacts() {
            try {
                if (data.get("contacts") instanceof Contacts) {
                    return (Contacts) data.get("contacts");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("contacts");
                if(value == null){
                    return null;
                }
                return new Contacts(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setContacts(Contacts contacts) {

        data.put("contacts",contacts);
        update.add("contacts");
    }

    public Tasks getTasks() {
            try {
                if (data.get("tasks") instanceof Tasks) {
                    return (Tasks) data.get("tasks");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("tasks");
                if(value == null){
                    return null;
                }
                return new Tasks(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    public void setTasks(Tasks tasks) {

        data.put("tasks",tasks);
        update.add("tasks");
    }

    /**
     * Events parses view, import, edit, create, delete and export as Booleans, while other keys in
     * the section are kept as Maps, Lists or text.
     */
    public Events getEvents() {
            try {
                if (data.get("events") instanceof Events) {
                    return (Events) data.get("events");
                }
                Map<String, Object> value = (Map<String, Object>) data.get("events");
                if(value == null){
                    return null;
                }
                return new Events(new JSONObject(value));
            }catch(JSONException ex){
                ZDLogger.logError(ex);
                return null;
            }
    }

    /**
     * Stores the Events object itself, so later changes to it are seen through getEvents.
     */
    public void setEvents(Events events) {

        data.put("events",events);
        update.add("events");
    }


    /**
     * Example: {"tickets":{"view":true},"chat":null} stores tickets as the Map CommonUtil builds
     * and chat as null.
     */
    private void setFieldValues(JSONObject permissionsData) throws JSONException{

        Iterator<String> itr = permissionsData.keys();
        while(itr.hasNext()){
            String key = itr.next();
            Object value = permissionsData.get(key);

            if(permissionsData.isNull(key)){
                data.put(key,null);
                continue;
            }
            if(booleanValues.contains(key)){
                data.put(key, permissionsData.getBoolean(key));
                continue;
            }
            if(value instanceof JSONObject){
                value = CommonUtil.toConvertJSONToMap((JSONObject) value);
            }else if(value instanceof JSONArray){
                value = CommonUtil.toConvertJSONToList((JSONArray)value);
            }else{
                // A scalar section value, e.g. true, is stored as the text "true".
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
