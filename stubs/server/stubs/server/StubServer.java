package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the NexID and GVN API servers, which can't be had here. It serves both on one
 * loopback port (NexID under /api/oauth, the cleaner API under /api/v1, uploaded files under
 * /files) over its own in-memory copy of seed.json, with the request and answer shapes the app's
 * connectors and response models use. Start it with {@link #start()}; the app reaches it when the
 * system property gvn.server holds {@link #url()}.
 * <p>
 * Errors answer HTTP 400 (404 for an unknown resource) with {"errors":[{code,message,uiMessage}]}.
 * HTTP 401/403 are not used, because Volley repeats a request that gets them.
 */
public final class StubServer {

    private static final int STATUS_NEW = 0;
    private static final int STATUS_APPROVE = 2;
    private static final int STATUS_IN_PROGRESS = 3;
    private static final int STATUS_COMPLETE = 4;
    private static final int STATUS_RATING_REQUEST = 7;
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final HttpServer mServer;
    private JsonObject mData;
    private final Map<String, Token> mAccessTokens = new HashMap<>();
    private final Map<String, Token> mRefreshTokens = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final List<String> mRequests = new ArrayList<>();
    private final List<String> mPasswordResets = new ArrayList<>();
    private int mNextId = 1;
    private boolean mDown;

    /** One login (or signup); logout revokes it with every token issued in it. */
    private static class Session {
        String userId;
        boolean revoked;
    }

    /**
     * A pair of tokens issued at login, signup or refresh. A refresh gives a new pair in the same
     * session and leaves the old refresh token usable, so requests that expire together can each
     * refresh.
     */
    private static class Token {
        String accessToken;
        String refreshToken;
        Session session;
        long expiresAt;
    }

    /** An error answer, thrown anywhere while handling a request. */
    private static class ApiError extends RuntimeException {
        final int httpStatus;
        final int code;

        ApiError(int httpStatus, int code, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.code = code;
        }
    }

    private StubServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mServer.createContext("/", this::handle);
        // A thread an exchange, so a client that stops sending holds up only its own request.
        mServer.setExecutor(Executors.newCachedThreadPool());
        reset();
    }

    /** Drops every change, token and recorded request: the server holds a fresh copy of the seed. */
    public synchronized void reset() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        mAccessTokens.clear();
        mRefreshTokens.clear();
        mFiles.clear();
        mRequests.clear();
        mPasswordResets.clear();
        mDown = false;
        // Seed files are base64; seed avatars are paths on this server.
        for (Map.Entry<String, JsonElement> file : mData.getAsJsonObject("files").entrySet()) {
            mFiles.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
        }
        for (JsonElement user : mData.getAsJsonArray("users")) {
            JsonObject profile = user.getAsJsonObject().getAsJsonObject("profile");
            for (String key : new String[]{"avatar", "avatarThumbnail"}) {
                if (profile.has(key)) {
                    profile.addProperty(key, url() + profile.get(key).getAsString());
                }
            }
        }
    }

    /** Starts a server with a fresh copy of the seed on a free loopback port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.mServer.start();
        return server;
    }

    /** Base URL such as http://127.0.0.1:PORT, the value for the gvn.server property. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    // ---- Accessors for tests ----

    /** Every request received, as "METHOD /path?query", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    /** Makes every token issued so far expired: the next request with one answers 301. */
    public synchronized void expireTokens() {
        for (Token token : mAccessTokens.values()) {
            token.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    /** Revokes every token issued so far: requests answer 302, refreshes 305. */
    public synchronized void revokeTokens() {
        for (Token token : mAccessTokens.values()) {
            token.session.revoked = true;
        }
    }

    /** Locks the account: its requests and logins answer 312. */
    public synchronized void lockAccount(String phone) {
        userByPhone(phone).addProperty("locked", true);
    }

    /** A copy of the stored user: password, currentBalance, coordinates, profile, userSettings. */
    public synchronized JsonObject user(String phone) {
        JsonObject user = findUserByPhone(phone);
        return user == null ? null : user.deepCopy();
    }

    /** The last coordinates [longitude, latitude] the user sent, or null. */
    public synchronized List<Double> coordinates(String phone) {
        JsonElement coordinates = userByPhone(phone).get("coordinates");
        if (coordinates == null) {
            return null;
        }
        List<Double> result = new ArrayList<>();
        for (JsonElement value : coordinates.getAsJsonArray()) {
            result.add(value.getAsDouble());
        }
        return result;
    }

    /** A copy of the stored booking, or null. */
    public synchronized JsonObject booking(String uid) {
        JsonObject booking = find("bookings", "uid", uid);
        return booking == null ? null : booking.deepCopy();
    }

    public synchronized int bookingStatus(String uid) {
        return find("bookings", "uid", uid).get("bookingStatus").getAsInt();
    }

    /** While down, every request answers HTTP 500, as a failing server does. */
    public synchronized void setDown(boolean down) {
        mDown = down;
    }

    /** Stores a copy of the booking, as a customer's new booking would be. */
    public synchronized void addBooking(JsonObject booking) {
        mData.getAsJsonArray("bookings").add(booking.deepCopy());
    }

    /**
     * Sets fields of a stored booking, as the customer, the office or another device would, e.g.
     * {"bookingStatus": 5} cancels it.
     */
    public synchronized void updateBooking(String uid, JsonObject fields) {
        JsonObject booking = find("bookings", "uid", uid);
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            booking.add(field.getKey(), field.getValue().deepCopy());
        }
    }

    /** Phones that asked for a password reset, oldest first. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(mPasswordResets);
    }

    /** Stores a copy of the notification, as the server does before it pushes one. */
    public synchronized void addNotification(JsonObject notification) {
        mData.getAsJsonArray("notifications").add(notification.deepCopy());
    }

    // ---- Request handling ----

    /** The body is read before the server's data is locked. */
    private void handle(HttpExchange exchange) throws IOException {
        handle(exchange, readAll(exchange.getRequestBody()));
    }

    private synchronized void handle(HttpExchange exchange, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        mRequests.add(method + " " + path + (query == null ? "" : "?" + query));
        int status = 200;
        JsonObject answer;
        try {
            if (mDown) {
                throw new ApiError(500, 500, "Server error.");
            }
            if (path.startsWith("/files/")) {
                serveFile(exchange, path);
                return;
            } else if (path.startsWith("/api/oauth/")) {
                answer = nexId(exchange, method, path.substring("/api/oauth/".length()), data(body));
            } else if (path.startsWith("/api/v1/")) {
                answer = api(exchange, method, path.substring("/api/v1/".length()).split("/"), query, body);
            } else {
                throw notFound();
            }
            answer.add("links", links(path));
        } catch (ApiError e) {
            status = e.httpStatus;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(400, "Bad request: " + e);
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** NexID: login, signup, refresh, forgot and change password, logout. */
    private JsonObject nexId(HttpExchange exchange, String method, String route, JsonObject data) {
        if (!method.equals("POST")) {
            throw notFound();
        }
        switch (route) {
            case "token/password": {
                checkBasic(exchange);
                JsonObject user = findUserByPhone(string(data, "login"));
                if (user == null) {
                    throw new ApiError(400, 315, "The account does not exist.");
                }
                checkNotLocked(user);
                if (!user.get("password").getAsString().equals(string(data, "password"))) {
                    throw new ApiError(400, 311, "The phone number or password is wrong.");
                }
                return loginAnswer(user);
            }
            case "account/register": {
                checkBasic(exchange);
                String phone = string(data, "phoneNumber");
                String password = string(data, "password");
                if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
                    throw new ApiError(400, 400, "The phone number and the password are required.");
                }
                if (findUserByPhone(phone) != null) {
                    throw new ApiError(400, 310, "This phone number is already registered.");
                }
                JsonObject profile = new JsonObject();
                profile.addProperty("uid", "CL-N" + mNextId++);
                profile.addProperty("displayName", string(data, "fullName"));
                profile.addProperty("firstName", string(data, "fullName"));
                profile.addProperty("phoneNumber", phone);
                profile.addProperty("email", string(data, "email"));
                profile.addProperty("gender", string(data, "gender"));
                profile.addProperty("dateOfBirth", data.has("dateOfBirth") ? data.get("dateOfBirth").getAsLong() : 0);
                profile.addProperty("isVerified", false);
                profile.addProperty("levelId", 1);
                profile.addProperty("rating", 0);
                JsonObject settings = new JsonObject();
                settings.addProperty("allowNotification", 1);
                settings.addProperty("enableSound", 1);
                settings.addProperty("visibility", 1);
                JsonObject user = new JsonObject();
                user.addProperty("password", password);
                user.addProperty("currentBalance", 0);
                user.add("profile", profile);
                user.add("userSettings", settings);
                mData.getAsJsonArray("users").add(user);
                return loginAnswer(user);
            }
            case "token/refresh": {
                checkBasic(exchange);
                Token old = mRefreshTokens.get(string(data, "refreshToken"));
                if (old == null) {
                    throw new ApiError(400, 304, "The refresh token is unknown.");
                }
                if (old.session.revoked) {
                    throw new ApiError(400, 305, "The refresh token was revoked.");
                }
                checkNotLocked(userById(old.session.userId));
                JsonObject answer = envelope(new JsonObject(), null);
                answer.add("token", tokenJson(issueToken(old.session)));
                return answer;
            }
            case "account/forgot-password": {
                checkBasic(exchange);
                String phone = string(data, "login");
                if (findUserByPhone(phone) == null) {
                    throw new ApiError(400, 315, "The account does not exist.");
                }
                mPasswordResets.add(phone);
                return envelope(new JsonObject(), null);
            }
            case "account/change-password": {
                JsonObject user = checkBearer(exchange);
                String newPassword = string(data, "newPassword");
                if (!user.get("password").getAsString().equals(string(data, "oldPassword"))) {
                    throw new ApiError(400, 311, "The old password is wrong.");
                }
                if (newPassword == null || newPassword.isEmpty()) {
                    throw new ApiError(400, 400, "The new password is required.");
                }
                user.addProperty("password", newPassword);
                return envelope(new JsonObject(), null);
            }
            case "account/logout": {
                checkBearer(exchange);
                mAccessTokens.get(bearerToken(exchange)).session.revoked = true;
                return envelope(new JsonObject(), null);
            }
            default:
                throw notFound();
        }
    }

    /**
     * The cleaner API: bookings, profile, location, avatar, settings, notifications, earnings.
     * Path segments holding a digit are ids, so "bookings/BK-1001/accept" is routed as
     * "bookings/_/accept".
     */
    private JsonObject api(HttpExchange exchange, String method, String[] p, String query, byte[] body) {
        StringBuilder route = new StringBuilder(method);
        for (int i = 0; i < p.length; i++) {
            route.append(i == 0 ? " " : "/").append(p[i].matches(".*\\d.*") ? "_" : p[i]);
        }
        if (route.toString().equals("GET users/settings")
                && String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).startsWith("Basic ")) {
            checkBasic(exchange);
            JsonObject data = new JsonObject();
            data.add("settings", mData.getAsJsonObject("config").deepCopy());
            return envelope(data, null);
        }
        JsonObject user = checkBearer(exchange);
        String id = p.length > 1 ? p[1] : null;
        switch (route.toString()) {
            case "GET bookings/current":
                return envelope(current(user), user);
            case "GET bookings/available":
                return envelope(bookings(user, false, query), user);
            case "GET bookings/history":
                return envelope(bookings(user, true, query), user);
            case "GET bookings/_":
                return envelope(bookingAnswer(bookingOr404(id)), user);
            case "POST bookings/_/accept":
                return envelope(transition(user, id, STATUS_APPROVE, null), user);
            case "POST bookings/_/in-progress":
                return envelope(transition(user, id, STATUS_IN_PROGRESS, null), user);
            case "POST bookings/_/complete":
                return envelope(transition(user, id, STATUS_RATING_REQUEST, string(data(body), "cleanerNote")), user);
            case "POST bookings/_/status":
                return envelope(transition(user, id, data(body).get("bookingStatus").getAsInt(), null), user);
            case "GET users/profile":
                return envelope(profile(user), user);
            case "POST users/profile":
                for (Map.Entry<String, JsonElement> entry : data(body).getAsJsonObject("profile").entrySet()) {
                    if (!entry.getKey().matches("uid|phoneNumber|isVerified|levelId|rating|avatar|avatarThumbnail")) {
                        user.getAsJsonObject("profile").add(entry.getKey(), entry.getValue());
                    }
                }
                return envelope(profile(user), user);
            case "POST users/profile/location": {
                JsonArray coordinates = data(body).getAsJsonArray("coordinates");
                if (coordinates == null) {
                    throw new ApiError(400, 400, "The coordinates are required.");
                }
                user.add("coordinates", coordinates);
                return envelope(new JsonObject(), user);
            }
            case "POST users/profile/avatar":
                storeAvatar(exchange, user, body);
                return envelope(profile(user), user);
            case "GET users/settings":
                return envelope(settings(user), user);
            case "POST users/settings":
                for (Map.Entry<String, JsonElement> entry : data(body).getAsJsonObject("userSettings").entrySet()) {
                    user.getAsJsonObject("userSettings").add(entry.getKey(), entry.getValue());
                }
                return envelope(settings(user), user);
            case "GET notifications":
                return envelope(notifications(user, query), user);
            case "GET notifications/_": {
                JsonObject notification = notificationOr404(user, id);
                notification.addProperty("isRead", true);
                JsonObject data = new JsonObject();
                data.add("notification", notification.deepCopy());
                return envelope(data, user);
            }
            case "DELETE notifications/_":
                mData.getAsJsonArray("notifications").remove(notificationOr404(user, id));
                return envelope(new JsonObject(), user);
            case "GET earnings/date/_":
                return envelope(earnings(user, false, Long.parseLong(p[2])), user);
            case "GET earnings/year/_":
                return envelope(earnings(user, true, Long.parseLong(p[2])), user);
            default:
                throw notFound();
        }
    }

    // ---- Bookings ----

    private JsonObject current(JsonObject user) {
        JsonObject data = new JsonObject();
        for (JsonElement element : mData.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            int status = booking.get("bookingStatus").getAsInt();
            if (isOf(booking, user) && (status == STATUS_APPROVE || status == STATUS_IN_PROGRESS)) {
                data = bookingAnswer(booking);
                data.add("services", booking.getAsJsonArray("bookingDetails").get(0));
                data.add("address", booking.get("address"));
            }
        }
        return data;
    }

    /** Available bookings (status 0, soonest first) or this cleaner's history (latest first). */
    private JsonObject bookings(JsonObject user, boolean history, String query) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            if (history ? isOf(booking, user) : booking.get("bookingStatus").getAsInt() == STATUS_NEW) {
                list.add(booking);
            }
        }
        Comparator<JsonObject> byStart = Comparator.comparingLong(b -> b.get("startTime").getAsLong());
        list.sort(history ? byStart.reversed() : byStart);
        JsonObject data = new JsonObject();
        data.add("bookings", page(list, query));
        return data;
    }

    /**
     * Moves a booking on: 0 to 2 (accept, it becomes this cleaner's), 2 to 3 (start work) and 3
     * to 7 (complete); anything else answers 515. On completion the fee is cleanerRate percent of
     * totalAmount (the finish popup shows cleanerRate as the charge) and the income, the rest, is
     * added to the cleaner's balance.
     */
    private JsonObject transition(JsonObject user, String id, int to, String cleanerNote) {
        JsonObject booking = bookingOr404(id);
        int from = booking.get("bookingStatus").getAsInt();
        long now = System.currentTimeMillis();
        if (from == STATUS_NEW && to == STATUS_APPROVE) {
            booking.addProperty("cleanerId", uid(user));
        } else if (from == STATUS_APPROVE && to == STATUS_IN_PROGRESS && isOf(booking, user)) {
            booking.addProperty("realStartTime", now);
        } else if (from == STATUS_IN_PROGRESS && to == STATUS_RATING_REQUEST && isOf(booking, user)) {
            long total = booking.get("totalAmount").getAsLong();
            long fee = total * booking.get("cleanerRate").getAsLong() / 100;
            long balance = user.get("currentBalance").getAsLong() + total - fee;
            user.addProperty("currentBalance", balance);
            booking.addProperty("endTime", now);
            booking.addProperty("progressTime", (now - booking.get("realStartTime").getAsLong() + 59999) / 60000);
            booking.addProperty("fee", fee);
            booking.addProperty("bookingIncome", total - fee);
            booking.addProperty("currentBalance", balance);
            booking.addProperty("cleanerNote", cleanerNote);
        } else {
            throw new ApiError(400, 515, "The booking can not go from status " + from + " to " + to + ".");
        }
        booking.addProperty("bookingStatus", to);
        return bookingAnswer(booking);
    }

    /** {"booking", "customer"}: the shape of BookingDetails, Status and Current. */
    private JsonObject bookingAnswer(JsonObject booking) {
        JsonObject data = new JsonObject();
        data.add("booking", booking.deepCopy());
        data.add("customer", find("customers", "uid", booking.get("customerId").getAsString()));
        return data;
    }

    private JsonObject bookingOr404(String id) {
        JsonObject booking = find("bookings", "uid", id);
        if (booking == null) {
            throw notFound();
        }
        return booking;
    }

    private boolean isOf(JsonObject booking, JsonObject user) {
        return booking.has("cleanerId") && booking.get("cleanerId").getAsString().equals(uid(user));
    }

    // ---- Earnings ----

    /**
     * By date: each day (Monday first) of the week holding the date, and the day's and week's
     * totals. By year: each month. Amounts are the bookingIncome of this cleaner's completed
     * bookings (status 4 or 7), counted on their endTime.
     */
    private JsonObject earnings(JsonObject user, boolean byYear, long value) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        JsonObject data = new JsonObject();
        data.addProperty("currentBalance", user.get("currentBalance").getAsLong());
        JsonArray entries = new JsonArray();
        long total = 0;
        if (byYear) {
            calendar.set((int) value, Calendar.JANUARY, 1);
            for (int month = 0; month < 12; month++) {
                total += addEntry(entries, user, calendar, Calendar.MONTH);
            }
            data.add("months", entries);
            data.addProperty("totalYearEarning", total);
        } else {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(value);
            calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            long dayStart = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            for (int i = 0; i < 7; i++) {
                boolean isTheDay = calendar.getTimeInMillis() == dayStart;
                long amount = addEntry(entries, user, calendar, Calendar.DAY_OF_MONTH);
                if (isTheDay) {
                    data.addProperty("totalDayEarning", amount);
                }
                total += amount;
            }
            data.add("days", entries);
            data.addProperty("totalWeekEarning", total);
        }
        return data;
    }

    /** Adds {date, amount} for the period starting at calendar, then moves calendar on by one. */
    private long addEntry(JsonArray entries, JsonObject user, Calendar calendar, int field) {
        long start = calendar.getTimeInMillis();
        calendar.add(field, 1);
        long amount = income(user, start, calendar.getTimeInMillis());
        JsonObject entry = new JsonObject();
        entry.addProperty("date", start);
        entry.addProperty("amount", amount);
        entries.add(entry);
        return amount;
    }

    /** Income of the user's completed bookings ending from start (inclusive) to end. */
    private long income(JsonObject user, long start, long end) {
        long sum = 0;
        for (JsonElement element : mData.getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            int status = booking.get("bookingStatus").getAsInt();
            long endTime = booking.get("endTime").getAsLong();
            if (isOf(booking, user) && (status == STATUS_COMPLETE || status == STATUS_RATING_REQUEST)
                    && endTime >= start && endTime < end) {
                sum += booking.get("bookingIncome").getAsLong();
            }
        }
        return sum;
    }

    // ---- User, settings, notifications ----

    /** {"profile", "userSettings"}: the shape of Profile. */
    private JsonObject profile(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("profile", user.getAsJsonObject("profile").deepCopy());
        data.add("userSettings", user.getAsJsonObject("userSettings").deepCopy());
        return data;
    }

    private JsonObject settings(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("userSettings", user.getAsJsonObject("userSettings").deepCopy());
        return data;
    }

    /** Keeps the multipart part "file" and points the profile's avatar and thumbnail at it. */
    private void storeAvatar(HttpExchange exchange, JsonObject user, byte[] body) {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] file = multipartFile(body, "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        if (file == null) {
            throw new ApiError(400, 400, "The part \"file\" is missing.");
        }
        String path = "/files/avatar/" + uid(user) + "-" + mNextId++ + ".jpg";
        mFiles.put(path, file);
        user.getAsJsonObject("profile").addProperty("avatar", url() + path);
        user.getAsJsonObject("profile").addProperty("avatarThumbnail", url() + path);
    }

    /** The user's notifications, latest first, paged. */
    private JsonObject notifications(JsonObject user, String query) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("notifications")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(uid(user))) {
                list.add(element.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject n) -> n.get("createdAt").getAsLong()).reversed());
        JsonObject data = new JsonObject();
        data.add("notifications", page(list, query));
        return data;
    }

    private JsonObject notificationOr404(JsonObject user, String id) {
        JsonObject notification = find("notifications", "uid", id);
        if (notification == null || !notification.get("userId").getAsString().equals(uid(user))) {
            throw notFound();
        }
        return notification;
    }

    // ---- Authorization and tokens ----

    private void checkBasic(HttpExchange exchange) {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (authorization.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            for (JsonElement client : mData.getAsJsonArray("clients")) {
                JsonObject c = client.getAsJsonObject();
                if (pair.equals(c.get("appId").getAsString() + ":" + c.get("secretKey").getAsString())) {
                    return;
                }
            }
        }
        throw new ApiError(400, 401, "The app is not authorized.");
    }

    /** The user of a valid Bearer token: unknown 300, revoked 302, expired 301, locked 312. */
    private JsonObject checkBearer(HttpExchange exchange) {
        Token token = mAccessTokens.get(bearerToken(exchange));
        if (token == null) {
            throw new ApiError(400, 300, "The access token is not valid.");
        }
        if (token.session.revoked) {
            throw new ApiError(400, 302, "The access token was revoked.");
        }
        if (token.expiresAt <= System.currentTimeMillis()) {
            throw new ApiError(400, 301, "The access token has expired.");
        }
        JsonObject user = userById(token.session.userId);
        checkNotLocked(user);
        return user;
    }

    private String bearerToken(HttpExchange exchange) {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        return authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
    }

    private void checkNotLocked(JsonObject user) {
        if (user.has("locked") && user.get("locked").getAsBoolean()) {
            throw new ApiError(400, 312, "This account is locked. Please call the support line.");
        }
    }

    private Token issueToken(Session session) {
        Token token = new Token();
        token.accessToken = "at-" + UUID.randomUUID();
        token.refreshToken = "rt-" + UUID.randomUUID();
        token.session = session;
        token.expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000;
        mAccessTokens.put(token.accessToken, token);
        mRefreshTokens.put(token.refreshToken, token);
        return token;
    }

    private JsonObject tokenJson(Token token) {
        JsonObject json = new JsonObject();
        json.addProperty("accessToken", token.accessToken);
        json.addProperty("refreshToken", token.refreshToken);
        json.addProperty("expiresIn", TOKEN_LIFETIME_SECONDS);
        json.addProperty("tokenType", "Bearer");
        return json;
    }

    /** NexIDLoginResponse: data.user and the token. */
    private JsonObject loginAnswer(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("user", user.getAsJsonObject("profile").deepCopy());
        Session session = new Session();
        session.userId = uid(user);
        JsonObject answer = envelope(data, null);
        answer.add("token", tokenJson(issueToken(session)));
        return answer;
    }

    // ---- Helpers ----

    /** {"data": data, "meta": {unreadNotifications, setting}} (meta only for a signed-in user). */
    private JsonObject envelope(JsonObject data, JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        if (user != null) {
            int unread = 0;
            for (JsonElement element : mData.getAsJsonArray("notifications")) {
                JsonObject notification = element.getAsJsonObject();
                if (notification.get("userId").getAsString().equals(uid(user)) && !notification.get("isRead").getAsBoolean()) {
                    unread++;
                }
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("unreadNotifications", unread);
            meta.add("setting", mData.getAsJsonObject("config").deepCopy());
            answer.add("meta", meta);
        }
        return answer;
    }

    private JsonObject links(String path) {
        JsonObject links = new JsonObject();
        links.addProperty("self", path);
        return links;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("uiMessage", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer;
    }

    private static ApiError notFound() {
        return new ApiError(404, 404, "Not found.");
    }

    /** The items of page (from 1) of the given size, from the query "page=..&size=..". */
    private static JsonArray page(List<JsonObject> list, String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : String.valueOf(query).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("size", "10")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            result.add(list.get(i).deepCopy());
        }
        return result;
    }

    private JsonObject find(String collection, String key, String value) {
        for (JsonElement element : mData.getAsJsonArray(collection)) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findUserByPhone(String phone) {
        for (JsonElement element : mData.getAsJsonArray("users")) {
            if (element.getAsJsonObject().getAsJsonObject("profile").get("phoneNumber").getAsString().equals(phone)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        JsonObject user = findUserByPhone(phone);
        if (user == null) {
            throw new IllegalArgumentException("No user with phone " + phone);
        }
        return user;
    }

    private JsonObject userById(String uid) {
        for (JsonElement element : mData.getAsJsonArray("users")) {
            if (uid(element.getAsJsonObject()).equals(uid)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(400, 315, "The account does not exist.");
    }

    private static String uid(JsonObject user) {
        return user.getAsJsonObject("profile").get("uid").getAsString();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The "data" object of a JSON body, empty when there is none. */
    private static JsonObject data(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject object = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        return object.has("data") ? object.getAsJsonObject("data") : new JsonObject();
    }

    /** The content of the multipart part named "file", or null. */
    private static byte[] multipartFile(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).matches("(?is).*content-disposition:[^\r\n]*name=\"file\".*")) {
                String content = part.substring(headerEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] file = mFiles.get(path);
        if (file == null) {
            send(exchange, 404, "application/json; charset=utf-8",
                    error(404, "Not found.").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
