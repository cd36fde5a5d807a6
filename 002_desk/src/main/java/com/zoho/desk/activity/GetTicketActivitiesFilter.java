/*
 * Builds a query filter of isSpam and isCompleted for listing ticket activities. The private
 * constructor leaves Builder as the only way to create one, and each setter stores its value
 * through the inherited setQueryParam.
 */
package com.zoho.desk.activity;

import com.zoho.desk.init.Filter;

public class GetTicketActivitiesFilter extends Filter {
	private GetTicketActivitiesFilter() {

	}
	
	public static class Builder {
		GetTicketActivitiesFilter filter = null;
		public Builder() {
			filter = new GetTicketActivitiesFilter();
		}
		
		public Builder setIsSpam(Boolean isSpam) {
			filter.setQueryParam("isSpam", isSpam);
			return this;
		}
		
		public Builder setIsCompleted(Boolean isCompleted) {
			filter.setQueryParam("isCompleted", isCompleted);
			return this;
		}
		
		/**
		 * Returns the same instance the setters wrote to, so later setter calls still change it.
		 */
		public GetTicketActivitiesFilter build() {
			return filter;
		}
	}
}
