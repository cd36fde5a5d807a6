package com.zoho.desk.role;

import com.zoho.desk.init.Filter;

/**
 * Instances are created only through Builder.
 */
public class GetRolesFilter extends Filter {
	
	private GetRolesFilter() {
		
	}

	public static class Builder {

		/**
		 * Every setter writes into this one instance, and build returns it without copying. Setter
		 * calls made after build still change the returned filter.
		 */
		GetRolesFilter filter = null;

		/**
		 * Method to build filter
		 */
		public Builder() {
			filter = new GetRolesFilter();
		}

		/**
		 * Method to set value to parameter isDefault
		 * @param isDefault
		 * @return Builder
		 */
		public Builder setIsDefault(Boolean isDefault) {
			filter.setQueryParam("isDefault", isDefault);
			return this;
		}

		/**
		 * Method to set value to parameter isVisible
		 * @param isVisible
		 * @return Builder
		 */
		public Builder setIsVisible(Boolean isVisible) {
			filter.setQueryParam("isVisible", isVisible);
			return this;
		}

		/**
		 * Method to set value to parameter searchStr
		 * @param searchStr
		 * @return Builder
		 */
		public Builder setSearchStr(String searchStr) {
			filter.setQueryParam("searchStr", searchStr);
			return this;
		}

		/**
		 * Method to get instance of filter
		 * @return filter
		 */
		public GetRolesFilter build() {
			return filter;
		}
	}
}
