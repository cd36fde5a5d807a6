package com.zoho.desk.task;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get the tasks of a ticket. Instances are created only through Builder.
 */
public class GetTasksByTicketFilter extends Filter {
	
	private GetTasksByTicketFilter() {
		
	}

	public static class Builder {

		GetTasksByTicketFilter filter = null;

		public Builder() {
			filter = new GetTasksByTicketFilter();
		}

		/**
		 * Method to set value to parameter fields
		 * @param fields
		 * @return Builder
		 */
		public Builder setFields(String fields) {
			filter.setQueryParam("fields", fields);
			return this;
		}

		/**
		 * Method to get instance of filter
		 * @return filter
		 */
		public GetTasksByTicketFilter build() {
			return filter;
		}
	}
}
