/*
 * Wraps ticket endpoints of a REST API under /api/v1. Each request method builds a relative URL
 * with optional query parameters, calls HttpClient.getInstance().callAPI with this instance's
 * mailId, and turns the JSON reply into Ticket objects, a TicketMetricsResp or plain maps. List
 * methods read the array under the first key of the reply object, while single-ticket methods wrap
 * the whole reply object. The POST and PATCH methods send a UTF-8 JSON body through
 * ByteArrayEntity. JSON and close errors are rethrown as ZDeskException, but moveToTrash and
 * closeTickets turn runtime failures into a false return.
 */
package com.zoho.desk.ticket;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;
import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.ticketMetricsResp.TicketMetricsResp;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the mailId, which is set once and then only read, so one instance can serve
 * any number of calls for that mailbox.
 */
public class TicketAPI {

    /**
     * Passed unchanged as the last argument of every callAPI call this instance makes; no method
     * reassigns it after construction.
     */
    private String mailId;

    /**
     * Private, so getInstance and its null check are the only way to obtain an instance.
     */
    private TicketAPI(String mailId) {
        this.mailId = mailId;
    }

    /**
     * Builds a new instance on every call and caches nothing; a null mailId throws ZDeskException,
     * while any non-null string, even an empty one, is accepted.
     */
    public static TicketAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }

        return new TicketAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }

    /**
     * Returns one map per element of the reply's first array, each converted by
     * CommonUtil.toConvertJSONToMap. Both arguments are optional; when both are null the URL is
     * sent with no query string at all.
     */
    public List<Map<String, Object>> getAgentsTicketsCount(List<String> agentIds, String departmentId) {
        StringBuilder requestURL = new StringBuilder("/api/v1/agentsTicketsCount");
        if (agentIds != null) {
            // Nothing has been appended yet, so this test always yields '?' here; it would only
            // matter if a parameter were added before this block.
            String agentIdsStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            StringBuilder builder = new StringBuilder();
            // Joins the ids with commas and no trailing separator, so ["11","22","33"] becomes
            // agentIds=11,22,33. An empty list still appends agentIds= with an empty value.
            for (int i=0; i<agentIds.size(); i++) {
                builder.append(agentIds.get(i));
                if (i != (agentIds.size()-1)) {
                    builder.append(",");
                }
            }
            requestURL
                .append(agentIdsStr)
                .append("agentIds=")
                .append(builder.toString());
        }

        if (departmentId != null) {
            // Yields '&' when agentIds was added and '?' otherwise, so agentIds ["11","22"] with
            // departmentId "5" gives /api/v1/agentsTicketsCount?agentIds=11,22&departmentId=5.
            String departmentIdStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL
                .append(departmentIdStr)
                .append("departmentId=")
                .append(departmentId);
        }

        // A GET with a null body; the returned stream is closed in the finally block below.
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        // The "\A" delimiter makes the whole stream one token, decoded with the platform default
        // charset; HttpClient gives "{}" for an empty body.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        List<Map<String,Object>> responseMap;
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                // Created before the keys are read, so a reply object with no keys yields an empty
                // list rather than null.
                responseMap = new ArrayList<>();
                Iterator<String> itr = data.keys();
                // Only the first key of the response holds the result array
                if (itr.hasNext()) {
                    // getJSONArray throws JSONException when that first value is not an array, and
                    // the catch below rethrows it as ZDeskException.
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i=0; i<dataArray.length(); i++) {
                        Map<String,Object> returnData = CommonUtil.toConvertJSONToMap(dataArray.getJSONObject(i));
                        responseMap.add(returnData);
                    }
                }
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            // Runs whether parsing succeeded or failed. An IOException from close becomes
            // ZDeskException, and because it is thrown from finally it takes the place of any
            // exception already leaving the try.
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return responseMap;
    }

    /**
     * Builds /api/v1/tickets with optional from, limit, sortBy, include and filter parameters,
     * appended in that fixed order, then reads the reply's first array as Ticket objects.
     */
    public List<Ticket> getTickets(Integer from, Integer limit, APIConstants.Ticket.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Ticket.Include> includeSet, GetTicketsFilter filter) {
        StringBuilder requestURL = new StringBuilder("/api/v1/tickets");
        // from is handled first, so it can append '?' directly; each later parameter looks for an
        // existing '?' to choose between '?' and '&'. The assignment rebinds requestURL to the
        // same builder.
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        // With from=0 and limit=50 the URL so far is /api/v1/tickets?from=0&limit=50; with from
        // null and limit 50 it is /api/v1/tickets?limit=50.
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr).append("sortBy=");
            // When isAscending is false, the sort value gets a '-' prefix, as in sortBy=-<value>.
            // When sortBy is null, isAscending has no effect.
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        // The values follow the EnumSet's iteration order, which is the enum's declaration order,
        // whatever order the caller added them in.
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Ticket.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            // Drops the trailing comma, e.g. {X, Y} gives "x,y," then "x,y". A null or empty set
            // skips include.
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        
        // The filter's toString() text is appended verbatim with no encoding here, so it must
        // already be the query fragment itself; it always comes last.
        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        // Read before the try, so the stream is not yet covered by the finally that closes it.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        List<Ticket> ticketData;
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                ticketData = new ArrayList<>();
                Iterator<String> itr = data.keys();
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i=0; i<dataArray.length(); i++) {
                        // Each array element is passed to the Ticket JSONObject constructor and
                        // becomes its own Ticket, in the order the server sent them.
                        Ticket ticketRef = new Ticket(dataArray.getJSONObject(i));
                        ticketData.add(ticketRef);
                    }
                }
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return ticketData;
    }

    /**
     * Posts a JSON body holding the ticket ids and reports the outcome as a boolean. The reply
     * stream is closed unread, so only the absence of an exception counts as success.
     */
    public boolean moveToTrash(List<String> ticketIds) {
        if (ticketIds == null) {
            throw new ZDeskException("ticketIds is mandatory payload key");
        }

        // The JSONObject(Map) constructor turns the List into a JSON array, so ["1","2"] is sent
        // as {"ticketIds":["1","2"]}.
        Map<String, Object> inputData = new HashMap<>();
        inputData.put("ticketIds", ticketIds);
        JSONObject payloadData = new JSONObject(inputData);

        StringBuilder requestURL = new StringBuilder("/api/v1/tickets/moveToTrash");

        try {
            // getBytes("UTF-8") declares UnsupportedEncodingException, which is an IOException and
            // is handled by the second catch.
            InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), 
                                                new ByteArrayEntity(payloadData.toString().getBytes("UTF-8")), this.mailId);
            responseStream.close();
            return true;
        } catch(RuntimeException ex) {
            return false;
        } catch(IOException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * Uses the same URL building as getTickets but without sorting (from, limit, include, then
     * filter), and parses the first reply array into Tickets.
     */
    public List<Ticket> getTicketByDueInMinutes(Integer from, Integer limit, EnumSet<APIConstants.Ticket.Include> includeSet, GetTicketByDueInMinutesFilter filter) {
        StringBuilder requestURL = new StringBuilder("/api/v1/ticketsByDueInMinutes");

        // When present, from is always the first query parameter, so '?' is correct here.
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr).append("limit=").append(limit);
        }
        // For example, with from=10 and a two-value set, this appends &include=<a>,<b> after
        // ?from=10; with from and limit both null, it opens the query with '?'.
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Ticket.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        
        // The filter fragment always comes last, after '&' when any earlier parameter was added,
        // otherwise after '?'.
        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        // The reply is read whole, then parsed in the same way as getTickets.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        List<Ticket> ticketData;
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                ticketData = new ArrayList<>();
                Iterator<String> itr = data.keys();
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i=0; i<dataArray.length(); i++) {
                        Ticket ticketRef = new Ticket(dataArray.getJSONObject(i));
                        ticketData.add(ticketRef);
                    }
                }
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return ticketData;
    }

    /**
     * Unlike the list methods, this passes the whole reply object to TicketMetricsResp instead of
     * extracting the first key's array.
     */
    public TicketMetricsResp getTicketsMetrics(String ticketId) {
        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }

        // ticketId is concatenated into the path as given; the null check above ensures the path
        // never contains the text null.
        StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId + "/metrics");

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        TicketMetricsResp resp;
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                // A JSONException from parsing the reply or from the TicketMetricsResp constructor
                // is rethrown as ZDeskException by the catch below.
                resp = new TicketMetricsResp(data);
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return resp;
    }

    /**
     * Same query building as getTickets, but the path is scoped to one product; a null productId
     * throws before any request is made.
     */
    public List<Ticket> getTicketsByProduct(String productId, Integer from, Integer limit, APIConstants.Ticket.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Ticket.Include> includeSet, GetTicketsByProductFilter filter) {
        if (productId == null) {
            throw new ZDeskException("productId is mandatory PathParam");
        }
        StringBuilder requestURL = new StringBuilder("/api/v1/products/" + productId + "/tickets");

        // The product path has no query yet, so from can open it with '?', e.g.
        // /api/v1/products/7/tickets?from=0.
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr).append("sortBy=");
            // Descending order again means a '-' before the sort value.
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Ticket.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        
        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        List<Ticket> ticketData;
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                ticketData = new ArrayList<>();
                Iterator<String> itr = data.keys();
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i=0; i<dataArray.length(); i++) {
                        Ticket ticketRef = new Ticket(dataArray.getJSONObject(i));
                        ticketData.add(ticketRef);
                    }
                }
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return ticketData;
    }

    /**
     * Checks four required fields on the client before any request: contactId, subject,
     * departmentId and status. The ticket itself must be non-null, since the first check calls a
     * method on it.
     */
    public Ticket createTicket(Ticket ticket) {
        if (ticket.getContactId() == null) {
            throw new ZDeskException("contactId is mandatory payload key");
        }
        if (ticket.getSubject() == null) {
            throw new ZDeskException("subject is mandatory payload key");
        }
        if (ticket.getDepartmentId() == null) {
            throw new ZDeskException("departmentId is mandatory payload key");
        }
        if (ticket.getStatus() == null) {
            throw new ZDeskException("status is mandatory payload key");
        }

        StringBuilder requestURL = new StringBuilder("/api/v1/tickets");

        // Declared outside the try so that the parse and close steps below can use it; this try
        // covers only the encoding step.
        InputStream responseStream = null;

        try {
            // The POSTed body is the ticket's getPayloadForUpdate() JSON, the same payload
            // updateTicket sends, encoded as UTF-8 bytes.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), 
                                                            new ByteArrayEntity(ticket.getPayloadForUpdate().toString().getBytes("UTF-8")), this.mailId);
        } catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }

        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        Ticket createdTicket;
        try {
            try {
                // The reply is a single ticket object, so the whole object is wrapped rather than
                // the array under a first key.
                createdTicket = new Ticket(new JSONObject(responseData));
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return createdTicket;
    }

    /**
     * Query order is from, limit, include, then filter, with no sort option, and the first reply
     * array is turned into Ticket objects.
     */
    public List<Ticket> getTicketsByCrmContactType(Integer from, Integer limit, EnumSet<APIConstants.Ticket.Include> includeSet, GetTicketsByCrmContactTypeFilter filter) {
        StringBuilder requestURL = new StringBuilder("/api/v1/ticketsByCrmContactType");

        // As in the other list methods, from goes first and so always carries '?'.
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Ticket.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        
        // The filter is the only way to pass further criteria; its text goes in as-is.
        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        List<Ticket> ticketData;
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                ticketData = new ArrayList<>();
                Iterator<String> itr = data.keys();
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i=0; i<dataArray.length(); i++) {
                        Ticket ticketRef = new Ticket(dataArray.getJSONObject(i));
                        ticketData.add(ticketRef);
                    }
                }
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return ticketData;
    }

    /**
     * Same parameter handling as getTicketsByProduct, but under
     * /api/v1/contacts/{contactId}/tickets; a null contactId throws before any request.
     */
    public List<Ticket> getTicketsByContact(String contactId, Integer from, Integer limit, APIConstants.Ticket.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Ticket.Include> includeSet, GetTicketsByContactFilter filter) {
        if (contactId == null) {
            throw new ZDeskException("contactId is mandatory PathParam");
        }
        StringBuilder requestURL = new StringBuilder("/api/v1/contacts/" + contactId + "/tickets");

        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr).append("limit=").append(limit);
        }
        // For example, from=0 with sortBy set and isAscending false gives ?from=0&sortBy=-<value>.
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr).append("sortBy=");
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Ticket.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        
        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }

        // The reply is handled like getTickets: the array under the first key becomes a list of
        // Tickets, and an empty reply object gives an empty list.
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        List<Ticket> ticketData;
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                ticketData = new ArrayList<>();
                Iterator<String> itr = data.keys();
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i=0; i<dataArray.length(); i++) {
                        Ticket ticketRef = new Ticket(dataArray.getJSONObject(i));
                        ticketData.add(ticketRef);
                    }
                }
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return ticketData;
    }

    /**
     * Mirrors moveToTrash, with payload key ids and path /api/v1/closeTickets; it returns true
     * only when callAPI and close both finish without an exception.
     */
    public boolean closeTickets(List<String> ids) {
        if (ids == null) {
            throw new ZDeskException("ids is mandatory payload key");
        }

        Map<String, Object> inputData = new HashMap<>();
        // The list becomes a JSON array, e.g. {"ids":["5","6"]}.
        inputData.put("ids", ids);
        JSONObject payloadData = new JSONObject(inputData);

        StringBuilder requestURL = new StringBuilder("/api/v1/closeTickets");

        try {
            InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), 
                                                new ByteArrayEntity(payloadData.toString().getBytes("UTF-8")), this.mailId);
            responseStream.close();
            return true;
        } catch(RuntimeException ex) {
            return false;
        } catch(IOException ex) {
            throw new ZDeskException(ex);
        }
    }


    /**
     * Builds from, limit, include and filter parameters in that order, then returns the first
     * reply array as Tickets; there is no sort option.
     */
    public List<Ticket> getTicketsByStatus(Integer from, Integer limit, EnumSet<APIConstants.Ticket.Include> includeSet, GetTicketsByStatusFilter filter) {
        StringBuilder requestURL = new StringBuilder("/api/v1/ticketsByStatus");

        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Ticket.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        
        // The filter fragment is appended last and verbatim.
        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        List<Ticket> ticketData;
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                ticketData = new ArrayList<>();
                Iterator<String> itr = data.keys();
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i=0; i<dataArray.length(); i++) {
                        Ticket ticketRef = new Ticket(dataArray.getJSONObject(i));
                        ticketData.add(ticketRef);
                    }
                }
            } catch(JSONException ex) {
                throw new ZDeskException(ex);
            }
        } finally {
            try {
                responseStream.close();
            } catch(IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return ticketData;
    }

    /**
     * Fetches one ticket. include is the only query parameter, and since the path has no '?', it
     * always opens the query string with '?'.
     */
    public Ticket getTicket(String ticketId, EnumSet<APIConstants.Ticket.Include> includeSet) {
        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }
        StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId);

        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Ticket.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            // A set of one value gives "<a>," here and include=<a> after the trailing comma is
            // cut.
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, this.mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        Ticket ticket;
        try {
            try {
                // The whole reply object becomes the Ticket; a JSONException from parsing is
                // rethrown as ZDeskException.
                ticket = new Ticket(new JSONObject(responseData));
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return ticket;
    }

    /**
     * Sends the ticket's update payload by PATCH to /api/v1/tickets/{ticketId} and returns the
     * ticket object from the reply. The ticket must be non-null; a null ticketId throws before any
     * request.
     */
    public Ticket updateTicket(String ticketId, UpdateTicketFilter filter, Ticket ticket) {
        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }
        StringBuilder requestURL = new StringBuilder("/api/v1/tickets/" + ticketId);

        // The filter is the only query part here, so it always follows '?'.
        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = null;

        try {
            // The body comes from ticket.getPayloadForUpdate(), encoded as UTF-8; only the
            // encoding exception is caught in this try.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), 
                                                            new ByteArrayEntity(ticket.getPayloadForUpdate().toString().getBytes("UTF-8")), this.mailId);
        } catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }

        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        Ticket updatedTicket;
        try {
            try {
                // The reply is wrapped as a whole, as in createTicket and getTicket.
                updatedTicket = new Ticket(new JSONObject(responseData));
            }
            catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
        return updatedTicket;
    }

}
