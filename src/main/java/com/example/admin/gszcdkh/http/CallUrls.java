package com.example.admin.gszcdkh.http;

/**
 * The server's calls. The server's address is the system property "gszcdkh.server", by default
 * this machine.
 */
public enum CallUrls {
    PICTRRE("/picture"),
    PHONECODE("/phonecode"),
    LOGIN("/login");

    private final String path;

    CallUrls(String path) {
        this.path = path;
    }

    public String getUrl() {
        return System.getProperty("gszcdkh.server", "http://127.0.0.1:8080") + path;
    }
}
