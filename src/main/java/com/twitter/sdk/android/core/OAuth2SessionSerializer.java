package com.twitter.sdk.android.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.internal.oauth.OAuth2Token;

class OAuth2SessionSerializer implements c.a.a.a.a.f.f {

    private final Gson gson;

    public OAuth2SessionSerializer() {
        // OAuth2Token values are read and written through the adapter registered here, so parsing
        // and serializing must share this Gson.
        this.gson = new GsonBuilder().registerTypeAdapter(OAuth2Token.class,
                new d()).create();
    }

    @Override
    public String a(Object session) {
        // Anything other than an a_2 fails the cast with a ClassCastException.
        return serializeSession((a_2) session);
    }

    @Override
    public Object b(String serializedSession) {
        return parseSession(serializedSession);
    }

    /**
     * Null or empty input, or JSON that fails to parse, yields null. Parse failures are logged
     * rather than thrown.
     */
    public a_2 parseSession(String serializedSession) {
        if (!TextUtils.isEmpty(serializedSession)) {
            try {
                return gson.fromJson(serializedSession, a_2.class);
            } catch (Exception ex) {
                // log the failure
                c.a.a.a.f.i().a("Twitter", "Failed to deserialize session " + ex.getMessage());
            }
        }
        return null;
    }

    public String serializeSession(a_2 session) {
        // only sessions that carry a token are serialized
        if (session != null && session.d() != null) {
            try {
                return gson.toJson(session);
            } catch (Exception ex) {
                c.a.a.a.f.i().a("Twitter", "Failed to serialize session " + ex.getMessage());
            }
        }
        // The empty string is returned for a null session, a null token, or a failed write.
        // Passing "" to parseSession gives back null.
        return "";
    }
}
