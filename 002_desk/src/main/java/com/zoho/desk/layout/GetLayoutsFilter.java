package com.zoho.desk.layout;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get list of layouts. Instances are created only through Builder.
 */
public class GetLayoutsFilter extends Filter {
	
	private GetLayoutsFilter() {
		
	}

	public static class Builder {

		GetLayoutsFilter filter = null;

		public Builder() {
			filter = new GetLayoutsFilter();
		}

		/**
		 * Method to set value to parameter module
		 * @param module
		 * @return Builder
		 */
		public Builder setModule(String module) {
			filter.setQueryParam("module", module);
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
		 * Method to get instance of filter
		 * @return filter
		 */
		public GetLayoutsFilter build() {
			return filter;
		}
	}
}
