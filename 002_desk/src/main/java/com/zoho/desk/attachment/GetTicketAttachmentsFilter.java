package com.zoho.desk.attachment;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to get the attachments of a ticket. Instances are created only through Builder.
 */
public class GetTicketAttachmentsFilter extends Filter {
	
	private GetTicketAttachmentsFilter() {
		
	}

	public static class Builder {

		GetTicketAttachmentsFilter filter = null;

		public Builder() {
			filter = new GetTicketAttachmentsFilter();
		}

		/**
		 * Method to set value to parameter isPublic
		 * @param isPublic
		 * @return Builder
		 */
		public Builder setIsPublic(Boolean isPublic) {
			filter.setQueryParam("isPublic", isPublic);
			return this;
		}

		/**
		 * Method to get instance of filter
		 * @return filter
		 */
		public GetTicketAttachmentsFilter build() {
			return filter;
		}
	}
}
