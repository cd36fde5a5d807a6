package com.zoho.desk.role;

import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants;
import com.zoho.desk.init.CommonUtil;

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

/**
 * Every request passes mailId to HttpClient along with the path.
 */
public class RoleAPI {

	private String mailId;

	private RoleAPI(String mailId) {
		this.mailId = mailId;
	}

	/**
	 * Only null is rejected; an empty mailId is accepted.
	 */
	public static RoleAPI getInstance(String mailId) {
		if (mailId == null) {
			throw new ZDeskException("Give a valid mailId.");
		}
		return new RoleAPI(mailId);
	}

	public String getMailId() {
		return this.mailId;
	}

	/**
	 * <p>
	 * This method is used to update details of the specified role in the
	 * department.
	 * </p>
	 * <p>
	 * Mandatory parameter <b>roleId</b>
	 * </p>
	 * 
	 * @param roleId
	 * @param role
	 * @return role
	 */
	public Role updateRole(String roleId, Role role) {
		// roleId is concatenated into the path without encoding.
		if (roleId == null) {
			throw new ZDeskException("roleId is mandatory PathParam");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/roles/" + roleId);
		InputStream responseStream = null;
		try {
			// The PATCH body holds only fields changed with setters, so an unmodified Role parsed
			// from a response sends "{}". A null role throws NullPointerException.
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.PATCH, requestURL.toString(),
					new ByteArrayEntity(role.getPayloadForUpdate().toString().getBytes("UTF-8")), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		// The "\A" delimiter makes next() return the whole body as one token. HttpClient gives "{}"
		// for an empty body.
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try {
			try {
				return new Role(new JSONObject(responseData));
			} catch (JSONException ex) {
				throw new ZDeskException(ex);
			}
		} finally {
			// An IOException from close replaces any result or exception from the try block.
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * <p>
	 * This method is used to get a list of roles by their roleIds. Accepts 1 - N
	 * </p>
	 * <p>
	 * Optional parameter Key <b>roleIds</b>
	 * </p>
	 * 
	 * @param roleIds
	 * @return List<Role>
	 */
	public List<Role> getRolesByIds(List<String> roleIds) {
		StringBuilder requestURL = new StringBuilder("/api/v1/rolesByIds");
		if (roleIds != null) {
			String roleIdsStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			StringBuilder builder = new StringBuilder();
			// Joins the ids with commas, so ["1","2"] gives "?roleIds=1,2". An empty list gives
			// "roleIds=" with no value. The ids are not encoded.
			for (int i = 0; i < roleIds.size(); i++) {
				builder.append(roleIds.get(i));
				if (i != roleIds.size() - 1) {
					builder.append(",");
				}
			}
			requestURL.append(roleIdsStr).append("roleIds=").append(builder.toString());
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,
				requestURL.toString(), null, this.mailId);
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try {
			try {
				JSONObject data = new JSONObject(responseData);
				List<Role> roleData = new ArrayList<>();
				Iterator<String> itr = data.keys();
				// Reads the array under the first key of the response. A response with no keys
				// gives an empty list; with several keys, which one comes first is not fixed.
				if (itr.hasNext()) {
					JSONArray dataArray = data.getJSONArray(itr.next());
					for (int i = 0; i < dataArray.length(); i++) {
						Role roleRef = new Role(dataArray.getJSONObject(i));
						roleData.add(roleRef);
					}
				}
				return roleData;
			} catch (JSONException ex) {
				throw new ZDeskException(ex);
			}
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * <p>
	 * This method is used to get particular details about the role.
	 * </p>
	 * <p>
	 * Mandatory parameter <b>roleId</b>
	 * </p>
	 * 
	 * @param roleId
	 * @return role
	 */
	public Role getRole(String roleId) {
		if (roleId == null) {
			throw new ZDeskException("roleId is mandatory PathParam");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/roles/" + roleId);
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,
				requestURL.toString(), null, this.mailId);
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try {
			try {
				return new Role(new JSONObject(responseData));
			} catch (JSONException ex) {
				throw new ZDeskException(ex);
			}
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * <p>
	 * This method is used to create new roles in the department by specifying the
	 * parameters related to the role.
	 * </p>
	 * <p>
	 * Mandatory key in payload <b>shareDataWithPeers, name</b>
	 * </p>
	 * 
	 * @param role
	 * @return role
	 */
	public Role createRole(Role role) {
		// These checks read the field map, but the payload carries only keys set through setters.
		// A name loaded from JSON passes this check yet is not sent.
		if (role.getShareDataWithPeers() == null) {
			throw new ZDeskException("shareDataWithPeers is mandatory payload key");
		}
		if (role.getName() == null) {
			throw new ZDeskException("name is mandatory payload key");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/roles");
		InputStream responseStream = null;
		try {
			responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, requestURL.toString(),
					new ByteArrayEntity(role.getPayloadForUpdate().toString().getBytes("UTF-8")), this.mailId);
		} catch (UnsupportedEncodingException e) {
			throw new ZDeskException(e);
		}
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try {
			try {
				return new Role(new JSONObject(responseData));
			} catch (JSONException ex) {
				throw new ZDeskException(ex);
			}
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * <p>
	 * This method is used to obtain the list of agents in a role based on the
	 * roleId.
	 * </p>
	 * <p>
	 * Mandatory parameter <b>roleId</b>
	 * </p>
	 * 
	 * @param roleId
	 * @return Map<String, Object>
	 */
	public Map<String, Object> getAgentsByRole(String roleId) {
		if (roleId == null) {
			throw new ZDeskException("roleId is mandatory PathParam");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/roles/" + roleId + "/agents");
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,
				requestURL.toString(), null, this.mailId);
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try {
			try {
				JSONObject data = new JSONObject(responseData);
				return CommonUtil.toConvertJSONToMap(data);
			} catch (JSONException ex) {
				throw new ZDeskException(ex);
			}
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}

	/**
	 * <p>
	 * This method is used to delete a particular role.
	 * </p>
	 * <p>
	 * Mandatory parameter <b>roleId</b>
	 * </p>
	 * <p>
	 * Mandatory key in payload <b>transferToRoleId</b>
	 * </p>
	 * 
	 * @param roleId
	 * @param transferToRoleId
	 * @return boolean
	 */
	public boolean deleteRole(String roleId, String transferToRoleId) {
		if (roleId == null) {
			throw new ZDeskException("roleId is mandatory PathParam");
		}
		StringBuilder requestURL = new StringBuilder("/api/v1/roles/" + roleId + "/delete");
		// When this is null, no request is made.
		if (transferToRoleId == null) {
			throw new ZDeskException("transferToRoleId is mandatory payload key");
		}
		Map<String, Object> inputData = new HashMap<>();
		inputData.put("transferToRoleId", transferToRoleId);
		JSONObject payloadData = new JSONObject(inputData);
		// The response body is ignored; success means only that no exception was thrown.
		try {
			InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST,
					requestURL.toString(), new ByteArrayEntity(payloadData.toString().getBytes("UTF-8")), this.mailId);
			responseStream.close();
			return true;
		} catch (RuntimeException ex) {
			return false;
		} catch (IOException ex) {
			throw new ZDeskException(ex);
		}
	}

	/**
	 * <p>
	 * This method is used to get a list of all the roles in the department along
	 * with their details like roleId, name, description, reportsTo etc. Filters can
	 * be used.
	 * </p>
	 * 
	 * @param from
	 * @param limit
	 * @param filter
	 * @return List<Role>
	 */
	public List<Role> getRoles(Integer from, Integer limit, GetRolesFilter filter) {
		// "from" always starts the query. Later parts pick "?" or "&" depending on whether a query
		// already exists, so from=0 and limit=10 give "/api/v1/roles?from=0&limit=10".
		StringBuilder requestURL = new StringBuilder("/api/v1/roles");
		if (from != null) {
			requestURL = requestURL.append("?from=").append(from);
		}
		if (limit != null) {
			String limitStr = requestURL.toString().indexOf("?") == -1 ? "?" : "&";
			requestURL.append(limitStr).append("limit=").append(limit);
		}
		if (filter != null) {
			String filterStr = requestURL.toString().indexOf("?") != -1 ? "&" : "?";
			// The filter's toString supplies its query parameters as text.
			requestURL.append(filterStr).append(filter.toString());
		}
		InputStream responseStream = HttpClient.getInstance().callAPI(APIConstants.HttpMethods.GET,
				requestURL.toString(), null, this.mailId);
		String responseData = new Scanner(responseStream).useDelimiter("\\A").next();
		try {
			try {
				JSONObject data = new JSONObject(responseData);
				List<Role> roleData = new ArrayList<>();
				Iterator<String> itr = data.keys();
				if (itr.hasNext()) {
					// Uses the array under the first response key. If there are no keys, an empty
					// list is returned.
					JSONArray dataArray = data.getJSONArray(itr.next());
					for (int i = 0; i < dataArray.length(); i++) {
						Role roleRef = new Role(dataArray.getJSONObject(i));
						roleData.add(roleRef);
					}
				}
				return roleData;
			} catch (JSONException ex) {
				throw new ZDeskException(ex);
			}
		} finally {
			try {
				responseStream.close();
			} catch (IOException e) {
				throw new ZDeskException(e);
			}
		}
	}
}
