/*
 * Holds the channel details of a ticket's first thread as a map keyed by JSON field name, with
 * read-only getters over it. The JSON constructor runs setFieldValues once, which turns each entry
 * into null, a Boolean, a map, a list or a string. Each getter then casts or converts the entry
 * under its key, so a key that was absent or JSON null gives null. The no-argument constructor
 * leaves the map empty, so every getter on such an object returns null.
 */
package com.zoho.desk.ticket;

import com.zoho.desk.init.CommonUtil;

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

//To Retrieve Channel related information of 1st thread in a ticket

@SuppressWarnings({"unchecked", "rawtypes"})
public class ChannelRelatedInfo {

  // Keys are the JSON field names exactly as received, and each getter looks up its own literal
  // name, so a key spelled differently in the JSON makes that getter return null.
  private Map<String, Object> data = new HashMap<String, Object>();
  private Set<String> update = new HashSet<String>();
  // Keys listed here are stored as Boolean through getBoolean, so getIsTopicDeleted can cast its
  // value; every other non-null scalar is stored as text.
  private List<String> booleanValues = Arrays.asList("isTopicDeleted");

  /**
   * topicType values information
   */
  public enum TopicType {
    /**
     * Each constant's value is its own name; a constant added here also needs a case in
     * getTopicType, or that text still maps to null.
     */
    DISCUSSION("DISCUSSION"),
    QUESTION("QUESTION"),
    IDEA("IDEA"),
    ANNOUNCEMENT("ANNOUNCEMENT"),
    PROBLEM("PROBLEM");

    private String value;

    TopicType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * forumStatus values information
   */
  public enum ForumStatus {
    /**
     * The same rule holds here: text with no matching case in getForumStatus yields null, even if
     * a constant exists.
     */
    NOSTATUS("NOSTATUS"),
    NEEDMOREINFO("NEEDMOREINFO"),
    WORKINGONIT("WORKINGONIT"),
    ANSWERED("ANSWERED"),
    UNANSWERED("UNANSWERED"),
    MAYBELATER("MAYBELATER"),
    UNDERREVIEW("UNDERREVIEW"),
    IMPLEMENTED("IMPLEMENTED"),
    WILLNOTIMPLEMENT("WILLNOTIMPLEMENT"),
    NOTAPROBLEM("NOTAPROBLEM"),
    TEMPORARYFIX("TEMPORARYFIX"),
    ANALYZING("ANALYZING"),
    SOLVED("SOLVED"),
    UNSOLVED("UNSOLVED"),
    MOSTVOTED("MOSTVOTED"),
    INPROGRESS("INPROGRESS");

    private String value;

    ForumStatus(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * ChannelRelatedInfo class object creation
   */
  public ChannelRelatedInfo() {
  }

  /**
   * ChannelRelatedInfo class object creation
   * @param channelRelatedInfoData channelRelatedInfo info JSONObject
   */
  public ChannelRelatedInfo(JSONObject channelRelatedInfoData) throws JSONException {
    setFieldValues(channelRelatedInfoData);
  }

  /**
   * To get topicId
   * @return String
   */
  public String getTopicId() {
    // Ids come back as text: a numeric topicId of 42 in the JSON is stored by setFieldValues as
    // the string "42", so this cast succeeds.
    return (String) data.get("topicId");
  }

  /**
   * To get isTopicDeleted
   * @return Boolean
   */
  public Boolean getIsTopicDeleted() {
    return (Boolean) data.get("isTopicDeleted");
  }

  /**
   * To get forumStatus
   * @return ForumStatus
   */
  public ForumStatus getForumStatus() {
    String responseValue = (String) data.get("forumStatus");
    ForumStatus value = null;
    // Returns early because a switch on a null String throws NullPointerException; a missing or
    // JSON-null forumStatus therefore gives null.
    if(responseValue == null) {
      return value;
    }
    // Matching is exact and case-sensitive: "SOLVED" yields SOLVED, while "solved" or any unlisted
    // text falls through and leaves value null.
    switch (responseValue) {
      case "NOSTATUS" : value = ForumStatus.NOSTATUS; break;
      case "NEEDMOREINFO" : value = ForumStatus.NEEDMOREINFO; break;
      case "WORKINGONIT" : value = ForumStatus.WORKINGONIT; break;
      case "ANSWERED" : value = ForumStatus.ANSWERED; break;
      case "UNANSWERED" : value = ForumStatus.UNANSWERED; break;
      case "MAYBELATER" : value = ForumStatus.MAYBELATER; break;
      case "UNDERREVIEW" : value = ForumStatus.UNDERREVIEW; break;
      case "IMPLEMENTED" : value = ForumStatus.IMPLEMENTED; break;
      case "WILLNOTIMPLEMENT" : value = ForumStatus.WILLNOTIMPLEMENT; break;
      case "NOTAPROBLEM" : value = ForumStatus.NOTAPROBLEM; break;
      case "TEMPORARYFIX" : value = ForumStatus.TEMPORARYFIX; break;
      case "ANALYZING" : value = ForumStatus.ANALYZING; break;
      case "SOLVED" : value = ForumStatus.SOLVED; break;
      case "UNSOLVED" : value = ForumStatus.UNSOLVED; break;
      case "MOSTVOTED" : value = ForumStatus.MOSTVOTED; break;
      case "INPROGRESS" : value = ForumStatus.INPROGRESS; break;
    }
    return value;
  }

  /**
   * To get sourceLink
   * @return String
   */
  public String getSourceLink() {
    return (String) data.get("sourceLink");
  }

  /**
   * To get topicType
   * @return TopicType
   */
  public TopicType getTopicType() {
    String responseValue = (String) data.get("topicType");
    TopicType value = null;
    if(responseValue == null) {
      return value;
    }
    switch (responseValue) {
      case "DISCUSSION" : value = TopicType.DISCUSSION; break;
      case "QUESTION" : value = TopicType.QUESTION; break;
      case "IDEA" : value = TopicType.IDEA; break;
      case "ANNOUNCEMENT" : value = TopicType.ANNOUNCEMENT; break;
      case "PROBLEM" : value = TopicType.PROBLEM; break;
    }
    return value;
  }

  // Set fields values to current object
  private void setFieldValues (JSONObject channelRelatedInfoData) throws JSONException {
    Iterator<String> itr = channelRelatedInfoData.keys();
    while (itr.hasNext()) {
      String key = itr.next();
      Object value = channelRelatedInfoData.get(key);
      // Checked before the other branches so JSON null becomes Java null rather than the text
      // "null", which keeps the Boolean getter returning null instead of failing its cast.
      if (channelRelatedInfoData.isNull(key)) {
        data.put(key, null);
      } else if(booleanValues.contains(key)) {
        data.put(key, channelRelatedInfoData.getBoolean(key));
      } else if (value instanceof JSONObject) {
        value = CommonUtil.toConvertJSONToMap((JSONObject) value);
        data.put(key, value);
      } else if (value instanceof JSONArray) {
        value = CommonUtil.toConvertJSONToList((JSONArray) value);
        data.put(key, value);
      } else {
        // Any remaining scalar is kept as its String.valueOf text, so a number 7 becomes "7" and
        // an unlisted boolean becomes "true" or "false".
        value = String.valueOf(value);
        data.put(key, value);
      }
    }
  }

  @Override
  public String toString() {
    return data.toString();
  }
}
