package com.zoho.oauth.client;

import com.zoho.oauth.common.ZohoOAuthException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * STAND-IN for the help-desk service's OAuth client, which can't be had here; no sign-in happens.
 * Its settings come from oauth_configuration.properties on the classpath, each overridable by a
 * system property of the same name: deskURL, timeOut, the proxy keys, and one access token per mail
 * id under accessToken.&lt;mailId&gt;.
 */
public class ZohoOAuthClient {

    private static final String CONFIG_FILE = "/oauth_configuration.properties";
    private static final String TOKEN_PREFIX = "accessToken.";
    private static final String[] KEYS = { "deskURL", "timeOut", "proxyHost", "proxyPort", "proxyUser",
            "proxyUserDomain", "proxyPassword" };
    private static final ZohoOAuthClient INSTANCE = new ZohoOAuthClient();

    private final Properties configs = new Properties();

    private ZohoOAuthClient() {
        try (InputStream in = ZohoOAuthClient.class.getResourceAsStream(CONFIG_FILE)) {
            if (in != null) {
                configs.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ZohoOAuthClient getInstance() {
        return INSTANCE;
    }

    public String getDeskURL() {
        return getConfigValue("deskURL");
    }

    public String getAccessToken(String mailId) {
        String token = getConfigValue(TOKEN_PREFIX + mailId);
        if (token == null) {
            throw new ZohoOAuthException("No access token for " + mailId);
        }
        return token;
    }

    public String getConfigValue(String key) {
        return System.getProperty(key, configs.getProperty(key));
    }

    public Map<String, String> getAllConfigs() {
        Map<String, String> all = new HashMap<>();
        for (String key : configs.stringPropertyNames()) {
            all.put(key, getConfigValue(key));
        }
        for (String key : KEYS) {
            String value = getConfigValue(key);
            if (value != null) {
                all.put(key, value);
            }
        }
        return all;
    }
}
