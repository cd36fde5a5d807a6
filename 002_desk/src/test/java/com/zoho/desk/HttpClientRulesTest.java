/*
 * Checks the library's HTTP rules against the local REST server that StandIn starts once: how each
 * error status maps to its exception, the query string a list call builds, the mandatory subject
 * check and the refusal of a mail id without a token. The tests share that server and its
 * in-memory store, so tickets created by one test stay visible to the others, and the list test
 * uses its own department id to keep its results apart. Where a status that server never sends is
 * needed, a second HttpServer briefly takes over the deskURL system property.
 */
package com.zoho.desk;

import static com.zoho.desk.StandIn.MAIL_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zoho.desk.exception.InvalidDataException;
import com.zoho.desk.exception.MethodNotAllowedException;
import com.zoho.desk.exception.URLNotFoundException;
import com.zoho.desk.exception.ZDeskException;
import com.zoho.desk.exception.ZDeskResponseException;
import com.zoho.desk.http.HttpClient;
import com.zoho.desk.init.APIConstants.HttpMethods;
import com.zoho.desk.init.APIConstants;
import com.zoho.desk.init.ZDesk;
import com.zoho.desk.logger.ZDLogger;
import com.zoho.desk.ticket.GetTicketsFilter;
import com.zoho.desk.ticket.Ticket;
import com.zoho.desk.ticket.TicketAPI;
import com.zoho.oauth.common.ZohoOAuthException;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the library's calls rest on: how HttpClient maps a status to an exception, the query a
 * list call builds, the mandatory-argument checks and the token lookup.
 */
class HttpClientRulesTest {

    /**
     * StandIn.start only creates the server when none exists, so calling it from several test
     * classes starts it once.
     */
    @BeforeAll
    static void startStandIn() throws Exception {
        StandIn.start();
    }

    @Test
    void statusBecomesItsException() throws Exception {
        HttpClient client = HttpClient.getInstance();

        // The server answers 405 METHOD_NOT_ALLOWED to DELETE on a collection path, because only
        // an item can be deleted.
        assertThrows(MethodNotAllowedException.class,
                () -> client.callAPI(HttpMethods.DELETE, "/api/v1/tickets", null, MAIL_ID));
        // 999999 is all digits, so the path names an item, and the server answers 404
        // URL_NOT_FOUND when no ticket holds that id.
        assertThrows(URLNotFoundException.class,
                () -> client.callAPI(HttpMethods.GET, "/api/v1/tickets/999999", null, MAIL_ID));
        // A bare word is not JSON, so the server answers 422 INVALID_DATA with an errors array
        // naming the body field; the assertion checks that the array reaches the exception
        // message.
        Throwable invalid = assertThrows(InvalidDataException.class,
                () -> client.callAPI(HttpMethods.POST, "/api/v1/tickets", new StringEntity("subject"), MAIL_ID));
        assertTrue(invalid.getMessage().contains("\"fieldName\":\"body\""));

        // Port 0 takes a free port.
        HttpServer conflict = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        conflict.createContext("/", exchange -> {
            byte[] body = "{\"errorCode\":\"CONFLICT\",\"message\":\"Busy\"}".getBytes();
            exchange.sendResponseHeaders(409, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The longest matching context wins, so only the layouts path gets a 200 with no body and
        // every other path gets the 409.
        conflict.createContext("/api/v1/layouts", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        conflict.start();
        // Saved so the finally block can point the library back at the shared server; otherwise
        // later tests would call this one after it stops.
        String deskURL = System.getProperty("deskURL");
        System.setProperty("deskURL", "http://127.0.0.1:" + conflict.getAddress().getPort());
        try {
            assertEquals(409, assertThrows(ZDeskResponseException.class,
                    () -> client.callAPI(HttpMethods.GET, "/api/v1/tickets", null, MAIL_ID)).getCode());
            // An empty body reads as an empty object, so the listing is empty.
            assertEquals(List.of(), ZDesk.getLayoutAPIInstance(MAIL_ID).getLayouts(null, null, null));
        } finally {
            System.setProperty("deskURL", deskURL);
            conflict.stop(0);
        }
    }

    @Test
    void listCallBuildsItsQuery() throws Exception {
        TicketAPI tickets = ZDesk.getTicketAPIInstance(MAIL_ID);
        // The same Ticket is posted three times, twice with one subject and then with a subject
        // holding an equals sign; the first id is not kept.
        Ticket ticket = DeskApiTest.newTicket("Paging");
        // A department id no other test uses keeps these three tickets alone in the filtered
        // results.
        ticket.setDepartmentId("query-dept");
        tickets.createTicket(ticket);
        String second = tickets.createTicket(ticket).getId();
        ticket.setSubject("a=b");
        String equalsSign = tickets.createTicket(ticket).getId();
        List<String> urls = new ArrayList<>();
        // Collects each message logged through the ZDLogger logger; the first is expected to be
        // the URL the list call built.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                urls.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger(ZDLogger.class.getName()).addHandler(handler);
        try {
            // from=1 and limit=1 skip the first matching ticket and keep one; the server ignores
            // sortBy and include and keeps insertion order, so the page holds the second ticket.
            List<Ticket> page = tickets.getTickets(1, 1, APIConstants.Ticket.SortBy.CREATED_TIME, false,
                    EnumSet.of(APIConstants.Ticket.Include.CONTACTS, APIConstants.Ticket.Include.ASSIGNEE),
                    new GetTicketsFilter.Builder().setDepartmentId("query-dept").build());

            assertEquals(List.of(second), List.of(page.get(0).getId()));
            assertTrue(urls.get(0).endsWith(
                    "/api/v1/tickets?from=1&limit=1&sortBy=-createdTime&include=contacts,assignee&departmentId=query-dept"));
            // The server splits each query pair at its first equals sign: include gets an empty
            // value and is ignored, and subject keeps a=b whole, so only the third ticket matches.
            assertEquals(equalsSign, new JSONObject(new String(HttpClient.getInstance().callAPI(HttpMethods.GET,
                    "/api/v1/tickets?include&departmentId=query-dept&subject=a=b", null, MAIL_ID).readAllBytes()))
                    .getJSONArray("data").getJSONObject(0).getString("id"));
        } finally {
            // Removed so the handler stops collecting messages from later tests.
            Logger.getLogger(ZDLogger.class.getName()).removeHandler(handler);
        }
    }

    @Test
    void mandatoryArgumentIsCheckedBeforeSending() {
        Ticket ticket = DeskApiTest.newTicket(null);

        // The server would accept a ticket without a subject, so this message can only come from
        // the library itself.
        assertEquals("subject is mandatory payload key", assertThrows(ZDeskException.class,
                () -> ZDesk.getTicketAPIInstance(MAIL_ID).createTicket(ticket)).getMessage());
    }

    @Test
    void mailIdWithoutTokenIsRefused() {
        // Unlike MAIL_ID, this mail id has no token, and the call is expected to end in
        // ZohoOAuthException.
        assertThrows(ZohoOAuthException.class,
                () -> ZDesk.getTicketAPIInstance("nobody@example.com").getTicket("1", null));
    }
}
