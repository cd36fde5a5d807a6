/*
 * Each module's options live in their own nested enums, so a value from one module's SortBy cannot
 * be passed where another module's is expected, even when the names match: CREATED_TIME appears in
 * seven of them. Enum names are upper snake case, while the text each carries is the camelCase API
 * name.
 */
package com.zoho.desk.init;

/**
 * Constants of the REST API: the HTTP methods, and per module the values that its sortBy and include
 * query parameters take. Each constant sends the text behind getValue().
 */
public class APIConstants
{
	/**
	 * Unlike the enums below, these carry no text; each name() already spells the HTTP verb, e.g.
	 * PATCH.
	 */
	public enum HttpMethods
	{
		GET, POST, PUT, PATCH, DELETE
	}

	/**
	 * Static holder with no members of its own; it only namespaces enums, as in
	 * APIConstants.Ticket.SortBy.
	 */
	public static class Ticket
	{
		public enum SortBy
		{
			/**
			 * Example: RESPONSE_DUE_DATE maps to "responseDueDate", so the enum name and the API
			 * text differ.
			 */
			RESPONSE_DUE_DATE("responseDueDate"),
			CUSTOMER_RESPONSE_TIME("customerResponseTime"),
			CREATED_TIME("createdTime"),
			TICKET_NUMBER("ticketNumber");

			/**
			 * Assigned only by the constructor and never changed afterwards, so each constant's
			 * text is fixed.
			 */
			private String value;

			SortBy(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}

		public enum Include
		{
			CONTACTS("contacts"),
			PRODUCTS("products"),
			DEPARTMENTS("departments"),
			TEAM("team"),
			IS_READ("isRead"),
			ASSIGNEE("assignee");

			private String value;

			Include(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}

	/**
	 * This nested class shares its simple name with com.zoho.desk.comment.Comment, so code that
	 * uses both must qualify one of them.
	 */
	public static class Comment
	{
		public enum SortBy
		{
			COMMENTED_TIME("commentedTime");

			private String value;

			SortBy(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}

		public enum Include
		{
			MENTIONS("mentions");

			private String value;

			Include(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}

	public static class Attachment
	{
		public enum SortBy
		{
			CREATED_TIME("createdTime");

			private String value;

			SortBy(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}

		public enum Include
		{
			CREATOR("creator");

			private String value;

			Include(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}

	public static class Contact
	{
		public enum SortBy
		{
			FIRST_NAME("firstName"),
			LAST_NAME("lastName"),
			EMAIL("email"),
			CREATED_TIME("createdTime"),
			MODIFIED_TIME("modifiedTime");

			private String value;

			SortBy(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}

		public enum Include
		{
			OWNER("owner"),
			ACCOUNTS("accounts");

			private String value;

			Include(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}

	public static class Task
	{
		public enum SortBy
		{
			DUE_DATE("dueDate"),
			CREATED_TIME("createdTime"),
			MODIFIED_TIME("modifiedTime"),
			PRIORITY("priority");

			private String value;

			SortBy(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}

		/**
		 * Holds the same four values in the same order as Activity.Include, yet the two are
		 * separate types and do not convert into each other.
		 */
		public enum Include
		{
			TICKETS("tickets"),
			CONTACTS("contacts"),
			ASSIGNEE("assignee"),
			TEAMS("teams");

			private String value;

			Include(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}

	/**
	 * Search offers SortBy only, with no Include enum; RELEVANCE appears in no other module.
	 */
	public static class Search
	{
		public enum SortBy
		{
			RELEVANCE("relevance"),
			MODIFIED_TIME("modifiedTime"),
			CREATED_TIME("createdTime"),
			CUSTOMER_RESPONSE_TIME("customerResponseTime");

			private String value;

			SortBy(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}

	public static class Product
	{
		public enum SortBy
		{
			PRODUCT_NAME("productName"),
			PRODUCT_CODE("productCode"),
			CREATED_TIME("createdTime"),
			MODIFIED_TIME("modifiedTime");

			private String value;

			SortBy(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}

		public enum Include
		{
			OWNER("owner"),
			DEPARTMENTS("departments");

			private String value;

			Include(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}

	public static class Activity
	{
		public enum SortBy
		{
			CREATED_TIME("createdTime"),
			DUE_DATE("dueDate"),
			PRIORITY("priority");

			private String value;

			SortBy(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}

		public enum Include
		{
			TICKETS("tickets"),
			CONTACTS("contacts"),
			ASSIGNEE("assignee"),
			TEAMS("teams");

			private String value;

			Include(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}

	/**
	 * Inside APIConstants the simple name Thread means this class, shadowing java.lang.Thread; it
	 * holds only an Include enum.
	 */
	public static class Thread
	{
		public enum Include
		{
			PLAIN_TEXT("plainText");

			private String value;

			Include(String value)
			{
				this.value = value;
			}

			public String getValue()
			{
				return value;
			}
		}
	}
}
