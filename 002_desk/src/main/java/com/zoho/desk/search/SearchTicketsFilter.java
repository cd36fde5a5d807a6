package com.zoho.desk.search;

import com.zoho.desk.init.Filter;

/**
 * FilterObject for searching tickets. Instances are created only through Builder.
 */
public class SearchTicketsFilter extends Filter {
	
	private SearchTicketsFilter() {
		
	}

	public static class Builder {

		SearchTicketsFilter filter = null;

		public Builder() {
			filter = new SearchTicketsFilter();
		}

		/**
		 * Method to set value to parameter _all
		 * @param all
		 * @return Builder
		 */
		public Builder setAll(String all) {
			filter.setQueryParam("_all", all);
			return this;
		}

		/**
		 * Method to set value to parameter id
		 * @param id
		 * @return Builder
		 */
		public Builder setId(String id) {
			filter.setQueryParam("id", id);
			return this;
		}

		/**
		 * Method to set value to parameter ticketNumber
		 * @param ticketNumber
		 * @return Builder
		 */
		public Builder setTicketNumber(String ticketNumber) {
			filter.setQueryParam("ticketNumber", ticketNumber);
			return this;
		}

		/**
		 * Method to set value to parameter subject
		 * @param subject
		 * @return Builder
		 */
		public Builder setSubject(String subject) {
			filter.setQueryParam("subject", subject);
			return this;
		}

		/**
		 * Method to set value to parameter status
		 * @param status
		 * @return Builder
		 */
		public Builder setStatus(String status) {
			filter.setQueryParam("status", status);
			return this;
		}

		/**
		 * Method to set value to parameter departmentId
		 * @param departmentId
		 * @return Builder
		 */
		public Builder setDepartmentId(String departmentId) {
			filter.setQueryParam("departmentId", departmentId);
			return this;
		}

		/**
		 * Method to set value to parameter email
		 * @param email
		 * @return Builder
		 */
		public Builder setEmail(String email) {
			filter.setQueryParam("email", email);
			return this;
		}

		/**
		 * Method to get instance of filter
		 * @return filter
		 */
		public SearchTicketsFilter build() {
			return filter;
		}
	}
}
