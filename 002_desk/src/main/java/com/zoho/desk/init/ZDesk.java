/*
 * Static entry point that returns one API object for each Desk area, tied to the caller's mailId.
 * Each method passes the mailId to that class's getInstance and returns the result unchanged, so
 * all checks and construction rules belong to the target class. Nothing is cached here: for
 * LayoutAPI, each call builds a new object and a null mailId throws ZDeskException. The private
 * constructor means the class is used only through its static methods.
 */
package com.zoho.desk.init;

import com.zoho.desk.account.AccountAPI;
import com.zoho.desk.activity.ActivityAPI;
import com.zoho.desk.agent.AgentAPI;
import com.zoho.desk.attachment.AttachmentAPI;
import com.zoho.desk.call.CallAPI;
import com.zoho.desk.channel.ChannelAPI;
import com.zoho.desk.comment.CommentAPI;
import com.zoho.desk.contact.ContactAPI;
import com.zoho.desk.customView.CustomViewAPI;
import com.zoho.desk.department.DepartmentAPI;
import com.zoho.desk.event.EventAPI;
import com.zoho.desk.field.FieldAPI;
import com.zoho.desk.helpcenter.HelpcenterAPI;
import com.zoho.desk.layout.LayoutAPI;
import com.zoho.desk.mailReplyAddress.MailReplyAddressAPI;
import com.zoho.desk.module.ModuleAPI;
import com.zoho.desk.organization.OrganizationAPI;
import com.zoho.desk.product.ProductAPI;
import com.zoho.desk.profile.ProfileAPI;
import com.zoho.desk.role.RoleAPI;
import com.zoho.desk.search.SearchAPI;
import com.zoho.desk.task.TaskAPI;
import com.zoho.desk.team.TeamAPI;
import com.zoho.desk.thread.ThreadAPI;
import com.zoho.desk.ticket.TicketAPI;
import com.zoho.desk.ticketCount.TicketCountAPI;
import com.zoho.desk.timeTracking.TimeTrackingAPI;
import com.zoho.desk.upload.UploadAPI;

public class ZDesk
{
	/**
	 * No instances are needed because every member is static and keeps no state.
	 */
	private ZDesk()
	{

	}

	/**
	 * Every getter below follows this pattern. The mailId is passed through without checks, so
	 * whatever the target getInstance does on a null or unusual value applies directly.
	 */
	public static MailReplyAddressAPI getMailReplyAddressAPIInstance(String mailId)
	{
		return MailReplyAddressAPI.getInstance(mailId);
	}

	public static AccountAPI getAccountAPIInstance(String mailId)
	{
		return AccountAPI.getInstance(mailId);
	}

	public static TaskAPI getTaskAPIInstance(String mailId)
	{
		return TaskAPI.getInstance(mailId);
	}

	public static OrganizationAPI getOrganizationAPIInstance(String mailId)
	{
		return OrganizationAPI.getInstance(mailId);
	}

	public static ActivityAPI getActivityAPIInstance(String mailId)
	{
		return ActivityAPI.getInstance(mailId);
	}

	public static ProductAPI getProductAPIInstance(String mailId)
	{
		return ProductAPI.getInstance(mailId);
	}

	public static UploadAPI getUploadAPIInstance(String mailId)
	{
		return UploadAPI.getInstance(mailId);
	}

	public static AttachmentAPI getAttachmentAPIInstance(String mailId)
	{
		return AttachmentAPI.getInstance(mailId);
	}

	public static ProfileAPI getProfileAPIInstance(String mailId)
	{
		return ProfileAPI.getInstance(mailId);
	}

	public static FieldAPI getFieldAPIInstance(String mailId)
	{
		return FieldAPI.getInstance(mailId);
	}

	public static DepartmentAPI getDepartmentAPIInstance(String mailId)
	{
		return DepartmentAPI.getInstance(mailId);
	}

	public static SearchAPI getSearchAPIInstance(String mailId)
	{
		return SearchAPI.getInstance(mailId);
	}

	public static TeamAPI getTeamAPIInstance(String mailId)
	{
		return TeamAPI.getInstance(mailId);
	}

	public static CustomViewAPI getCustomViewAPIInstance(String mailId)
	{
		return CustomViewAPI.getInstance(mailId);
	}

	public static CallAPI getCallAPIInstance(String mailId)
	{
		return CallAPI.getInstance(mailId);
	}

	/**
	 * The object returned here sends its requests for whichever mailId was given, so two calls
	 * with different mailIds give objects that act for different users.
	 */
	public static TicketAPI getTicketAPIInstance(String mailId)
	{
		return TicketAPI.getInstance(mailId);
	}

	public static AgentAPI getAgentAPIInstance(String mailId)
	{
		return AgentAPI.getInstance(mailId);
	}

	public static CommentAPI getCommentAPIInstance(String mailId)
	{
		return CommentAPI.getInstance(mailId);
	}

	public static HelpcenterAPI getHelpcenterAPIInstance(String mailId)
	{
		return HelpcenterAPI.getInstance(mailId);
	}

	public static ChannelAPI getChannelAPIInstance(String mailId)
	{
		return ChannelAPI.getInstance(mailId);
	}

	public static TicketCountAPI getTicketCountAPIInstance(String mailId)
	{
		return TicketCountAPI.getInstance(mailId);
	}

	public static ThreadAPI getThreadAPIInstance(String mailId)
	{
		return ThreadAPI.getInstance(mailId);
	}

	public static ContactAPI getContactAPIInstance(String mailId)
	{
		return ContactAPI.getInstance(mailId);
	}

	public static RoleAPI getRoleAPIInstance(String mailId)
	{
		return RoleAPI.getInstance(mailId);
	}

	/**
	 * LayoutAPI.getInstance rejects only null. Any other string, including an empty one, gives a
	 * new LayoutAPI that sends that mailId with every request.
	 */
	public static LayoutAPI getLayoutAPIInstance(String mailId)
	{
		return LayoutAPI.getInstance(mailId);
	}

	public static TimeTrackingAPI getTimeTrackingAPIInstance(String mailId)
	{
		return TimeTrackingAPI.getInstance(mailId);
	}

	public static EventAPI getEventAPIInstance(String mailId)
	{
		return EventAPI.getInstance(mailId);
	}
	
	/**
	 * Like the others, this creates a separate API object on each call, so callers that want to
	 * reuse one should keep the returned reference.
	 */
	public static ModuleAPI getModuleAPIInstance(String mailId)
	{
		return ModuleAPI.getInstance(mailId);
	}
}
