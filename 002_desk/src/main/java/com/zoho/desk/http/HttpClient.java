/*
 * Sends each SDK request through one shared Apache HttpClient and turns the result into a readable
 * response stream or a typed exception. callAPI encodes any query string, prefixes the configured
 * base URL and builds the request for the method. It then adds an access token header for the mail
 * id and passes the response to getResponseData. That method records the content subtype of a
 * success in the static type field, and maps error statuses to exception classes using the code
 * and message read from the JSON body. The underlying client is built once at class load from the
 * OAuth client's timeout and proxy settings.
 */
package com.zoho.desk.http;

import com.zoho.desk.exception.BadRequestException;
import com.zoho.desk.exception.ForbiddenException;
import com.zoho.desk.exception.IntegrationAdminErrorException;
import com.zoho.desk.exception.InternalServerErrorException;
import com.zoho.desk.exception.InvalidDataException;
import com.zoho.desk.exception.MethodNotAllowedException;
import com.zoho.desk.exception.OnlyLiveChatUserException;
import com.zoho.desk.exception.TooManyRequestException;
import com.zoho.desk.exception.URLNotFoundException;
import com.zoho.desk.exception.UnauthorizedException;
import com.zoho.desk.exception.UnprocessableEntityException;
import com.zoho.desk.exception.UnsupportedMediaTypeException;
import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.exception.ZDeskResponseException;
import com.zoho.desk.init.APIConstants;
import com.zoho.desk.logger.ZDLogger;
import com.zoho.oauth.client.ZohoOAuthClient;
import com.zoho.oauth.common.ZohoOAuthException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

    private static final HttpClient HTTPINSTANCE = new HttpClient();
    /**
     * Built once when the class loads and shared by all calls; it is null when getHttpClient
     * cannot get the default SSL context.
     */
    private static final CloseableHttpClient CLIENT = getHttpClient();
    /**
     * Overwritten by each successful response with the subtype from its Content-Type, for example
     * "json" from "application/json; charset=UTF-8"; the one value is shared by all calls.
     */
    public  static String type = null;
    private HttpClient()
    {
        
    }
    public static HttpClient getInstance()
    {
        return HTTPINSTANCE;
    }
    
    public InputStream callAPI(APIConstants.HttpMethods method, String requestURL,HttpEntity payload, String mailId)
    {
        try
        {
            HttpUriRequest requestObject = null; 
        // Only URLs with a query part are rewritten; a plain path is used as given.
        if(requestURL.indexOf("?") != -1)
        {
                requestURL = encodeURL(requestURL);
            }
           ZohoOAuthClient client = ZohoOAuthClient.getInstance();
           // The caller passes only the path, such as "/api/v1/helpCenters", and the base URL
           // comes from the OAuth client configuration.
           requestURL = client.getDeskURL() + requestURL;
           ZDLogger.logError("Requested URL: "+requestURL);
           // GET is the default branch, so any method other than POST, PATCH, PUT or DELETE is
           // sent as a GET; the payload is attached only for the three methods that carry a body.
           switch(method)
            {
                case POST: HttpPost post = new HttpPost(requestURL);
                    post.setEntity(payload);
                    requestObject = post;
                    break;
                case PATCH: HttpPatch patch = new HttpPatch(requestURL);
                    patch.setEntity(payload);
                    requestObject = patch;
                    break;
                case PUT: HttpPut put = new HttpPut(requestURL);
                    put.setEntity(payload);
                    requestObject = put;
                    break;
                case DELETE: requestObject = new HttpDelete(requestURL);
                    break;
                default: requestObject = new HttpGet(requestURL);
                    break;
            }

            // The access token is looked up on each call for the given mail id, and the response
            // status is checked before any stream is returned.
            requestObject.setHeader("Authorization","Zoho-oauthtoken "+client.getAccessToken(mailId));
            return getResponseData(CLIENT.execute(requestObject));

        }
        catch(ZohoOAuthException ex){
            // Token failures are logged by message and rethrown as a new OAuth exception wrapping
            // the original.
            ZDLogger.logError(ex.getMessage());
            throw new ZohoOAuthException(ex);
        }
        catch(BadRequestException | UnauthorizedException | ForbiddenException | URLNotFoundException | MethodNotAllowedException
                | UnsupportedMediaTypeException | UnprocessableEntityException | TooManyRequestException
                | InternalServerErrorException | ZDeskResponseException | ZDeskException ex){
            // The exception for the response status reaches the caller as it is.
            throw ex;
        }
        catch(Exception e){
            // Any other failure, including I/O errors from execute, is logged by message and
            // wrapped in a ZDeskException.
            ZDLogger.logError(e.getMessage());
            throw new ZDeskException(e);
        }
    }
    private String encodeURL(String requestURL){
	    
	    // Only the text before the first '?' and the part after it are used. Each query pair is
	    // split on its first '=' and only the value, if any, is encoded.
	    String[] splitParams       = requestURL.split("\\?");
	    StringBuilder encodeURL  = new StringBuilder(splitParams[0]).append("?");
	    
	    String[] queryParams = splitParams[1].split("&"); 
	    for(int i=0; i<queryParams.length; i++)
	    {
	         String[] splitQueryParams = queryParams[i].split("=", 2);
	         encodeURL.append(splitQueryParams[0]);
	         // formatSegments returns the value as an encoded path segment with a leading '/',
	         // which substring(1) drops; for "a b" that yields "a%20b". A pair with no '=', such
	         // as "flag", is copied unchanged.
	         if(splitQueryParams.length > 1)
	             encodeURL.append("=").append(URLEncodedUtils.formatSegments(splitQueryParams[1]).substring(1));
	         // The separator goes only between pairs, so no trailing '&' is produced.
	         if(i!=queryParams.length-1)
	             encodeURL.append("&");
	    }
	    return encodeURL.toString();
	}
    private InputStream getResponseData(CloseableHttpResponse response)throws IOException,ZDeskException {
        try
        {
            // Only 200, 201 and 204 count as success; every other status, including other 2xx
            // codes, goes to the error branch.
            if(response.getStatusLine().getStatusCode()==200 ||response.getStatusLine().getStatusCode()==201 || response.getStatusLine().getStatusCode()==204)
            {

            	Header[] headers = response.getAllHeaders();
                for( Header header : headers )
                {
                    if( header.getName().equalsIgnoreCase("Content-Type"))  // Get only the type of content, not charset
                    {
                        // Example: "application/json; charset=UTF-8" splits into
                        // "application/json" and " charset=UTF-8", and the first part holding a
                        // '/' sets type to "json". Only the first Content-Type header is read.
                        String[] parts = header.getValue().split(";");
                        for (String s : parts) {
                            if (s.contains("/")) {
                                String[] nameValue = s.split("/");
                                type = nameValue[1];
                                break;
                            }
                        }
                        break;
                    }
                }   
                
                // A response with no entity, such as a 204, or with an empty one yields "{}" so
                // callers can always parse a JSON object.
                if (response.getEntity() != null) {
                    // One byte is read to test for an empty body and then pushed back, so the
                    // caller still receives the full content from its first byte.
                    PushbackInputStream content = new PushbackInputStream(response.getEntity().getContent());
                    int first = content.read();
                    if (first != -1) {
                        content.unread(first);
                        return content;
                    }
                }
                return new ByteArrayInputStream("{}".getBytes());
            }
            else
            {
                JSONObject errorResponseData=null;
                String errorCode=null;
                String message=null;
                try
                {
                    // If the body is missing or not JSON, or lacks errorCode or message, both
                    // become empty strings, so the switch below still throws the exception for the
                    // status.
                    errorResponseData = new JSONObject(new Scanner(response.getEntity().getContent()).useDelimiter("\\A").next());
                    errorCode=errorResponseData.getString("errorCode");
                    message=errorResponseData.getString("message");
                }catch(Exception e)
                {
                    errorCode = "";
                    message = "";
                }
                switch(response.getStatusLine().getStatusCode())
                {
                    case 400:throw new BadRequestException(errorCode,message);
                    case 401:throw new UnauthorizedException(errorCode,message);
                    case 403:throw new ForbiddenException(errorCode,message);
                    case 404:throw new URLNotFoundException(errorCode,message);
                    case 405:throw new MethodNotAllowedException(errorCode,message);
                    case 415:throw new UnsupportedMediaTypeException(errorCode,message);
                    // For 422 the error code picks a more specific exception and adds extra body
                    // fields to its message; ONLY_LIVECHAT_USER, for example, appends the
                    // departmentIds array. Any other code falls through to
                    // UnprocessableEntityException. A missing errors, departmentIds or integration
                    // field raises a JSONException, handled below.
                    case 422:if (errorCode.equalsIgnoreCase("INVALID_DATA")) {
                        JSONArray errors = errorResponseData.getJSONArray("errors");
                        throw new InvalidDataException(errorCode, errors.toString());
                    } else if (errorCode.equalsIgnoreCase("ONLY_LIVECHAT_USER")) {
                        throw new OnlyLiveChatUserException(errorCode, message + ", \"departmentIds\": " + errorResponseData.getJSONArray("departmentIds").toString());
                    } else if (errorCode.equalsIgnoreCase("INTEGRATION_ADMIN_ERROR")) {
                        throw new IntegrationAdminErrorException(errorCode, message+", \"integration\": " +errorResponseData.getString("integration"));
                    }
                    throw new UnprocessableEntityException(errorCode,message);
                    case 429:throw new TooManyRequestException(errorCode,message);
                    case 500:throw new InternalServerErrorException(errorCode,message);
                    // Statuses without a dedicated class, such as 409 or 503, keep the numeric
                    // code in the exception.
                    default: throw new ZDeskResponseException(response.getStatusLine().getStatusCode(), errorCode, message);
                }

            }
        }
        catch(JSONException ex)
        {
        	// Reached when a 422 body lacks a field that its error code needs; both the log line
        	// and the message add the entity's Content-Type header.
        	ZDLogger.logError(ex.getMessage() + ", Content Type is: "+ response.getEntity().getContentType());
        	throw new ZDeskException(ex.getMessage() + ", Content Type is: "+ response.getEntity().getContentType());
        }
    }
    private static CloseableHttpClient getHttpClient()
    {
        try
        {
            HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();

            httpClientBuilder.setUserAgent("zohodesksdk-java/1.1.1");

            ZohoOAuthClient client = ZohoOAuthClient.getInstance();
            String timeout = client.getConfigValue("timeOut");

            // The timeOut value is read as an integer number of milliseconds and applies to
            // connecting, waiting for a pooled connection and reading. A non-numeric value throws
            // NumberFormatException, which this method does not catch.
            if(timeout!=null)
            {
                RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(Integer.parseInt(timeout))
                .setConnectionRequestTimeout(Integer.parseInt(timeout))
                .setSocketTimeout(Integer.parseInt(timeout)).build();
                httpClientBuilder.setDefaultRequestConfig(config);
            }

            // A proxy is set only when both host and port are configured. Credentials are added
            // only for a non-empty proxy user, as NT credentials scoped to the proxy host and
            // port.
            if(client.getAllConfigs().containsKey("proxyHost") && client.getAllConfigs().containsKey("proxyPort"))
            {
                String proxyHost = client.getConfigValue("proxyHost");
                Integer proxyPort = Integer.valueOf(client.getConfigValue("proxyPort"));
                String proxyUserDomain = client.getConfigValue("proxyUserDomain");
                String proxyUser = client.getConfigValue("proxyUser");
                String proxyPassword = client.getConfigValue("proxyPassword");

                HttpHost proxy = new HttpHost(proxyHost,proxyPort);

                if(null != proxyUser && !proxyUser.isEmpty()) 
                {

                    CredentialsProvider credsProvider = new BasicCredentialsProvider();
                    credsProvider.setCredentials(
                            new AuthScope(proxyHost,proxyPort),
                             new NTCredentials(proxyUser, proxyPassword, null /*workstation name*/, proxyUserDomain));

                    httpClientBuilder.setDefaultCredentialsProvider(credsProvider);    

                } 

                httpClientBuilder.setProxy(proxy);

                // The log line includes host, port, domain and user but not the password.
                ZDLogger.logInfo("JAVA SDK Proxy settings - Host : "+proxyHost+" , Port : " + proxyPort + " , Domain : " + proxyUserDomain +" , Proxy User : "+proxyUser);
            }

            // Uses the default SSL context with the default hostname verifier; a
            // NoSuchAlgorithmException here makes the method log and return null, leaving CLIENT
            // null.
            SSLContext sslContext = SSLContext.getDefault();
            SSLConnectionSocketFactory sslConnectionSocketFactory = new SSLConnectionSocketFactory(
                sslContext, SSLConnectionSocketFactory.getDefaultHostnameVerifier());

            return httpClientBuilder
                        .setSSLSocketFactory(sslConnectionSocketFactory).build();

        }

        catch (NoSuchAlgorithmException ex) {

            ZDLogger.logError(ex.getMessage());
            return null;
        }
    }
}
