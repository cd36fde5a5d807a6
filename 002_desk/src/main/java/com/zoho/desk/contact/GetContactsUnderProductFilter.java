package com.zoho.desk.contact;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get the contacts under a product. Instances are created only through Builder.
 */
public class GetContactsUnderProductFilter extends Filter {
	
	private GetContactsUnderProductFilter() {
		
	}

	public static class Builder {

		GetContactsUnderProductFilter filter = null;

		public Builder() {
			filter = new GetContactsUnderProductFilter();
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
		public GetContactsUnderProductFilter build() {
			return filter;
		}
	}
}
