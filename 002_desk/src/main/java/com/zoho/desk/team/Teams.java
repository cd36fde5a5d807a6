/*
 * Holds one team record as a read-only view built from a JSON object; Team.getTeams creates one
 * for each map in its "teams" list. The constructor copies every key into a map, turning nested
 * objects into maps, arrays into lists and other values into strings, and the getters cast from
 * that map. Unlike Team it has no setters, so its update set stays empty.
 */
package com.zoho.desk.team;

import com.zoho.desk.init.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Teams
{
	private Map<String,Object>data;
	private Set<String>update;
	/**
	 * Holds no keys, so the boolean branch is never taken and JSON booleans arrive as the strings
	 * "true" or "false".
	 */
	private List<String>booleanValues=Arrays.asList(new String[0]);
	public Teams() {
		data=new HashMap<String, Object>();
		update=new HashSet<String>();
	}
	public Teams(JSONObject json) throws JSONException {
		data=new HashMap<String, Object>();
		update=new HashSet<String>();
		setFieldValues(json);
	}
	/**
	 * To get rolesWithSubordinates
	 * @return List
	*/
	public List<String> getRolesWithSubordinates() {
		// The cast to List is checked at runtime, so a key that held a scalar in the JSON, now a
		// String, throws ClassCastException here.
		return   (List<String>)data.get("rolesWithSubordinates");
	}
	/**
	 * To get roles
	 * @return List
	*/
	public List<String> getRoles() {
		return   (List<String>)data.get("roles");
	}
	/**
	 * To get departmentId
	 * @return String
	*/
	public String getDepartmentId() {
		return   (String) data.get("departmentId");
	}
	/**
	 * To get name
	 * @return String
	*/
	public String getName() {
		return   (String) data.get("name");
	}
	/**
	 * To get derivedAgents
	 * @return List
	*/
	public List<String> getDerivedAgents() {
		return   (List<String>)data.get("derivedAgents");
	}
	/**
	 * To get description
	 * @return String
	*/
	public String getDescription() {
		return   (String) data.get("description");
	}
	/**
	 * To get id
	 * @return String
	*/
	public String getId() {
		return   (String) data.get("id");
	}
	/**
	 * To get subTeams
	 * @return List
	*/
	public List<String> getSubTeams() {
		return   (List<String>)data.get("subTeams");
	}
	/**
	 * To get agents
	 * @return List
	*/
	public List<String> getAgents() {
		return   (List<String>)data.get("agents");
	}
	
	private void setFieldValues(JSONObject teamsData) throws JSONException
	{
		Iterator<String>itr=teamsData.keys();
		while(itr.hasNext())
		{
			String key=itr.next();
			Object value=teamsData.get(key);
			// JSON null is stored as a null entry, so getters return null just as they do for
			// absent keys.
			if(teamsData.isNull(key))
			{
				data.put(key, null);
				continue;
			}
			if(booleanValues.contains(key))
			{
				this.data.put(key, teamsData.getBoolean(key));
				continue;
			}
			if(value instanceof JSONObject)
			{
				value=CommonUtil.toConvertJSONToMap((JSONObject)value);
			}
			else if(value instanceof JSONArray)
			{
				value=CommonUtil.toConvertJSONToList((JSONArray)value);
			}
			else
			{
				// Numbers and other scalars become strings, e.g. 12 becomes "12", so getId returns
				// a String even for a numeric id.
				value=String.valueOf(value);
			}
			this.data.put(key, value);
		}
	}
	
	@Override
	public String toString()
	{
		return data.toString();
	}

}
