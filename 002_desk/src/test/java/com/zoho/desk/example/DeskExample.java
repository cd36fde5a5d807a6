/*
 * Runs one ticket through the library's main calls against the server that deskURL names, printing
 * each answer. Each later call uses the id of the created ticket, so the create must succeed
 * first, and the mail id must be one with a token.
 */
package com.zoho.desk.example;

import com.zoho.desk.attachment.AttachmentAPI;
import com.zoho.desk.comment.Comment;
import com.zoho.desk.init.ZDesk;
import com.zoho.desk.search.SearchTicketsFilter;
import com.zoho.desk.ticket.Ticket;
import com.zoho.desk.ticket.TicketAPI;

import java.io.File;
import java.nio.file.Files;

/**
 * The library against the running REST stand-in (its deskURL from the sign-in stand-in's settings):
 * creates a ticket, lists and gets it, updates it, adds a comment and an attachment, searches.
 */
public class DeskExample {

    public static void main(String[] args) throws Exception {
        String mailId = "agent@example.com";
        TicketAPI tickets = ZDesk.getTicketAPIInstance(mailId);

        Ticket ticket = new Ticket();
        ticket.setContactId("7");
        ticket.setSubject("Printer down");
        ticket.setDepartmentId("3");
        ticket.setStatus("Open");
        // The server gives the ticket a fresh id and answers it, so created, not ticket, carries
        // that id.
        Ticket created = tickets.createTicket(ticket);
        System.out.println("Created: " + created);
        System.out.println("Listed: " + tickets.getTickets(0, 10, null, true, null, null));
        System.out.println("Got: " + tickets.getTicket(created.getId(), null));

        // Only status is set, so the server merges just that field into the stored ticket and
        // keeps the earlier version.
        Ticket change = new Ticket();
        change.setStatus("On Hold");
        System.out.println("Updated: " + tickets.updateTicket(created.getId(), null, change));

        Comment comment = new Comment();
        comment.setContent("Replaced the toner");
        comment.setContentType("plainText");
        comment.setIsPublic(true);
        System.out.println("Commented: " + ZDesk.getCommentAPIInstance(mailId).createTicketComment(created.getId(), comment));

        // The server records only the uploaded file's name and size, not its content.
        File log = File.createTempFile("printer", ".log");
        Files.writeString(log.toPath(), "paper jam at tray 2");
        AttachmentAPI attachments = ZDesk.getAttachmentAPIInstance(mailId);
        System.out.println("Attached: " + attachments.createTicketAttachment(log, created.getId(), null));

        // Finds the ticket created above, because the search keeps tickets whose subject equals
        // the one set there.
        System.out.println("Searched: " + ZDesk.getSearchAPIInstance(mailId).searchTickets(0, 10, null, true,
                new SearchTicketsFilter.Builder().setSubject("Printer down").build()));
    }
}
