package me.zendalia.tinyhttp.net.http;

public enum HttpMethod {
    GET, PUT, POST, DELETE, UNKNOWN;

    /**
     * Converts a string method into an HttpMethod enum.
     * @param raw - the raw method string.
     * @return The matching HTTP method or UNKNOWN if the parameter isn't a valid http method.
     */
    public static HttpMethod toHttpMethod(String raw) {
        for (HttpMethod m : values()) {
            // Both sides are lowercased, so "get" and "GET" both give GET; a null raw throws
            // NullPointerException here.
            if (m.name().toLowerCase().equals(raw.toLowerCase()))
                return m;
        }

        return UNKNOWN;
    }
}
