/*
 * Unlike Play services, options here hold only scopes, and the builder's scope set is public.
 */
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for Google Play services' sign-in options (sign-in service, not rebuilt): the scopes a sign-in asks for. */
public final class GoogleSignInOptions {

    public static final String SCOPE_EMAIL = "email";
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(List.of("openid", "profile"));

    public final ArrayList<String> scopes;

    GoogleSignInOptions(Collection<String> scopes) {
        this.scopes = new ArrayList<>(scopes);
    }

    public static final class Builder {

        public final Set<String> scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.scopes);
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
