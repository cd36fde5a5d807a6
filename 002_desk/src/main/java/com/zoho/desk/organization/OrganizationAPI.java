package com.zoho.desk.organization;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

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
* This class has methods to perform Organization API calls.
*/
public class OrganizationAPI{

     /**            
     * This instance is to hold mailId
     */
     private String mailId;

     /**
     * This constructor is to assign the variables.
     * @param mailId The mailId for session.
     */
     private OrganizationAPI(String mailId) {
        this.mailId = mailId;
     }

     /**
     * This method to get instance of OrganizationAPI assign values.
     * @param mailId The mailId for api calls.
     * @return OrganizationAPI object
     */
     public static OrganizationAPI getInstance(String mailId) {
        // Only null is rejected; an empty mailId is passed on to the calls unchanged.
        if(mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }
        return new OrganizationAPI(mailId);
     }

    /**
    * This method to get mail address instance of OrganizationAPI.
    * @return mailId instance of OrganizationAPI
    */
    public String getMailId() {
        return mailId;
    }
    
    /**
     * <p> This method to get the Organization List </p>
     * @return List Organization List
     */
    public List<Organization> getOrganizations() {
        StringBuilder requestURL = new StringBuilder("/api/v1/organizations");
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        // The \A delimiter makes the whole body a single token; HttpClient gives "{}" for an
        // empty body.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                List<Organization> organizationData;
                organizationData = new ArrayList<>();

                // Only the first top-level key is read and its value must be an array; an object
                // with no keys gives an empty list.
                Iterator<String> itr = data.keys();
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i = 0; i < dataArray.length(); i++) {
                        // One malformed entry aborts the whole call; no partial list is returned.
                        Organization organizationRef = new Organization(dataArray.getJSONObject(i));
                        organizationData.add(organizationRef);

                    }
                }
                return organizationData;
            } catch (JSONException ex) {
                throw new ZDeskException(ex);
            }
        } finally {
            try {
                // Runs on success and on parse failure alike; a close failure is also raised as
                // ZDeskException.
                responseStream.close();
            } catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
    }
    
    /**
     * <p> This method to get the Organization </p>
     * @param organizationId The Id of organization
     * @param filter Filter instance
     * @return Organization object of organizationId
     */
    public Organization getOrganization(String organizationId, GetOrganizationFilter filter) {
        // Only null is rejected; the id goes into the path as given, so it must already be
        // path-safe.
        if(organizationId == null) {
            throw new ZDeskException("organizationId is mandatory PathParam");
        }
        StringBuilder requestURL = new StringBuilder("/api/v1/organizations/" + organizationId);
        if (filter != null) {
            // The base path has no query yet, so this picks "?"; the check keeps the separator
            // right if the path ever gains one.
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }
        // With no filter the request carries no query string at all.
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            try {
                Organization organizationData;
                // Unlike the list call, the body is parsed as a single organization object, not a
                // wrapped array.
                organizationData = new Organization(new JSONObject(responseData));
                return organizationData;
            } catch (JSONException ex) {
                // Parse errors are raised as ZDeskException, which callers need not declare.
                throw new ZDeskException(ex);
            }
        } finally {
            try {
                responseStream.close();
            } catch (IOException ex) {
                throw new ZDeskException(ex);
            }
        }
    }

}
