package com.zoho.desk.contact;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get list of contacts. Instances are created only through Builder.
 */
public class GetContactsFilter extends Filter {
	
	private GetContactsFilter() {
		
	}

	public static class Builder {

		GetContactsFilter filter = null;

		public Builder() {
			filter = new GetContactsFilter();
		}

		/**
		 * Method to set value to parameter viewId
		 * @param viewId
		 * @return Builder
		 */
		public Builder setViewId(String viewId) {
			filter.setQueryParam("viewId", viewId);
			return this;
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
		public GetContactsFilter build() {
			return filter;
		}
	}
}
