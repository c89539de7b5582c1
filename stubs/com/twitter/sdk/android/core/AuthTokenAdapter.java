/* Stand-in for the sign-in service's JSON adapter for app tokens. */
package com.twitter.sdk.android.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.twitter.sdk.android.core.internal.oauth.OAuth2Token;

import java.lang.reflect.Type;

/**
 * Unlike the library's adapter, which tags each token with its kind, this stub handles only app
 * tokens and writes their two fields flat.
 */
class AuthTokenAdapter implements JsonSerializer<OAuth2Token>, JsonDeserializer<OAuth2Token> {

    @Override
    public JsonElement serialize(OAuth2Token token, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty("token_type", token.getTokenType());
        json.addProperty("access_token", token.getAccessToken());
        return json;
    }

    @Override
    public OAuth2Token deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject json = element.getAsJsonObject();
        return new OAuth2Token(text(json, "token_type"), text(json, "access_token"));
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
