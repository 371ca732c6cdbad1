package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for Google Play services' sign-in options (sign-in service, not rebuilt): the scopes a sign-in asks for. */
public final class GoogleSignInOptions {

    public static final String bds = "email";
    public static final GoogleSignInOptions bdu = new GoogleSignInOptions(List.of("openid", "profile"));

    public final ArrayList<String> scopes;

    GoogleSignInOptions(Collection<String> scopes) {
        this.scopes = new ArrayList<>(scopes);
    }

    public static final class a {

        public final Set<String> bdC;

        public a(GoogleSignInOptions options) {
            bdC = new LinkedHashSet<>(options.scopes);
        }

        public GoogleSignInOptions qO() {
            return new GoogleSignInOptions(bdC);
        }
    }
}
