package com.zoho.desk.ticket;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get the tickets that are associated with the contactId.
 * <p>This class contains methods to set the following params
 * <ul><li>DepartmentId</li>
 *     <li>DueDate</li>
 *     <li>IsSpam</li>
 * </ul>
 */
public class GetTicketsByContactFilter extends Filter {

  /**
   * DueDate values information
   */
  public enum DueDate {
    /**
     * These camelCase strings are the dueDate values sent, e.g. CURRENTWEEK sends "currentWeek".
     */
    OVERDUE("overdue"),
    TOMORROW("tomorrow"),
    CURRENTWEEK("currentWeek"),
    CURRENTMONTH("currentMonth"),
    TODAY("today");

    private String value;

    DueDate(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * Private so that instances come only from the Builder.
   */
  private GetTicketsByContactFilter() {

  }

  /**
   * This class is used to prepare GetTicketsByContactFilter instance.
   *
   * To get the instance of this class use the following code.
   * <pre>
   *   GetTicketsByContactFilter filter =  new GetTicketsByContactFilter.Builder().build();
   * </pre>
   */
  public static class Builder
  {
    /**
     * build() returns this same instance on every call, so later setter calls change filters
     * already built.
     */
    GetTicketsByContactFilter filter = null;
    public Builder()
    {
      filter =  new GetTicketsByContactFilter();
    }

    /**
     * To get list of tickets using departmentId
     * @param departmentId String
     * @return Builder
     */
    public  Builder setDepartmentId(String departmentId)
    {
      filter.setQueryParam("departmentId",departmentId);
      return this;
    }
    /**
     * To get list of tickets by dueDate
     * @param dueDate DueDate
     * @return Builder
     */
    public  Builder setDueDate(DueDate dueDate)
    {
      // A null dueDate throws NullPointerException here.
      filter.setQueryParam("dueDate",dueDate.getValue());
      return this;
    }
    /**
     * To get only Spam or non Spam Tickets
     * @param isSpam boolean
     * @return Builder
     */
    public  Builder setIsSpam(Boolean isSpam)
    {
      // The Boolean is passed through as is, not converted through an enum like the other typed
      // setters.
      filter.setQueryParam("isSpam",isSpam);
      return this;
    }

    /**
     * To get GetTicketsByContactFilter instance
     * @return GetTicketsByContactFilter instance
     */
    public GetTicketsByContactFilter build()
    {
      return filter;
    }
  }
}
