/*
 * Holds query parameters for ProductAPI.getProducts, which appends this filter's toString to the
 * URL. Only Builder can create one, and each setter records one named parameter.
 */
package com.zoho.desk.product;

import com.zoho.desk.init.Filter;

public class GetProductsFilter extends Filter {
	
	private GetProductsFilter() {

	}

	public static class Builder {

		GetProductsFilter filter = null;

		public Builder() {
			filter = new GetProductsFilter();
		}

		public Builder setViewId(String viewId) {
			filter.setQueryParam("viewId", viewId);
			return this;
		}

		public Builder setDepartmentId(String departmentId) {
			filter.setQueryParam("departmentId", departmentId);
			return this;
		}

		public Builder setOwnerId(String ownerId) {
			filter.setQueryParam("ownerId", ownerId);
			return this;
		}

		public Builder setFields(String fields) {
			filter.setQueryParam("fields", fields);
			return this;
		}

		/**
		 * Returns the builder's one instance, so later setter calls still change it.
		 */
		public GetProductsFilter build() {
			return filter;
		}
	}

}
