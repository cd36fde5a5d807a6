package com.zoho.desk.ticket;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get the tickets that are under the given status.
 * <p>This class contains methods to set the following params
 * <ul><li>DepartmentId</li>
 *     <li>Status</li>
 * </ul>
 */
public class GetTicketsByStatusFilter extends Filter {

  /**
   * Private so that instances come only from the Builder.
   */
  private GetTicketsByStatusFilter() {

  }

  /**
   * This class is used to prepare GetTicketsByStatusFilter instance.
   *
   * To get the instance of this class use the following code.
   * <pre>
   *   GetTicketsByStatusFilter filter =  new GetTicketsByStatusFilter.Builder().build();
   * </pre>
   */
  public static class Builder
  {
    /**
     * build() returns this same instance, so setters called after build still change it.
     */
    GetTicketsByStatusFilter filter = null;
    public Builder()
    {
      filter =  new GetTicketsByStatusFilter();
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
     * To get list of tickets by status
     * @param status String
     * @return Builder
     */
    public  Builder setStatus(String status)
    {
      // The status text is sent unchanged. No enum restricts it here, so any string is accepted.
      filter.setQueryParam("status",status);
      return this;
    }

    /**
     * To get GetTicketsByStatusFilter instance
     * @return GetTicketsByStatusFilter instance
     */
    public GetTicketsByStatusFilter build()
    {
      return filter;
    }
  }
}
