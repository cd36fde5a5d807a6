package com.zoho.desk.ticket;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get the tickets according to the productId.
 * <p>This class contains methods to set the following params
 * <ul><li>DepartmentId</li>
 *     <li>DueDate</li>
 *     <li>IsSpam</li>
 * </ul>
 */
public class GetTicketsByProductFilter extends Filter {

  /**
   * DueDate values information
   */
  public enum DueDate {
    /**
     * This is a separate type from GetTicketsByContactFilter.DueDate even though the strings
     * match, so constants of one can't be passed to the other.
     */
    OVERDUE("overdue"),
    TODAY("today"),
    TOMORROW("tomorrow"),
    CURRENTWEEK("currentWeek"),
    CURRENTMONTH("currentMonth");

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
  private GetTicketsByProductFilter() {

  }

  /**
   * This class is used to prepare GetTicketsByProductFilter instance.
   *
   * To get the instance of this class use the following code.
   * <pre>
   *   GetTicketsByProductFilter filter =  new GetTicketsByProductFilter.Builder().build();
   * </pre>
   */
  public static class Builder
  {
    /**
     * build() returns this same instance, so later setter calls change filters already built.
     */
    GetTicketsByProductFilter filter = null;
    public Builder()
    {
      filter =  new GetTicketsByProductFilter();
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
      // Passed through as a Boolean object rather than a string.
      filter.setQueryParam("isSpam",isSpam);
      return this;
    }

    /**
     * To get GetTicketsByProductFilter instance
     * @return GetTicketsByProductFilter instance
     */
    public GetTicketsByProductFilter build()
    {
      return filter;
    }
  }
}
