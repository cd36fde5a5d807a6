/*
 * Collects the optional active and confirmed query parameters for a request that lists agents by
 * profile, through a builder that fills one filter instance.
 */
package com.zoho.desk.profile;

import com.zoho.desk.init.Filter;

/**
 * This class is used to hold get all agents by profile query parameters
 */
public class GetAgentsByProfileFilter extends Filter {

    /**
     * Private, so instances come only from Builder.
     */
    private GetAgentsByProfileFilter(){

    }

    public static class Builder {

        GetAgentsByProfileFilter filter = null;

        public Builder(){

            filter = new GetAgentsByProfileFilter();
        }

        public Builder setActive(Boolean active) {

            filter.setQueryParam("active", active);
            return this;
        }

        public Builder setConfirmed(Boolean confirmed) {

            filter.setQueryParam("confirmed", confirmed);
            return this;
        }

        /**
         * Returns the same instance the setters filled, so builder calls made after build still
         * change it.
         */
        public GetAgentsByProfileFilter build(){
            return filter;
        }
    }
}
