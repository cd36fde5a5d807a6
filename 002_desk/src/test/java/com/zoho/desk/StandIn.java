package com.zoho.desk;

import com.zoho.desk.standin.DeskServiceStandIn;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.json.JSONObject;

/**
 * The REST stand-in, started once in-process on a free port; the sign-in stand-in's deskURL setting
 * points the library at it.
 */
final class StandIn {

    static final String MAIL_ID = "agent@example.com";

    private static DeskServiceStandIn server;

    private StandIn() {
    }

    static synchronized void start() throws Exception {
        if (server == null) {
            server = new DeskServiceStandIn(0);
            server.start();
            System.setProperty("deskURL", "http://127.0.0.1:" + server.port());
        }
    }

    /** Puts in what the library only reads, as a user would; answers the new item's id. */
    static String post(String path, String json) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("deskURL") + "/api/v1" + path))
                .header("Authorization", "Zoho-oauthtoken input").POST(HttpRequest.BodyPublishers.ofString(json)).build();
        return new JSONObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body())
                .getString("id");
    }
}
