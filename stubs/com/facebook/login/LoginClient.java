package com.facebook.login;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for the Facebook SDK's login client (sign-in service, not rebuilt): its login request. */
public final class LoginClient {

    public static final class Request {

        final ArrayList<String> permissions;

        Request(Collection<String> permissions) {
            this.permissions = new ArrayList<>(permissions);
        }
    }
}
