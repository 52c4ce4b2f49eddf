// Stand-in for the app's backend, which can't be had: a small working replacement server built on
// the JDK's HttpServer and Gson, keeping everything in memory. It registers devices by phone number,
// hands out PINs (read them with pinFor, as if sent by SMS), keeps profiles and SOS contacts,
// records what each job sends (test alerts, SOS alerts with their cancel, image link and conference,
// check-ins, safety timers, questions, locations, a lapsed account's grace period, payments reported, watch PINs; see the route list), shortens URLs to its own address and answers plans as unpaid.
// It also stands in, plainly, for Amazon's sign-in (/ap/oa signs anyone in at once), token and Alexa
// skill-enablement API, so that the Settings' Alexa row can link the app's skill.
// Replies are computed from what was sent before, in the shapes the app's callers parse:
// {"settings":{...}} with boolean "success"/"status" (contacts2 answers "success" at the top level).
// Paths are matched after dropping any base-path prefix, so "/v3/verify" and "/api/2017/getCountries"
// both work. Run alone: java -cp gson.jar stubs/server/backend/BackendServer.java [port=8089] [assetsDir]
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class BackendServer {
    static final int FREE_ALERTS = 3;           // alerts an unpaid account may send
    static final int FREE_CONFERENCES = 3;      // video conferences an unpaid account may start
    static final int TRIAL_DAYS = 30;           // expiry = sign-up + this
    static final int GRACE_DAYS = 7;            // once lapsed, an account may ask for this much more, once
    static final String PAYMENT_TYPE = "inapp"; // must equal Const.PAYMENT_TYPE.INAPP.type
    static final String[] CONTACT_FIELDS = {"first_name", "last_name", "mobile_iso", "mobile_number",
            "landline_iso", "landline_number", "email", "priority_id", "email_checkin", "active",
            "allow_locate", "inform_contact"};

    static final class Device {
        final String uid;
        String gid, type, appVersion, lang;
        int versionCode;
        boolean verified;
        Device(String uid) { this.uid = uid; }
    }

    static final class Account {
        final String hash, isoNumber, iso, number;
        long created = System.currentTimeMillis(), graceUntil;
        final Map<String, Device> devices = new LinkedHashMap<>();
        final List<JsonObject> contacts = new ArrayList<>();
        final List<JsonObject> tests = new ArrayList<>();
        final List<JsonObject> locations = new ArrayList<>();
        final List<JsonObject> checkIns = new ArrayList<>();
        final Map<String, JsonObject> timers = new HashMap<>(); // device uid -> its safety timer
        String firstName = "", lastName = "", email = "", pin, lastUid;
        boolean businessUser, everVerified, sosTested, helpSent;
        int nextContactId = 1, alertsLeft = FREE_ALERTS;
        Account(String hash, String isoNumber, String iso, String number) {
            this.hash = hash; this.isoNumber = isoNumber; this.iso = iso; this.number = number;
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> callingCodes = new LinkedHashMap<>(); // iso (lower) -> "44"
    private final JsonArray countries = new JsonArray();
    private final Map<String, String> police = new HashMap<>();              // ISO (upper) -> number
    private final Map<String, Account> byHash = new HashMap<>();
    private final Map<String, Account> byNumber = new HashMap<>();
    private final Map<String, String> shortToLong = new HashMap<>();
    private final Map<String, String> longToShort = new HashMap<>();
    private final Map<String, Function<Call, JsonObject>> routes = new HashMap<>();
    private final String authUserId = hex(14), awsKey = hex(10), awsSecret = hex(20);

    /** One request: its JSON body and the address the app used to reach this server. */
    record Call(JsonObject body, String base, HttpExchange exchange) {
        String str(String... names) {
            for (String n : names) {
                JsonElement e = body.get(n);
                if (e != null && !e.isJsonNull()) return e.getAsString().trim();
            }
            return "";
        }
    }

    private BackendServer(int port, Path assets) throws IOException {
        for (String line : Files.readAllLines(assets.resolve("countries.dat"), StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (f.length < 3) continue;
            callingCodes.putIfAbsent(f[1].toLowerCase(Locale.ROOT), f[2]);
            countries.add(put(new JsonObject(), "name", f[0], "iso", f[1], "code", "+" + f[2]));
        }
        String json = Files.readString(assets.resolve("emergencycallApi.json"), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data")) {
            police.put(e.getAsJsonObject().get("ISOCode").getAsString(), e.getAsJsonObject().get("Police").getAsString());
        }
        routes.put("/2017/getCountries", c -> { JsonObject o = new JsonObject(); o.add("settings", countries); return o; });
        routes.put("/2017/getAwsCredential", this::config);
        routes.put("/utility/version", this::version);
        routes.put("/v3/verify", this::verify);
        routes.put("/2017/verify", this::verify);
        routes.put("/v3/unlock-pin", this::unlockPin);
        routes.put("/v3/resend-pin", this::resendPin);
        routes.put("/v3/update-profile", this::updateProfile);
        routes.put("/2017/me", this::me);
        routes.put("/v3/get-device-contacts", this::getContacts);
        routes.put("/v3/update-contacts", this::updateContacts);
        routes.put("/v3/delete-contacts", this::deleteContact);
        routes.put("/account/members/contacts2", this::syncContacts);
        routes.put("/v3/test-help", this::testHelp);
        routes.put("/v3/test-cancel", this::testCancel);
        routes.put("/2017/saveUserLocation", this::saveLocation);
        routes.put("/v3/updateAppVersion", this::updateAppVersion);
        routes.put("/v3/logout", this::logout);
        routes.put("/v3/delete-device", this::deleteAccount);
        routes.put("/makeshorturl", this::shorten);
        // check-in
        routes.put("/2017/checkin", this::checkIn);
        // SOS alert: send, cancel, nonce, image link sent later, video conference
        routes.put("/2017/help", this::help);
        routes.put("/2017/cancel", this::cancel);
        routes.put("/v3/getNonce", this::nonce);
        routes.put("/2017/resendimage", this::resendImage);
        routes.put("/v3/updateConference", this::updateConference);
        // settings: profile, questions, mailing-list attributes, Alexa linking (and Amazon's sign-in and skill API)
        routes.put("/2017/updateSIBContacts", this::updateSIB);
        routes.put("/v3/sendAskQuestion", this::askQuestion);
        routes.put("/v3/getAlexaDetail", this::alexaDetail);
        routes.put("/auth/o2/token", this::amazonToken);
        routes.put("/v1/alexaApiEndpoint", this::alexaEndpoint);
        routes.put("/enablement", this::skillEnablement);
        // safety timer
        routes.put("/2017/timer", this::timer);
        routes.put("/2017/updateTimerLocation", this::updateTimerLocation);
        // notifications
        routes.put("/v3/applyGracePeriod", this::applyGracePeriod);
        // plans and payments: plans for a country, Play purchases and card orders reported, gift vouchers
        routes.put("/2017/getsubscriptiondetail", this::plans);
        routes.put("/2017/inapp-payment", this::inAppPayment);
        routes.put("/2017/sendpaymentdetail", this::paymentDetail);
        routes.put("/2017/redeemvoucher", this::redeemVoucher);
        // location history
        routes.put("/2017/getUserLocationsWithFilter", this::userLocations);
        // watch pairing
        routes.put("/v3/wearable/pin", this::wearablePin);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static BackendServer start(int port) {
        return start(port, Path.of(System.getProperty("backend.assets", "src/main/assets")));
    }

    public static BackendServer start(int port, Path assetsDir) {
        try {
            BackendServer s = new BackendServer(port, assetsDir);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The PIN last issued (and not yet used) for an account, by hash or by "iso@number". */
    public synchronized String pinFor(String isoNumberOrHash) {
        Account a = byHash.get(isoNumberOrHash);
        if (a == null) a = byNumber.get(normalizeNumber(isoNumberOrHash));
        return a == null ? null : a.pin;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer s = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    // ---- check-in ----

    /** The check-ins an account has sent, oldest first: location "lat,lng", msg and time. */
    public synchronized List<JsonObject> checkIns(String hash) {
        Account a = byHash.get(hash);
        return a == null ? List.of() : List.copyOf(a.checkIns);
    }

    /** Body CheckInRequestModel {gid, uid, hash, iso_number, location:"lat,lng", tag, msg}. */
    private JsonObject checkIn(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        a.checkIns.add(put(new JsonObject(), "location", c.str("location"), "msg", c.str("msg"), "time", System.currentTimeMillis()));
        return wrap(settings(true, "Check-in sent to " + a.contacts.size() + " SOS contact(s)"));
    }

    // ---- SOS alert ----

    /** Per account: the alerts sent (the last open one is "the" alert), the nonce issued, conferences left. */
    static final class Sos {
        final List<JsonObject> alerts = new ArrayList<>();
        String nonce;
        int conferencesLeft = FREE_CONFERENCES;
    }

    private final Map<Account, Sos> sosByAccount = new HashMap<>();

    private Sos sos(Account a) { return sosByAccount.computeIfAbsent(a, k -> new Sos()); }

    private JsonObject openAlert(Account a) {
        List<JsonObject> alerts = sos(a).alerts;
        JsonObject last = alerts.isEmpty() ? null : alerts.get(alerts.size() - 1);
        return last != null && !last.get("cancelled").getAsBoolean() ? last : null;
    }

    /** Body HelpRequestModel {gid, uid, hash, iso_number, location "lat,lng", tag, msg, status, nonce}. */
    private JsonObject help(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        if (a.alertsLeft <= 0) return fail("You have no free alerts left, please upgrade");
        if (!c.str("location").matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) return fail("Missing or bad location");
        JsonObject open = openAlert(a);
        if (open != null) open.addProperty("cancelled", true); // a new alert replaces the one still open
        sos(a).alerts.add(put(new JsonObject(), "location", c.str("location"), "msg", c.str("msg"), "image", "",
                "time", System.currentTimeMillis(), "cancelled", false));
        a.alertsLeft--;
        a.helpSent = true;
        return wrap(settings(true, "SOS alert sent to " + a.contacts.size() + " SOS contact(s)"));
    }

    /** Body CancelRequestModel {uid, gid, nonce, hash, iso_number}: closes the open alert. */
    private JsonObject cancel(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        JsonObject open = openAlert(a);
        if (open == null) return fail("No SOS alert to cancel");
        open.addProperty("cancelled", true);
        return wrap(settings(true, "SOS alert cancelled"));
    }

    /** Body {phone_number: "+44770..."}: a fresh nonce for the account with that number. */
    private JsonObject nonce(Call c) {
        String number = c.str("phone_number").replaceAll("[^+\\d]", "");
        Account a = byHash.values().stream().filter(x -> fullNumber(x).equals(number)).findFirst().orElse(null);
        if (a == null) return wrap(put(settings(false, "Unknown phone number"), "nonce", ""));
        sos(a).nonce = hex(16);
        return wrap(put(settings(true, "ok"), "nonce", sos(a).nonce));
    }

    /** Body ResendImageRequestModel {hash, imageurl}: the photo or video link uploaded after the alert went out. */
    private JsonObject resendImage(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        JsonObject open = openAlert(a);
        if (open == null) return fail("No SOS alert to add the image to");
        if (!c.str("imageurl").startsWith("http")) return fail("Missing image URL");
        open.addProperty("image", c.str("imageurl"));
        return wrap(settings(true, "Image sent to your SOS contacts"));
    }

    /** Body ConferenceRequestModel {hash, conference_url}: starts a conference, answers the count left. */
    private JsonObject updateConference(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        JsonObject open = openAlert(a);
        if (open == null) return fail("No SOS alert for a conference");
        if (sos(a).conferencesLeft <= 0) return fail("You have no video conferences left, please upgrade");
        if (c.str("conference_url").isEmpty()) return fail("Missing conference URL");
        open.addProperty("conference_url", c.str("conference_url"));
        sos(a).conferencesLeft--;
        return wrap(put(settings(true, "Conference started"), "conference_count", sos(a).conferencesLeft));
    }

    /** The alerts the account sent, oldest first (for tests and the start command). */
    public synchronized List<JsonObject> alertsOf(String hash) {
        Account a = byHash.get(hash);
        return a == null ? List.of() : new ArrayList<>(sos(a).alerts);
    }

    // ---- settings ----

    private final Map<String, List<String>> questions = new HashMap<>();         // hash -> questions asked
    private final Map<String, JsonObject> sibAttributes = new HashMap<>();       // hash -> mailing-list attributes
    private final String alexaClientId = "amzn1.application-oa2-client." + hex(8), alexaSecret = hex(16);
    private final String skillId = "amzn1.ask.skill." + hex(8), skillStage = "live";
    private final Map<String, String> skillAuthCodes = new HashMap<>();          // app's link code -> hash
    private final Map<String, String> amazonCodes = new HashMap<>();             // sign-in code -> Amazon user
    private final Map<String, String> amazonTokens = new HashMap<>();            // access or refresh token -> Amazon user
    private final Map<String, String> enabledSkills = new HashMap<>();           // Amazon user -> linked hash

    /** The questions an account sent through "Ask us", oldest first. */
    public synchronized List<String> questionsOf(String hash) {
        return new ArrayList<>(questions.getOrDefault(hash, List.of()));
    }

    /** The mailing-list attributes kept for an account. */
    public synchronized JsonObject mailingAttributesOf(String hash) {
        return sibAttributes.getOrDefault(hash, new JsonObject()).deepCopy();
    }

    /** Keeps every attribute sent (share-with-friend, video conference use, abandoned cart) for the account. */
    private JsonObject updateSIB(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        JsonObject attrs = sibAttributes.computeIfAbsent(a.hash, h -> new JsonObject());
        c.body().entrySet().forEach(e -> { if (!e.getKey().equals("hash")) attrs.add(e.getKey(), e.getValue()); });
        return wrap(settings(true, "Contact updated"));
    }

    private JsonObject askQuestion(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        if (c.str("msg").isEmpty()) return fail("Please enter your question");
        questions.computeIfAbsent(a.hash, h -> new ArrayList<>()).add(c.str("msg"));
        return wrap(settings(true, "Thank you, we will answer you by e-mail soon"));
    }

    /** What the app needs to link its Alexa skill, with a one-time code standing for this account. */
    private JsonObject alexaDetail(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        String code = hex(12);
        skillAuthCodes.put(code, a.hash);
        JsonObject s = settings(true, "ok");
        s.add("data", put(new JsonObject(), "client_id", alexaClientId, "client_secret", alexaSecret, "skill_id", skillId,
                "stage", skillStage, "auth_code", code, "redirect_uri", c.base() + "/page/alexa-linked", "LOGIN_URL", c.base() + "/ap/oa"));
        return wrap(s);
    }

    /** Form fields of a POST such as Amazon's token call. */
    private static JsonObject form(String text) {
        JsonObject o = new JsonObject();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            o.addProperty(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return o;
    }

    /** Amazon's sign-in page, as a plain stand-in: anyone is signed in at once and sent back with a code. */
    private void amazonSignIn(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        form(query == null ? "" : query).entrySet().forEach(e -> q.put(e.getKey(), e.getValue().getAsString()));
        if (!alexaClientId.equals(q.get("client_id")) || q.getOrDefault("redirect_uri", "").isEmpty()) {
            send(ex, 400, put(new JsonObject(), "error", "invalid_request"));
            return;
        }
        String code = hex(10);
        amazonCodes.put(code, "amzn1.account." + hex(8));
        String back = q.get("redirect_uri") + "?code=" + code + "&state=" + q.getOrDefault("state", "");
        ex.getResponseHeaders().set("Location", back);
        ex.sendResponseHeaders(302, -1);
    }

    /** Sign-in code or refresh token to access token; errors as Amazon words them. */
    private JsonObject amazonToken(Call c) {
        if (!alexaClientId.equals(c.str("client_id")) || !alexaSecret.equals(c.str("client_secret"))) {
            return put(new JsonObject(), "error", "invalid_client");
        }
        String user = switch (c.str("grant_type")) {
            case "authorization_code" -> amazonCodes.remove(c.str("code"));
            case "refresh_token" -> amazonTokens.get(c.str("refresh_token"));
            default -> null;
        };
        if (user == null) return put(new JsonObject(), "error", "invalid_grant");
        String access = "Atza|" + hex(16), refresh = c.str("grant_type").equals("refresh_token") ? c.str("refresh_token") : "Atzr|" + hex(16);
        amazonTokens.put(access, user);
        amazonTokens.put(refresh, user);
        return put(new JsonObject(), "access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 3600);
    }

    private String amazonUser(Call c) {
        return amazonTokens.get(String.valueOf(c.exchange().getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", ""));
    }

    private JsonObject alexaEndpoint(Call c) {
        if (amazonUser(c) == null) return put(new JsonObject(), "message", "Invalid token");
        JsonObject o = new JsonObject();
        JsonArray endpoints = new JsonArray();
        endpoints.add(c.base());
        o.add("endpoints", endpoints);
        return o;
    }

    /** GET, POST (enable and link the account the app's code stands for) or DELETE the skill for the signed-in user. */
    private JsonObject skillEnablement(Call c) {
        String user = amazonUser(c);
        if (user == null) return put(new JsonObject(), "message", "Invalid token");
        if (!c.exchange().getRequestURI().getPath().endsWith("/skills/" + skillId + "/enablement")) {
            return put(new JsonObject(), "message", "Unknown skill");
        }
        switch (c.exchange().getRequestMethod()) {
            case "POST" -> {
                JsonObject link = c.body().has("accountLinkRequest") ? c.body().getAsJsonObject("accountLinkRequest") : new JsonObject();
                String hash = link.has("authCode") ? skillAuthCodes.remove(link.get("authCode").getAsString()) : null;
                if (!skillStage.equals(c.str("stage")) || hash == null) return put(new JsonObject(), "message", "Account linking failed");
                enabledSkills.put(user, hash);
            }
            case "DELETE" -> enabledSkills.remove(user);
            default -> { }
        }
        JsonObject o = put(new JsonObject(), "status", enabledSkills.containsKey(user) ? "ENABLED" : "NOT_ENABLED");
        o.add("skill", put(new JsonObject(), "id", skillId, "stage", skillStage));
        o.add("accountLink", put(new JsonObject(), "status", enabledSkills.containsKey(user) ? "LINKED" : "NOT_LINKED"));
        return o;
    }

    // ---- safety timer ----

    /** The safety timer last sent from a device (a copy), or null. */
    public synchronized JsonObject timer(String hash, String uid) {
        Account a = byHash.get(hash);
        JsonObject t = a == null ? null : a.timers.get(uid);
        return t == null ? null : t.deepCopy();
    }

    /**
     * Body TimerRequestModel: bool "1" starts or resumes the device's timer for hours:minutes, "0" stops it (a pause
     * sends the time left, a cancel zeros).
     */
    private JsonObject timer(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        boolean running = c.str("bool").equals("1");
        long minutes;
        try {
            minutes = Long.parseLong(c.str("hours")) * 60 + Long.parseLong(c.str("minutes"));
        } catch (NumberFormatException e) {
            return fail("Bad hours or minutes");
        }
        if (running && minutes <= 0) return fail("The timer needs a time");
        JsonObject t = put(new JsonObject(), "hours", c.str("hours"), "minutes", c.str("minutes"), "msg", c.str("msg"),
                "location", c.str("location"), "running", running);
        a.timers.put(c.str("uid"), t);
        if (running) a.locations.add(put(new JsonObject(), "location", c.str("location"), "time", System.currentTimeMillis(), "source", "timer"));
        return wrap(settings(true, running ? "Timer started" : minutes > 0 ? "Timer paused" : "Timer cancelled"));
    }

    /** Body TimerBackgroundLocationModel {hash, location, type}: where the phone is while its timer runs. */
    private JsonObject updateTimerLocation(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        List<JsonObject> running = a.timers.values().stream().filter(t -> t.get("running").getAsBoolean()).toList();
        if (running.isEmpty()) return fail("No timer is running");
        String[] loc = c.str("location").split(",");
        if (loc.length != 2) return fail("Missing or bad location");
        running.forEach(t -> t.addProperty("location", c.str("location")));
        a.locations.add(put(new JsonObject(), "location", c.str("location"), "time", System.currentTimeMillis(), "source", "timer"));
        return wrap(settings(true, "Timer location saved"));
    }

    // ---- notifications ----

    /** Moves an account's sign-up back past its trial, as if the trial had run out (a test's way to a lapsed account). */
    public synchronized void lapse(String hash) {
        byHash.get(hash).created -= TimeUnit.DAYS.toMillis(TRIAL_DAYS + 1);
    }

    /** The grace period a lapsed account asks for: its expiry moves to GRACE_DAYS from now, once. */
    private JsonObject applyGracePeriod(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        if (a.graceUntil > 0) return fail("The grace period is already used");
        if (expiry(a) > System.currentTimeMillis()) return fail("Your account has not lapsed");
        a.graceUntil = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(GRACE_DAYS);
        String until = new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date(a.graceUntil));
        return wrap(settings(true, "Grace period applied: your account runs until " + until));
    }

    /** The trial's end, or a later grace period's. */
    private static long expiry(Account a) {
        return Math.max(a.created + TimeUnit.DAYS.toMillis(TRIAL_DAYS), a.graceUntil);
    }

    // ---- plans and payments ----

    /** A plan: how many months it lasts, its price in the units of the country's currency and whether it renews. */
    record Plan(int id, String sku, String title, int months, double price, boolean recurring) { }

    static final Plan[] PLANS = {new Plan(1, "sos_monthly", "Monthly", 1, 4.99, true),
            new Plan(2, "sos_quarterly", "3 months", 3, 12.99, false), new Plan(3, "sos_yearly", "Yearly", 12, 39.99, true)};

    private final Map<String, String> paymentTypes = new HashMap<>();        // hash -> payment type offered
    private final Map<String, List<JsonObject>> payments = new HashMap<>();  // hash -> payments reported

    /** Offers the account another payment type ("inapp", "worldpay" or "all"), as the operator may. */
    public synchronized void setPaymentType(String hash, String type) {
        paymentTypes.put(hash, type);
    }

    /** The Play purchases and card orders reported for an account, oldest first. */
    public synchronized List<JsonObject> paymentsOf(String hash) {
        return new ArrayList<>(payments.getOrDefault(hash, List.of()));
    }

    /** The country's locale and currency (null when it has none). */
    private static Currency currency(String country) {
        try {
            return Currency.getInstance(new Locale("en", country.toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String money(String symbol, double amount) {
        return symbol + String.format(Locale.ROOT, "%.2f", amount);
    }

    /** What the yearly plan saves over twelve monthly ones, in the account's currency. */
    private static String saveAmount(Account a) {
        Currency cur = currency(a.iso);
        return cur == null ? "" : money(cur.getSymbol(new Locale("en", a.iso.toUpperCase(Locale.ROOT))),
                12 * PLANS[0].price() - PLANS[2].price());
    }

    /** Body SubscriptionRequestModel {countrycode, hash}: the plans in that country's currency (read at the top level). */
    private JsonObject plans(Call c) {
        Currency cur = currency(c.str("countrycode"));
        JsonArray data = new JsonArray();
        JsonObject reply = new JsonObject();
        reply.addProperty("success", account(c) != null && cur != null);
        reply.add("data", data);
        if (!reply.get("success").getAsBoolean()) return reply;
        String symbol = cur.getSymbol(new Locale("en", c.str("countrycode").toUpperCase(Locale.ROOT)));
        int best = 0;
        for (Plan p : PLANS) {
            int saving = (int) Math.round(100 * (1 - p.price() / (p.months() * PLANS[0].price())));
            best = Math.max(best, saving);
            data.add(put(new JsonObject(), "productid", p.id(), "inapp_productid", p.sku(), "title", p.title(),
                    "description", p.title() + " SOS plan", "duration", p.months() + (p.months() == 1 ? " month" : " months"),
                    "amount", p.price(), "amounttext", money(symbol, p.price()), "symbol", symbol,
                    "currencyCode", cur.getCurrencyCode(), "IsReccuringPayment", p.recurring(), "saving", saving,
                    "discount", saving > 0 ? "Save " + saving + "%" : "", "mostpopularText", "Most popular",
                    "difference_amount", Math.round(p.price() * 1200 / (p.months() * 52.0)) / 100.0,
                    "button_text", (p.recurring() ? "Subscribe for " : "Buy for ") + money(symbol, p.price())));
        }
        for (JsonElement e : data) { // the plan that saves most is the most popular
            JsonObject plan = e.getAsJsonObject();
            plan.addProperty("mostpopular", plan.remove("saving").getAsInt() == best);
        }
        return reply;
    }

    private static Plan plan(String sku) {
        return Arrays.stream(PLANS).filter(p -> p.sku().equals(sku) || String.valueOf(p.id()).equals(sku)).findFirst().orElse(null);
    }

    /** Body InAppRequestModel: a Play purchase of a plan, kept as reported. The account stays unpaid: this stand-in can't check the token with Play. */
    private JsonObject inAppPayment(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        Plan p = plan(c.str("productId"));
        if (p == null || c.str("purchaseToken").isEmpty()) return fail("Unknown product or missing purchase token");
        payments.computeIfAbsent(a.hash, h -> new ArrayList<>()).add(c.body().deepCopy());
        return wrap(settings(true, "Thank you, your purchase of the " + p.title() + " plan is recorded"));
    }

    /** Body PaymentDetailRequestModel: a card order the card service took, kept as reported; the account stays unpaid here too. */
    private JsonObject paymentDetail(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        Plan p = plan(c.str("productid"));
        if (p == null || c.str("orderCode").isEmpty() || !c.str("paymentStatus").equalsIgnoreCase("SUCCESS")) {
            return fail("Unknown product or no successful order");
        }
        payments.computeIfAbsent(a.hash, h -> new ArrayList<>()).add(c.body().deepCopy());
        return wrap(settings(true, "Thank you, your payment for the " + p.title() + " plan is recorded"));
    }

    /** Body VoucherRequestModel {hash, vouchercode}: this stand-in issues no vouchers, so every code is unknown. */
    private JsonObject redeemVoucher(Call c) {
        if (account(c) == null) return fail("Unknown account");
        if (c.str("vouchercode").isEmpty()) return fail("Please enter a voucher code");
        return fail("The voucher code " + c.str("vouchercode") + " is not valid");
    }

    // ---- location history ----

    /**
     * Body UserLocationRequestModel {hash, datetime: epoch ms}: the places the account's records were made at since
     * then, newest first, as {success, data:[{id, latitude, longitude, source, datetime: epoch s}]} at the top level.
     */
    private JsonObject userLocations(Call c) {
        Account a = account(c);
        if (a == null) return put(new JsonObject(), "success", false, "message", "Unknown account");
        long since = c.str("datetime").matches("\\d{1,18}") ? Long.parseLong(c.str("datetime")) : 0;
        List<JsonObject> rows = new ArrayList<>();
        located(rows, a.locations, "location_t", since);
        located(rows, sos(a).alerts, "help", since);
        located(rows, a.checkIns, "checkin", since);
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("datetime").getAsLong()).reversed());
        JsonArray data = new JsonArray();
        rows.forEach(r -> data.add(put(r, "id", data.size() + 1)));
        JsonObject reply = put(new JsonObject(), "success", true, "message", data.size() + " location(s)");
        reply.add("data", data);
        return reply;
    }

    /** Adds each record made at or after {@code since} with a "lat,lng" location as a row of {@code source}. */
    private static void located(List<JsonObject> rows, List<JsonObject> records, String source, long since) {
        for (JsonObject r : records) {
            String location = field(r, "location").replace(" ", "");
            long time = r.get("time").getAsLong();
            if (time >= since && location.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
                rows.add(put(new JsonObject(), "latitude", location.split(",")[0], "longitude", location.split(",")[1],
                        "source", r.has("source") ? field(r, "source") : source, "datetime", time / 1000));
            }
        }
    }

    // ---- watch pairing ----

    private final Map<String, String> wearablePins = new HashMap<>(); // account hash -> PIN its watch signs in with

    /** The PIN last issued for an account's watch, or null. */
    public synchronized String wearablePinOf(String hash) {
        return wearablePins.get(hash);
    }

    /** Body WearablePinModel {hash}: a new PIN, held by no other device, replaces the device's last one. */
    private JsonObject wearablePin(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        String pin;
        do pin = String.format("%04d", random.nextInt(10000)); while (wearablePins.containsValue(pin));
        wearablePins.put(a.hash, pin);
        JsonObject s = settings(true, "Enter this PIN on your watch");
        s.add("data", put(new JsonObject(), "wearable_pin", pin));
        return wrap(s);
    }
    // ---- new features ----

    /** Set while the app's makers announce new features: the app shows its new-feature pages once per sign-in. */
    public volatile boolean newFeatures;

    /** Set while the service is down for maintenance: the app's start shows the maintenance screen. */
    public volatile boolean underMaintenance;

    /** Set while a captive portal (a Wi-Fi's sign-in page) answers every call with its own page, status 200. */
    public volatile boolean captivePortal;

    // ---- plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            String path = captivePortal ? "/page/wi-fi-sign-in" : ex.getRequestURI().getPath().replaceAll("/+$", "");
            JsonObject body;
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonElement parsed = text.isBlank() ? new JsonObject()
                        : String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded")
                        ? form(text) : JsonParser.parseString(text);
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException bad) {
                send(ex, 400, wrap(settings(false, "malformed JSON body")));
                return;
            }
            // Drop leading segments (the base URL's path, e.g. /api) until a route matches.
            for (String p = path; !p.isEmpty(); p = p.indexOf('/', 1) < 0 ? "" : p.substring(p.indexOf('/', 1))) {
                if (p.startsWith("/s/")) {
                    String target = shortToLong.get(p.substring(3));
                    if (target == null) break;
                    ex.getResponseHeaders().set("Location", target);
                    ex.sendResponseHeaders(302, -1);
                    return;
                }
                if (p.equals("/ap/oa")) {
                    amazonSignIn(ex);
                    return;
                }
                if (p.matches("/page/[a-z0-9-]+")) { // the info pages the start-up config links to
                    byte[] html = ("<html><body><h1>" + p.substring(6).replace('-', ' ')
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    ex.sendResponseHeaders(200, html.length);
                    ex.getResponseBody().write(html);
                    return;
                }
                Function<Call, JsonObject> route = routes.get(p);
                if (route != null) {
                    JsonObject reply;
                    try {
                        reply = route.apply(new Call(body, base, ex));
                    } catch (RuntimeException e) { // e.g. a field of the wrong JSON type
                        send(ex, 500, fail("Bad request: " + e));
                        return;
                    }
                    send(ex, 200, reply);
                    return;
                }
            }
            send(ex, 404, wrap(put(settings(false, "unknown endpoint"), "httpcode", 404)));
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** The {"settings":{...}} envelope's inner object; callers read "success" or "status". */
    private static JsonObject settings(boolean ok, String message) {
        return put(new JsonObject(), "success", ok, "status", ok, "httpcode", ok ? 200 : 400, "message", message);
    }

    /** Adds name/value pairs (String, Number or Boolean values) to {@code o}; returns it. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Boolean b) o.addProperty((String) kv[i], b);
            else if (v instanceof Number n) o.addProperty((String) kv[i], n);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static JsonObject wrap(JsonObject settings) {
        JsonObject o = new JsonObject();
        o.add("settings", settings);
        return o;
    }

    private static JsonObject fail(String message) { return wrap(settings(false, message)); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** "GB@077 009" -> "gb@077009"; "" when there is no "@". */
    private static String normalizeNumber(String isoNumber) {
        int at = isoNumber.indexOf('@');
        if (at < 0) return "";
        return isoNumber.substring(0, at).trim().toLowerCase(Locale.ROOT) + "@" + isoNumber.substring(at + 1).replaceAll("\\D", "");
    }

    private Account account(Call c) {
        Account a = byHash.get(c.str("hash"));
        return a != null ? a : byNumber.get(normalizeNumber(c.str("iso_number", "isoNumber")));
    }

    private String fullNumber(Account a) { return "+" + callingCodes.getOrDefault(a.iso, "") + a.number; }

    private String issuePin(Account a) {
        a.pin = String.format("%04d", random.nextInt(10000));
        return "We have sent a PIN by SMS to " + fullNumber(a);
    }

    /** Where registration goes next for this device. */
    private static String nextScreen(Account a, Device d) {
        if (d != null && !d.verified) return a.everVerified ? "verify-login" : "verify-signup";
        if (a.firstName.isEmpty()) return "add-userinfo";
        if (a.contacts.isEmpty()) return "add-contacts";
        return "home";
    }

    // ---- start-up ----

    private JsonObject config(Call c) {
        String b = c.base();
        return wrap(put(settings(true, "ok"),
                "PREF_AWSKEY", awsKey, "PREF_AWSSECERET", awsSecret, "PREF_AWSBUCKET", "sos-media",
                "PREF_ALLOW_API_SECURITY", false, "PREF_IS_UNDER_MAINTENCE", underMaintenance,
                "MAINTENCEIMAGEURL", b + "/page/maintenance",
                "IS_CONFERENCE_UNDER_MAINTENANCE", false, "PREF_ENABLE_VIDEO_CONFERENCE", false,
                "PREF_CONFERENCE_MAINTENANCE_URL", b + "/page/conference-maintenance",
                "PREF_CONFERENCE_DOMAIN", b.substring("http://".length()),
                "PREF_CONFERENCE_ENDCALLBACK", b + "/page/conference-ended",
                "PREF_FAQ", b + "/page/faq", "PREF_HOW_IT_WORKS", b + "/page/how-it-works",
                "PREF_APP_FEATURE", b + "/page/app-features", "PREF_PRIVACY_POLICY", b + "/page/privacy-policy",
                "PREF_TERM_CONDITION", b + "/page/terms-and-conditions",
                "PREF_INVITE_MESSAGE", "I have made you one of my SOS contacts. If I send an alert you will get"
                        + " a call and an SMS asking you to help me. More: " + b + "/page/sos-contacts",
                "PREF_TELL_FRIEND_MESSAGE", "Send a link to friends, family or businesses who could use this app.",
                "PREF_TELL_FRIEND_SHARE_MESSAGE", "I'm using this SOS alert app. More: " + b + "/page/app-features",
                "PREF_SHORTEN_URL", b + "/s/", "PREF_IS_URL_SHORTEN_FIREBASE", false,
                "PREF_HAS_NEW_FEATURE", newFeatures, "PREF_AUTH_USER_ID", authUserId));
    }

    /** The newest app version any device has reported (none yet: "" and 0). */
    private JsonObject version(Call c) {
        String name = "";
        int code = 0;
        for (Account a : byHash.values()) {
            for (Device d : a.devices.values()) {
                if (d.versionCode > code) { code = d.versionCode; name = d.appVersion; }
            }
        }
        return wrap(put(settings(true, "ok"), "app_version", name, "version_code", code, "force_update", false));
    }

    // ---- registration ----

    private JsonObject verify(Call c) {
        String key = normalizeNumber(c.str("iso_number", "isoNumber"));
        int at = key.indexOf('@');
        if (at < 0 || !callingCodes.containsKey(key.substring(0, at)) || key.length() - at - 1 < 4) {
            return fail("Please enter a valid phone number");
        }
        String uid = c.str("uid");
        if (uid.isEmpty()) return fail("Missing device id");
        Account a = byNumber.get(key);
        if (a == null) {
            a = new Account(hex(16), key, key.substring(0, at), key.substring(at + 1));
            byNumber.put(key, a);
            byHash.put(a.hash, a);
        }
        Device d = a.devices.computeIfAbsent(uid, Device::new);
        if (c.body().has("gid")) d.gid = c.str("gid");
        if (c.body().has("device_type")) d.type = c.str("device_type");
        if (c.body().has("app_lang")) d.lang = c.str("app_lang");
        setVersion(d, c);
        a.lastUid = uid;
        String next = nextScreen(a, d);
        String message = switch (next) {
            case "add-userinfo" -> "Please add your details";
            case "add-contacts" -> "Please add your SOS contacts";
            case "home" -> "Welcome back";
            default -> issuePin(a);
        };
        return wrap(put(settings(true, message), "next_screen", next, "hash", a.hash, "uid", uid, "iso_number", a.isoNumber));
    }

    private static void setVersion(Device d, Call c) {
        if (!c.str("version_code").matches("\\d{1,9}")) return;
        d.versionCode = Integer.parseInt(c.str("version_code"));
        d.appVersion = c.str("app_version");
    }

    private JsonObject unlockPin(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account, please verify your number again");
        if (a.pin == null || !a.pin.equals(c.str("pin"))) return fail("The PIN is not correct");
        String uid = c.str("uid").isEmpty() ? a.lastUid : c.str("uid");
        Device d = a.devices.computeIfAbsent(uid, Device::new);
        d.verified = true;
        a.everVerified = true;
        a.pin = null;
        a.lastUid = uid;
        return wrap(put(settings(true, "Your number is verified"), "next_screen", nextScreen(a, d),
                "voiceAssist", false, "hash", a.hash, "uid", uid));
    }

    private JsonObject resendPin(Call c) {
        Account a = account(c);
        return a == null ? fail("Unknown account, please verify your number again") : wrap(settings(true, issuePin(a)));
    }

    private JsonObject updateProfile(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        if (c.str("first_name").isEmpty()) return fail("Please enter your first name");
        a.firstName = c.str("first_name");
        a.lastName = c.str("last_name");
        if (c.body().has("email")) a.email = c.str("email");
        if (c.body().has("is_business_user")) a.businessUser = c.body().get("is_business_user").getAsBoolean();
        return wrap(put(settings(true, "Your details are saved"), "next_screen", nextScreen(a, null)));
    }

    private JsonObject me(Call c) {
        Account a = account(c);
        if (a == null) return wrap(put(settings(false, "Unknown account"), "active", false, "httpcode", 404));
        Device d = a.devices.get(a.lastUid);
        SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        iso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
        String referral = a.hash.substring(0, 8).toUpperCase(Locale.ROOT);
        JsonObject s = put(settings(true, "ok"), "active", true,
                "name", (a.firstName + " " + a.lastName).trim(), "fisrtname", a.firstName, "lastname", a.lastName,
                "email", a.email, "number", fullNumber(a), "device_id", a.lastUid, "devicetype", d == null ? "" : d.type,
                "alerts", a.alertsLeft, "msg", a.alertsLeft + (a.alertsLeft == 1 ? " free alert left" : " free alerts left"),
                "subscription", false, "is_this_paid", 0, "paymentType", paymentTypes.getOrDefault(a.hash, PAYMENT_TYPE),
                "expiry", iso8601.format(new Date(expiry(a))),
                "diglogType", "", "save_amount", saveAmount(a), "show_upgrade", a.alertsLeft == 0, "upgrade_count", 0,
                "call", "", "phone_no", "", "emergency_contact", police.getOrDefault(a.iso.toUpperCase(Locale.ROOT), ""),
                "membercount", a.contacts.size(), "sos_tested", a.sosTested, "is_help_send", a.helpSent,
                "customer_ref", a.hash, "referral_code", referral, "code", referral, "is_business_user", a.businessUser,
                "conference_room", "sos-" + referral.toLowerCase(Locale.ROOT),
                "conference_url", c.base() + "/page/conference-sos-" + referral.toLowerCase(Locale.ROOT),
                "conference_count", sos(a).conferencesLeft, "tell_show", false);
        for (String k : new String[]{"tell_link", "tell_text", "tell_h1", "tell_p1", "tell_h2", "tell_p2", "tell_msg"}) {
            s.addProperty(k, "");
        }
        return wrap(s);
    }

    // ---- SOS contacts ----

    /** Stores the known contact fields of {@code from} into {@code to}; absent fields get defaults. */
    private static void copyContact(JsonObject from, JsonObject to) {
        for (String f : CONTACT_FIELDS) {
            JsonElement v = from.get(f);
            if (v != null && !v.isJsonNull()) to.add(f, v);
            else if (!to.has(f)) {
                switch (f) {
                    case "priority_id" -> to.addProperty(f, 1);
                    case "email_checkin", "allow_locate", "inform_contact" -> to.addProperty(f, false);
                    case "active" -> to.addProperty(f, true);
                    default -> to.addProperty(f, "");
                }
            }
        }
    }

    private static String field(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String mobileKey(JsonObject c) {
        String number = field(c, "mobile_number").replaceAll("\\D", "");
        return number.isEmpty() ? "" : field(c, "mobile_iso").toLowerCase(Locale.ROOT) + number;
    }

    /** Updates the contact with the given id (or, without an id, the same mobile number or else e-mail); else adds one. */
    private JsonObject putContact(Account a, JsonObject in) {
        String id = field(in, "id"), mobile = mobileKey(in), email = field(in, "email");
        JsonObject target = a.contacts.stream().filter(old -> !id.isEmpty() ? id.equals(field(old, "id"))
                : !mobile.isEmpty() ? mobile.equals(mobileKey(old))
                : !email.isEmpty() && email.equalsIgnoreCase(field(old, "email"))).findFirst().orElse(null);
        if (target == null) {
            target = put(new JsonObject(), "id", a.nextContactId++);
            a.contacts.add(target);
        }
        copyContact(in, target);
        return target;
    }

    private static boolean reachable(JsonObject c) {
        return !field(c, "mobile_number").isEmpty() || !field(c, "landline_number").isEmpty() || !field(c, "email").isEmpty();
    }

    private JsonObject getContacts(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        JsonObject s = settings(!a.contacts.isEmpty(), a.contacts.isEmpty() ? "You have no SOS contacts yet" : "ok");
        s.addProperty("httpcode", 200);
        JsonArray data = new JsonArray();
        a.contacts.forEach(data::add);
        s.add("data", data);
        return wrap(s);
    }

    /** Body {hash, contacts:[Contact...]} ; answers top-level "success"/"message" as its callers read. */
    private JsonObject syncContacts(Call c) {
        JsonObject reply = new JsonObject();
        Account a = account(c);
        JsonElement list = c.body().get("contacts");
        int saved = 0;
        if (a != null && list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && reachable(e.getAsJsonObject())) {
                    JsonObject in = e.getAsJsonObject().deepCopy();
                    in.remove("id");
                    putContact(a, in);
                    saved++;
                }
            }
        }
        reply.addProperty("success", saved > 0);
        reply.addProperty("message", a == null ? "Unknown account"
                : saved == 0 ? "No contact with a number or e-mail was sent" : saved + " SOS contact(s) saved");
        return reply;
    }

    /** Body {hash, contacts:[...]} or {hash, <Contact fields>, id?}: edits the contact with that id, else adds. */
    private JsonObject updateContacts(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        List<JsonObject> in = new ArrayList<>();
        JsonElement list = c.body().get("contacts");
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> in.add(e.getAsJsonObject()));
        else in.add(c.body());
        JsonArray data = new JsonArray();
        for (JsonObject contact : in) {
            String id = field(contact, "id");
            if (!id.isEmpty() && a.contacts.stream().noneMatch(o -> field(o, "id").equals(id))) {
                return fail("Contact not found");
            }
            if (id.isEmpty() && !reachable(contact)) return fail("Please give a phone number or an e-mail address");
        }
        in.forEach(contact -> data.add(putContact(a, contact)));
        JsonObject s = settings(true, "SOS contact saved");
        s.add("data", data);
        return wrap(s);
    }

    private JsonObject deleteContact(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        String id = c.str("id");
        boolean removed = !id.isEmpty() && a.contacts.removeIf(o -> field(o, "id").equals(id));
        return wrap(settings(removed, removed ? "SOS contact deleted" : "Contact not found"));
    }

    // ---- alerts, locations, misc ----

    private JsonObject testHelp(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        if (a.contacts.isEmpty()) return fail("Please add an SOS contact to test with");
        a.tests.add(put(new JsonObject(), "location", c.str("location"), "msg", c.str("msg"),
                "time", System.currentTimeMillis(), "cancelled", false));
        a.sosTested = true;
        return wrap(settings(true, "Test alert sent to " + a.contacts.size() + " SOS contact(s)"));
    }

    /** The test alerts the account sent, oldest first. */
    public synchronized List<JsonObject> testsOf(String hash) {
        Account a = byHash.get(hash);
        return a == null ? List.of() : new ArrayList<>(a.tests);
    }

    private JsonObject testCancel(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        for (int i = a.tests.size() - 1; i >= 0; i--) {
            JsonObject t = a.tests.get(i);
            if (!t.get("cancelled").getAsBoolean()) {
                t.addProperty("cancelled", true);
                return wrap(settings(true, "Test alert cancelled"));
            }
        }
        return fail("No test alert to cancel");
    }

    /** Body {hash, latitude, longitude} or {hash, location:"lat,lng"}. */
    private JsonObject saveLocation(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        String lat = c.str("latitude"), lng = c.str("longitude");
        String[] loc = c.str("location").split(",");
        if ((lat.isEmpty() || lng.isEmpty()) && loc.length == 2) { lat = loc[0].trim(); lng = loc[1].trim(); }
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lng);
        } catch (NumberFormatException e) {
            return fail("Missing or bad location");
        }
        a.locations.add(put(new JsonObject(), "location", lat + "," + lng, "time", System.currentTimeMillis()));
        return wrap(settings(true, "Location saved"));
    }

    private JsonObject updateAppVersion(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        Device d = a.devices.get(a.lastUid);
        if (d != null) setVersion(d, c);
        return wrap(settings(true, "App version saved"));
    }

    /** Only the hash is sent, so every device of the account must enter a PIN again. */
    private JsonObject logout(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        a.devices.values().forEach(d -> d.verified = false);
        return wrap(settings(true, "Logged out"));
    }

    private JsonObject deleteAccount(Call c) {
        Account a = account(c);
        if (a == null) return fail("Unknown account");
        byHash.remove(a.hash);
        byNumber.remove(a.isoNumber);
        return wrap(settings(true, "Your account is deleted"));
    }

    private JsonObject shorten(Call c) {
        String url = c.str("long_url");
        if (!url.startsWith("http://") && !url.startsWith("https://")) return fail("long_url must be an http(s) URL");
        String code = longToShort.get(url);
        if (code == null) {
            code = Integer.toString(shortToLong.size() + 1, 36) + hex(2);
            shortToLong.put(code, url);
            longToShort.put(url, code);
        }
        JsonObject s = settings(true, "ok");
        s.add("data", put(new JsonObject(), "short_url", c.base() + "/s/" + code, "long_url", url));
        return wrap(s);
    }
}
