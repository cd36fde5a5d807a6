package com.zoho.desk.search;

import com.zoho.desk.account.Account;
import com.zoho.desk.contact.Contact;
import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;
import com.zoho.desk.product.Product;
import com.zoho.desk.task.Task;
import com.zoho.desk.ticket.Ticket;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class facilitates searching for data from various modules such as ticket, contact, product, task, account etc.,
 */
public class SearchAPI {

    /**
     * The user mail id sent with every request this instance makes; it is set once in the
     * constructor and never changed.
     */
    private String mailId;

    /**
     * Private, so instances come only from getInstance, which rejects a null mail id.
     */
    private SearchAPI(String mailId){
        this.mailId = mailId;
    }

    /**
     * This method is used to get SearchAPI instance used for searching data from various modules
     * @param mailId - mail id of the user
     * @return SearchAPI instance
     */
    public static SearchAPI getInstance(String mailId){
        // Only null is rejected; an empty or malformed mail id is accepted as is.
        if(mailId == null){
            throw new ZDeskException("Give a valid mailId.");
        }
        return new SearchAPI(mailId);
    }

    /**
     * This method is used to get the mailId set to perform search operation
     * @return mailId
     */
    public String getMailId(){
        return mailId;
    }

    /**
     * This method is used to search tickets
     * @param from - Starting point of data to be listed.
     * @param limit - Number of data to be listed from a given starting point
     * @param sortBy - single field based on which the results should be sorted.
     * @param isAscending - true will sort in ascending order whereas false will sort it in descending order
     * @param filter - search criteria
     * @return List of Ticket
     */
    public List<Ticket> searchTickets(Integer from, Integer limit, APIConstants.Search.SortBy sortBy, boolean isAscending,final SearchTicketsFilter filter){
        // The query string is built in a fixed order: from, limit, sortBy, then the filter. Each
        // part after from checks for an existing "?" to choose "?" or "&". For example, from=0 and
        // limit=10 with sortBy given and isAscending false give
        // "/api/v1/tickets/search?from=0&limit=10&sortBy=-" followed by sortBy.getValue().
        StringBuilder requestURL = new StringBuilder("/api/v1/tickets/search");
        // from is always the first parameter, so it appends "?" without checking. Moving it after
        // another parameter would put a second "?" in the URL.
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(sortByQueryStr).append("sortBy=");
            // Descending order is sent as a "-" prefix on the sort field. isAscending has no
            // effect when sortBy is null.
            if(!isAscending){
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if(filter != null){
            // Whatever filter.toString() returns is appended unchanged after the separator; no
            // encoding is done here.
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL = requestURL.append(filterStr).append(filter.toString());
        }

        // GET with no request body, sent for this instance's mail id.
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(), null, mailId);
        // The "\\A" delimiter makes the whole stream one token, so next() returns the entire body.
        // HttpClient gives "{}" for an empty body.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            List<Ticket> ticketData = new ArrayList<>();
            // Only the first key returned by keys() is read, and its value must be an array of
            // objects; any other key is ignored. A response object with no keys gives an empty
            // list. A non-array value or a non-object element raises JSONException, which is
            // rethrown as ZDeskException.
            Iterator<String> itr = data.keys();
            if(itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for (int i = 0; i < dataArray.length(); i++) {
                    Ticket ticketRef = new Ticket(dataArray.getJSONObject(i));
                    ticketData.add(ticketRef);
                }
            }
            return ticketData;
        } catch (JSONException e) {
            throw new ZDeskException(e);
        }finally {
            // The stream is closed on every path out of the try. An IOException from close is
            // rethrown and replaces the list or exception that was already leaving the method.
            try {
                responseStream.close();
            }catch (IOException e){
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to search accounts
     * @param from - Starting point of data to be listed.
     * @param limit - Number of data to be listed from a given starting point
     * @param sortBy - single field based on which the results should be sorted.
     * @param isAscending - true will sort in ascending order whereas false will sort it in descending order
     * @param filter - search criteria
     * @return List of Account
     */
    public List<Account> searchAccounts(Integer from, Integer limit, APIConstants.Search.SortBy sortBy, boolean isAscending,final SearchAccountsFilter filter){
        // Uses the same query-building, reading and closing rules as searchTickets, against the
        // accounts search path; each array element becomes an Account.
        StringBuilder requestURL = new StringBuilder("/api/v1/accounts/search");
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(sortByQueryStr).append("sortBy=");
            if(!isAscending){
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if(filter != null){
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL = requestURL.append(filterStr).append(filter.toString());
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            List<Account> accountData = new ArrayList<>();
            Iterator<String> itr = data.keys();
            if(itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for (int i = 0; i < dataArray.length(); i++) {
                    Account accountRef = new Account(dataArray.getJSONObject(i));
                    accountData.add(accountRef);
                }
            }
            return accountData;
        } catch (JSONException e) {
            throw new ZDeskException(e);
        }finally {
            try {
                responseStream.close();
            }catch (IOException e){
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to search contacts
     * @param from - Starting point of data to be listed.
     * @param limit - Number of data to be listed from a given starting point
     * @param sortBy - single field based on which the results should be sorted.
     * @param isAscending - true will sort in ascending order whereas false will sort it in descending order
     * @param filter - search criteria
     * @return List of Contact
     */
    public List<Contact> searchContacts(Integer from, Integer limit, APIConstants.Search.SortBy sortBy, boolean isAscending,final SearchContactsFilter filter){
        // Uses the same query-building, reading and closing rules as searchTickets, against the
        // contacts search path; each array element becomes a Contact.
        StringBuilder requestURL = new StringBuilder("/api/v1/contacts/search");
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(sortByQueryStr).append("sortBy=");
            if(!isAscending){
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if(filter != null){
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL = requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            List<Contact> contactData = new ArrayList<>();
            Iterator<String> itr = data.keys();
            if(itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for (int i = 0; i < dataArray.length(); i++) {
                    Contact contactRef = new Contact(dataArray.getJSONObject(i));
                    contactData.add(contactRef);
                }
            }
            return contactData;
        } catch (JSONException e) {
            throw new ZDeskException(e);
        }finally {
            try {
                responseStream.close();
            }catch (IOException e){
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to search products
     * @param from - Starting point of data to be listed.
     * @param limit - Number of data to be listed from a given starting point
     * @param sortBy - single field based on which the results should be sorted.
     * @param isAscending - true will sort in ascending order whereas false will sort it in descending order
     * @param filter - search criteria
     * @return List of Product
     */
    public List<Product> searchProducts(Integer from, Integer limit, APIConstants.Search.SortBy sortBy, boolean isAscending,final SearchProductsFilter filter){
        // Uses the same query-building, reading and closing rules as searchTickets, against the
        // products search path; each array element becomes a Product.
        StringBuilder requestURL = new StringBuilder("/api/v1/products/search");
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(sortByQueryStr).append("sortBy=");
            if(!isAscending){
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if(filter != null){
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL = requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            List<Product> productData = new ArrayList<>();
            Iterator<String> itr = data.keys();
            if(itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for (int i = 0; i < dataArray.length(); i++) {
                    Product productRef = new Product(dataArray.getJSONObject(i));
                    productData.add(productRef);
                }
            }
            return productData;
        } catch (JSONException e) {
            throw new ZDeskException(e);
        }finally {
            try {
                responseStream.close();
            }catch (IOException e){
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to search tasks
     * @param from - Starting point of data to be listed.
     * @param limit - Number of data to be listed from a given starting point
     * @param sortBy - single field based on which the results should be sorted.
     * @param isAscending - true will sort in ascending order whereas false will sort it in descending order
     * @param filter - search criteria
     * @return List of Task
     */
    public List<Task> searchTasks(Integer from, Integer limit, APIConstants.Search.SortBy sortBy, boolean isAscending,final SearchTasksFilter filter){
        // Uses the same query-building, reading and closing rules as searchTickets, against the
        // tasks search path; each array element becomes a Task.
        StringBuilder requestURL = new StringBuilder("/api/v1/tasks/search");
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(limitStr).append("limit=").append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL = requestURL.append(sortByQueryStr).append("sortBy=");
            if(!isAscending){
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if(filter != null){
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL = requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            List<Task> taskData = new ArrayList<>();
            Iterator<String> itr = data.keys();
            if(itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for (int i = 0; i < dataArray.length(); i++) {
                    Task taskRef = new Task(dataArray.getJSONObject(i));
                    taskData.add(taskRef);
                }
            }
            return taskData;
        } catch (JSONException e) {
            throw new ZDeskException(e);
        }finally {
            try {
                responseStream.close();
            }catch (IOException e){
                throw new ZDeskException(e);
            }
        }
    }

}
