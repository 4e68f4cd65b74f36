// Stand-in for the app's REST backend: the https://<host>.example/api/v2/... service that the app's
// Volley requests, the OkHttp photo upload and the WebViews (registration form, one-to-one, surveys)
// call. A small JDK HttpServer that serves those paths by path only, answers from a JSON data file
// loaded at start and keeps in memory what the app sends (logins, likes, follows, notes, ratings,
// leads, visits, profile, photos, terms acceptance, registration answers, meetings, pushes).
// It also answers LinkedIn's sign-in calls (/oauth/v2/..., /v2/me), a sign-in service the app links profiles with,
// serves the member's picture from the "media" folder beside the data file (/media/...), and answers the
// Twitter stand-in's search (/1.1/search/tweets.json) from the data's "tweets".
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data file: one JSON object of named collections (arrays of objects in the app's JSON shapes).
 * Keys starting with "_" are the server's own (passwords, links) and are never sent.
 */
public class Backend implements HttpHandler {
    private static final Gson GSON = new Gson();
    private static final String API = "/api/v2/";
    /** like/follow path word -> resource type */
    private static final Map<String, String> LIKE = Map.of("like_session", "session", "like_speaker", "speaker",
            "like_sponsor", "sponsor", "like_exhibitor", "exhibitor", "follow_user", "user");
    /** bulk sync path word -> {resource type, "add" | "del"} */
    private static final Map<String, String[]> BULK = Map.of(
            "likes_sessions", new String[]{"session", "add"}, "delete_likes_sessions", new String[]{"session", "del"},
            "likes_speakers", new String[]{"speaker", "add"}, "delete_likes_speakers", new String[]{"speaker", "del"},
            "likes_sponsors", new String[]{"sponsor", "add"}, "delete_likes_sponsors", new String[]{"sponsor", "del"},
            "follows_users", new String[]{"user", "add"}, "delete_follows_users", new String[]{"user", "del"});
    private static final List<String> PROFILE = Arrays.asList("first_name", "last_name", "company", "role", "phone",
            "site_url", "long_bio", "motto", "facebook_url", "twitter_user", "linkedin_url", "latitude", "longitude");
    private static final List<String> ATTENDEE_PROFILE = Arrays.asList("first_name", "last_name", "company", "role",
            "site_url", "long_bio", "motto", "facebook_url", "twitter_user", "linkedin_url", "photo_url");

    private final JsonObject db;
    /** access token -> {user id or null, refresh token} */
    private final Map<String, String[]> tokens = new HashMap<>();
    /** refresh token -> access token */
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    /** The "media" folder beside the data file: pictures served as they are under /media/. */
    private static Path media = Paths.get("stubs/backend/media");
    private long seq = 1;

    public Backend(JsonObject db) {
        this.db = db;
        for (Map.Entry<String, JsonElement> c : db.entrySet())
            if (c.getValue().isJsonArray())
                for (JsonElement e : c.getValue().getAsJsonArray())
                    if (e.isJsonObject()) seq = Math.max(seq, num(String.valueOf(s(e.getAsJsonObject(), "id")).replaceAll("\\D", ""), 0) + 1);
    }

    public static void main(String[] args) throws IOException {
        String data = args.length > 0 ? args[0] : System.getProperty("backend.data");
        if (data == null) throw new IllegalArgumentException("data file: first argument or -Dbackend.data=<file>");
        int port = Integer.parseInt(System.getProperty("backend.port", "8089"));
        start(port, Paths.get(data));
        System.out.println("backend listening on http://127.0.0.1:" + port + API);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port, see getAddress()) with the data file. */
    public static HttpServer start(int port, Path data) throws IOException {
        JsonObject db = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
        media = data.toAbsolutePath().resolveSibling("media");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new Backend(db));
        server.start();
        return server;
    }

    // ---------------------------------------------------------------- request plumbing

    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** An HTML answer (the WebView pages) or a redirect. */
    static final class Page {
        final int status;
        final String html, location;

        Page(int status, String html, String location) {
            this.status = status;
            this.html = html;
            this.location = location;
        }
    }

    static final class Req {
        String method, base, auth, token, uid;
        List<String> seg = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, byte[]> files = new HashMap<>();
        String[] p = new String[0];

        String arg(String k) {
            String v = s(body, k);
            return v != null ? v : query.get(k);
        }
    }

    /** ECError shape ({status, code, msg, error_description}) plus JSON:API "errors" for the session calls. */
    static Fail fail(int status, String msg) {
        JsonObject o = obj("status", "" + status, "code", "" + status, "msg", msg, "error_description", msg);
        JsonArray errors = new JsonArray();
        errors.add(obj("status", "" + status, "detail", msg));
        o.add("errors", errors);
        return new Fail(status, o);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/photos/") && photos.containsKey(path.substring(8))) {
                send(ex, 200, "image/png", photos.get(path.substring(8)), null);
                return;
            }
            Path picture = media.resolve(path.substring(path.lastIndexOf('/') + 1));
            if (path.startsWith("/media/") && Files.isRegularFile(picture)) {
                send(ex, 200, "image/png", Files.readAllBytes(picture), null);
                return;
            }
            if (path.startsWith("/oauth/v2/") || path.startsWith("/v2/")) {
                linkedin(ex, path);
                return;
            }
            Req r = parse(ex);
            if (!path.startsWith(API) && !path.equals("/1.1/search/tweets.json")) throw fail(404, "Not found");
            Object out = path.startsWith(API) ? route(r) : tweets(r.query);
            if (out instanceof Page) {
                Page pg = (Page) out;
                send(ex, pg.status, "text/html; charset=utf-8", pg.html.getBytes(StandardCharsets.UTF_8), pg.location);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Fail f) {
            send(ex, f.status, "application/json; charset=utf-8", f.body.toString().getBytes(StandardCharsets.UTF_8), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Fail f = fail(500, "Server error: " + e);
            send(ex, 500, "application/json; charset=utf-8", f.body.toString().getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String location) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        Headers h = ex.getRequestHeaders();
        r.method = ex.getRequestMethod().toUpperCase();
        r.base = "http://" + (h.getFirst("Host") != null ? h.getFirst("Host") : "127.0.0.1");
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith(API))
            for (String s : path.substring(API.length()).split("/"))
                if (!s.isEmpty()) r.seg.add(decode(s));  // "//events" and a trailing "/" give no segment
        form(ex.getRequestURI().getRawQuery(), r.query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/")) multipart(raw, type, r);
        else if (text.startsWith("{")) r.body = JsonParser.parseString(text).getAsJsonObject();
        else {
            Map<String, String> f = new HashMap<>();
            form(text, f);
            f.forEach((k, v) -> r.body.addProperty(k, v));
        }
        String auth = r.auth = h.getFirst("authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : r.arg("access_token");
        if (token != null && !token.isEmpty() && !token.equals("null")) {
            String[] t = tokens.get(token);
            if (t == null) throw fail(401, "Invalid token");
            r.token = token;
            r.uid = t[0];
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;  // the app does not encode its query values
        }
    }

    /** multipart/form-data: file parts go to files, text parts to body. */
    private static void multipart(byte[] raw, String type, Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) return;
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + m.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!name.find()) continue;
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, head).contains("filename=")) r.files.put(name.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
            else r.body.addProperty(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** method may be "GET|POST"; "*" in the pattern matches one segment and is captured into r.p. */
    private static boolean on(Req r, String method, String pattern) {
        if (!Arrays.asList(method.split("\\|")).contains(r.method)) return false;
        String[] pp = pattern.split("/");
        if (pp.length != r.seg.size()) return false;
        List<String> caps = new ArrayList<>();
        for (int i = 0; i < pp.length; i++) {
            if (pp[i].equals("*")) caps.add(r.seg.get(i));
            else if (!pp[i].equals(r.seg.get(i))) return false;
        }
        r.p = caps.toArray(new String[0]);
        return true;
    }

    // ---------------------------------------------------------------- JSON and collection helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(String v, long def) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean truthy(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        String v = e.getAsString();
        return v.equalsIgnoreCase("true") || (num(v, 0) != 0);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** A copy without the server's own "_" keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : new ArrayList<>(c.keySet())) if (k.startsWith("_")) c.remove(k);
        return c;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(pub(o));
        return a;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static List<String> idList(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        return l;
    }

    /** A collection; an unknown name reads as empty and is only created by add(). */
    private JsonArray col(String name) {
        return db.has(name) && db.get(name).isJsonArray() ? db.getAsJsonArray(name) : new JsonArray();
    }

    /** Objects of a collection whose keys equal the given values (pairs key, value). */
    private List<JsonObject> where(String name, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonElement e : col(name)) {
            JsonObject o = e.getAsJsonObject();
            for (int i = 0; i + 1 < kv.length; i += 2) if (!kv[i + 1].equals(s(o, kv[i]))) continue next;
            out.add(o);
        }
        return out;
    }

    private JsonObject one(String name, String... kv) {
        List<JsonObject> l = where(name, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject need(String name, String msg, String... kv) {
        JsonObject o = one(name, kv);
        if (o == null) throw fail(404, msg);
        return o;
    }

    private JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", "" + seq++);
        if (!db.has(name)) db.add(name, new JsonArray());
        col(name).add(o);
        return o;
    }

    private int remove(String name, String... kv) {
        List<JsonObject> gone = where(name, kv);
        gone.forEach(col(name)::remove);
        return gone.size();
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String key) {
        l.sort(Comparator.comparingLong(o -> num(String.valueOf(s(o, key)), Long.MAX_VALUE)));
        return l;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- identity

    /** The logged user behind the bearer token. */
    private static String me(Req r) {
        if (r.uid != null) return r.uid;
        throw r.token == null ? fail(401, "Invalid token") : fail(403, "Action not allowed");
    }

    /** The logged user, who must be the user named in the path (an empty name means "me"). */
    private static String self(Req r, String pathUser) {
        String u = me(r);
        if (pathUser != null && !pathUser.isEmpty() && !pathUser.equals(u)) throw fail(403, "Action not allowed");
        return u;
    }

    private JsonObject attendeeOf(String eventId, String userId) {
        return userId == null ? null : one("attendees", "event_id", eventId, "user_id", userId);
    }

    /** The attendee a of event e, which must be the logged user's own. */
    private JsonObject myAttendee(Req r, String e, String a) {
        JsonObject att = need("attendees", "Attendee not found", "event_id", e, "id", a);
        self(r, s(att, "user_id"));
        return att;
    }

    private String newToken(String userId) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, new String[]{userId, refresh});
        refreshTokens.put(refresh, access);
        return access;
    }

    private JsonObject tokenJson(String access) {
        return obj("code", 200, "msg", "OK", "status", true, "access_token", access, "refresh_token", tokens.get(access)[1]);
    }

    private static String firebaseUid(JsonObject user) {
        String uid = s(user, "_firebase_uid");
        return uid != null ? uid : "uid-" + s(user, "id");
    }

    /** A Firebase-style custom token: an unsigned JWT whose claims carry the uid. */
    private static String customToken(JsonObject user) {
        // Firebase's own custom tokens are signed with RS256 by a service account and carry iss,
        // sub, aud and exp claims. This method sets only uid, iat and claims and leaves the
        // signature part empty.
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String head = b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject claims = obj("uid", firebaseUid(user), "iat", System.currentTimeMillis() / 1000,
                "claims", obj("user_id", s(user, "id"), "email", s(user, "email")));
        return head + "." + b.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    // ---------------------------------------------------------------- routing

    private Object route(Req r) {
        List<String> g = r.seg;
        if (g.size() > 1 && g.get(0).equals("events") && !g.get(1).equals("configuration"))
            need("events", "event not found", "id", g.get(1));
        String e = g.size() > 1 ? g.get(1) : null;

        // tokens and login
        if (on(r, "POST", "oauth/token")) return token(r);
        if (on(r, "POST", "users/login")) return login(r);

        // app level
        if (on(r, "GET", "apps/*")) return client(r.p[0]);
        if (on(r, "GET", "apps/*/menu/*")) return menu(r.p[1]);
        if (on(r, "GET", "apps/*/banners/*")) return arr(where("banners", "event_id", r.p[1]));
        if (on(r, "GET", "apps/*/maps/*")) return arr(sorted(where("maps", "event_id", r.p[1]), "order"));
        if (on(r, "GET", "apps/*/additional_tabs/*")) return arr(sorted(where("tabs", "event_id", r.p[1]), "order"));
        if (on(r, "GET", "apps/*/redirect/*")) {
            if (r.query.get("destiny") == null) throw fail(400, "destiny missing");
            return new Page(302, "", r.query.get("destiny"));
        }
        if (on(r, "GET", "categories_events")) return arr(where("event_categories"));
        if (on(r, "POST", "push")) {
            return add("pushes", obj("user_id", me(r), "to", r.arg("to"), "notification", r.arg("notification"),
                    "data", r.arg("data"), "event_id", r.arg("event_id"), "created_at", now()));
        }

        // events
        if (on(r, "GET", "events")) return eventList(r.query.get("id_where_in"));
        if (on(r, "GET", "events/configuration")) return eventConfiguration(r);
        if (on(r, "GET", "events/*/attendees")) return obj("data", arr(visibleAttendees(e, r.uid)));
        if (on(r, "GET", "events/*/attendees/classification")) return classification(r, e);
        if (on(r, "GET", "events/*/attendees/questions")) return attendeeQuestions(e);
        if (on(r, "GET", "events/*/attendees/responses")) return attendeeResponses(e, r.uid);
        if (on(r, "GET", "events/*/attendees/follows/*")) return follows(e, self(r, r.p[1]));
        if (on(r, "GET", "events/*/attendees/*")) return pub(need("attendees", "Attendee not found", "event_id", e, "id", r.p[1]));
        if (on(r, "GET", "events/*/attendees/*/registration_questionarie")) return registration(e, myAttendee(r, e, r.p[1]), false);
        if (on(r, "GET", "events/*/attendees/*/public_registration_questionarie"))
            return registration(e, need("attendees", "Attendee not found", "event_id", e, "id", r.p[1]), true);
        if (on(r, "GET", "events/*/attendees/*/exhibitors_visited")) return visits(e, myAttendee(r, e, r.p[1]));
        if (on(r, "POST", "events/*/attendees/*/visit_exhibitor/*")) return visit(r, e, myAttendee(r, e, r.p[1]), r.p[2]);
        if (on(r, "POST", "events/*/attendees/*/register_session") || on(r, "POST", "events/*/attendees/*/leave_session"))
            return sessionRegistration(r, e, myAttendee(r, e, r.p[1]), g.get(4).equals("register_session"));
        if (on(r, "GET", "events/*/matchmaking/*/starred")) return starred(r, e, myAttendee(r, e, r.p[1]));
        if (on(r, "GET", "events/*/matchmaking/*/highlighted")) return highlighted(r, e, myAttendee(r, e, r.p[1]));
        if (on(r, "GET", "events/*/sessions")) return obj("data", sessions(where("sessions", "event_id", e), e, r.uid));
        if (on(r, "GET", "events/*/sessions/agenda_data"))
            return obj("days", arr(sorted(where("days", "event_id", e), "day")), "rooms", arr(where("rooms", "event_id", e)),
                    "streams", arr(sorted(where("streams", "event_id", e), "order")));
        if (on(r, "GET", "events/*/*/likes") && Arrays.asList("sessions", "speakers", "sponsors", "exhibitors").contains(r.p[1]))
            return obj(r.p[1], strings(likedIds(me(r), single(r.p[1]), e)));
        if (on(r, "GET", "events/*/sessions/*/speakers")) return speakersOf(need("sessions", "Session not found", "event_id", e, "id", r.p[1]));
        if (on(r, "GET", "events/*/speakers")) return obj("data", speakers(where("speakers", "event_id", e), e), "deleted", new JsonArray());
        if (on(r, "GET", "events/*/speakers/*/sessions")) {
            need("speakers", "Speaker not found", "event_id", e, "id", r.p[1]);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : where("sessions", "event_id", e)) if (idList(s.get("_speaker_ids")).contains(r.p[1])) l.add(s);
            return sessions(l, e, r.uid);
        }
        if (on(r, "GET", "events/*/*/*/files")) {
            need(r.p[1], "Not found", "event_id", e, "id", r.p[2]);
            return arr(where("files", "event_id", e, "_owner_type", single(r.p[1]), "_owner_id", r.p[2]));
        }
        if (on(r, "GET", "events/*/*/*/share_url")) {
            JsonObject ev = need("events", "event not found", "id", e);
            need(r.p[1], "Not found", "event_id", e, "id", r.p[2]);
            String base = s(ev, "url") != null && !s(ev, "url").isEmpty() ? s(ev, "url") : r.base;
            return obj("url", base + "/share/" + e + "/" + single(r.p[1]) + "/" + r.p[2]);
        }
        if (on(r, "GET", "events/*/sponsors")) return obj("data", arr(sponsors(e)));
        if (on(r, "GET", "events/*/sponsors_categories")) return arr(sorted(where("sponsor_categories", "event_id", e), "order"));
        if (on(r, "GET", "events/*/exhibitors")) return obj("data", arr(sorted(where("exhibitors", "event_id", e), "order")));
        if (on(r, "GET", "events/*/exhibitors/categories"))
            return obj("categories", arr(where("exhibitor_categories", "event_id", e)), "groups", arr(where("exhibitor_groups", "event_id", e)));
        if (on(r, "GET", "events/*/leads")) return leads(e, me(r));
        if (on(r, "POST", "events/*/leads")) return saveLead(r, e);
        if (on(r, "GET", "events/*/onetoone/confirmed_meetings")) return meetings(e, me(r));
        if (on(r, "GET|POST", "events/*/onetoone/autologin")) return oneToOnePage(r, e);
        if (on(r, "GET|POST", "events/*/registration_form")) return registrationPage(r, e);
        if (on(r, "GET|POST", "events/*/webview_post_event_survey")) return surveyPage(r, e, "event", e);
        if (on(r, "GET|POST", "events/*/*/*/*") && r.p[3].startsWith("webview_") && r.p[3].endsWith("_survey")) {
            JsonObject target = need(r.p[1], "Not found", "event_id", e, "id", r.p[2]);
            return surveyPage(r, e, single(r.p[1]), s(target, "id"));
        }

        // users
        if (on(r, "GET", "users/*")) return obj("user", pub(need("users", "User not found", "id", self(r, r.p[0]))));
        if (on(r, "PUT|POST", "users/*/update_profile") || on(r, "PUT|POST", "users/update_profile"))
            return updateProfile(r, self(r, r.p.length > 0 ? r.p[0] : ""));
        if (on(r, "POST", "users/*/save_photo")) return savePhoto(r, self(r, r.p[0]));
        if (on(r, "GET", "users/*/firebase_uid")) return obj("uid", firebaseUid(need("users", "User not found", "id", r.p[0])));
        if (on(r, "GET", "users/*/terms")) return terms(self(r, r.p[0]), r.query.containsKey("pending"));
        if (on(r, "POST", "users/*/terms")) return acceptTerms(r, self(r, r.p[0]));
        if (on(r, "GET", "users/*/notes")) return arr(where("notes", "user_id", self(r, r.p[0])));
        if (on(r, "POST", "users/*/notes")) return saveNote(r, self(r, r.p[0]), null);
        if (on(r, "PUT", "users/*/notes/*")) return saveNote(r, self(r, r.p[0]), r.p[1]);
        if (on(r, "GET|PUT", "users/*/*/*") && (r.p[1].equals("rate_speaker") || r.p[1].equals("rate_session")))
            return rate(r, self(r, r.p[0]), r.p[1].substring(5), r.p[2]);
        if (on(r, "POST|DELETE", "users/*/*/*") && LIKE.containsKey(r.p[1])) return like(r, self(r, r.p[0]), LIKE.get(r.p[1]), r.p[2]);
        if (r.method.equals("POST") && g.size() >= 3 && g.get(0).equals("users") && (BULK.containsKey(g.get(1)) || BULK.containsKey(g.get(2)))) {
            String word = BULK.containsKey(g.get(1)) ? g.get(1) : g.get(2);
            return bulkLikes(r, self(r, g.get(1).equals(word) ? g.get(2) : g.get(1)), BULK.get(word));
        }
        throw fail(404, "Not found: " + r.method + " " + String.join("/", g));
    }

    /** Path collection word to resource type: "sessions" -> "session". */
    private static String single(String plural) {
        return plural.endsWith("s") ? plural.substring(0, plural.length() - 1) : plural;
    }

    private static String collectionOf(String type) {
        return type + "s";
    }

    // ---------------------------------------------------------------- tokens, login, app config

    private JsonObject token(Req r) {
        JsonObject app = db.getAsJsonObject("app");
        String credentials = s(app, "_credentials");
        if (credentials != null && !("Basic " + credentials).equals(r.auth))
            throw fail(401, "Invalid client credentials");
        String grant = r.arg("grant_type");
        if ("client_credentials".equals(grant)) return tokenJson(newToken(null));
        if ("refresh_token".equals(grant)) {
            String old = refreshTokens.remove(String.valueOf(r.arg("refresh_token")));
            if (old == null) throw fail(400, "Invalid refresh token");
            String user = tokens.remove(old)[0];
            return tokenJson(newToken(user));
        }
        throw fail(400, "Unsupported grant type");
    }

    private JsonObject login(Req r) {
        String name = String.valueOf(r.arg("user")).trim();
        JsonObject user = null;
        for (JsonObject u : where("users"))
            if (name.equalsIgnoreCase(s(u, "email")) || name.equals(s(u, "username"))) user = u;
        if (user == null || !String.valueOf(r.arg("password")).equals(s(user, "_password"))) throw fail(403, "Incorrect details");
        String access = r.token != null ? r.token : newToken(null);
        tokens.get(access)[0] = s(user, "id");  // from now on this token speaks for the user
        user.addProperty("last_login", "" + System.currentTimeMillis() / 1000);
        return obj("refresh_token", tokens.get(access)[1], "user", pub(user), "firebase_token", customToken(user));
    }

    private JsonObject client(String appId) {
        JsonObject app = db.getAsJsonObject("app");
        if (app == null || !appId.equals(s(app, "id"))) throw fail(404, "App not found");
        JsonObject c = pub(app);
        JsonArray options = new JsonArray();
        for (JsonObject ev : where("events")) {
            JsonObject o = ev.has("_options") ? ev.getAsJsonObject("_options").deepCopy() : new JsonObject();
            long id = num(s(ev, "id"), -1);
            o.add("id", id >= 0 ? new JsonPrimitive(id) : ev.get("id"));
            o.addProperty("is_private", s(ev, "private_event"));
            options.add(o);
        }
        c.add("event_options", options);
        return c;
    }

    private JsonObject menu(String e) {
        need("events", "event not found", "id", e);
        JsonObject m = one("menus", "event_id", e);
        JsonArray items = new JsonArray();
        if (m != null && m.has("items")) {
            List<JsonObject> l = new ArrayList<>();
            m.getAsJsonArray("items").forEach(i -> l.add(i.getAsJsonObject()));
            items = arr(sorted(l, "order"));
        }
        return obj("config", m != null && m.has("config") ? m.get("config") : new JsonObject(), "items", items);
    }

    private JsonObject eventList(String ids) {
        List<String> wanted = ids == null || ids.isEmpty() ? null : Arrays.asList(ids.split(","));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject ev : where("events")) if (wanted == null || wanted.contains(s(ev, "id"))) l.add(ev);
        return obj("data", arr(l));
    }

    private JsonObject eventConfiguration(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject ev : where("events")) {
            JsonObject att = attendeeOf(s(ev, "id"), r.uid);
            a.add(obj("id", s(ev, "id"), "matchmaking", truthy(ev.get("_matchmaking")),
                    "registration_form_completed", att != null && truthy(att.get("_registration_completed"))));
        }
        return obj("events", a);
    }

    // ---------------------------------------------------------------- attendees, matchmaking, leaderboard

    /** Private events show attendees to their attendees only; a non-public attendee shows only to himself. */
    private List<JsonObject> visibleAttendees(String e, String uid) {
        boolean member = attendeeOf(e, uid) != null;
        if (truthy(need("events", "event not found", "id", e).get("private_event")) && !member) return new ArrayList<>();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : where("attendees", "event_id", e))
            if (!"0".equals(s(a, "public_account")) || Objects.equals(s(a, "user_id"), uid)) l.add(a);
        return l;
    }

    private JsonArray follows(String e, String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject l : where("likes", "user_id", uid, "type", "user"))
            if (attendeeOf(e, s(l, "item_id")) != null) a.add(obj("user2_id", s(l, "item_id")));
        return a;
    }

    private JsonArray classification(Req r, String e) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : visibleAttendees(e, r.uid)) {
            long points = num(String.valueOf(s(a, "_points")), 0) + where("visits", "event_id", e, "attendee_id", s(a, "id")).size();
            rows.add(obj("id", s(a, "id"), "user_id", s(a, "user_id"), "first_name", s(a, "first_name"),
                    "last_name", s(a, "last_name"), "photo_url", s(a, "photo_url"), "points", points));
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> -o.get("points").getAsLong()).thenComparing(o -> String.valueOf(s(o, "last_name"))));
        int offset = (int) num(String.valueOf(r.query.get("offset")), 0), limit = (int) num(String.valueOf(r.query.get("limit")), rows.size());
        JsonArray out = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            rows.get(i).addProperty("rank", i + 1);
            out.add(rows.get(i));
        }
        return out;
    }

    private JsonObject starred(Req r, String e, JsonObject me) {
        List<String> ids = new ArrayList<>();
        for (JsonObject l : where("likes", "user_id", s(me, "user_id"), "type", "user")) {
            JsonObject a = attendeeOf(e, s(l, "item_id"));
            if (a != null) ids.add(s(a, "id"));
        }
        return obj("attendee_ids", strings(ids));
    }

    /** An event's sponsors grouped by category: the category's order, then the sponsor's. */
    private List<JsonObject> sponsors(String e) {
        List<JsonObject> l = sorted(where("sponsors", "event_id", e), "order");
        l.sort(Comparator.comparingLong(o -> num(String.valueOf(s(one("sponsor_categories", "id", s(o, "category_id")), "order")), Long.MAX_VALUE)));
        return l;
    }

    /** Recommendations: other attendees not yet reviewed (in this request or an earlier one), most shared registration answers first. */
    private JsonObject highlighted(Req r, String e, JsonObject me) {
        if (r.query.get("reviewed") != null) for (String id : r.query.get("reviewed").split(","))
            if (one("reviewed", "attendee_id", s(me, "id"), "reviewed_id", id) == null) add("reviewed", obj("attendee_id", s(me, "id"), "reviewed_id", id));
        Set<String> reviewed = new HashSet<>();
        for (JsonObject done : where("reviewed", "attendee_id", s(me, "id"))) reviewed.add(s(done, "reviewed_id"));
        Set<String> mine = new HashSet<>();
        for (JsonObject an : where("answers", "attendee_id", s(me, "id"))) mine.add(s(an, "question_id") + "=" + s(an, "response"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : visibleAttendees(e, r.uid)) {
            if (a == me || reviewed.contains(s(a, "id"))) continue;
            long shared = where("answers", "attendee_id", s(a, "id")).stream().filter(an -> mine.contains(s(an, "question_id") + "=" + s(an, "response"))).count();
            rows.add(obj("attendee_id", s(a, "id"), "user_id", s(a, "user_id"), "first_name", s(a, "first_name"), "last_name", s(a, "last_name"),
                    "company", s(a, "company"), "role", s(a, "role"), "photo_url", s(a, "photo_url"), "_score", shared));
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> -o.get("_score").getAsLong()).thenComparingLong(o -> num(s(o, "attendee_id"), 0)));
        int skip = (int) num(String.valueOf(r.query.get("skip")), 0);
        List<JsonObject> page = rows.subList(Math.min(skip, rows.size()), Math.min(skip + 10, rows.size()));
        for (int i = 0; i < page.size(); i++) page.get(i).addProperty("order", "" + (skip + i + 1));
        return obj("attendees", arr(page));
    }

    /** The attendee filter's questions (the public ones with options), by id; option ids are "question.index". */
    private JsonObject attendeeQuestions(String e) {
        JsonObject out = new JsonObject();
        for (JsonObject q : where("questions", "event_id", e)) {
            if (!truthy(q.get("_public")) || !q.has("options")) continue;
            JsonObject options = new JsonObject();
            JsonArray texts = q.getAsJsonArray("options");
            for (int i = 0; i < texts.size(); i++) options.addProperty(s(q, "id") + "." + i, texts.get(i).getAsString());
            out.add(s(q, "id"), obj("title", s(q, "question"), "order", q.get("order"), "options", options));
        }
        return out;
    }

    /** The option ids each visible attendee chose in those questions, by user id. */
    private JsonObject attendeeResponses(String e, String uid) {
        JsonObject questions = attendeeQuestions(e), out = new JsonObject();
        for (JsonObject a : visibleAttendees(e, uid)) {
            JsonArray chosen = new JsonArray();
            for (JsonObject an : where("answers", "attendee_id", s(a, "id"))) {
                JsonObject q = questions.getAsJsonObject(s(an, "question_id"));
                if (q != null) for (Map.Entry<String, JsonElement> o : q.getAsJsonObject("options").entrySet())
                    if (o.getValue().getAsString().equals(s(an, "response"))) chosen.add(o.getKey());
            }
            if (chosen.size() > 0) out.add(s(a, "user_id"), chosen);
        }
        return out;
    }

    private JsonArray registration(String e, JsonObject att, boolean onlyPublic) {
        JsonArray out = new JsonArray();
        for (JsonObject q : sorted(where("questions", "event_id", e), "order")) {
            if (onlyPublic && !truthy(q.get("_public"))) continue;
            JsonObject an = one("answers", "attendee_id", s(att, "id"), "question_id", s(q, "id"));
            if (an != null) out.add(obj("id", s(an, "id"), "question", s(q, "question"), "response", s(an, "response"),
                    "type", s(q, "type"), "language", s(q, "language")));
        }
        return out;
    }

    // ---------------------------------------------------------------- exhibitor visits, sessions, speakers

    private JsonArray visits(String e, JsonObject att) {
        JsonArray out = new JsonArray();
        for (JsonObject v : where("visits", "event_id", e, "attendee_id", s(att, "id")))
            out.add(obj("exhibitor_id", s(v, "exhibitor_id"), "visited_at", s(v, "visited_at")));
        return out;
    }

    private JsonArray visit(Req r, String e, JsonObject att, String exhibitorId) {
        need("exhibitors", "Exhibitor not found", "event_id", e, "id", exhibitorId);
        if (one("visits", "event_id", e, "attendee_id", s(att, "id"), "exhibitor_id", exhibitorId) == null)
            add("visits", obj("event_id", e, "attendee_id", s(att, "id"), "exhibitor_id", exhibitorId, "visited_at", now(),
                    "allowed_information_sharing", r.arg("allowed_information_sharing")));
        return visits(e, att);
    }

    private JsonObject sessionOut(JsonObject s, String e, String uid) {
        JsonObject o = pub(s);
        JsonObject att = attendeeOf(e, uid);
        o.addProperty("num_speakers", "" + idList(s.get("_speaker_ids")).size());
        o.addProperty("user_registered", att != null && one("registrations", "attendee_id", s(att, "id"), "session_id", s(s, "id")) != null);
        return o;
    }

    private JsonArray sessions(List<JsonObject> l, String e, String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject s : sorted(l, "order")) a.add(sessionOut(s, e, uid));
        return a;
    }

    private JsonArray speakers(List<JsonObject> l, String e) {
        JsonArray a = new JsonArray();
        for (JsonObject sp : sorted(l, "order")) {
            JsonObject o = pub(sp);
            long n = where("sessions", "event_id", e).stream().filter(s -> idList(s.get("_speaker_ids")).contains(s(sp, "id"))).count();
            o.addProperty("num_sessions", "" + n);
            a.add(o);
        }
        return a;
    }

    private JsonArray speakersOf(JsonObject session) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : idList(session.get("_speaker_ids"))) {
            JsonObject sp = one("speakers", "event_id", s(session, "event_id"), "id", id);
            if (sp != null) l.add(sp);
        }
        return speakers(l, s(session, "event_id"));
    }

    private JsonObject sessionRegistration(Req r, String e, JsonObject att, boolean register) {
        String sid = String.valueOf(r.arg("session_id"));
        JsonObject s = need("sessions", "Session not found", "event_id", e, "id", sid);
        if (register) {
            if (!truthy(s.get("is_registrable"))) throw fail(422, "This session does not accept registrations");
            if (one("registrations", "attendee_id", s(att, "id"), "session_id", sid) == null) {
                long capacity = num(String.valueOf(s(s, "register_capacity")), 0);
                if (capacity > 0 && where("registrations", "session_id", sid).size() >= capacity) throw fail(422, "The session is full");
                add("registrations", obj("event_id", e, "attendee_id", s(att, "id"), "session_id", sid, "created_at", now()));
            }
        } else if (remove("registrations", "attendee_id", s(att, "id"), "session_id", sid) == 0) {
            throw fail(422, "You are not registered in this session");
        }
        return sessionOut(s, e, s(att, "user_id"));
    }

    // ---------------------------------------------------------------- likes and follows

    /** The resource a like points at; followed users answer with one of their attendee records. */
    private JsonObject likeTarget(String type, String id) {
        if (type.equals("user")) {
            JsonObject u = need("users", "User not found", "id", id);
            JsonObject a = one("attendees", "user_id", id);
            return a != null ? a : u;
        }
        return need(collectionOf(type), "Not found", "id", id);
    }

    private List<String> likedIds(String uid, String type, String e) {
        List<String> ids = new ArrayList<>();
        for (JsonObject l : where("likes", "user_id", uid, "type", type))
            if (one(collectionOf(type), "event_id", e, "id", s(l, "item_id")) != null) ids.add(s(l, "item_id"));
        return ids;
    }

    private boolean setLike(String uid, String type, String id, boolean on) {
        boolean has = one("likes", "user_id", uid, "type", type, "item_id", id) != null;
        if (on && !has) add("likes", obj("user_id", uid, "type", type, "item_id", id, "created_at", now()));
        if (!on && has) remove("likes", "user_id", uid, "type", type, "item_id", id);
        return on != has;
    }

    private JsonObject like(Req r, String uid, String type, String id) {
        JsonObject target = likeTarget(type, id);
        if (type.equals("user") && id.equals(uid)) throw fail(422, "Action not allowed");
        setLike(uid, type, id, r.method.equals("POST"));
        return type.equals("session") ? sessionOut(target, s(target, "event_id"), uid) : pub(target);
    }

    /** Offline sync: form field "likes" is a JSON list like [{"session_id":"5"}]; answers the ids changed. */
    private JsonObject bulkLikes(Req r, String uid, String[] what) {
        List<String> changed = new ArrayList<>();
        JsonElement list = JsonParser.parseString(r.arg("likes") == null ? "[]" : r.arg("likes"));
        for (JsonElement item : list.getAsJsonArray()) {
            String id = null;
            for (Map.Entry<String, JsonElement> f : item.getAsJsonObject().entrySet())
                if (id == null && f.getKey().endsWith("_id") && !f.getKey().equals("user_id") && f.getValue().isJsonPrimitive())
                    id = f.getValue().getAsString();
            if (id == null) continue;
            likeTarget(what[0], id);
            if (setLike(uid, what[0], id, what[1].equals("add"))) changed.add(id);
        }
        return obj("likes", strings(changed));
    }

    // ---------------------------------------------------------------- leads, meetings, notes, rates

    private JsonArray leads(String e, String uid) {
        return arr(where("leads", "event_id", e, "user_id", uid));
    }

    private JsonArray saveLead(Req r, String e) {
        String uid = me(r);
        JsonObject other = need("attendees", "Attendee not found", "event_id", e, "id", String.valueOf(r.arg("attendee_id")));
        JsonObject lead = one("leads", "event_id", e, "user_id", uid, "attendee_id", s(other, "id"));
        if (lead == null) lead = add("leads", obj("event_id", e, "user_id", uid, "attendee_id", s(other, "id"), "created_at", now()));
        lead.addProperty("note", r.arg("note") == null ? "" : r.arg("note"));
        lead.addProperty("rate", r.arg("rate") == null ? "0" : r.arg("rate"));
        JsonObject mine = attendeeOf(e, uid);
        if ("true".equals(r.arg("swap_and_save")) && mine != null && s(other, "user_id") != null
                && one("leads", "event_id", e, "user_id", s(other, "user_id"), "attendee_id", s(mine, "id")) == null)
            add("leads", obj("event_id", e, "user_id", s(other, "user_id"), "attendee_id", s(mine, "id"), "note", "", "rate", "0", "created_at", now()));
        return leads(e, uid);
    }

    private JsonObject member(String userId) {
        JsonObject u = one("users", "id", userId);
        return obj("real_user_id", userId, "first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
                "company", s(u, "company"), "role", s(u, "role"), "photo_url", s(u, "photo_url"));
    }

    /** Confirmed meetings of the user; members are the other participants. */
    private JsonArray meetings(String e, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject m : sorted(where("meetings", "event_id", e), "day")) {
            List<String> users = idList(m.get("_users"));
            if (!users.contains(uid)) continue;
            JsonObject o = pub(m);
            JsonArray members = new JsonArray();
            for (String u : users) if (!u.equals(uid)) members.add(member(u));
            o.add("members", members);
            out.add(o);
        }
        return out;
    }

    private JsonObject saveNote(Req r, String uid, String id) {
        JsonObject note = id != null ? need("notes", "Note not found", "user_id", uid, "id", id)
                : one("notes", "user_id", uid, "resource_type", String.valueOf(r.arg("resource_type")), "resource_id", String.valueOf(r.arg("resource_id")));
        if (note == null) note = add("notes", obj("user_id", uid));
        for (String k : new String[]{"note", "resource_type", "resource_id"}) if (r.arg(k) != null) note.addProperty(k, r.arg(k));
        return pub(note);
    }

    private JsonObject rate(Req r, String uid, String type, String id) {
        JsonObject target = need(collectionOf(type), "Not found", "id", id);
        JsonObject rate = one("rates", "user_id", uid, "type", type, "item_id", id);
        if (r.method.equals("PUT")) {
            if (rate == null) rate = add("rates", obj("user_id", uid, "type", type, "item_id", id, "event_id", s(target, "event_id")));
            rate.addProperty("rate", String.valueOf(r.arg("rate")));
        }
        return obj(type + "Id", id, "rate", rate == null ? "0" : s(rate, "rate"));
    }

    // ---------------------------------------------------------------- profile, photo, terms

    private JsonObject updateProfile(Req r, String uid) {
        JsonObject user = need("users", "User not found", "id", uid);
        for (String k : PROFILE) if (r.body.has(k) && !r.body.get(k).isJsonNull()) user.addProperty(k, s(r.body, k));
        for (JsonObject a : where("attendees", "user_id", uid))
            for (String k : ATTENDEE_PROFILE) if (user.has(k)) a.add(k, user.get(k));
        return obj("user", pub(user));
    }

    private JsonObject savePhoto(Req r, String uid) {
        byte[] photo = r.files.containsKey("photo") ? r.files.get("photo") : r.files.values().stream().findFirst().orElse(null);
        if (photo == null || photo.length == 0) throw fail(400, "photo missing");
        String name = uid + "-" + seq++ + ".png";
        photos.put(name, photo);
        JsonObject user = need("users", "User not found", "id", uid);
        user.addProperty("photo_url", r.base + "/photos/" + name);
        for (JsonObject a : where("attendees", "user_id", uid)) a.addProperty("photo_url", r.base + "/photos/" + name);
        return obj("photo_url", r.base + "/photos/" + name);
    }

    /** The client terms plus the terms of the events the user attends. */
    private List<JsonObject> termsOf(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : where("terms")) {
            String ev = s(t, "eventId");
            if (ev == null || ev.isEmpty() || attendeeOf(ev, uid) != null) l.add(t);
        }
        return l;
    }

    private boolean accepted(String uid, JsonObject t) {
        return one("accepted_terms", "user_id", uid, "term_id", s(t, "id"), "version", s(t, "currentVersion")) != null;
    }

    /** pending=1: the terms still to accept; otherwise whether terms exist and a mandatory one is pending. */
    private JsonObject terms(String uid, boolean pendingOnly) {
        JsonArray client = new JsonArray(), event = new JsonArray();
        boolean pending = false;
        for (JsonObject t : termsOf(uid)) {
            boolean ok = accepted(uid, t);
            pending |= !ok && "mandatory".equals(s(t, "requirement"));
            if (pendingOnly && ok) continue;
            JsonObject o = pub(t);
            o.addProperty("accepted", "" + ok);
            (s(t, "eventId") == null || s(t, "eventId").isEmpty() ? client : event).add(o);
        }
        if (pendingOnly) return obj("clientTerms", client, "eventTerms", event);
        return obj("hook", "" + !termsOf(uid).isEmpty(), "needAcceptTerms", "" + pending);
    }

    /** Form field "terms" is [{"currentVersion":3, "accepted":…}]: the pending terms of that version get accepted. */
    private JsonObject acceptTerms(Req r, String uid) {
        Matcher m = Pattern.compile("\"currentVersion\"\\s*:\\s*\"?([^,\"}\\s]+)").matcher(String.valueOf(r.arg("terms")));
        JsonObject done = null;
        while (m.find())
            for (JsonObject t : termsOf(uid))
                if (m.group(1).equals(s(t, "currentVersion")) && !accepted(uid, t)) {
                    add("accepted_terms", obj("user_id", uid, "term_id", s(t, "id"), "version", s(t, "currentVersion"), "accepted_at", now()));
                    done = pub(t);
                    done.addProperty("accepted", "true");
                }
        if (done == null) throw fail(404, "Term not found");
        return done;
    }

    // ---------------------------------------------------------------- LinkedIn sign-in (a sign-in service)

    /** authorization code -> redirect_uri it was given for; LinkedIn access tokens handed out */
    private final Map<String, String> linkedinCodes = new HashMap<>();
    private final Set<String> linkedinTokens = new HashSet<>();

    /**
     * LinkedIn's OAuth and profile paths (told apart from /api/v2/ by path): the data's one
     * "linkedin_member" consents at once, a code buys one access token, the token reads the lite profile.
     */
    private void linkedin(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        JsonObject member = db.getAsJsonObject("linkedin_member");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonElement out;
        // A real OAuth authorization request to LinkedIn also needs client_id and
        // response_type=code. This stub checks only that redirect_uri is present and that the data
        // has a linkedin_member, then redirects with a fresh code.
        if (path.equals("/oauth/v2/authorization") && q.get("redirect_uri") != null && member != null) {
            String code = UUID.randomUUID().toString().replace("-", "");
            linkedinCodes.put(code, q.get("redirect_uri"));
            send(ex, 302, "text/html", new byte[0], q.get("redirect_uri") + "?code=" + code + "&state=" + q.get("state"));
            return;
        } else if (path.equals("/oauth/v2/accessToken") && ex.getRequestMethod().equals("POST") && q.get("code") != null
                && Objects.equals(linkedinCodes.remove(q.get("code")), q.get("redirect_uri"))) {
            // LinkedIn's token endpoint takes grant_type, code, redirect_uri, client_id and
            // client_secret in a form-encoded POST body and rejects a wrong client secret. This
            // stub reads only code and redirect_uri, and only from the query string, and checks no
            // client credentials.
            String token = UUID.randomUUID().toString().replace("-", "");
            linkedinTokens.add(token);
            out = obj("access_token", token, "expires_in", 5184000);
        } else if (path.equals("/v2/me") && auth != null && linkedinTokens.contains(auth.replaceFirst("^Bearer ", ""))) {
            // LinkedIn's /v2/me returns the member's id and includes the expanded picture elements
            // only when a projection asks for them. This stub never sends an id and always adds
            // profilePicture, ignoring any projection parameter.
            JsonArray ids = new JsonArray();
            String picture = s(member, "picture");  // served here (/media/...), so its address is this server's
            ids.add(obj("identifier", picture == null ? null : picture.replaceFirst("^https://[^/?#]+\\.example(?=[/?#]|$)",
                    Matcher.quoteReplacement("http://" + ex.getRequestHeaders().getFirst("Host")))));
            JsonArray elements = new JsonArray();
            elements.add(obj("identifiers", ids));
            out = obj("firstName", obj("localized", obj("en_US", s(member, "first_name"))),
                    "lastName", obj("localized", obj("en_US", s(member, "last_name"))),
                    "profilePicture", obj("displayImage", "urn:li:digitalmediaAsset:1", "displayImage~", obj("elements", elements)));
        } else {
            send(ex, 401, "application/json", obj("error", "invalid_request").toString().getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    /** Twitter's search: the data's "tweets" whose text contains the query (any case), newest first, at most "count". */
    private JsonObject tweets(Map<String, String> q) {
        String query = String.valueOf(q.getOrDefault("q", "")).toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : where("tweets")) if (!query.isEmpty() && String.valueOf(s(t, "text")).toLowerCase().contains(query)) found.add(t);
        found.sort(Comparator.comparing((JsonObject t) -> String.valueOf(s(t, "created_at"))).reversed());
        // Twitter's search/tweets answer also carries a search_metadata object, and Twitter
        // answers only authenticated requests. This stub returns statuses alone and also answers a
        // request that has no credentials.
        return obj("statuses", arr(found.subList(0, (int) Math.min(found.size(), num(q.get("count"), 15)))));
    }

    // ---------------------------------------------------------------- web pages

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Page html(int status, String title, String body) {
        return new Page(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>", null);
    }

    /** A form posting back to the same page; the token travels in it since the WebView sends no headers on POST. */
    private static String form(Req r, String inner, String button) {
        return "<form method=\"post\"><input type=\"hidden\" name=\"access_token\" value=\"" + esc(r.token) + "\">"
                + inner + "<p><button type=\"submit\">" + esc(button) + "</button></p></form>";
    }

    private static String select(String name, List<String[]> options, String chosen) {
        StringBuilder b = new StringBuilder("<select name=\"" + esc(name) + "\">");
        for (String[] o : options)
            b.append("<option value=\"").append(esc(o[0])).append(o[0].equals(chosen) ? "\" selected>" : "\">").append(esc(o[1])).append("</option>");
        return b.append("</select>").toString();
    }

    private Page registrationPage(Req r, String e) {
        JsonObject att = attendeeOf(e, r.uid);
        if (att == null) return html(401, "Registration", "<p>Log in as an attendee of this event first.</p>");
        List<JsonObject> questions = sorted(where("questions", "event_id", e), "order");
        String script = "";
        if (r.method.equals("POST")) {
            for (JsonObject q : questions) {
                String v = r.arg("q_" + s(q, "id"));
                if (v == null) continue;
                JsonObject an = one("answers", "attendee_id", s(att, "id"), "question_id", s(q, "id"));
                if (an == null) an = add("answers", obj("attendee_id", s(att, "id"), "question_id", s(q, "id")));
                an.addProperty("response", v);
            }
            att.addProperty("_registration_completed", true);
            script = "<p>Registration saved.</p><script>if (window.Android) Android.callBackApplication(true, \"" + esc(e) + "\");</script>";
        }
        StringBuilder b = new StringBuilder();
        for (JsonObject q : questions) {
            JsonObject an = one("answers", "attendee_id", s(att, "id"), "question_id", s(q, "id"));
            String name = "q_" + s(q, "id"), value = s(an, "response");
            b.append("<p><label>").append(esc(s(q, "question"))).append("<br>");
            if (q.has("options")) {
                List<String[]> opts = new ArrayList<>();
                for (String o : idList(q.get("options"))) opts.add(new String[]{o, o});
                b.append(select(name, opts, value));
            } else {
                b.append("<input name=\"").append(name).append("\" value=\"").append(esc(value)).append("\">");
            }
            b.append("</label></p>");
        }
        return html(200, "Registration", script + form(r, b.toString(), "Save"));
    }

    private Page surveyPage(Req r, String e, String type, String targetId) {
        String uid = r.uid;
        if (uid == null) return html(401, "Survey", "<p>Log in to answer this survey.</p>");
        JsonObject answer = one("survey_answers", "user_id", uid, "event_id", e, "target_type", type, "target_id", targetId);
        if (r.method.equals("POST")) {
            if (answer == null) answer = add("survey_answers", obj("user_id", uid, "event_id", e, "target_type", type, "target_id", targetId));
            answer.addProperty("rate", String.valueOf(r.arg("rate")));
            answer.addProperty("comment", r.arg("comment") == null ? "" : r.arg("comment"));
            answer.addProperty("answered_at", now());
        }
        List<String[]> rates = new ArrayList<>();
        for (int i = 1; i <= 5; i++) rates.add(new String[]{"" + i, "" + i});
        String done = answer != null ? "<p>Thank you, your answer is saved.</p>" : "";
        return html(200, "Survey", done + form(r, "<p>Rating " + select("rate", rates, s(answer, "rate")) + "</p><p>Comment<br><textarea name=\"comment\">"
                + esc(s(answer, "comment")) + "</textarea></p>", "Send"));
    }

    private Page oneToOnePage(Req r, String e) {
        String uid = r.uid;
        if (attendeeOf(e, uid) == null) return html(401, "One to one", "<p>Log in as an attendee of this event first.</p>");
        String msg = "";
        if (r.method.equals("POST")) {
            JsonObject other = one("attendees", "event_id", e, "user_id", String.valueOf(r.arg("with")));
            if (other == null || uid.equals(r.arg("with")) || r.arg("hour_start") == null || r.arg("day") == null) {
                msg = "<p>Choose another attendee, a day and a time.</p>";
            } else {
                JsonArray users = new JsonArray();
                users.add(uid);
                users.add(s(other, "user_id"));
                add("meetings", obj("id", "MT" + seq++, "event_id", e, "name", r.arg("name") == null || r.arg("name").isEmpty() ? "Meeting" : r.arg("name"),
                        "day", r.arg("day"), "hour_start", r.arg("hour_start"), "hour_end", r.arg("hour_end"),
                        "table_id", r.arg("table_id") == null ? "" : r.arg("table_id"), "_users", users));
                msg = "<p>Meeting confirmed.</p>";
            }
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonElement m : meetings(e, uid)) {
            JsonObject o = m.getAsJsonObject();
            JsonObject first = o.getAsJsonArray("members").size() > 0 ? o.getAsJsonArray("members").get(0).getAsJsonObject() : new JsonObject();
            b.append("<li>").append(esc(s(o, "name"))).append(" ").append(esc(s(o, "hour_start"))).append("-").append(esc(s(o, "hour_end")))
                    .append(" with ").append(esc(s(first, "first_name"))).append(" ").append(esc(s(first, "last_name"))).append("</li>");
        }
        b.append("</ul>");
        List<String[]> people = new ArrayList<>(), days = new ArrayList<>();
        for (JsonObject a : visibleAttendees(e, uid))
            if (!uid.equals(s(a, "user_id"))) people.add(new String[]{s(a, "user_id"), s(a, "first_name") + " " + s(a, "last_name")});
        for (JsonObject d : sorted(where("days", "event_id", e), "day")) { // day: epoch seconds; a meeting's day: yyyy-MM-dd
            String day = java.time.LocalDate.ofEpochDay(num(s(d, "day"), 0) / 86400).toString();
            days.add(new String[]{day, day});
        }
        String inner = "<p>With " + select("with", people, null) + "</p><p>Day " + select("day", days, null)
                + "</p><p>From <input name=\"hour_start\" value=\"10:00\"> to <input name=\"hour_end\" value=\"10:30\"></p>"
                + "<p>Title <input name=\"name\" value=\"Meeting\"></p><p>Table <input name=\"table_id\"></p>";
        return html(200, "One to one", msg + b + form(r, inner, "Book"));
    }
}
