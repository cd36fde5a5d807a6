/*
 * Wraps the comment endpoints of a remote REST API for six parent kinds: accounts, article
 * translations, calls, contacts, tickets and events. Each public method first checks its required
 * path values. It then builds a path such as /api/v1/tickets/{ticketId}/comments, plus an optional
 * query string, and sends it through HttpClient.getInstance().callAPI together with the stored
 * mailId. Create and update calls send the JSON from Comment.getPayloadForUpdate as a UTF-8 body.
 * List calls turn the array under the reply's first key into Comment objects, and single-item
 * calls wrap the whole reply. The only state is the mailId fixed at creation, so no method here
 * depends on another having run first.
 */
package com.zoho.desk.comment;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are made only through getInstance, because the constructor is private, and each call
 * returns a new object. mailId is never reassigned after construction, so one instance can serve
 * any number of requests under the same mailId.
 */
public class CommentAPI {

    /**
     * Passed as the last argument of every callAPI call made by this instance; getInstance ensures
     * it is not null.
     */
    private String mailId;

    private CommentAPI(String mailId) {
        this.mailId = mailId;
    }

    /**
     * Only null is rejected; any other string is stored as given and sent unchanged with every
     * later request.
     */
    public static CommentAPI getInstance(String mailId) {
        if (mailId == null) {
            throw new ZDeskException("Give a valid mailId.");
        }
        return new CommentAPI(mailId);
    }

    public String getMailId() {
        return mailId;
    }

