/*
 * Exercises each module's client, got from ZDesk for one mail id, against StandIn, which starts
 * once before any test runs. Most tests create records through a client and then read, update,
 * list, count, search or delete them through the same client. The rest first seed records with
 * StandIn.post, which returns the new record's id, and then read them through a client. Nothing
 * here clears records between tests, so each test picks subjects or contact ids that keep other
 * tests' records out of its filters and counts.
 */
package com.zoho.desk;

import static com.zoho.desk.StandIn.MAIL_ID;
import static com.zoho.desk.StandIn.post;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.desk.attachment.Attachment;
import com.zoho.desk.attachment.AttachmentAPI;
import com.zoho.desk.comment.Comment;
import com.zoho.desk.comment.CommentAPI;
import com.zoho.desk.contact.Contact;
import com.zoho.desk.contact.ContactAPI;
import com.zoho.desk.exception.URLNotFoundException;
import com.zoho.desk.field.FieldAPI;
import com.zoho.desk.init.APIConstants;
import com.zoho.desk.init.ZDesk;
import com.zoho.desk.product.Product;
import com.zoho.desk.role.Role;
import com.zoho.desk.role.RoleAPI;
import com.zoho.desk.search.SearchTicketsFilter;
import com.zoho.desk.task.Task;
import com.zoho.desk.task.TaskAPI;
import com.zoho.desk.team.Team;
import com.zoho.desk.thread.Thread;
import com.zoho.desk.thread.ThreadAPI;
import com.zoho.desk.ticket.Ticket;
import com.zoho.desk.ticket.TicketAPI;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each module's job through ZDesk, against the REST stand-in.
 */
class DeskApiTest {

    /**
     * Runs once for the whole class, so every test sees records left by tests that ran before it.
     */
    @BeforeAll
    static void startStandIn() throws Exception {
        StandIn.start();
    }

    /**
     * Uses contact id 7, which the counting and per-contact tests never use, so tickets made here
     * can't change their results.
     */
    static Ticket newTicket(String subject) {
        return newTicket(subject, "7");
    }

    /**
     * Each setter also marks its field as changed, so all four fields go into any update payload
     * built from this ticket.
     */
    static Ticket newTicket(String subject, String contactId) {
        Ticket ticket = new Ticket();
        ticket.setContactId(contactId);
        ticket.setSubject(subject);
        ticket.setDepartmentId("3");
        ticket.setStatus("Open");
        return ticket;
    }

    /**
     * Creates a throwaway ticket and returns only its id, for tests that need a ticket to attach
     * threads, comments, attachments or tasks to.
     */
    static String ticketId() {
        return ZDesk.getTicketAPIInstance(MAIL_ID).createTicket(newTicket("Printer down")).getId();
    }

    @Test
    void tickets() {
        TicketAPI tickets = ZDesk.getTicketAPIInstance(MAIL_ID);
        String id = tickets.createTicket(newTicket("Screen flickers")).getId();
        // Only status is set on this ticket, so getPayloadForUpdate sends status alone and the
        // stored subject is left as it was.
        Ticket change = new Ticket();
        change.setStatus("Closed");

        // The update returns the ticket with the new status, and the next read shows the subject
        // the update never touched.
        assertEquals("Closed", tickets.updateTicket(id, null, change).getStatus());
        assertEquals("Screen flickers", tickets.getTicket(id, null).getSubject());
        // Other tests' tickets may also be listed, so the check counts only entries with this id,
        // which must appear exactly once.
        assertEquals(1, tickets.getTickets(null, null, null, true, EnumSet.noneOf(APIConstants.Ticket.Include.class), null)
                .stream().filter(found -> id.equals(found.getId())).count());
        // After the ticket is moved to trash, fetching it by id must raise URLNotFoundException
        // instead of returning it.
        assertTrue(tickets.moveToTrash(List.of(id)));
        assertThrows(URLNotFoundException.class, () -> tickets.getTicket(id, null));
    }

    @Test
    void ticketsOfContact() {
        TicketAPI tickets = ZDesk.getTicketAPIInstance(MAIL_ID);
        String id = tickets.createTicket(newTicket("No sound", "31")).getId();
        tickets.createTicket(newTicket("No video", "32"));

        // Contact 31 is given only to the first ticket, so exactly that ticket comes back and the
        // one for contact 32 is left out.
        List<Ticket> found = tickets.getTicketsByContact("31", null, null, null, true, null, null);

        assertEquals(1, found.size());
        assertEquals(id, found.get(0).getId());
    }

