/*
 * Converts AppSession objects to and from JSON strings for a persistence layer that calls
 * serialize and deserialize. The Gson instance is built once and carries a custom adapter for
 * OAuth2Token values. Both directions avoid throwing: a Gson error is logged at debug level and
 * yields null or an empty string.
 */
package com.twitter.sdk.android.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.internal.oauth.OAuth2Token;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.persistence.SerializationStrategy;

class OAuth2SessionSerializer implements SerializationStrategy {

    private final Gson gson;

    public OAuth2SessionSerializer() {
        this.gson = new GsonBuilder().registerTypeAdapter(OAuth2Token.class,
                new AuthTokenAdapter()).create();
    }

    @Override
    public String serialize(Object session) {
        // Anything other than an AppSession fails the cast with a ClassCastException.
        return serializeSession((AppSession) session);
    }

    @Override
    public Object deserialize(String serializedSession) {
        return parseSession(serializedSession);
    }

    /**
     * Null or empty text returns null without calling Gson, so the empty string written for a
     * missing session reads back as no session.
     */
    public AppSession parseSession(String serializedSession) {
        if (!TextUtils.isEmpty(serializedSession)) {
            try {
                return gson.fromJson(serializedSession, AppSession.class);
            } catch (Exception ex) {
                // log the failure
                Fabric.getLogger().d("Twitter", "Failed to deserialize session " + ex.getMessage());
            }
        }
        return null;
    }

    public String serializeSession(AppSession session) {
        // only sessions that carry a token are serialized
        if (session != null && session.getAuthToken() != null) {
            try {
                return gson.toJson(session);
            } catch (Exception ex) {
                Fabric.getLogger().d("Twitter", "Failed to serialize session " + ex.getMessage());
            }
        }
        // Reached when there is no session, when the session has no token, or when Gson throws.
        return "";
    }
}
