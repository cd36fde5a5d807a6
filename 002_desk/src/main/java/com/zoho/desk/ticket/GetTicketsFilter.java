package com.zoho.desk.ticket;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get list of tickets.
 * <p>This class contains methods to set the following params
 * <ul><li>Channel</li>
 *     <li>DepartmentId</li>
 *     <li>DepartmentIds</li>
 *     <li>Priority</li>
 *     <li>ReceivedInDays</li>
 *     <li>ViewId</li>
 *     <li>Assignee</li>
 *     <li>Fields</li>
 *     <li>Status</li>
 * </ul>
 */
public class GetTicketsFilter extends Filter {

  /**
   * ReceivedInDays values information
   */
  public enum ReceivedInDays {
    /**
     * Only these three windows are offered. The value sent is the number as text, e.g. _30 sends
     * "30".
     */
    _15("15"),
    _30("30"),
    _90("90");

    private String value;

    ReceivedInDays(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * Private so that instances come only from the Builder.
   */
  private GetTicketsFilter() {

  }

  /**
   * This class is used to prepare GetTicketsFilter instance.
   *
   * To get the instance of this class use the following code.
   * <pre>
   *   GetTicketsFilter filter =  new GetTicketsFilter.Builder().build();
   * </pre>
   */
  public static class Builder
  {
    /**
     * build() returns this same instance, so setters called after build still change the filter
     * already handed out.
     */
    GetTicketsFilter filter = null;
    public Builder()
    {
      filter =  new GetTicketsFilter();
    }

    /**
     * To get list of tickets for the field
     * @param departmentId String
     * @return Builder
     */
    public  Builder setDepartmentId(String departmentId)
    {
      filter.setQueryParam("departmentId",departmentId);
      return this;
    }
    /**
     * To get list of tickets for the field
     * @param channel String
     * @return Builder
     */
    public  Builder setChannel(String channel)
    {
      filter.setQueryParam("channel",channel);
      return this;
    }
    /**
     * To get list of tickets for the field
     * @param departmentIds String
     * @return Builder
     */
    public  Builder setDepartmentIds(String departmentIds)
    {
      // Kept as a separate parameter from departmentId, and the string is sent as given. This
      // builder does no joining or checking of multiple ids.
      filter.setQueryParam("departmentIds",departmentIds);
      return this;
    }
    /**
     * To get list of tickets for the field
     * @param priority String
     * @return Builder
     */
    public  Builder setPriority(String priority)
    {
      filter.setQueryParam("priority",priority);
      return this;
    }
    /**
     * To get list of tickets for the field
     * @param receivedInDays ReceivedInDays
     * @return Builder
     */
    public  Builder setReceivedInDays(ReceivedInDays receivedInDays)
    {
      // A null receivedInDays throws NullPointerException here.
      filter.setQueryParam("receivedInDays",receivedInDays.getValue());
      return this;
    }
    /**
     * To get list of tickets for the field
     * @param viewId String
     * @return Builder
     */
    public  Builder setViewId(String viewId)
    {
      filter.setQueryParam("viewId",viewId);
      return this;
    }
    /**
     * To get list of tickets for the field
     * @param assignee String
     * @return Builder
     */
    public  Builder setAssignee(String assignee)
    {
      filter.setQueryParam("assignee",assignee);
      return this;
    }
    /**
     * To get list of tickets for the field
     * @param fields String
     * @return Builder
     */
    public  Builder setFields(String fields)
    {
      // The fields list is one raw string, passed through unchanged.
      filter.setQueryParam("fields",fields);
      return this;
    }
    /**
     * To get list of tickets for the field
     * @param status String
     * @return Builder
     */
    public  Builder setStatus(String status)
    {
      filter.setQueryParam("status",status);
      return this;
    }

    /**
     * To get GetTicketsFilter instance
     * @return GetTicketsFilter instance
     */
    public GetTicketsFilter build()
    {
      return filter;
    }
  }
}
