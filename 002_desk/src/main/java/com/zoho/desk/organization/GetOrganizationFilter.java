/*
 * Builds query filters for organization requests: each Builder creates one filter, setters add
 * query parameters to it, and build returns it.
 */
package com.zoho.desk.organization;

import com.zoho.desk.init.Filter;

/**
* This class has Filter for OrganizationAPI. 
*/
public class GetOrganizationFilter extends Filter {

    private GetOrganizationFilter() {
        
    }

    public static class Builder {

        GetOrganizationFilter filter = null;

        public Builder() {
            filter = new GetOrganizationFilter();
        }

        public Builder setIncludeCustomDomain(Boolean includeCustomDomain) {
            filter.setQueryParam("includeCustomDomain", includeCustomDomain);
            return this;
        }

        public GetOrganizationFilter build() {
            // Returns the same instance on every call, so later setter calls also change filters
            // already built.
            return filter;
        }

    }
}
