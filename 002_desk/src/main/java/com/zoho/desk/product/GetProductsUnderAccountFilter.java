/*
 * Query filter for ProductAPI.getProductsUnderAccount, created only through Builder.
 * setDepartmentId records the departmentId parameter, and build returns the builder's single
 * instance, not a copy.
 */
package com.zoho.desk.product;

import com.zoho.desk.init.Filter;

public class GetProductsUnderAccountFilter extends Filter {
	
	private GetProductsUnderAccountFilter() {

	}

	public static class Builder {

		GetProductsUnderAccountFilter filter = null;

		public Builder() {
			filter = new GetProductsUnderAccountFilter();
		}

		public Builder setDepartmentId(String departmentId) {
			filter.setQueryParam("departmentId", departmentId);
			return this;
		}

		public GetProductsUnderAccountFilter build() {
			return filter;
		}
	}

}
