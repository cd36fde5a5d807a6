package com.zoho.desk.ticket;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get the tickets by its due in minutes.
 * <p>This class contains methods to set the following params
 * <ul><li>DueInMinutes</li>
 *     <li>DepartmentId</li>
 * </ul>
 */
public class GetTicketByDueInMinutesFilter extends Filter {

  /**
   * DueInMinutes values information
   */
  public enum DueInMinutes {
    /**
     * The string is what is sent as dueInMinutes. Numeric constants take a leading underscore
     * because Java names can't start with a digit, e.g. _90 sends "90".
     */
    OVERDUE("overDue"),
    _15("15"),
    _30("30"),
    _45("45"),
    _60("60"),
    _90("90"),
    _120("120"),
    _180("180"),
    _360("360"),
    _540("540"),
    _720("720"),
    _1080("1080"),
    _1440("1440"),
    _2880("2880"),
    NODUE("noDue"),
    ONHOLD("onhold");
    private String value;
    DueInMinutes(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * Private so that instances come only from the Builder.
   */
  private GetTicketByDueInMinutesFilter() {

  }

  /**
   * This class is used to prepare GetTicketByDueInMinutesFilter instance.
   *
   * To get the instance of this class use the following code.
   * <pre>
   *   GetTicketByDueInMinutesFilter filter =  new GetTicketByDueInMinutesFilter.Builder().build();
   * </pre>
   */
  public static class Builder
  {
    /**
     * build() returns this same instance, so setters called after build still change the filter
     * already handed out.
     */
    GetTicketByDueInMinutesFilter filter = null;
    public Builder()
    {
      filter =  new GetTicketByDueInMinutesFilter();
    }

    /**
     * To get list of tickets by its due in minutes values
     * @param dueInMinutes values
     * @return Builder
     */
    public  Builder setDueInMinutes(DueInMinutes dueInMinutes)
    {
      // A null dueInMinutes throws NullPointerException here.
      filter.setQueryParam("dueInMinutes",dueInMinutes.getValue());
      return this;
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
     * To get GetTicketByDueInMinutesFilter instance
     * @return GetTicketByDueInMinutesFilter instance
     */
    public GetTicketByDueInMinutesFilter build()
    {
      return filter;
    }
  }
}
