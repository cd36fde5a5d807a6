package com.zoho.desk.task;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get list of tasks. Instances are created only through Builder.
 */
public class GetTasksFilter extends Filter {
	
	private GetTasksFilter() {
		
	}

	public static class Builder {

		GetTasksFilter filter = null;

		public Builder() {
			filter = new GetTasksFilter();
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
		public GetTasksFilter build() {
			return filter;
		}
	}
}
