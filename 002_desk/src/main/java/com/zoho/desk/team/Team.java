package com.zoho.desk.team;

import com.zoho.desk.init.CommonUtil;
import com.zoho.desk.logger.ZDLogger;

import java.util.ArrayList;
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

public class Team
{
	private Map<String,Object>data;
	private Set<String>update;
	private List<String>booleanValues=Arrays.asList(new String[0]);
	public Team() {
		data=new HashMap<String, Object>();
		update=new HashSet<String>();
	}
	public Team(JSONObject json) throws JSONException {
		data=new HashMap<String, Object>();
		update=new HashSet<String>();
		setFieldValues(json);
	}
	/**
	 * To get rolesWithSubordinates
	 * @return List
	*/
	public List<String> getRolesWithSubordinates() {
		return   (List<String>)data.get("rolesWithSubordinates");
	}
	/**
	 * To set rolesWithSubordinates
	 * @param rolesWithSubordinates List
	*/
	public void setRolesWithSubordinates(List<String> rolesWithSubordinates) {
		this.data.put("rolesWithSubordinates", rolesWithSubordinates);
		update.add("rolesWithSubordinates");
	}
	/**
	 * To get teams
	 * @return List
	*/
	public List<Teams> getTeams() {
		try 
		{
			List<Teams> result=new ArrayList<Teams>();
			List<Map<String,Object>>value=(List<Map<String,Object>>)data.get("teams");
			if(value==null)
			{
				return null;
			}
			for(Map<String,Object>subProps:value)
			{
				result.add(new Teams(new JSONObject(subProps)));
			}
			return result;
		} 
		catch (JSONException ex) 
		{
			ZDLogger.logError(ex);
			return null;
		}
	}
	/**
	 * To get roles
	 * @return List
	*/
	public List<String> getRoles() {
		return   (List<String>)data.get("roles");
	}
	/**
	 * To set roles
	 * @param roles List
	*/
	public void setRoles(List<String> roles) {
		this.data.put("roles", roles);
		update.add("roles");
	}
	/**
	 * To get departmentId
	 * @return String
	*/
	public String getDepartmentId() {
		return   (String) data.get("departmentId");
	}
	/**
	 * To set departmentId
	 * @param departmentId String
	*/
	public void setDepartmentId(String departmentId) {
		this.data.put("departmentId", departmentId);
		update.add("departmentId");
	}
	/**
	 * To get name
	 * @return String
	*/
	public String getName() {
		return   (String) data.get("name");
	}
	/**
	 * To set name
	 * @param name String
	*/
	public void setName(String name) {
		this.data.put("name", name);
		update.add("name");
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
	 * To set description
	 * @param description String
	*/
	public void setDescription(String description) {
		this.data.put("description", description);
		update.add("description");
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
	 * To set subTeams
	 * @param subTeams List
	*/
	public void setSubTeams(List<String> subTeams) {
		this.data.put("subTeams", subTeams);
		update.add("subTeams");
	}
	/**
	 * To get agents
	 * @return List
	*/
	public List<String> getAgents() {
		return   (List<String>)data.get("agents");
	}
	/**
	 * To set agents
	 * @param agents List
	*/
	public void setAgents(List<String> agents) {
		this.data.put("agents", agents);
		update.add("agents");
	}
	
	private void setFieldValues(JSONObject teamsData) throws JSONException
	{
		Iterator<String>itr=teamsData.keys();
		while(itr.hasNext())
		{
			String key=itr.next();
			Object value=teamsData.get(key);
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
				value=String.valueOf(value);
			}
			this.data.put(key, value);
		}
	}
	
	JSONObject getPayloadForUpdate()
	{
		Map<String,Object>payloadData=new HashMap<String, Object>();
		Iterator<String>itr=update.iterator();
		while (itr.hasNext()) 
		{
			String key = itr.next();
			payloadData.put(key, data.get(key) != null ? data.get(key) : JSONObject.NULL);
		}
		return new JSONObject(payloadData);
	}
	
	@Override
	public String toString()
	{
		return data.toString();
	}

}
