package com.evsatro.http;

/**
 * The two request methods doHttp sends: GET with the params as query, POST as a form.
 */
public enum HttpMethod {
    GET, POST
}
