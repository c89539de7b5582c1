/*
 * Converts TwitterSession objects to and from JSON using a plain Gson with no custom adapters, so
 * fields map by name or by their SerializedName, such as user_name. Failures log only the
 * exception message and yield null when reading or an empty string when writing.
 */
package com.twitter.sdk.android.core;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.persistence.SerializationStrategy;

class TwitterSessionSerializer implements SerializationStrategy {

    private final Gson gson;

    public TwitterSessionSerializer() {
        this.gson = new Gson();
    }

    @Override
    public String serialize(Object session) {
        return serializeSession((TwitterSession) session);
    }

    @Override
    public Object deserialize(String serializedSession) {
        return parseSession(serializedSession);
    }

    /**
     * Null or empty input returns null. Because serializeSession writes an empty string for a
     * missing session or token, that case reads back as null.
     */
    public TwitterSession parseSession(String serializedSession) {
        if (!TextUtils.isEmpty(serializedSession)) {
            try {
                return gson.fromJson(serializedSession, TwitterSession.class);
            } catch (Exception ex) {
                // log the failure
                Fabric.getLogger().d("Twitter", ex.getMessage());
            }
        }
        return null;
    }

    public String serializeSession(TwitterSession session) {
        // only sessions that carry a token are serialized
        if (session != null && session.getAuthToken() != null) {
            try {
                return gson.toJson(session);
            } catch (Exception ex) {
                Fabric.getLogger().d("Twitter", ex.getMessage());
            }
        }
        return "";
    }
}
