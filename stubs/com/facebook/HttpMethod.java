package com.facebook;

/** Stand-in for the Facebook SDK's Graph request methods (sign-in service, not rebuilt). */
public enum HttpMethod {
    GET
}
