package com.zoho.desk.module;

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
* This class has methods to perform Module API calls.
*/
public class ModuleAPI{

     /**            
     * This instance is to hold mailId
     */
     private String mailId;

     /**
     * This constructor is to assign the variables.
     * @param mailId The mailId for session.
     */
     private ModuleAPI(String mailId) {
        this.mailId = mailId;
     }

     /**
     * This method to get instance of ModuleAPI assign values.
     * @param mailId The mailId for api calls.
     * @return ModuleAPI object
     */
     public static ModuleAPI getInstance(String mailId) {
        // Only null is rejected; an empty mailId is passed on to the calls unchanged.
        if(mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }
        return new ModuleAPI(mailId);
     }

    /**
    * This method to get mail address instance of ModuleAPI.
    * @return mailId instance of ModuleAPI
    */
    public String getMailId() {
        return mailId;
    }
    
    /**
     * <p> This method to get the  My Module </p>
     * @return List carries all MyModules
     */
    public List<Module> getMyModules() {
        StringBuilder requestURL = new StringBuilder("/api/v1/myAccessibleModules");
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        // The \A delimiter makes the whole body a single token; HttpClient gives "{}" for an
        // empty body.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                List<Module> moduleData;
                moduleData = new ArrayList<>();

                // Only the first top-level key is read and its value must be an array; an object
                // with no keys gives an empty list.
                Iterator<String> itr = data.keys();
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i = 0; i < dataArray.length(); i++) {
                        // One malformed entry aborts the whole call; no partial list is returned.
                        Module moduleRef = new Module(dataArray.getJSONObject(i));
                        moduleData.add(moduleRef);

                    }
                }
                return moduleData;
            } catch (JSONException ex) {
                // Parse errors are raised as ZDeskException, which callers need not declare.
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
     * <p> This method to get the  Module List </p>
     * @return List carries all Modules
     */
    public List<Module> getModules() {
        StringBuilder requestURL = new StringBuilder("/api/v1/modules");
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        // Same body reading as getMyModules.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            try {
                JSONObject data = new JSONObject(responseData);
                List<Module> moduleData;
                moduleData = new ArrayList<>();

                Iterator<String> itr = data.keys();
                // As in getMyModules, only the first top-level key is used, its value must be an
                // array, and an empty object yields an empty list.
                if (itr.hasNext()) {
                    JSONArray dataArray = data.getJSONArray(itr.next());
                    for (int i = 0; i < dataArray.length(); i++) {
                        Module moduleRef = new Module(dataArray.getJSONObject(i));
                        moduleData.add(moduleRef);

                    }
                }
                return moduleData;
            } catch (JSONException ex) {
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
