package com.zoho.desk.product;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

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
 * Client for the product endpoints of the Desk API.
 *
 * <p>
 * Request payloads are sent and responses are read as JSON.
 */
public class ProductAPI {

    /**
     * Passed with every request made through this instance.
     */
    private String mailId;

    private ProductAPI(String mailId) {
        this.mailId = mailId;
    }

    /**
     * Only null is rejected; any other string, including an empty one, is accepted.
     */
    public static ProductAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }
        return new ProductAPI(mailId);
    }

    /**
     * This method is used to get the mailId for this Instance
     *
     * @return returns the mailId of this instance
     */
    public String getMailId() {
        return this.mailId;
    }

    /**
     * This method is used to obtain the details of the product.
     *
     * @param productId        the ID of the product to be obtained
     * @param includeSet {@code EnumSet<Include>}  Can specify this Enumset to get optional parameters
     * @return an instance of {@code Product}
     */
    public Product getProduct(String productId, EnumSet<APIConstants.Product.Include> includeSet) {
        if (productId == null) {
            throw new ZDeskException("productId is mandatory PathParam");
        }
        // productId is inserted into the path as given, without encoding.
        StringBuilder requestURL = new StringBuilder("/api/v1/products/" + productId);
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Product.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            // Drops the trailing comma, so "a,b," becomes "a,b". An empty includeSet sends no
            // include.
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        // The \A delimiter reads the whole body as one token. HttpClient gives "{}" for an empty
        // body.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            return new Product(new JSONObject(responseData));
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        } finally {
            // Closes the stream on both success and parse failure. An IOException here replaces
            // the result or the earlier exception.
            try {
                responseStream.close();
            } catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to update the details of the product.
     *
     * @param productId        the ID of the product to be updated
     * @param product object of type product
     * @return an instance of {@code Product}
     */
    public Product updateProduct(String productId, Product product) {
        if (productId == null) {
            throw new ZDeskException("productId is mandatory PathParam");
        }
        StringBuilder requestURL = new StringBuilder("/api/v1/products/" + productId);
        InputStream responseStream = null;
        try {
            // The body holds only fields set through setters on product. getBytes with a charset
            // name declares UnsupportedEncodingException even though UTF-8 is always available.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(product.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        } catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            return new Product(new JSONObject(responseData));
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        } finally {
            try {
                responseStream.close();
            } catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to create a product in Desk.
     *
     * @param product object of type product
     * @return an instance of {@code Product}
     */
    public Product createProduct(Product product) {
        // Only departmentIds and productName are checked before sending; a null in either is
        // rejected.
        if (product.getDepartmentIds() == null) {
            throw new ZDeskException("departmentIds is mandatory payload key");
        }
        if (product.getProductName() == null) {
            throw new ZDeskException("productName is mandatory payload key");
        }
        StringBuilder requestURL = new StringBuilder("/api/v1/products");
        InputStream responseStream = null;
        try {
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(product.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        } catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            return new Product(new JSONObject(responseData));
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        } finally {
            try {
                responseStream.close();
            } catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to make a product trash.
     *
     * @param productIds can be {@code List<String>} of productIds.
     * @return true if the product successfully moved to trash,
     * otherwise return {@code false}
     */
    public boolean moveToTrash(List<String> productIds) {
        // A null list is rejected; an empty list is sent as is.
        if (productIds == null) {
            throw new ZDeskException("productIds is mandatory payload key");
        }
        Map<String, Object> inputData = new HashMap<>();
        inputData.put("productIds", productIds);
        JSONObject payloadData = new JSONObject(inputData);
        StringBuilder requestURL = new StringBuilder("/api/v1/products/moveToTrash");
        try {
            // The response body is never read. Any RuntimeException from the call, including
            // ZDeskException, becomes false; only an encoding or close failure throws.
            InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(payloadData.toString().getBytes("UTF-8")), mailId);
            responseStream.close();
            return true;
        } catch (RuntimeException ex) {
            return false;
        } catch (IOException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * This method is used to get the list of products associated with an account.
     *
     * @param accountId associated account id
     * @param from      to fetch the records from
     * @param limit     max limit of records per each request
     * @param filter    filter object to list filtered products
     * @return an instance of {@code List<Product>}
     */
    public List<Product> getProductsUnderAccount(String accountId, Integer from, Integer limit, GetProductsUnderAccountFilter filter) {
        if (accountId == null) {
            throw new ZDeskException("accountId is mandatory PathParam");
        }
        StringBuilder requestURL = new StringBuilder("/api/v1/accounts/" + accountId + "/products");
        // When from is set, it always opens the query with "?". Later parameters pick "?" or "&"
        // depending on whether a query has started. from=0 with limit=10 gives "?from=0&limit=10";
        // limit alone gives "?limit=10".
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr).append("limit=").append(limit);
        }

        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            // The filter's toString() is appended unchanged as the rest of the query.
            requestURL.append(filterStr).append(filter.toString());
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);

        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            List<Product> productData = new ArrayList<>();
            // Only the first key of the response is read, and its value must be an array, else the
            // JSONException becomes ZDeskException. An empty object gives an empty list.
            Iterator<String> itr = data.keys();
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for (int i = 0; i < dataArray.length(); i++) {
                    Product productRef = new Product(dataArray.getJSONObject(i));
                    productData.add(productRef);
                }
            }
            return productData;
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        } finally {
            try {
                responseStream.close();
            } catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to get the list of contact products associated with a contact.
     *
     * @param contactId associated contact id
     * @param from      to fetch the records from
     * @param limit     max limit of records per each request
     * @param filter    filter object to list filtered products
     * @return an instance of {@code List<Product>}
     */
    public List<Product> getProductsUnderContact(String contactId, Integer from, Integer limit, GetProductsUnderContactFilter filter) {
        if (contactId == null) {
            throw new ZDeskException("contactId is mandatory PathParam");
        }
        // Same query building and response parsing as getProductsUnderAccount, against the
        // contact's product path.
        StringBuilder requestURL = new StringBuilder("/api/v1/contacts/" + contactId + "/products");
        if (from != null) {
            requestURL = requestURL.append("?from=").append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr).append("limit=").append(limit);
        }

        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }

        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);

        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            List<Product> productData = new ArrayList<>();
            Iterator<String> itr = data.keys();
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for (int i = 0; i < dataArray.length(); i++) {
                    Product productRef = new Product(dataArray.getJSONObject(i));
                    productData.add(productRef);
                }
            }
            return productData;
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        } finally {
            try {
                responseStream.close();
            } catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
    }

    /**
     * This method is used to get the list of products that exist in the helpdesk portal.
     *
     * @param from         to fetch the records from
     * @param limit        max limit of records per each request
     * @param sortBy       sort the response based on particular field
     * @param isAscending  sortBy order
     * @param includeSet   Can specify this Enumset to get optional parameters
     * @param filter       filter object to list filtered products
     * @return an instance of {@code List<Product>}
     */
    public List<Product> getProducts(Integer from, Integer limit, APIConstants.Product.SortBy sortBy, boolean isAscending,
                                     EnumSet<APIConstants.Product.Include> includeSet, GetProductsFilter filter) {
        // Parameters are added in a fixed order: from, limit, sortBy, include, filter. Each one
        // picks "?" or "&" depending on whether a query has started.
        StringBuilder requestURL = new StringBuilder("/api/v1/products");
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
            // Descending order is sent as a "-" prefix on the sort value. isAscending has no
            // effect when sortBy is null.
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr).append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Product.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            // Same trailing-comma trim as getProduct.
            requestURL.append(value.substring(0, value.length() - 1));
        }
        if (filter != null) {
            String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(filterStr).append(filter.toString());
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);

        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
        try {
            JSONObject data = new JSONObject(responseData);
            List<Product> productData = new ArrayList<>();
            Iterator<String> itr = data.keys();
            // Same first-key array parsing as getProductsUnderAccount.
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for (int i = 0; i < dataArray.length(); i++) {
                    Product productRef = new Product(dataArray.getJSONObject(i));
                    productData.add(productRef);
                }
            }
            return productData;
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        } finally {
            try {
                responseStream.close();
            } catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
    }

}