    public boolean deleteAccountComment(String accountId, String commentId) {
        // The ids are checked before the path is built because string concatenation turns a null
        // into the text "null", which would send a request for a resource path nobody asked for.
        if (accountId == null) {
            throw new ZDeskException("accountId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/accounts/" + accountId + "/comments/" + commentId
        );
        // The result depends only on whether the steps throw: true when callAPI returns and the
        // stream closes, false when a RuntimeException comes out of either step. An IOException
        // from close is not folded into false but rethrown as ZDeskException.
        try {
            InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, mailId);
            // The reply body is closed without being read, so nothing the server returns on
            // success affects the result.
            responseStream.close();
            return true;
        }
        catch (RuntimeException ex) {
            return false;
        }
        catch (IOException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * Fetches one page of comments under an account. The optional parameters are appended in a
     * fixed order (from, limit, sortBy, include), and each one that is null or empty is left out
     * of the query. The reply is read whole and its first key's array becomes the returned list.
     */
    public List<Comment> getAccountComments(String accountId, Integer from, Integer limit,
                                            APIConstants.Comment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Comment.Include> includeSet) {
        if (accountId == null) {
            throw new ZDeskException("accountId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/accounts/" + accountId + "/comments"
        );
        // from is appended directly after the path, so it can open the query with "?" without
        // checking. append returns the same builder, so the assignment leaves requestURL pointing
        // at the same object.
        if (from != null) {

            requestURL = requestURL
                    .append("?from=")
                    .append(from);
        }
        if (limit != null) {
            // Every later parameter looks for an existing "?" to pick its separator. Example: from
            // null and limit 20 give ".../comments?limit=20", while from 0 and limit 20 give
            // ".../comments?from=0&limit=20". Neither value is range-checked here; both are
            // written as plain decimal integers.
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr)
                    .append("limit=")
                    .append(limit);
        }
        // isAscending is read only when sortBy is set. false puts "-" before the sort value, so a
        // value v becomes "sortBy=-v", while true sends "sortBy=v".
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr)
                    .append("sortBy=");
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        // The separator test is written the other way round from the ones above but chooses the
        // same way: "&" once any earlier parameter has been written, "?" otherwise. A null or
        // empty set adds nothing at all, not even "include=".
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            // An EnumSet iterates in the enum's declaration order, so the order of the include
            // values is the same whichever order the caller added them to the set.
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            // includeSet holds at least one value here. The loop leaves a trailing comma that
            // substring cuts off. Example: two values a and b build "a,b," and send "include=a,b".
            requestURL.append(value.substring(0, value.length() - 1));
        }
        // No try block surrounds this call, so whatever callAPI throws reaches the caller
        // unchanged, and no stream exists yet to close.
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        // The "\\A" delimiter makes the whole stream one token, so next() returns the full body;
        // HttpClient gives "{}" for an empty body.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        List<Comment> commentData;
        try {
            // org.json throws JSONException when the text is not a JSON object. It is rethrown as
            // ZDeskException, so callers see one exception type for both bad JSON and close
            // failures.
            JSONObject data = new JSONObject(responseData);
            commentData = new ArrayList<Comment>();
            // Only the first key returned by keys() is read. A reply with one key, for example
            // {"data":[{...},{...}]}, yields a list of two Comments. A reply with no keys, such as
            // "{}", leaves the list empty. If that first value is not an array, getJSONArray
            // throws and the method fails instead of returning a partial list.
            Iterator<String> itr = data.keys();
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i = 0; i < dataArray.length(); i++) {
                    // Every element must be a JSON object; getJSONObject throws JSONException on
                    // any other element, which aborts the whole list rather than skipping that
                    // entry.
                    Comment commentRef = new Comment(dataArray.getJSONObject(i));
                    commentData.add(commentRef);
                }
            }
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return commentData;
    }

    /**
     * Reads one comment under an account, optionally with include data. The include handling
     * matches getAccountComments, but no other parameter comes before it, so the separator is "?"
     * unless an id itself contains one.
     */
    public Comment getAccountComment(String accountId, String commentId,
                                     EnumSet<APIConstants.Comment.Include> includeSet) {
        if (accountId == null) {
            throw new ZDeskException("accountId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/accounts/" + accountId + "/comments/" + commentId
        );
        // An include set of a and b, declared in that order, turns the path into
        // ".../comments/{commentId}?include=a,b"; a null or empty set sends the bare path.
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        // The reply is read into one string the same way as in getAccountComments before any JSON
        // parsing starts.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment;
        try {
            // The whole reply is taken as one comment object, not as a wrapper with a data key, so
            // the reply's top-level fields go straight to the Comment constructor.
            comment = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment;
    }

    /**
     * Sends a PATCH with the comment's update payload and returns the comment built from the
     * server's reply. Precondition: comment is not null, because getPayloadForUpdate is called on
     * it directly. No payload field is required here, unlike createAccountComment.
     */
    public Comment updateAccountComment(String accountId, String commentId, Comment comment) {
        if (accountId == null) {
            throw new ZDeskException("accountId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/accounts/" + accountId + "/comments/" + commentId
        );
        InputStream responseStream = null;
        try {
            // The payload is serialized to JSON text and encoded as UTF-8 bytes. Every Java
            // platform must support UTF-8, so the catch is there because getBytes(String) declares
            // the checked UnsupportedEncodingException.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        // Reading the reply happens outside the try below, so a failure while reading leaves this
        // method before the finally that closes the stream.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            // The returned Comment comes from the server's reply, not from the argument, so fields
            // the server fills in appear only on this new object.
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Creates a comment under an account. content is the only field required before sending; the
     * check runs before callAPI, so a comment without content never produces a request.
     */
    public Comment createAccountComment(String accountId, Comment comment) {
        if (accountId == null) {
            throw new ZDeskException("accountId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/accounts/" + accountId + "/comments"
        );
        if (comment.getContent() == null) {
            throw new ZDeskException("content is mandatory payload key");
        }
        InputStream responseStream = null;
        try {
            // Creation uses POST with the same getPayloadForUpdate body that the update methods
            // send with PATCH; only the method and the path, which has no comment id, differ.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            // As with updates, the caller gets a new Comment parsed from the reply, which is where
            // values set by the server, such as an id, would appear.
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Deletes a comment on one translation of an article. Unlike the delete methods for accounts,
     * calls, contacts, tickets and events, it reads the reply and returns it as a Comment instead
     * of a boolean. Failures from callAPI are not turned into false here; they reach the caller.
     */
    public Comment deleteArticleComment(String articleId, String commentId, String locale) {
        if (articleId == null) {
            throw new ZDeskException("articleId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        // All three path values are required. The locale goes into the path as
        // /translations/{locale}/, between the article id and the comments segment.
        if (locale == null) {
            throw new ZDeskException("locale is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/articles/" + articleId + "/translations/" + locale + "/comments/" + commentId
        );
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, mailId);
        // The DELETE reply is read whole, so this method expects a body where the boolean delete
        // methods read none.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment;
        try {
            // The reply must parse as a JSON object; otherwise the JSONException is rethrown as
            // ZDeskException once the stream has been closed.
            comment = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment;
    }

    /**
     * Lists comments on one article translation with the same from, limit and sortBy handling as
     * the account list, but with no include parameter. Example: article a1, locale l, from 1,
     * limit 10 and sortBy v ascending give
     * /api/v1/articles/a1/translations/l/comments?from=1&limit=10&sortBy=v.
     */
    public List<Comment> getArticleComments(String articleId, String locale, Integer from, Integer limit,
                                            APIConstants.Comment.SortBy sortBy, boolean isAscending) {
        if (articleId == null) {
            throw new ZDeskException("articleId is mandatory PathParam");
        }

        if (locale == null) {
            throw new ZDeskException("locale is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/articles/" + articleId + "/translations/" + locale + "/comments"
        );
        if (from != null) {

            requestURL = requestURL
                    .append("?from=")
                    .append(from);
        }
        // With from null this limit opens the query with "?". With both from and limit null,
        // sortBy becomes the first parameter instead.
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr)
                    .append("limit=")
                    .append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr)
                    .append("sortBy=");
            // Descending order is sent as a "-" prefix on the sort value; no separate order
            // parameter exists.
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        List<Comment> commentData;
        try {
            JSONObject data = new JSONObject(responseData);
            commentData = new ArrayList<Comment>();
            // Same first-key parsing as getAccountComments: an object with no keys gives an empty
            // list, and a first value that is not an array fails the call.
            Iterator<String> itr = data.keys();
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i = 0; i < dataArray.length(); i++) {
                    Comment commentRef = new Comment(dataArray.getJSONObject(i));
                    commentData.add(commentRef);
                }
            }
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return commentData;
    }

    /**
     * Reads one comment on an article translation. Parameters come in the order article id,
     * comment id, locale, while the path puts the locale before the comment id. There is no
     * include option, so the path is sent with no query string.
     */
    public Comment getArticleComment(String articleId, String commentId, String locale) {
        if (articleId == null) {
            throw new ZDeskException("articleId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        if (locale == null) {
            throw new ZDeskException("locale is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/articles/" + articleId + "/translations/" + locale + "/comments/" + commentId
        );
        // A GET with no body; the reply is parsed as a single comment object, as in
        // getAccountComment.
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment;
        try {
            comment = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment;
    }

    /**
     * Updates a comment on an article translation with PATCH. Only the three path values are
     * checked, so whatever getPayloadForUpdate returns is sent, and comment must not be null.
     */
    public Comment updateArticleComment(String articleId, String commentId, String locale, Comment comment) {
        if (articleId == null) {
            throw new ZDeskException("articleId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        if (locale == null) {
            throw new ZDeskException("locale is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/articles/" + articleId + "/translations/" + locale + "/comments/" + commentId
        );
        InputStream responseStream = null;
        try {
            // Same body encoding as the other update methods: payload JSON text as UTF-8 bytes.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Creates a comment on an article translation. This is the strictest create method: isPublic,
     * contentType and content must all be set, while the other create methods check content only.
     */
    public Comment createArticleComment(String articleId, String locale, Comment comment) {
        if (articleId == null) {
            throw new ZDeskException("articleId is mandatory PathParam");
        }

        if (locale == null) {
            throw new ZDeskException("locale is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/articles/" + articleId + "/translations/" + locale + "/comments"
        );
        // The three payload checks run in this order and stop at the first missing field. A
        // comment missing both isPublic and content is therefore reported as missing isPublic.
        if (comment.getIsPublic() == null) {
            throw new ZDeskException("isPublic is mandatory payload key");
        }
        if (comment.getContentType() == null) {
            throw new ZDeskException("contentType is mandatory payload key");
        }
        if (comment.getContent() == null) {
            throw new ZDeskException("content is mandatory payload key");
        }
        InputStream responseStream = null;
        try {
            // No request is sent until all path and payload checks have passed.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Deletes a call comment, with the same boolean result as deleteAccountComment: true if
     * callAPI and close both return, false on a RuntimeException, ZDeskException on an IOException
     * from close.
     */
    public boolean deleteCallComment(String callId, String commentId) {
        if (callId == null) {
            throw new ZDeskException("callId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        // Both ids must be non-null before this point, so the path never holds the text "null".
        StringBuilder requestURL = new StringBuilder(
                "/api/v1/calls/" + callId + "/comments/" + commentId
        );
        try {
            InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, mailId);
            responseStream.close();
            return true;
        }
        catch (RuntimeException ex) {
            return false;
        }
        catch (IOException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * Lists comments under a call with from, limit, sortBy and include, built exactly as for
     * accounts. Example: call c1, from and limit null, sortBy v descending and includes a and b
     * (declared in that order) give /api/v1/calls/c1/comments?sortBy=-v&include=a,b.
     */
    public List<Comment> getCallComments(String callId, Integer from, Integer limit,
                                         APIConstants.Comment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Comment.Include> includeSet) {
        if (callId == null) {
            throw new ZDeskException("callId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/calls/" + callId + "/comments"
        );
        if (from != null) {

            requestURL = requestURL
                    .append("?from=")
                    .append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr)
                    .append("limit=")
                    .append(limit);
        }
        // sortBy opens the query only when both from and limit are null; otherwise it is joined
        // with "&".
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr)
                    .append("sortBy=");
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        // include is the last parameter, so it joins with "&" whenever any of from, limit or
        // sortBy was written.
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        List<Comment> commentData;
        try {
            JSONObject data = new JSONObject(responseData);
            commentData = new ArrayList<Comment>();
            Iterator<String> itr = data.keys();
            // A reply whose first value holds an empty array gives an empty list, the same result
            // as a reply with no keys.
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i = 0; i < dataArray.length(); i++) {
                    Comment commentRef = new Comment(dataArray.getJSONObject(i));
                    commentData.add(commentRef);
                }
            }
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return commentData;
    }

    /**
     * Reads one call comment. Apart from the /calls/ path segment it behaves like
     * getAccountComment, including the optional include query.
     */
    public Comment getCallComment(String callId, String commentId,
                                  EnumSet<APIConstants.Comment.Include> includeSet) {
        if (callId == null) {
            throw new ZDeskException("callId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/calls/" + callId + "/comments/" + commentId
        );
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        // From here the reply handling matches getAccountComment: one JSON object, one Comment,
        // and the stream is closed in finally.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment;
        try {
            comment = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment;
    }

    /**
     * Updates a call comment with PATCH. As for accounts, no payload field is required, and
     * comment must be non-null.
     */
    public Comment updateCallComment(String callId, String commentId, Comment comment) {
        if (callId == null) {
            throw new ZDeskException("callId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/calls/" + callId + "/comments/" + commentId
        );
        InputStream responseStream = null;
        try {
            // The request is sent only after both ids pass their checks. An encoding failure is
            // rethrown before any reply exists to close.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Creates a call comment; content is the only required payload field, checked before any
     * request is made.
     */
    public Comment createCallComment(String callId, Comment comment) {
        if (callId == null) {
            throw new ZDeskException("callId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/calls/" + callId + "/comments"
        );
        if (comment.getContent() == null) {
            throw new ZDeskException("content is mandatory payload key");
        }
        InputStream responseStream = null;
        try {
            // POST to the collection path without a comment id; the new comment's data comes back
            // in the reply.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Deletes a contact comment, following the same true, false or exception rules as the other
     * boolean delete methods.
     */
    public boolean deleteContactComment(String contactId, String commentId) {
        if (contactId == null) {
            throw new ZDeskException("contactId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/contacts/" + contactId + "/comments/" + commentId
        );
        try {
            // callAPI is inside the try, so a RuntimeException thrown by the request itself also
            // yields false instead of reaching the caller.
            InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, mailId);
            responseStream.close();
            return true;
        }
        catch (RuntimeException ex) {
            return false;
        }
        catch (IOException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * Lists comments under a contact using the same query building and first-key parsing as
     * getAccountComments; only the /contacts/ segment differs.
     */
    public List<Comment> getContactComments(String contactId, Integer from, Integer limit,
                                            APIConstants.Comment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Comment.Include> includeSet) {
        if (contactId == null) {
            throw new ZDeskException("contactId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/contacts/" + contactId + "/comments"
        );
        // from is the only parameter that opens the query without checking, because it is always
        // written first.
        if (from != null) {

            requestURL = requestURL
                    .append("?from=")
                    .append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr)
                    .append("limit=")
                    .append(limit);
        }
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr)
                    .append("sortBy=");
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if (includeSet != null && !includeSet.isEmpty()) {
            // Example: from 5 and includes a and b (declared in that order) give
            // "?from=5&include=a,b", because the "?" written by from is found here.
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        List<Comment> commentData;
        try {
            JSONObject data = new JSONObject(responseData);
            commentData = new ArrayList<Comment>();
            Iterator<String> itr = data.keys();
            // A reply with no keys returns an empty list rather than null, so callers can iterate
            // the result without a null check.
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i = 0; i < dataArray.length(); i++) {
                    Comment commentRef = new Comment(dataArray.getJSONObject(i));
                    commentData.add(commentRef);
                }
            }
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return commentData;
    }

    /**
     * Reads one contact comment with an optional include list, in the same way as
     * getAccountComment.
     */
    public Comment getContactComment(String contactId, String commentId,
                                     EnumSet<APIConstants.Comment.Include> includeSet) {
        if (contactId == null) {
            throw new ZDeskException("contactId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/contacts/" + contactId + "/comments/" + commentId
        );
        // With no other parameter on this path, a non-empty include set opens the query with "?".
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment;
        try {
            comment = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment;
    }

    /**
     * Updates a contact comment with PATCH; no payload field is checked, and comment must be
     * non-null.
     */
    public Comment updateContactComment(String contactId, String commentId, Comment comment) {
        if (contactId == null) {
            throw new ZDeskException("contactId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/contacts/" + contactId + "/comments/" + commentId
        );
        InputStream responseStream = null;
        try {
            // UTF-8 encoding of the payload JSON, as in every create and update method here.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Creates a contact comment; content must be set, and the check runs before the request is
     * sent.
     */
    public Comment createContactComment(String contactId, Comment comment) {
        if (contactId == null) {
            throw new ZDeskException("contactId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/contacts/" + contactId + "/comments"
        );
        if (comment.getContent() == null) {
            throw new ZDeskException("content is mandatory payload key");
        }
        InputStream responseStream = null;
        try {
            // The returned Comment is parsed from the server reply below, not taken from the
            // argument.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Deletes a ticket comment. Callers must pass commentId first and ticketId second: the reverse
     * of the path order and of the account, call, contact and event delete methods. The boolean
     * result follows the same rules as deleteAccountComment.
     */
    public boolean deleteTicketComment(String commentId, String ticketId) {
        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }

        // The path is built in resource order, ticket before comment, so swapping the arguments
        // would request a different resource.
        StringBuilder requestURL = new StringBuilder(
                "/api/v1/tickets/" + ticketId + "/comments/" + commentId
        );
        try {
            InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, mailId);
            responseStream.close();
            return true;
        }
        catch (RuntimeException ex) {
            return false;
        }
        catch (IOException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * Lists comments under a ticket. Unlike the other ticket methods, ticketId comes first here,
     * and the query building and parsing match getAccountComments.
     */
    public List<Comment> getTicketComments(String ticketId, Integer from, Integer limit,
                                           APIConstants.Comment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Comment.Include> includeSet) {
        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/tickets/" + ticketId + "/comments"
        );
        if (from != null) {

            requestURL = requestURL
                    .append("?from=")
                    .append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr)
                    .append("limit=")
                    .append(limit);
        }
        // Example: from 0, limit 50 and sortBy v ascending give "?from=0&limit=50&sortBy=v".
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr)
                    .append("sortBy=");
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        List<Comment> commentData;
        try {
            JSONObject data = new JSONObject(responseData);
            commentData = new ArrayList<Comment>();
            Iterator<String> itr = data.keys();
            // Only the first key's array is turned into Comments; any other keys in the reply are
            // ignored.
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i = 0; i < dataArray.length(); i++) {
                    Comment commentRef = new Comment(dataArray.getJSONObject(i));
                    commentData.add(commentRef);
                }
            }
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return commentData;
    }

    /**
     * Lists the history entries of one ticket comment from the /history path, parsing each entry
     * as a Comment. It accepts from, limit and include but has no sort option, and, like the other
     * ticket methods that take both ids, it takes commentId before ticketId.
     */
    public List<Comment> getTicketCommentHistory(String commentId, String ticketId, Integer from,
                                                 Integer limit, EnumSet<APIConstants.Comment.Include> includeSet) {
        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/tickets/" + ticketId + "/comments/" + commentId + "/history"
        );
        // With no sortBy step here, include joins with "&" exactly when from or limit was written.
        if (from != null) {

            requestURL = requestURL
                    .append("?from=")
                    .append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr)
                    .append("limit=")
                    .append(limit);
        }
        // Example: from null, limit 10 and one include value a give
        // ".../history?limit=10&include=a".
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        List<Comment> commentData;
        try {
            JSONObject data = new JSONObject(responseData);
            commentData = new ArrayList<Comment>();
            Iterator<String> itr = data.keys();
            // History entries are read with the same first-key rule as the comment lists, so an
            // empty history reply gives an empty list.
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i = 0; i < dataArray.length(); i++) {
                    Comment commentRef = new Comment(dataArray.getJSONObject(i));
                    commentData.add(commentRef);
                }
            }
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return commentData;
    }

    /**
     * Reads one ticket comment, taking commentId before ticketId. It otherwise matches
     * getAccountComment, including the optional include query.
     */
    public Comment getTicketComment(String commentId, String ticketId,
                                    EnumSet<APIConstants.Comment.Include> includeSet) {
        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/tickets/" + ticketId + "/comments/" + commentId
        );
        // Because no earlier parameter exists, the include list starts the query with "?".
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment;
        try {
            comment = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment;
    }

    /**
     * Updates a ticket comment, taking commentId before ticketId. It is the only update method
     * that requires content before sending; the others send whatever payload they are given.
     */
    public Comment updateTicketComment(String commentId, String ticketId, Comment comment) {
        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/tickets/" + ticketId + "/comments/" + commentId
        );
        // The content check runs after the ids are checked and before the request, so a missing
        // content never reaches the server.
        if (comment.getContent() == null) {
            throw new ZDeskException("content is mandatory payload key");
        }
        InputStream responseStream = null;
        try {
            // PATCH to the single-comment path with the UTF-8 encoded update payload.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Creates a ticket comment; content is required and is checked before the POST is sent.
     */
    public Comment createTicketComment(String ticketId, Comment comment) {
        if (ticketId == null) {
            throw new ZDeskException("ticketId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/tickets/" + ticketId + "/comments"
        );
        if (comment.getContent() == null) {
            throw new ZDeskException("content is mandatory payload key");
        }
        InputStream responseStream = null;
        try {
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        // The reply of the POST holds the stored comment, which is parsed into the returned
        // object.
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Deletes an event comment with the same boolean result rules as deleteAccountComment; the
     * event id comes first, matching the path.
     */
    public boolean deleteEventComment(String eventId, String commentId) {
        if (eventId == null) {
            throw new ZDeskException("eventId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/events/" + eventId + "/comments/" + commentId
        );
        try {
            // No body is sent with a DELETE, so null is passed in place of an entity.
            InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.DELETE, requestURL.toString(), null, mailId);
            responseStream.close();
            return true;
        }
        catch (RuntimeException ex) {
            return false;
        }
        catch (IOException ex) {
            throw new ZDeskException(ex);
        }
    }

    /**
     * Lists comments under an event, built and parsed the same way as getAccountComments.
     */
    public List<Comment> getEventComments(String eventId, Integer from, Integer limit,
                                          APIConstants.Comment.SortBy sortBy, boolean isAscending, EnumSet<APIConstants.Comment.Include> includeSet) {
        if (eventId == null) {
            throw new ZDeskException("eventId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/events/" + eventId + "/comments"
        );
        if (from != null) {

            requestURL = requestURL
                    .append("?from=")
                    .append(from);
        }
        if (limit != null) {
            String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(limitStr)
                    .append("limit=")
                    .append(limit);
        }
        // Passing isAscending has no effect unless sortBy is non-null, since the order prefix is
        // written only inside this branch.
        if (sortBy != null) {
            String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
            requestURL.append(sortByQueryStr)
                    .append("sortBy=");
            if (!isAscending) {
                requestURL.append("-");
            }
            requestURL.append(sortBy.getValue());
        }
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        List<Comment> commentData;
        try {
            JSONObject data = new JSONObject(responseData);
            commentData = new ArrayList<Comment>();
            Iterator<String> itr = data.keys();
            // A reply with several keys still yields one list, taken from whichever key keys()
            // returns first.
            if (itr.hasNext()) {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i = 0; i < dataArray.length(); i++) {
                    Comment commentRef = new Comment(dataArray.getJSONObject(i));
                    commentData.add(commentRef);
                }
            }
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return commentData;
    }

    /**
     * Reads one event comment with an optional include list, as in getAccountComment.
     */
    public Comment getEventComment(String eventId, String commentId,
                                   EnumSet<APIConstants.Comment.Include> includeSet) {
        if (eventId == null) {
            throw new ZDeskException("eventId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/events/" + eventId + "/comments/" + commentId
        );
        if (includeSet != null && !includeSet.isEmpty()) {
            String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
            requestURL.append(includeQueryStr)
                    .append("include=");
            StringBuilder includeStr = new StringBuilder();
            for (APIConstants.Comment.Include data : includeSet) {
                includeStr.append(data.getValue());
                includeStr.append(",");
            }
            String value = includeStr.toString();
            requestURL.append(value.substring(0, value.length() - 1));
        }
        // The include query, if any, is already part of the path string handed to callAPI.
        InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment;
        try {
            comment = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment;
    }

    /**
     * Updates an event comment with PATCH. As for accounts, calls and contacts, no payload field
     * is checked, and comment must be non-null.
     */
    public Comment updateEventComment(String eventId, String commentId, Comment comment) {
        if (eventId == null) {
            throw new ZDeskException("eventId is mandatory PathParam");
        }

        if (commentId == null) {
            throw new ZDeskException("commentId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/events/" + eventId + "/comments/" + commentId
        );
        InputStream responseStream = null;
        try {
            // Body construction matches the other update methods: getPayloadForUpdate serialized
            // to JSON text and encoded as UTF-8.
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }

    /**
     * Creates an event comment. content must be set, and the check precedes the POST, so an
     * invalid comment fails here with ZDeskException instead of in the server.
     */
    public Comment createEventComment(String eventId, Comment comment) {
        if (eventId == null) {
            throw new ZDeskException("eventId is mandatory PathParam");
        }

        StringBuilder requestURL = new StringBuilder(
                "/api/v1/events/" + eventId + "/comments"
        );
        if (comment.getContent() == null) {
            throw new ZDeskException("content is mandatory payload key");
        }
        InputStream responseStream = null;
        try {
            responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(comment.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
        }
        catch (UnsupportedEncodingException e) {
            throw new ZDeskException(e);
        }
        String responseData = new Scanner(responseStream).useDelimiter("\\A").next();

        Comment comment1;
        try {
            // The new Comment comes from the reply; a reply that is not a JSON object is rethrown
            // as ZDeskException after the stream is closed.
            comment1 = new Comment(new JSONObject(responseData));
        }
        catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
            try {
                responseStream.close();
            }
            catch (IOException e) {
                throw new ZDeskException(e);
            }
        }
        return comment1;
    }


}
