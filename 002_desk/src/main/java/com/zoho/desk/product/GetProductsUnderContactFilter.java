/*
 * Query filter for ProductAPI.getProductsUnderContact, created only through Builder.
 * setDepartmentId records the departmentId parameter, and build returns the builder's single
 * instance, not a copy.
 */
package com.zoho.desk.product;

import com.zoho.desk.init.Filter;

public class GetProductsUnderContactFilter extends Filter {
	
	private GetProductsUnderContactFilter() {

	}

	public static class Builder {

		GetProductsUnderContactFilter filter = null;

		public Builder() {
			filter = new GetProductsUnderContactFilter();
		}

		public Builder setDepartmentId(String departmentId) {
			filter.setQueryParam("departmentId", departmentId);
			return this;
		}

		public GetProductsUnderContactFilter build() {
			return filter;
		}
	}

}