    @Test
    void ticketCounts() {
        TicketAPI tickets = ZDesk.getTicketAPIInstance(MAIL_ID);
        tickets.createTicket(newTicket("Slow login", "21"));
        tickets.createTicket(newTicket("Lost password", "21"));
        tickets.createTicket(newTicket("Slow login", "22"));

        // Contact 21 gets two tickets here and no other test uses it, so the count is 2 even
        // though a third ticket shares a subject. The count is compared as the string "2".
        Map<String, Object> counts = ZDesk.getTicketCountAPIInstance(MAIL_ID)
                .getTicketsCount(null, "21", null, null, null, null, null, null, null);

        assertEquals("2", counts.get("count"));
    }

    @Test
    void threads() {
        String ticketId = ticketId();
        ThreadAPI threads = ZDesk.getThreadAPIInstance(MAIL_ID);

        // The reply is the ticket's only thread, so listing its threads gives exactly this one id.
        String id = threads.sendEmailReply(ticketId, null, "user@example.com", "agent@example.com", "plainText", "Thanks", false).getId();

        assertEquals(List.of(id), threads.getThreads(ticketId, null, null).stream().map(Thread::getId).toList());
        assertEquals("Thanks", threads.getThread(id, ticketId, null).getContent());
    }

    @Test
    void comments() {
        String ticketId = ticketId();
        CommentAPI comments = ZDesk.getCommentAPIInstance(MAIL_ID);
        Comment comment = new Comment();
        comment.setContent("Looking at it");
        comment.setContentType("plainText");
        comment.setIsPublic(true);

        String id = comments.createTicketComment(ticketId, comment).getId();
        // The same comment object is changed and reused for the update, so its content type and
        // public flag go along unchanged.
        comment.setContent("Fixed");

        assertEquals("Fixed", comments.updateTicketComment(id, ticketId, comment).getContent());
        assertEquals(1, comments.getTicketComments(ticketId, null, null, null, true, null).size());
        assertTrue(comments.deleteTicketComment(id, ticketId));
    }

    @Test
    void attachments(@TempDir Path dir) throws Exception {
        String ticketId = ticketId();
        // The file holds "disk full", nine characters, which is why the attachment's size is
        // expected to be 9.
        File file = Files.writeString(dir.resolve("log.txt"), "disk full").toFile();
        AttachmentAPI attachments = ZDesk.getAttachmentAPIInstance(MAIL_ID);

        Attachment created = attachments.createTicketAttachment(file, ticketId, null);
        Attachment change = new Attachment();
        change.setIsPublic(false);

        // The created attachment is checked through its text form for the uploaded file name and
        // its size.
        assertTrue(created.toString().contains("name=log.txt") && created.toString().contains("size=9"));
        assertFalse(attachments.updateTicketAttachment(created.getId(), ticketId, change).getIsPublic());
        assertEquals(1, attachments.getTicketAttachments(ticketId, null, null, null, true, null, null).size());
    }

    @Test
    void contacts() {
        ContactAPI contacts = ZDesk.getContactAPIInstance(MAIL_ID);
        Contact contact = new Contact();
        contact.setLastName("Doe");
        String id = contacts.createContact(contact).getId();
        Contact change = new Contact();
        change.setCity("Chennai");
        // Setting city to null on purpose marks the field as changed, so the update clears the
        // stored city and it reads back as null.
        Contact cleared = new Contact();
        cleared.setCity(null);
        EnumSet<APIConstants.Contact.Include> noInclude = EnumSet.noneOf(APIConstants.Contact.Include.class);

        assertEquals("Chennai", contacts.updateContact(id, change).getCity());
        assertEquals("Doe", contacts.getContact(id, null).getLastName());
        assertNull(contacts.updateContact(id, cleared).getCity());
        assertEquals("Doe", contacts.getContact(id, noInclude).getLastName());
        assertTrue(contacts.getContacts(null, null, null, true, noInclude, null).stream().anyMatch(found -> id.equals(found.getId())));
        // A product id with no contacts gives an empty list rather than null or an error.
        assertEquals(List.of(), contacts.getContactsUnderProduct("no-product", null, null, null, true, noInclude, null));
    }

    @Test
    void products() {
        Product product = new Product();
        product.setProductName("Router");
        // The product is linked to department 3, the same department the tickets, tasks and team
        // use.
        product.setDepartmentIds(List.of("3"));

        String id = ZDesk.getProductAPIInstance(MAIL_ID).createProduct(product).getId();

        assertEquals("Router", ZDesk.getProductAPIInstance(MAIL_ID).getProduct(id, null).getProductName());
    }

