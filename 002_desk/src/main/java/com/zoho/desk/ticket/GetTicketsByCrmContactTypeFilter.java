package com.zoho.desk.ticket;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get the tickets according to the crmContactType.
 * <p>This class contains methods to set the following params
 * <ul><li>DepartmentId</li>
 *     <li>CrmContactType</li>
 * </ul>
 */
public class GetTicketsByCrmContactTypeFilter extends Filter {

  /**
   * CrmContactType values information
   */
  public enum CrmContactType {
    /**
     * These lowercase strings are the values sent, e.g. CONTACTS_LEADS sends "contacts_leads".
     */
    UNMAPPED("unmapped"),
    CONTACTS_LEADS("contacts_leads"),
    POTENTIALS("potentials"),
    CUSTOMERS("customers");

    private String value;

    CrmContactType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  /**
   * Private so that instances come only from the Builder.
   */
  private GetTicketsByCrmContactTypeFilter() {

  }

  /**
   * This class is used to prepare GetTicketsByCrmContactTypeFilter instance.
   *
   * To get the instance of this class use the following code.
   * <pre>
   *   GetTicketsByCrmContactTypeFilter filter =  new GetTicketsByCrmContactTypeFilter.Builder().build();
   * </pre>
   */
  public static class Builder
  {
    /**
     * build() returns this same instance, so setters called after build still change it.
     */
    GetTicketsByCrmContactTypeFilter filter = null;
    public Builder()
    {
      filter =  new GetTicketsByCrmContactTypeFilter();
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
     * To get list of tickets by crmContactType
     * @param crmContactType CrmContactType
     * @return Builder
     */
    public  Builder setCrmContactType(CrmContactType crmContactType)
    {
      // A null crmContactType throws NullPointerException here.
      filter.setQueryParam("crmContactType",crmContactType.getValue());
      return this;
    }

    /**
     * To get GetTicketsByCrmContactTypeFilter instance
     * @return GetTicketsByCrmContactTypeFilter instance
     */
    public GetTicketsByCrmContactTypeFilter build()
    {
      return filter;
    }
  }
}
