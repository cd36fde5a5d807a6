package com.zoho.desk.task;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>This class to handle Task module APIs.</p>
 * 
 */
public class TaskAPI {

	/**
	 * Sent with every request to select the portal.
	 */
	private String mailId;

	private TaskAPI(String mailId){
		this.mailId = mailId;
	}

	/**	
	 * To create an instance for TaskAPI.
	 * This class object conducts Task module based APIs.
	 * @param mailId - The mail Id for the respective portal.
	 * @return TaskAPI Object type.
	 */
	public static TaskAPI getInstance(String mailId) {
		// Only null is rejected here; the value is not checked any further.
		if(mailId == null){
			throw new ZDeskException("Give a valid mailId.");
		}
		return new TaskAPI(mailId);
	}

	public String getMailId()
	{
		return mailId;
	}



	/**
	 * <p>To update task</p>
	 * @param taskId Unique ID of the Task
	 * @param task This parameter contains values for all the properties to be updated in the given Task.
	 * @return Task object
	 */
	public Task updateTask(String taskId,Task task) {

		if(taskId == null)
		{
			throw new ZDeskException("taskId is mandatory PathParam");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/tasks/"+taskId);
		InputStream responseStream = null;
		try {
			// The body holds only fields changed through setters. Passing a Task fetched by
			// getTask with no edits sends an empty object.
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH,
					requestURL.toString(),new ByteArrayEntity(task.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
		} catch (UnsupportedEncodingException e1) {
			throw new ZDeskException(e1);
		}

		Scanner scanner = new Scanner(responseStream);
		// The "\\A" delimiter makes the whole stream one token. HttpClient gives "{}" for an
		// empty body.
		String responseData = scanner.useDelimiter("\\A").next();
		try {
			return new Task(new JSONObject(responseData));
		} catch (JSONException e) {			
			throw new ZDeskException(e);
		}
		finally {
			try {
				// An IOException on close is thrown as ZDeskException and replaces any result or
				// exception from the try block.
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * <p>To get all tasks</p>
	 * @param from Specifies the starting point for getting tasks.
	 * @param limit Specifies how many tasks should be returned.
	 * @param sortBy Field to sort the tasks by.
	 * @param isAscending false to sort in descending order.
	 * @param includeSet Set of fields that have to be included in the response
	 * @param filter filter object
	 * @return List of Task object
	 */
	public List<Task> getTasks(Integer from,Integer limit,
			APIConstants.Task.SortBy sortBy,boolean isAscending, EnumSet<APIConstants.Task.Include> includeSet,
			GetTasksFilter filter) 
	{
            StringBuilder requestURL = new StringBuilder("/api/v1/tasks");
		if(from != null)
		{
                    // "from" is always the first parameter, so it uses "?" directly. Each later
                    // parameter checks whether "?" is already present.
                    requestURL = requestURL.append("?from=").append(from);
		}
		if(limit != null)
		{
                    String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
                    requestURL.append(limitStr).append("limit=").append(limit);
		}
		if(sortBy != null)
		{
                    String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
                    requestURL.append(sortByQueryStr).append("sortBy=");
                    // Descending order is asked for by putting "-" before the field, as in
                    // "sortBy=-<value>".
                    if(!isAscending){
                        requestURL.append("-");
                    }
                    requestURL.append(sortBy.getValue());
		}
		if(includeSet != null && !includeSet.isEmpty())
		{
                    String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
                    requestURL.append(includeQueryStr).append("include=");
                    StringBuilder includeStr = new StringBuilder();
                    for (APIConstants.Task.Include data : includeSet) {
                        includeStr.append(data.getValue());
                        includeStr.append(",");
                    }
                    String value = includeStr.toString();
                    // Removes the trailing comma. The set is known to be non-empty here, so two
                    // values give "include=a,b".
                    requestURL.append(value.substring(0, value.length()-1));
		}
		if(filter != null)
		{
                    String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
                    // filter.toString() is appended as is and must already be a query fragment
                    // such as "key=value".
                    requestURL.append(filterStr).append(filter.toString());
		}

		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,
				requestURL.toString(),null, mailId);
		Scanner scanner = new Scanner(responseStream);
		String responseData = scanner.useDelimiter("\\A").next();
		try {
			JSONObject data = new JSONObject(responseData);
			List<Task> taskData = new ArrayList<>();

            // Only the first key's value is read, as an array of tasks. An empty response object
            // gives an empty list. With several keys, org.json's key order decides which one is
            // used.
            Iterator<String> itr = data.keys();
            if(itr.hasNext())
            {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i=0;i<dataArray.length();i++)
                {
                    Task taskRef = new Task(dataArray.getJSONObject(i));
                    taskData.add(taskRef);
                }
            }
            return taskData;
		} catch (JSONException ex) {
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * <p>To get all tasks on a ticket
	 * <p>
	 * @param ticketId Unique ID of the Ticket
	 * @param from Specifies the starting point for getting tasks
	 * @param limit Specifies how many tasks should be returned.
	 * @param sortBy Field to sort the tasks by.
	 * @param isAscending false to sort in descending order.
	 * @param filter filter object
	 * @return List of Task object
	 */
	public List<Task> getTasksByTicket(String ticketId,Integer from,Integer limit,
			APIConstants.Task.SortBy sortBy,boolean isAscending,
			GetTasksByTicketFilter filter) 
	{
		if(ticketId == null)
		{
			throw new ZDeskException("ticketId is mandatory PathParam");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/tickets/"+ticketId+"/tasks");
		if(from != null)
		{
                    // As in getTasks, "from" opens the query string when it is present.
                    requestURL = requestURL.append("?from=").append(from);
		}
		if(limit != null)
		{
                    String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
                    requestURL.append(limitStr).append("limit=").append(limit);
		}
		if(sortBy != null)
		{
                    String sortByQueryStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
                    requestURL.append(sortByQueryStr).append("sortBy=");
                    if(!isAscending){
                        requestURL.append("-");
                    }
                    requestURL.append(sortBy.getValue());
		}
		if(filter != null)
		{
                    String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
                    requestURL.append(filterStr).append(filter.toString());
		}

		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,
				requestURL.toString(),null, mailId);
		Scanner scanner = new Scanner(responseStream);
		String responseData = scanner.useDelimiter("\\A").next();
		try {
			JSONObject data = new JSONObject(responseData);
			List<Task> taskData = new ArrayList<Task>();

            Iterator<String> itr = data.keys();
            if(itr.hasNext())
            {
                JSONArray dataArray = data.getJSONArray(itr.next());
                for(int i=0;i<dataArray.length();i++) {
                        Task taskRef = new Task(dataArray.getJSONObject(i));
                        taskData.add(taskRef);
                }
            }

            return taskData;
        } catch (JSONException ex) {
            throw new ZDeskException(ex);
        }
        finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}		
	}

	/**
	 * <p>To create a task
	 * </p>
	 * The subject and departmentId details are mandatory to create a task.
	 * @param task This parameter contains values for all the properties of the Task including subject and departmentId to be created.
	 * @return Task Object 
	 */
	public Task createTask(Task task) 
	{
		// Both checks read the Task's stored data. Subject is checked before departmentId, so when
		// both are missing only the subject error is raised.
		if(task.getSubject() == null)
		{
			throw new ZDeskException("subject is mandatory payload key");
		}
		else if(task.getDepartmentId() == null)
		{
			throw new ZDeskException("departmentId is mandatory payload key");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/tasks");
		InputStream responseStream = null;
		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST,
					requestURL.toString(), new ByteArrayEntity(task.getPayloadForUpdate().toString().getBytes("UTF-8")), mailId);
		} catch (UnsupportedEncodingException ex) {
			throw new ZDeskException(ex);
		}

		Scanner scanner = new Scanner(responseStream);
		String responseData = scanner.useDelimiter("\\A").next();
		try {
			return new Task(new JSONObject(responseData));
		} catch (JSONException e) {			
			throw new ZDeskException(e);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * <p>To get a particular Task
	 * </p>
	 * @param taskId Unique ID of the Task
	 * @param includeSet Set of fields that have to be included in the response
	 * @return Task object
	 */
	public Task getTask(String taskId,EnumSet<APIConstants.Task.Include> includeSet) 
	{
		if(taskId == null)
		{
			throw new ZDeskException("taskId is mandatory PathParam");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/tasks/"+taskId);
		if(includeSet != null && !includeSet.isEmpty())
		{
                    // The path has no "?" yet, so this always picks "?".
                    String includeQueryStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
                    requestURL.append(includeQueryStr).append("include=");
                    StringBuilder includeStr = new StringBuilder();
                    for (APIConstants.Task.Include data : includeSet) {
                        includeStr.append(data.getValue());
                        includeStr.append(",");
                    }
                    String value = includeStr.toString();
                    requestURL.append(value.substring(0, value.length()-1));
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,
				requestURL.toString(),null, mailId);

		Scanner scanner = new Scanner(responseStream);
		String responseData = scanner.useDelimiter("\\A").next();
		try {
			return new Task(new JSONObject(responseData));
		} catch (JSONException ex) {			
			throw new ZDeskException(ex);
		}
		finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
}
