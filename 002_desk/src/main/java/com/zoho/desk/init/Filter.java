package com.zoho.desk.init;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the filter builders: the query parameters set on a filter, in the order set. toString()
 * gives the query text that the API classes append, e.g. "status=Open&departmentId=1"; HttpClient
 * encodes the values.
 */
public class Filter
{
	private Map<String, String> queryParams = new LinkedHashMap<String, String>();

	protected void setQueryParam(String name, String value)
	{
		queryParams.put(name, value);
	}

	protected void setQueryParam(String name, Boolean value)
	{
		queryParams.put(name, String.valueOf(value));
	}

	@Override
	public String toString()
	{
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : queryParams.entrySet())
		{
			if (query.length() > 0)
			{
				query.append("&");
			}
			query.append(param.getKey()).append("=").append(param.getValue());
		}
		return query.toString();
	}
}
