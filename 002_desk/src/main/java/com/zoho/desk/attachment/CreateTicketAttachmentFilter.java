package com.zoho.desk.attachment;

import com.zoho.desk.init.Filter;

/**
 * FilterObject to attach a file to a ticket. Instances are created only through Builder.
 */
public class CreateTicketAttachmentFilter extends Filter {
	
	private CreateTicketAttachmentFilter() {
		
	}

	public static class Builder {

		CreateTicketAttachmentFilter filter = null;

		public Builder() {
			filter = new CreateTicketAttachmentFilter();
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
		public CreateTicketAttachmentFilter build() {
			return filter;
		}
	}
}
