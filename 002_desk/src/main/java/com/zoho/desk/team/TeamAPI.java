/*
 * Wraps the team endpoints of a REST API. Each method checks its required inputs, sends one
 * request through the shared HttpClient with this instance's mail id, reads the whole response
 * body as a string, and turns it into Team objects, id strings or a success flag. List calls read
 * the array stored under the first key of the response object, while single-team calls map the
 * whole object. Create and update bodies come from Team.getPayloadForUpdate, so only fields set
 * through setters are sent. JSON failures and stream-close failures are rethrown as
 * ZDeskException.
 */
package com.zoho.desk.team;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamAPI
{
	/**
	 * Mail id passed with every request this instance makes, fixed at construction.
	 */
	private String mailId;
	private TeamAPI (String mailId)
	{
		this.mailId = mailId;
	}
	
	/**
	 * To get TeamAPI instance
	 * @param mailId String
	 * @return instance
	 */
	public static TeamAPI getInstance(String mailId)
	{
		// A null mail id is refused here, so every instance holds a non-null one; each call
		// returns a new instance.
		if (mailId == null)
		{
			throw new ZDeskException("Give a valid mailId.");
		}

		return new TeamAPI(mailId);
	}
	
	/**
	 * To get mailId
	 * @return mailId
	 */
	public String getMailId()
	{
		return this.mailId;
	}
	
	/**
	 * To listAssociatedTeamsForAgent
	 * @param agent_id String
	 * @return List
	 */
	public List<Team> listAssociatedTeamsForAgent(String agent_id)
	{
		if(agent_id==null)
		{
			throw new ZDeskException("agent_id is mandatory PathParam");
		}
		// The id is placed straight into the path, e.g. "42" gives /api/v1/agents/42/teams.
		StringBuilder requestURL=new StringBuilder("/api/v1/agents/"+agent_id+"/teams");
		InputStream responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
		// The "\\A" delimiter makes next() return the entire stream as one token; an empty body
		// makes Scanner throw NoSuchElementException before the try block is entered.
		String responseData=new Scanner(responseStream).useDelimiter("\\A").next();
		
		List<Team>teamData=null;
		try 
		{
			JSONObject data=new JSONObject(responseData);
			// The list is created before any key is read, so a response object with no keys yields
			// an empty list rather than null.
			teamData=new ArrayList<Team>();
			Iterator<String>itr=data.keys();
			// Only the first key the iterator yields is read, e.g. {"data":[{...},{...}]} gives
			// two Team objects; any other keys are ignored.
			if(itr.hasNext())
			{
				JSONArray dataArray = data.getJSONArray(itr.next());
				for(int i = 0; i < dataArray.length(); i++) 
				{
					Team teamRef = new Team(dataArray.getJSONObject(i));
					teamData.add(teamRef);
				}
			}
		} 
		catch (JSONException ex) 
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			// Runs after both success and JSON failure, so the stream is closed on either path; a
			// close failure is wrapped and replaces any exception from the try block.
			try 
			{
				responseStream.close();
			} 
			catch (IOException e) 
			{
				throw new ZDeskException(e);
			}
		}
		return teamData;
	}
	
	/**
	 * To getTeamsInDepartment
	 * @param department_id String
	 * @return List
	 */
	public List<Team> getTeamsInDepartment(String department_id)
	{
		if(department_id==null)
		{
			throw new ZDeskException("department_id is mandatory PathParam");
		}
		StringBuilder requestURL=new StringBuilder("/api/v1/departments/"+department_id+"/teams");
		InputStream responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
		String responseData=new Scanner(responseStream).useDelimiter("\\A").next();
		
		List<Team>teamData=null;
		try 
		{
			JSONObject data=new JSONObject(responseData);
			teamData=new ArrayList<Team>();
			Iterator<String>itr=data.keys();
			// Same parsing as the agent lookup: an empty object gives an empty list, otherwise
			// there is one Team per element of the first key's array.
			if(itr.hasNext())
			{
				JSONArray dataArray = data.getJSONArray(itr.next());
				for(int i = 0; i < dataArray.length(); i++) 
				{
					Team teamRef = new Team(dataArray.getJSONObject(i));
					teamData.add(teamRef);
				}
			}
		} 
		catch (JSONException ex) 
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			try 
			{
				responseStream.close();
			} 
			catch (IOException e) 
			{
				throw new ZDeskException(e);
			}
		}
		return teamData;
	}
	
	/**
	 * To createTeam
	 * @param team Team
	 * @return Team
	 */
	public Team createTeam(Team team)
	{
		// Both checks read the team's map, so values from either a setter or the JSON constructor
		// pass, while the body sent below holds only keys marked by setters.
		if(team.getDepartmentId()==null)
		{
			throw new ZDeskException("departmentId is mandatory payload key");
		}
		if(team.getName()==null)
		{
			throw new ZDeskException("name is mandatory payload key");
		}
		StringBuilder requestURL=new StringBuilder("/api/v1/teams");
		InputStream responseStream=null;
		try 
		{
			// The body is the JSON of setter-marked fields encoded as UTF-8, e.g.
			// setName("Support") and setDepartmentId("7") send
			// {"name":"Support","departmentId":"7"}, with key order not fixed.
			responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(team.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
		} 
		catch (UnsupportedEncodingException e) 
		{
			// The Java platform must support UTF-8, so this branch only converts the checked
			// exception.
			throw new ZDeskException(e);
		}
		String responseData=new Scanner(responseStream).useDelimiter("\\A").next();
		
		Team teamData=null;
		try 
		{
			JSONObject data=new JSONObject(responseData);
			// The server's reply becomes a fresh Team whose update set is empty; the argument is
			// not changed.
			teamData=new Team(data);
		} 
		catch (JSONException ex) 
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			try 
			{
				responseStream.close();
			} 
			catch (IOException e) 
			{
				throw new ZDeskException(e);
			}
		}
		return teamData;
	}
	
	/**
	 * To deleteTeam
	 * @param team_id String
	 * @param ticketNewAgent String
	 * @param ticketNewTeam String
	 * @param taskNewTeam String
	 * @param taskNewAgent String
	 * @return boolean
	 */
	public boolean deleteTeam(String team_id,String ticketNewAgent,String ticketNewTeam,String taskNewTeam,String taskNewAgent)
	{
		if(team_id==null)
		{
			throw new ZDeskException("team_id is mandatory PathParam");
		}
		// All four reassignment targets must be non-null, or the call fails before any request is
		// sent.
		StringBuilder requestURL=new StringBuilder("/api/v1/teams/"+team_id+"/deleteTeam");
		if(ticketNewAgent==null)
		{
			throw new ZDeskException("ticketNewAgent is mandatory payload key");
		}
		if(ticketNewTeam==null)
		{
			throw new ZDeskException("ticketNewTeam is mandatory payload key");
		}
		if(taskNewTeam==null)
		{
			throw new ZDeskException("taskNewTeam is mandatory payload key");
		}
		if(taskNewAgent==null)
		{
			throw new ZDeskException("taskNewAgent is mandatory payload key");
		}
		Map<String,Object>inputData=new HashMap<String, Object>();
		inputData.put("ticketNewAgent", ticketNewAgent);
		inputData.put("ticketNewTeam", ticketNewTeam);
		inputData.put("taskNewTeam", taskNewTeam);
		inputData.put("taskNewAgent", taskNewAgent);
		JSONObject payloadData=new JSONObject(inputData);
		try 
		{
			// The response body is never read; reaching close() without an exception counts as
			// success.
			InputStream responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(), new ByteArrayEntity(payloadData.toString().getBytes("UTF-8")), mailId);
			responseStream.close();
			return true;
		} 
		catch (RuntimeException ex) 
		{
			// Any unchecked exception raised while sending or closing, such as one from callAPI,
			// is reported as false rather than thrown; only an IOException from close() escapes,
			// wrapped.
			return false;
		}
		catch (IOException ex) 
		{
			throw new ZDeskException(ex);
		}
	}
	
	/**
	 * To getSubTeamsIds
	 * @param team_id String
	 * @return List
	 */
	public List<String> getSubTeamsIds(String team_id)
	{
		if(team_id==null)
		{
			throw new ZDeskException("team_id is mandatory PathParam");
		}
		StringBuilder requestURL=new StringBuilder("/api/v1/teams/"+team_id+"/associables");
		InputStream responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
		String responseData=new Scanner(responseStream).useDelimiter("\\A").next();
		
		List<String>stringData=null;
		try 
		{
			JSONObject data=new JSONObject(responseData);
			stringData=new ArrayList<String>();
			Iterator<String>itr=data.keys();
			if(itr.hasNext())
			{
				JSONArray dataArray = data.getJSONArray(itr.next());
				// Each element is read as a plain string id from the first key's array; an empty
				// array gives an empty list.
				for(int i = 0; i < dataArray.length(); i++) 
				stringData.add(dataArray.getString(i));
			}
		} 
		catch (JSONException ex) 
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			try 
			{
				responseStream.close();
			} 
			catch (IOException e) 
			{
				throw new ZDeskException(e);
			}
		}
		return stringData;
	}
	
	/**
	 * To getTeam
	 * @param team_id String
	 * @return Team
	 */
	public Team getTeam(String team_id)
	{
		if(team_id==null)
		{
			throw new ZDeskException("team_id is mandatory PathParam");
		}
		StringBuilder requestURL=new StringBuilder("/api/v1/teams/"+team_id);
		InputStream responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
		String responseData=new Scanner(responseStream).useDelimiter("\\A").next();
		
		Team teamData=null;
		try 
		{
			JSONObject data=new JSONObject(responseData);
			// The whole response object maps to one Team, e.g. {"id":"1","name":"A"} gives a Team
			// whose getId returns "1".
			teamData=new Team(data);
		} 
		catch (JSONException ex) 
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			try 
			{
				responseStream.close();
			} 
			catch (IOException e) 
			{
				throw new ZDeskException(e);
			}
		}
		return teamData;
	}
	
	/**
	 * To updateTeam
	 * @param team_id String
	 * @param team Team
	 * @return Team
	 */
	public Team updateTeam(String team_id,Team team)
	{
		if(team_id==null)
		{
			throw new ZDeskException("team_id is mandatory PathParam");
		}
		StringBuilder requestURL=new StringBuilder("/api/v1/teams/"+team_id);
		InputStream responseStream=null;
		try 
		{
			// PATCH sends only fields changed through setters; a setter given null sends JSON
			// null, e.g. setDescription(null) produces {"description":null}.
			responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(), new ByteArrayEntity(team.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
		} 
		catch (UnsupportedEncodingException e) 
		{
			throw new ZDeskException(e);
		}
		String responseData=new Scanner(responseStream).useDelimiter("\\A").next();
		Team teamData=null;
		try 
		{
			JSONObject data=new JSONObject(responseData);
			// The result is built from the server's reply, not from the argument, whose update set
			// is left as it was.
			teamData=new Team(data);
		} 
		catch (JSONException ex) 
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			try 
			{
				responseStream.close();
			} 
			catch (IOException e) 
			{
				throw new ZDeskException(e);
			}
		}
		return teamData;
	}
	
	/**
	 * To listTeamsInCurrentAgentAssociatedDept
	 * @return List
	 */
	public List<Team> listTeamsInCurrentAgentAssociatedDept()
	{
		// No id or query parameter is sent; the only caller-specific input is the mail id passed
		// to callAPI.
		StringBuilder requestURL=new StringBuilder("/api/v1/teams");
		InputStream responseStream=HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET, requestURL.toString(), null, mailId);
		String responseData=new Scanner(responseStream).useDelimiter("\\A").next();
		
		List<Team>teamData=null;
		try 
		{
			JSONObject data=new JSONObject(responseData);
			teamData=new ArrayList<Team>();
			Iterator<String>itr=data.keys();
			// Same first-key array parsing as the other list calls, giving an empty list for a
			// key-less response.
			if(itr.hasNext())
			{
				JSONArray dataArray = data.getJSONArray(itr.next());
				for(int i = 0; i < dataArray.length(); i++) 
				{
					Team teamRef = new Team(dataArray.getJSONObject(i));
					teamData.add(teamRef);
				}
			}
		} 
		catch (JSONException ex) 
		{
			throw new ZDeskException(ex);
		}
		finally
		{
			try 
			{
				responseStream.close();
			} 
			catch (IOException e) 
			{
				throw new ZDeskException(e);
			}
		}
		return teamData;
	}
}