    @Test
    void tasks() {
        TaskAPI tasks = ZDesk.getTaskAPIInstance(MAIL_ID);
        Task task = new Task();
        task.setSubject("Call back");
        task.setDepartmentId("3");
        String id = tasks.createTask(task).getId();
        Task change = new Task();
        change.setStatus("Completed");

        // Only status is sent, so the subject set at creation still reads back afterwards.
        assertEquals("Completed", tasks.updateTask(id, change).getStatus());
        assertEquals("Call back", tasks.getTask(id, null).getSubject());
    }

    @Test
    void teams() {
        Team team = new Team();
        team.setName("Level 1");
        team.setDepartmentId("3");

        String id = ZDesk.getTeamAPIInstance(MAIL_ID).createTeam(team).getId();

        assertEquals("Level 1", ZDesk.getTeamAPIInstance(MAIL_ID).getTeam(id).getName());
    }

    @Test
    void roles() {
        RoleAPI roles = ZDesk.getRoleAPIInstance(MAIL_ID);
        Role role = new Role();
        role.setName("Lead");
        role.setShareDataWithPeers(true);

        String id = roles.createRole(role).getId();

        assertEquals("Lead", roles.getRole(id).getName());
    }

    @Test
    void search() {
        ZDesk.getTicketAPIInstance(MAIL_ID).createTicket(newTicket("Fan noise"));

        // The subject "Fan noise" is used by no other test, so searching for it finds exactly one
        // ticket.
        List<Ticket> found = ZDesk.getSearchAPIInstance(MAIL_ID).searchTickets(0, 10, null, true,
                new SearchTicketsFilter.Builder().setSubject("Fan noise").build());

        assertEquals(1, found.size());
        assertEquals("Fan noise", found.get(0).getSubject());
    }

    @Test
    void activities() {
        String ticketId = ticketId();
        Task task = new Task();
        task.setSubject("Call the customer");
        task.setDepartmentId("3");
        // Tying the task to the ticket is what makes it show up as that ticket's first activity.
        task.setTicketId(ticketId);
        ZDesk.getTaskAPIInstance(MAIL_ID).createTask(task);

        assertEquals("Call the customer", ZDesk.getActivityAPIInstance(MAIL_ID).getTicketActivities(ticketId, null, null, null,
                true, EnumSet.noneOf(APIConstants.Activity.Include.class), null).get(0).getSubject());
    }

    @Test
    void fields() throws Exception {
        // StandIn.post returns the new field's id, which is then used to seed a permission for
        // profile 11 on that field.
        String fieldId = post("/organizationFields", "{\"module\":\"tickets\",\"apiName\":\"subject\"}");
        post("/organizationFields/" + fieldId + "/permissions", "{\"profileId\":\"11\"}");
        FieldAPI fields = ZDesk.getFieldAPIInstance(MAIL_ID);

        assertEquals("subject", fields.getFields(FieldAPI.Module.TICKETS, null).get(0).getApiName());
        assertEquals("11", fields.getFieldPermissions(fieldId).get(0).getProfileId());
    }

    @Test
    void layouts() throws Exception {
        post("/layouts", "{\"layoutName\":\"Default\"}");

        assertEquals("Default", ZDesk.getLayoutAPIInstance(MAIL_ID).getLayouts(null, null, null).get(0).getLayoutName());
    }

    @Test
    void modules() throws Exception {
        post("/modules", "{\"modules\":[{\"apiKey\":\"tickets\"}]}");

        // The first module record holds a nested list of modules, and the check reads the first
        // entry's apiKey.
        assertEquals("tickets", ZDesk.getModuleAPIInstance(MAIL_ID).getModules().get(0).getModules().get(0).getApiKey());
    }

    @Test
    void organizations() throws Exception {
        String id = post("/organizations", "{\"companyName\":\"Acme\"}");

        assertEquals("Acme", ZDesk.getOrganizationAPIInstance(MAIL_ID).getOrganization(id, null).getCompanyName());
        // Only this test seeds an organization, so the list holds exactly one.
        assertEquals(1, ZDesk.getOrganizationAPIInstance(MAIL_ID).getOrganizations().size());
    }

    @Test
    void helpCenters() throws Exception {
        String id = post("/helpCenters", "{\"name\":\"Acme Help\"}");

        assertEquals("Acme Help", ZDesk.getHelpcenterAPIInstance(MAIL_ID).getHelpCenter(id).getName());
    }
}
