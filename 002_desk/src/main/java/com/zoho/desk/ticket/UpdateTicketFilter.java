package com.zoho.desk.ticket;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to update a ticket. Instances are created only through Builder.
 */
public class UpdateTicketFilter extends Filter {
	
	private UpdateTicketFilter() {
		
	}

	public static class Builder {

		UpdateTicketFilter filter = null;

		public Builder() {
			filter = new UpdateTicketFilter();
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
		public UpdateTicketFilter build() {
			return filter;
		}
	}
}
