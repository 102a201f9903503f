package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in server's accounts: the users of accounts.json, changed by the account calls while the
 * server runs, and the login tokens handed out. One store per data set (so per server).
 */
final class AccountStore {

    private static final Map<DataSet, AccountStore> STORES = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    final String issuer;
    /** Users by id; each is {id, email, password, firstName, lastName, providers[], avatar?}. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Signed-in users' ids by token. */
    final Map<String, String> tokens = new LinkedHashMap<>();
    /** Uploaded avatars by user id. */
    final Map<String, byte[]> avatars = new LinkedHashMap<>();
    private int nextId;

    private AccountStore(JsonObject source) {
        issuer = source.get("issuer").getAsString();
        for (JsonElement element : source.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            users.put(user.get("id").getAsString(), user);
        }
        nextId = users.size() + 1;
    }

    static synchronized AccountStore of(DataSet data) {
        return STORES.computeIfAbsent(data, d -> new AccountStore(d.get("accounts")));
    }

    synchronized JsonObject findByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** The user joined to provider with that access token, made on first sign-in. */
    synchronized JsonObject findOrAddByProvider(String provider, String accessToken) {
        String key = provider + ":" + accessToken;
        for (JsonObject user : users.values()) {
            if (user.has("providerKeys")) {
                for (JsonElement k : user.getAsJsonArray("providerKeys")) {
                    if (k.getAsString().equals(key)) {
                        return user;
                    }
                }
            }
        }
        JsonObject user = add("", "");
        addProvider(user, provider, accessToken);
        user.addProperty("firstName", provider);
        user.addProperty("lastName", "user " + user.get("id").getAsString());
        return user;
    }

    synchronized JsonObject add(String email, String password) {
        JsonObject user = new JsonObject();
        String id = "u" + nextId++;
        user.addProperty("id", id);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("firstName", "");
        user.addProperty("lastName", "");
        user.add("providers", new JsonArray());
        users.put(id, user);
        return user;
    }

    synchronized void addProvider(JsonObject user, String provider, String accessToken) {
        JsonArray providers = user.getAsJsonArray("providers");
        boolean present = false;
        for (JsonElement p : providers) {
            present |= p.getAsString().equals(provider);
        }
        if (!present) {
            providers.add(provider);
        }
        if (!user.has("providerKeys")) {
            user.add("providerKeys", new JsonArray());
        }
        user.getAsJsonArray("providerKeys").add(provider + ":" + accessToken);
    }

    synchronized void removeProvider(JsonObject user, String provider) {
        JsonArray kept = new JsonArray();
        for (JsonElement p : user.getAsJsonArray("providers")) {
            if (!p.getAsString().equals(provider)) {
                kept.add(p);
            }
        }
        user.add("providers", kept);
        if (user.has("providerKeys")) {
            JsonArray keys = new JsonArray();
            for (JsonElement k : user.getAsJsonArray("providerKeys")) {
                if (!k.getAsString().startsWith(provider + ":")) {
                    keys.add(k);
                }
            }
            user.add("providerKeys", keys);
        }
    }

    synchronized String signIn(JsonObject user) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user.get("id").getAsString());
        return token.toString();
    }

    /** The user signed in with token, or null. */
    synchronized JsonObject byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized void remove(JsonObject user) {
        String id = user.get("id").getAsString();
        users.remove(id);
        avatars.remove(id);
        tokens.values().removeIf(id::equals);
    }

    /** The user as the app sees it: no password, a display name, the avatar's URL. */
    synchronized JsonObject view(JsonObject user, String baseUrl) {
        JsonObject view = new JsonObject();
        String id = user.get("id").getAsString();
        String first = user.get("firstName").getAsString();
        String last = user.get("lastName").getAsString();
        String display = (first + " " + last).trim();
        view.addProperty("id", id);
        view.addProperty("email", user.get("email").getAsString());
        view.addProperty("firstName", first);
        view.addProperty("lastName", last);
        view.addProperty("displayName", display.isEmpty() ? user.get("email").getAsString() : display);
        view.addProperty("avatarUrl", avatars.containsKey(id)
                ? baseUrl + "/account/avatars/" + id + "?v=" + avatars.get(id).length : "");
        JsonArray providers = new JsonArray();
        for (JsonElement p : user.getAsJsonArray("providers")) {
            JsonObject provider = new JsonObject();
            provider.addProperty("id", p.getAsString());
            providers.add(provider);
        }
        view.add("providers", providers);
        return view;
    }
}
