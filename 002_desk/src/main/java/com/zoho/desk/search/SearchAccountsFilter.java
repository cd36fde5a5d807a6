package com.zoho.desk.search;

import com.zoho.desk.init.Filter;

/**
 * This class used to represent filter class for searching accounts from desk
 */
public class SearchAccountsFilter extends Filter{

    /**
     * Private, so an instance can be created only through Builder.
     */
    private SearchAccountsFilter(){

    }

    /**
     * This class used to represent filter class for searching accounts
     */
    public static class Builder{

        /**
         * The one filter this builder fills. Every setter writes into it and returns the builder,
         * so calls can be chained.
         */
        SearchAccountsFilter filter = null;

        /**
         * Each Builder starts its own empty filter, so separate builders never share state.
         */
        public Builder(){
            filter = new SearchAccountsFilter();
        }
        /**
         * Set customField5 - string representing customField5
         * @param customField5 of the resource
         */
        public Builder setCustomField5(String customField5){
            // The value is handed to setQueryParam unchecked. The literal key is the parameter
            // name stored in the filter, so renaming it changes what the filter carries.
            filter.setQueryParam("customField5", customField5);
            return this;
        }
        /**
         * Set customField6 - string representing customField6
         * @param customField6 of the resource
         */
        public Builder setCustomField6(String customField6){
            filter.setQueryParam("customField6", customField6);
            return this;
        }
        /**
         * Set customField7 - string representing customField7
         * @param customField7 of the resource
         */
        public Builder setCustomField7(String customField7){
            filter.setQueryParam("customField7", customField7);
            return this;
        }
        /**
         * Set customField8 - string representing customField8
         * @param customField8 of the resource
         */
        public Builder setCustomField8(String customField8){
            filter.setQueryParam("customField8", customField8);
            return this;
        }
        /**
         * Set customField1 - string representing customField1
         * @param customField1 of the resource
         */
        public Builder setCustomField1(String customField1){
            filter.setQueryParam("customField1", customField1);
            return this;
        }
        /**
         * Set accountName - string representing accountName
         * @param accountName of the account
         */
        public Builder setAccountName(String accountName){
            filter.setQueryParam("accountName", accountName);
            return this;
        }
        /**
         * Set customField2 - string representing customField2
         * @param customField2 of the resource
         */
        public Builder setCustomField2(String customField2){
            filter.setQueryParam("customField2", customField2);
            return this;
        }
        /**
         * Set customField3 - string representing customField3
         * @param customField3 of the resource
         */
        public Builder setCustomField3(String customField3){
            filter.setQueryParam("customField3", customField3);
            return this;
        }
        /**
         * Set customField10 - string representing customField10
         * @param customField10 of the resource
         */
        public Builder setCustomField10(String customField10){
            filter.setQueryParam("customField10", customField10);
            return this;
        }
        /**
         * Set createdTimeRange - string representing createdTimeRange
         * @param createdTimeRange of the account
         */
        public Builder setCreatedTimeRange(String createdTimeRange){
            // The range is passed as a plain string; no format is checked here.
            filter.setQueryParam("createdTimeRange", createdTimeRange);
            return this;
        }
        /**
         * Set customField4 - string representing customField4
         * @param customField4 of the resource
         */
        public Builder setCustomField4(String customField4){
            filter.setQueryParam("customField4", customField4);
            return this;
        }
        /**
         * Set _all - string representing _all
         * @param all of the resource
         */
        public Builder setAll(String all){
            // The method name drops the underscore, but the stored parameter name is "_all".
            filter.setQueryParam("_all", all);
            return this;
        }
        /**
         * Set modifiedTimeRange - string representing modifiedTimeRange
         * @param modifiedTimeRange of the resource
         */
        public Builder setModifiedTimeRange(String modifiedTimeRange){
            // Handled like createdTimeRange: a plain string with no format check.
            filter.setQueryParam("modifiedTimeRange", modifiedTimeRange);
            return this;
        }
        /**
         * Set id - string representing id
         * @param id of the resource
         */
        public Builder setId(String id){
            filter.setQueryParam("id", id);
            return this;
        }
        /**
         * Set customField9 - string representing customField9
         * @param customField9 of the resource
         */
        public Builder setCustomField9(String customField9){
            filter.setQueryParam("customField9", customField9);
            return this;
        }

        /**
         * This method used to get the configured SearchAccountsFilter instance
         * @return SearchAccountsFilter instance
         */
        public SearchAccountsFilter build(){
            // Returns the same instance the setters write to, not a copy. Setters called after
            // build() still change the filter already returned, and calling build() twice gives
            // the same object.
            return filter;
        }
    }
}
