/*
 * Stand-in for the shop's server (the real one cannot be had). A small HTTP server on localhost
 * that answers every path app.network.ServerRequests requests, computing its replies from the
 * small catalogue and account data set below and keeping state between calls (a line added to the
 * order stays there). Replies carry the JSON keys the app's parse tasks read, and only status codes
 * the app's HttpStatus knows (200, 404, 422, 409 where the app parses the refusal, 401 to a guest,
 * and 503 in maintenance mode).
 *
 * Start it:  java stubs/server/ShopServer.java [port]      (port 0 picks a free one)
 * then run the app with -Dshop.url=http://localhost:<port>. -Dshop.maintenance=true and
 * -Dshop.upgrade=true on the server's command line make it report maintenance or ask for an upgrade.
 * Requests are routed by the last segment of their path, so version prefixes ("/<stbver>/...",
 * "//...") and the folder names in front of the page name do not matter.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {
    private final HttpServer http;

    // ----- data set -----

    /** One catalogue product. */
    static final class Product {
        final String partNumber, name, subtitle, uom, category;
        final double price;
        final String[][] specs;

        Product(String partNumber, String name, String subtitle, double price, String uom, String category, String[][] specs) {
            this.partNumber = partNumber;
            this.name = name;
            this.subtitle = subtitle;
            this.price = price;
            this.uom = uom;
            this.category = category;
            this.specs = specs;
        }
    }

    /** One order line. */
    static final class Line {
        final Product product;
        int quantity;
        String reference = "";
        boolean taxed = true;
        String specValueIds = "";

        Line(Product product, int quantity) {
            this.product = product;
            this.quantity = quantity;
        }
    }

    /** A saved or placed order. */
    static final class Order {
        final String id;
        String title, po;
        final long time;
        final List<Line> lines = new ArrayList<>();
        String status = "Delivered";
        boolean paid = true;

        Order(String id, String title, String po, long time) {
            this.id = id;
            this.title = title;
            this.po = po;
            this.time = time;
        }
    }

    /** A list of saved products. */
    static final class ProductList {
        final long id;
        String name;
        final String type;
        final List<String> partNumbers = new ArrayList<>();

        ProductList(long id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    private final Map<String, Product> catalogue = new LinkedHashMap<>();
    private final List<Line> currentOrder = new ArrayList<>();
    private final List<Order> savedOrders = new ArrayList<>();
    private final List<Order> placedOrders = new ArrayList<>();
    private final List<ProductList> lists = new ArrayList<>();
    private final List<String[]> devices = new ArrayList<>();
    private final List<String> twoStepEmails = new ArrayList<>();
    private final Map<String, Boolean> notifications = new LinkedHashMap<>();
    /** -Dshop.maintenance=true: every reply says the site is down for maintenance (503). */
    private final boolean maintenance = Boolean.getBoolean("shop.maintenance");
    /** -Dshop.upgrade=true: the version check asks for an app upgrade. */
    private final boolean upgrade = Boolean.getBoolean("shop.upgrade");
    private String currentPo = "";
    private String email = "buyer@example.com";
    private String password = "secret";
    private boolean signedIn = true;
    /** Whether the request being answered carries cookies, and whether a session has been started with them. */
    private boolean requestHasCookies, sessionStarted;
    private final java.util.Random random = new java.util.Random();
    /** The last code the server would have sent by e-mail (log-in, reset or new log-in), and its token. */
    String pendingCode = "";
    private String pendingToken = "";
    private String pendingUser = "", pendingPassword = "";
    private long nextId = 100;
    private long orderStamp = 1;
    private String instructions = "";
    private boolean showingReferences = false;
    private final Map<String, String> orderPreferences = new LinkedHashMap<>();
    /** The order's preference sections (key as the order JSON's "Preferences" names it) and their values. */
    private final Map<String, List<Map<String, Object>>> preferenceValues = new LinkedHashMap<>();
    /** The analytics requests received at the tracking URL, by request type, in order. */
    final List<String> trackingRequests = new ArrayList<>();

    /** The catalogue's asset version: initialize hands it out as the stbver/volver cookies; older ones get 410. */
    private int assetVersion = 1;
    /** How many requests came with an outdated asset version (410). */
    private int goneReplies;

    /** A new catalogue version is published: paths under the old version cookie are gone (410). */
    public synchronized void newAssetVersion() {
        assetVersion++;
    }

    public synchronized int goneReplies() {
        return goneReplies;
    }

    /** The keys of the analytics events received at the tracking URL, in order. */
    final List<String> trackedEvents = new ArrayList<>();

    /** The analytics request types received so far (a copy). */
    public synchronized List<String> trackingRequests() {
        return new ArrayList<>(trackingRequests);
    }

    /** The analytics event keys received so far (a copy). */
    public synchronized List<String> trackedEvents() {
        return new ArrayList<>(trackedEvents);
    }
    /** The paths of the images served, in order. */
    public final List<String> imageRequests = new ArrayList<>();
    private int nextOrderNumber = 5001;
    /** The account's saved cards: web id and nickname. */
    private final List<String[]> cards = new ArrayList<>();
    /** Pages that answer 500 (a server error) for their next requests, with how many are left. */
    private final Map<String, Integer> failing = new LinkedHashMap<>();

    public ShopServer(int port) throws IOException {
        addProduct("2201A11", "Hex Head Screw", "Zinc-Plated Steel, 1/4\"-20 Thread, 1\" Long", 9.84, "Pack of 50", "fasteners", new String[][]{{"Thread Size", "1/4\"-20"}, {"Length", "1\""}, {"Material", "Steel"}});
        addProduct("2201A12", "Hex Head Screw", "Zinc-Plated Steel, 1/4\"-20 Thread, 2\" Long", 12.40, "Pack of 50", "fasteners", new String[][]{{"Thread Size", "1/4\"-20"}, {"Length", "2\""}, {"Material", "Steel"}});
        addProduct("3305K7", "Nylon Washer", "For 1/4\" Screw Size", 4.15, "Pack of 100", "fasteners", new String[][]{{"Screw Size", "1/4\""}, {"Material", "Nylon"}});
        addProduct("6655B2", "Ball Bearing", "Sealed, for 10 mm Shaft", 7.62, "Each", "bearings", new String[][]{{"Shaft Diameter", "10 mm"}, {"Seal", "Sealed"}});
        addProduct("4880T14", "Pipe Fitting", "Brass Elbow, 1/2 NPT", 6.03, "Each", "pipe", new String[][]{{"Pipe Size", "1/2"}, {"Material", "Brass"}});
        addProduct("5112N3", "Safety Glasses", "Clear Lens, Wraparound", 8.95, "Each", "safety", new String[][]{{"Lens Color", "Clear"}, {"Frame", "Wraparound"}});
        currentOrder.add(new Line(catalogue.get("2201A11"), 2));
        Order saved = new Order("SO-1", "Shop restock", "", 1_700_000_000_000L);
        saved.lines.add(new Line(catalogue.get("3305K7"), 3));
        saved.lines.add(new Line(catalogue.get("6655B2"), 4));
        savedOrders.add(saved);
        for (int i = 0; i < 3; i++) {
            Order placed = new Order(String.valueOf(4001 + i), "Order " + (4001 + i), "PO-" + (71 + i), 1_690_000_000_000L + i * 86_400_000L);
            placed.lines.add(new Line(catalogue.get(i == 1 ? "4880T14" : "2201A12"), 1 + i));
            placed.lines.add(new Line(catalogue.get("5112N3"), 2));
            placedOrders.add(placed);
        }
        ProductList favourites = new ProductList(nextId++, "Favourites", "CustomerCreatedCollection");
        favourites.partNumbers.add("6655B2");
        lists.add(favourites);
        preferenceValues.put("DeliveryAddress", new ArrayList<>(List.of(
                address("A1", 1, "Acme Tools", "100 Main St", "Springfield", "IL", "62701", true),
                address("A2", 2, "Acme Tools Chicago", "200 Lake St", "Chicago", "IL", "60601", false))));
        // the account's address book: each address can be the delivery or the billing address
        preferenceValues.put("BillingAddress", new ArrayList<>(List.of(
                address("A1", 1, "Acme Tools", "100 Main St", "Springfield", "IL", "62701", true),
                address("A2", 2, "Acme Tools Chicago", "200 Lake St", "Chicago", "IL", "60601", false))));
        preferenceValues.put("Delivery", new ArrayList<>(List.of(
                obj("id", "M1", "ShippingMethod", 1, "Text", "Ground", "Sequence", 1, "Estimate", "Arrives in 2 days", "Enabled", true, "IsDefault", true, "PreferenceValueId", 1L, "CanEdit", false),
                obj("id", "M2", "ShippingMethod", 2, "Text", "Next Day Air", "Sequence", 2, "Estimate", "Arrives tomorrow", "Enabled", true, "IsDefault", false, "PreferenceValueId", 2L, "CanEdit", false))));
        preferenceValues.put("Payment", new ArrayList<>(List.of(obj("id", "P1", "WebCcId", 880001L, "Nickname", "Company Visa", "Name", "Pat Buyer",
                "ExpirationMonth", "12", "ExpirationYear", "2030", "Sequence", 1, "CardNumber", 4111111111111111L, "IsDefault", true, "CanEdit", true),
                obj("id", "P2", "WebCcId", 880002L, "Nickname", "Plant Mastercard", "Name", "Pat Buyer",
                "ExpirationMonth", "6", "ExpirationYear", "2031", "Sequence", 2, "CardNumber", 5555555555554444L, "IsDefault", false, "CanEdit", true))));
        preferenceValues.put("Confirmation", new ArrayList<>(List.of(obj("id", "E1", "Email", "buyer@example.com", "AdId", 11L, "IsDefault", true, "CanEdit", true))));
        preferenceValues.put("Invoice", new ArrayList<>(List.of(obj("id", "R1", "Email", "ap@example.com", "AdId", 12L, "IsDefault", true, "CanEdit", true))));
        preferenceValues.put("DeliveryNotification", new ArrayList<>(List.of(obj("id", "N1", "PreferenceValueId", 21L, "Name", "Pat Buyer", "Address", "555-0100", "DeliveryMethod", "Text", "CanEdit", true))));
        preferenceValues.put("ShippingAttention", new ArrayList<>(List.of(obj("id", "S1", "AdId", 31L, "DisplayText", "Receiving dock", "IsDefault", true, "CanEdit", true))));
        preferenceValues.put("BillingAttention", new ArrayList<>(List.of(obj("id", "BA1", "AdId", 32L, "DisplayText", "Accounts payable", "IsDefault", true, "CanEdit", true))));
        preferenceValues.put("Tax", new ArrayList<>(List.of(obj("id", "T1", "Text", "Taxable", "TaxOption", 1), obj("id", "T2", "Text", "Tax exempt", "TaxOption", 2))));
        cards.add(new String[]{"880001", "Visa ending 1111"});
        devices.add(new String[]{"App", "Springfield", "US", "Phone", "Springfield, IL", "Current session", "This device", "IL"});
        devices.add(new String[]{"Browser", "Chicago", "US", "Desktop", "Chicago, IL", "Signed in", "Yesterday", "IL"});

        this.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        this.http.createContext("/", this::handle);
    }

    private void addProduct(String partNumber, String name, String subtitle, double price, String uom, String category, String[][] specs) {
        catalogue.put(partNumber, new Product(partNumber, name, subtitle, price, uom, category, specs));
    }

    /** Makes the next requests for a page (e.g. "mobileorderhistory.aspx") fail with 500. */
    public synchronized void failNext(String page, int times) {
        failing.put(page, times);
    }

    /** Leaves a placed order open (unpaid and not yet shipped), so its page and its tile offer Pay. */
    public synchronized void leaveUnpaid(String id) {
        findOrder(id).paid = false;
        findOrder(id).status = "Processing";
    }

    /** How many of the next document requests get an empty file (the server is still generating it). */
    private int unreadyDocuments;

    /** The next documents asked for (a web view's load counts, as a download's fetch does) come back empty, as while the server is still generating them. */
    public synchronized void documentsNotReady(int times) {
        unreadyDocuments = times;
    }

    /** Adds placed orders (older than the others) so the order history has more than one page of them. */
    public synchronized void addPlacedOrders(int count) {
        for (int i = 0; i < count; i++) {
            Order placed = new Order(String.valueOf(3000 - i), "Order " + (3000 - i), "PO-" + (3000 - i), 1_680_000_000_000L - i * 86_400_000L);
            placed.lines.add(new Line(catalogue.get("3305K7"), 1));
            placedOrders.add(placed);
        }
    }

    /** Removes every placed order, so the order history opens with none (for tests). */
    public synchronized void clearPlacedOrders() {
        placedOrders.clear();
    }

    /** Adds a saved order of one line (for tests). */
    public synchronized void addSavedOrder(String title, String partNumber, int quantity) {
        Order saved = new Order("SO-" + (nextId++), title, "", System.currentTimeMillis());
        saved.lines.add(new Line(catalogue.get(partNumber), quantity));
        savedOrders.add(saved);
    }

    /** Saves a product to the account's first list (for tests). */
    public synchronized void addListProduct(String partNumber) {
        lists.get(0).partNumbers.add(partNumber);
    }

    /** The part numbers of the current order's lines, in order. */
    public synchronized List<String> currentOrderParts() {
        List<String> parts = new ArrayList<>();
        for (Line line : currentOrder) {
            parts.add(line.product.partNumber);
        }
        return parts;
    }

    /** A placed order's PO number and whether it is paid, e.g. "PO-72 paid". */
    public synchronized String placedOrderState(String id) {
        Order order = findOrder(id);
        return order == null ? null : order.po + (order.paid ? " paid" : " unpaid");
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    /** The current order's lines as "partNumber xQuantity ref=reference taxed=flag", then "PO=po" (for tests). */
    public synchronized List<String> currentOrderLines() {
        List<String> lines = new ArrayList<>();
        for (Line line : currentOrder) {
            lines.add(line.product.partNumber + " x" + line.quantity + " ref=" + line.reference + " taxed=" + line.taxed);
        }
        lines.add("PO=" + currentPo);
        return lines;
    }

    /** Puts a catalogue product on the current order, as adding it from the catalogue would (for tests). */
    public synchronized void addCurrentOrderLine(String partNumber, int quantity) {
        addToOrder(catalogue.get(partNumber), quantity);
    }

    /** How many saved and placed orders the server holds, the order's chosen preferences and its instructions (for tests). */
    public synchronized String ordersAndPreferences() {
        return "saved=" + savedOrders.size() + " placed=" + placedOrders.size() + " " + orderPreferences + " " + preferenceValues.keySet().stream()
                .map(k -> k + preferenceValues.get(k).stream().map(v -> v.get("id")).toList()).toList() + " instructions=" + instructions;
    }

    /** The account's lists, as "name: part numbers". */
    public synchronized List<String> lists() {
        List<String> out = new ArrayList<>();
        for (ProductList list : lists) {
            out.add(list.name + ": " + String.join(",", list.partNumbers));
        }
        return out;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in shop server listening on " + server.url());
    }

    // ----- HTTP plumbing -----

    /** One reply: status, body, content type and the cookies to set. */
    private static final class Reply {
        int status = 200;
        byte[] body;
        String contentType = "application/json; charset=utf-8";
        final List<String> cookies = new ArrayList<>();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (System.getenv("SHOP_DEBUG") != null) System.err.println("SHOP " + exchange.getRequestURI());
        Reply reply = new Reply();
        try {
            String path = exchange.getRequestURI().getPath();
            String page = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.US);
            Map<String, String> params = new LinkedHashMap<>();
            parsePairs(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseParts(body, contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()), params);
            } else {
                parsePairs(body, params);
            }
            Object json;
            if (maintenance && page.endsWith(".aspx")) {
                reply.status = 503;
                exchange.getResponseHeaders().add("X-MCM-ServedFrom", "WebSiteDown");
                json = obj("Message", "We're doing some maintenance.");
            } else synchronized (this) {
                requestHasCookies = exchange.getRequestHeaders().containsKey("Cookie");
                String version = path.split("/").length > 1 ? path.split("/")[1] : "";
                if (version.matches("[sv]\\d+") && !version.substring(1).equals(String.valueOf(assetVersion))) {
                    reply.status = 410;
                    goneReplies++;
                    json = obj("Message", "Asset version " + version + " is gone.");
                } else if (failing.getOrDefault(page, 0) > 0) {
                    failing.put(page, failing.get(page) - 1);
                    reply.status = 500;
                    json = obj("Message", "Internal server error");
                } else {
                    json = route(page, params, reply);
                }
            }
            if (reply.body == null) {
                reply.body = toJson(json).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            reply.status = 422;
            reply.contentType = "application/json; charset=utf-8";
            reply.body = toJson(obj("Message", String.valueOf(e.getMessage()), "message", String.valueOf(e.getMessage()), "status", false)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        exchange.getResponseHeaders().add("Cache-Control", "no-store");
        for (String cookie : reply.cookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/");
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parsePairs(String text, Map<String, String> into) {
        if (text == null || text.isEmpty() || !text.contains("=")) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The plain fields of a multipart form (file parts are skipped). */
    private static void parseParts(String body, String boundary, Map<String, String> into) {
        Pattern field = Pattern.compile("name=\"([^\"]*)\"(;[^\r\n]*)?\r\n(?:[^\r\n]+\r\n)*\r\n(.*)\r\n$", Pattern.DOTALL);
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            Matcher m = field.matcher(part);
            if (m.find() && (m.group(2) == null || !m.group(2).contains("filename="))) {
                into.put(m.group(1), m.group(3));
            }
        }
    }

    private static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    private Object notFound(Reply reply, String what) {
        reply.status = 404;
        return obj("Message", "Not found: " + what, "message", "Not found: " + what, "status", false);
    }

    // ----- routes -----

    private Object route(String page, Map<String, String> p, Reply reply) {
        switch (page) {
            // session chain
            case "mobileinitialize.aspx":
                // a client that drops its cookies in the middle of a session (log off) is signed out
                if (!requestHasCookies && sessionStarted) {
                    signedIn = false;
                    sessionStarted = false;
                }
                                reply.cookies.add("stbver=s" + assetVersion);
                reply.cookies.add("volver=v" + assetVersion);
                reply.cookies.add("bid=" + (nextId++));
                return obj("WdthCap", 1080, "HgtCap", 1920, "PixelDensity", 3);
            case "mobileappversion.aspx":
                return obj("UpgradeInd", upgrade, "UpgradeMsg", upgrade ? "A new version of the app is available." : "", "UpgradeUrl", "market://details?id=com.drabetia.drabetia_carr_app",
                        "ForceInd", false, "UpgradeMsgTitle", "Update available", "DaysUntilNag", 7);
            case "mobilestartsession.aspx":
                sessionStarted |= requestHasCookies;
                reply.cookies.add("sesnextrep=1");
                reply.cookies.add("vstrextrep=V" + 77001);
                return with(loginData(), "DeviceMetadata", obj("PixelDensity", 3, "HgtCap", 1920, "WdthCap", 1080));
            case "tokenauthorization.aspx":
                reply.cookies.add("cat=T" + (nextId++));
                return obj("AuthntSt", 4, "MessageTxt", "");
            case "mobileauthenticationstate.aspx":
                return obj("AuthntSt", 4, "MessageTxt", "Signed in as " + email);
            // log in, two-step codes, password reset and new log-ins
            case "mobilelogin.aspx":
                if (!isUser(param(p, "userName")) || !password.equals(param(p, "password"))) {
                    reply.status = 409;
                    return obj("Message", "The user name or password is incorrect.", "Retryable", false, "Email", param(p, "userName"));
                }
                if (twoStepEmails.isEmpty()) {
                    signedIn = true;
                    return loginData();
                }
                List<Object> methods = new ArrayList<>();
                for (String address : twoStepEmails) {
                    methods.add(obj("AccountId", address, "Secret", "S-" + address.hashCode()));
                }
                return with(loginData(), "Methods", methods, "AccessToken", newPending("L"));
            case "mobilerequestverificationcode.aspx":
                return obj("Message", "A code was sent to " + param(p, "accountId") + ".", "AccessToken", newPending("V"));
            case "mobilesubmitverificationcode.aspx":
                if (!pendingCode.equals(param(p, "code"))) {
                    reply.status = 409;
                    return obj("Message", "The code is incorrect.");
                }
                signedIn = true;
                return loginData();
            case "mobilerequestpasswordreset.aspx":
            case "mobilepasswordresetlink.aspx":
                if (!isUser(param(p, "alias"))) {
                    return notFound(reply, param(p, "alias"));
                }
                return obj("Message", "Password reset instructions were sent to " + email + ".", "AccessToken", newPending("R"));
            case "mobileverifyresetcode.aspx":
                if (!pendingCode.equals(param(p, "code")) || !pendingToken.equals(param(p, "token"))) {
                    reply.status = 409;
                    return obj("Message", "The code is incorrect.");
                }
                return obj("VisitorState", "IDENTIFIED", "SessionToken", pendingToken);
            case "mobileresetpassword.aspx":
                if (!pendingCode.equals(param(p, "code")) || !pendingToken.equals(param(p, "token"))) {
                    reply.status = 409;
                    return obj("Message", "The code is incorrect.");
                }
                password = param(p, "newPassword");
                signedIn = true;
                return loginData();
            case "mobilecreatelogin.aspx":
                pendingUser = param(p, "userName");
                pendingPassword = param(p, "password");
                return obj("VisitorState", "UNAUTHENTICATED", "SessionToken", newPending("C"));
            case "mobileverifycreatelogin.aspx":
                if (!pendingCode.equals(param(p, "code")) || !pendingToken.equals(param(p, "token")) || !pendingPassword.equals(param(p, "password"))) {
                    reply.status = 409;
                    return obj("Message", "The code is incorrect.");
                }
                email = pendingUser;
                password = pendingPassword;
                signedIn = true;
                return obj("VisitorState", "AUTHENTICATED", "SessionToken", pendingToken);
            // account and settings
            case "mobileuserinfo.aspx":
                return loginData();
            case "mobileaccountdata.aspx":
                return with(loginData(), "Settings", settings(""));
            case "mobilesettings.aspx":
                if (!signedIn) {
                    // a guest has no settings; opening the page already asks for a log-in
                    reply.status = 401;
                    reply.body = new byte[0];
                    return null;
                }
                return with(settings(""), "JSONWebToken", ""); // the token comes with a verified password
            case "mobileverifypassword.aspx":
                if (!password.equals(param(p, "password"))) {
                    reply.status = 409;
                    return settings("The password is not correct.");
                }
                return settings("");
            case "mobileupdateemail.aspx":
                if (!password.equals(param(p, "password"))) {
                    reply.status = 409;
                    return settings("The password is not correct.");
                }
                email = param(p, "newEmail");
                return settings("Your e-mail address was changed.");
            case "mobileupdatepassword.aspx":
                if (p.containsKey("currentPassword") && !password.equals(param(p, "currentPassword"))) {
                    reply.status = 409;
                    return settings("The current password is not correct.");
                }
                if (p.containsKey("currentPassword")) {
                    devices.removeIf(d -> !d[6].equals("This device")); // the other sessions are logged out
                }
                password = param(p, "newPassword");
                return settings("Your password was changed.");
            case "mobiletwostep.aspx":
                return twoStep(p, reply);
            case "mobileremotelogout.aspx":
                signedIn &= !Boolean.parseBoolean(param(p, "thisDevice"));
                devices.removeIf(d -> d[0].equals(param(p, "browser")) && d[3].equals(param(p, "deviceType")) && d[1].equals(param(p, "city")));
                return settings("");
            case "mobilenotifications.aspx":
                notifications.put(param(p, "type"), "subscribe".equals(param(p, "action")));
                return obj("status", true);
            case "mobiledeviceid.aspx":
            case "mobileordernotification.aspx":
                return obj("status", true);
            case "mobilegeodata.aspx":
                return obj("USStates", arr("Illinois", "Ohio", "Texas"), "CanadianStates", arr("Ontario", "Quebec"), "Countries", arr("United States", "Canada"),
                        "USStateDictionary", obj("IL", "Illinois", "OH", "Ohio", "TX", "Texas"), "CanadianStateDictionary", obj("ON", "Ontario", "QC", "Quebec"));
            case "mobilewordsuggestions.aspx":
                List<Object> words = new ArrayList<>();
                for (Product product : catalogue.values()) {
                    words.add(product.name);
                }
                return obj("labels", words, "suggestions", words);
            case "mobilefeaturetoggles.aspx":
                return obj("FeatureToggleDictionary", obj("MobileDocumentsPrefetching", true, "MobileFeature3", true, "MobileFeature5", true, "MobileEndToEndSearchTimerMillis", 500,
                        "MobilePushNotificationEnrollmentText", "Get notified when your order ships.", "ContentTogglesDictionary", obj(), "SearchOverridesDictionary", obj(),
                        "BlockCADIfNotLoggedInEnabled", false, "Client_DefendingMCM3", false, "UseTermsForSearchPreviews", true));
            case "mobileteach.aspx":
                return obj("TeachDictionary", obj("teachBraviVexRearrangeLinesDate", 20240101, "teachBraviVexRearrangeLinesMaxCount", 3, "teachOrderHistoryDate", 20240101, "teachOrderHistoryMaxCount", 3));
            case "mobilematerialcerts.aspx":
                return obj("TitleArea", obj("Title", "Material Certificates", "CertImagePath", "/images/cert.png", "RightImagePath", "/images/cert-right.png", "Subtitle", "Traceable to the mill", "Description", "Certificates are available for metal products."),
                        "CertExamplesArea", obj("Title", "Examples", "CertPath1", "images/cert1.png", "CertPath2", "images/cert2.png", "CertPath3", "images/cert3.png", "CertName1", "Mill test report", "CertName2", "Certificate of conformance", "CertName3", "RoHS statement", "Description", "What a certificate shows."),
                        "AccessInstructionsArea", obj("Title", "How to get them", "GifPath", "/images/howto.gif", "Description", "Open a placed order and choose Documents."),
                        "HowCanWeImproveArea", obj("Title", "How can we improve?", "Description", "Tell us what you need."),
                        "PhoneNumber", "555-0100", "Email", "certs@example.com");
            case "mobilebranch.aspx":
                return obj("BrId", 1);
            case "mobiletranslateurl.aspx":
                return translate(param(p, "url"));
            // catalogue
            case "mobilecontainerpagedata.aspx":
                return pageData(p);
            case "mobileproductcollections.aspx":
                return collectionsPage(p);
            case "mobilespecsearch.aspx":
                return specSearch();
            case "mobilesurfacedproducts.aspx": {
                List<Object> entries = new ArrayList<>();
                for (Product product : catalogue.values()) {
                    entries.add(surfaced(product));
                }
                return entries;
            }
            case "mobilesearchsuggest.aspx": {
                List<Object> suggestions = new ArrayList<>();
                for (Product product : search(param(p, "query"))) {
                    if (!suggestions.contains(product.name)) {
                        suggestions.add(product.name);
                    }
                }
                return obj("suggestions", suggestions, "labels", suggestions, "query", param(p, "query"));
            }
            case "mobileindustrialinfo.aspx":
            {
                // the information of each value asked for
                List<Object> values = new ArrayList<>();
                for (String id : param(p, "attrValIds").replaceAll("[\\[\\] ]", "").split(",")) {
                    if (id.equals(String.valueOf(MATERIAL_ATTR + 1))) {
                        values.add(industrialInfo(MATERIAL_ATTR + 1, "Steel", "Strong and inexpensive."));
                    } else if (id.equals(String.valueOf(MATERIAL_ATTR + 2))) {
                        values.add(industrialInfo(MATERIAL_ATTR + 2, "Nylon", "Light and corrosion resistant."));
                    }
                }
                return obj("IndustrialInfoContent", obj("IndustrialInfoByAttrVal", values));
            }
            case "mobileindustrialinfocount.aspx":
                return obj("CountMap", arr(obj("ValId", MATERIAL_ATTR + 1, "Count", 2), obj("ValId", MATERIAL_ATTR + 2, "Count", 1)), "AttrId", param(p, "attrId"));
            case "mobilecollectionssummary.aspx":
                return collectionsSummary();
            // the current order
            case "mobileorder.aspx":
                return orderJson();
            case "mobileorderpair.aspx":
                return orderPair(orderJson(), orderJson());
            case "mobileupdateorderline.aspx": {
                Line line = currentLine(p);
                if (line == null) {
                    return notFound(reply, param(p, "lineSeq"));
                }
                if (!param(p, "quantity").isEmpty()) {
                    line.quantity = Integer.parseInt(param(p, "quantity"));
                }
                if (p.containsKey("reference")) {
                    line.reference = param(p, "reference");
                }
                if (!param(p, "taxed").isEmpty()) {
                    line.taxed = Boolean.parseBoolean(param(p, "taxed"));
                }
                if (line.quantity <= 0) {
                    currentOrder.remove(line);
                }
                orderStamp++;
                return orderJson();
            }
            case "mobiledeleteorderline.aspx": {
                // one line, or several whose seqs are joined by commas (a combine taken back)
                List<Line> gone = new ArrayList<>();
                for (String seq : param(p, "lineSeq").split(",")) {
                    Line line = currentLine(Map.of("lineSeq", seq.trim()));
                    if (line == null) {
                        return notFound(reply, param(p, "lineSeq"));
                    }
                    gone.add(line);
                }
                currentOrder.removeAll(gone);
                orderStamp++;
                return orderJson();
            }
            case "mobileresequenceorder.aspx": {
                List<Line> reordered = new ArrayList<>();
                for (String seq : param(p, "lineSeqs").split(",")) {
                    int index = seq.trim().isEmpty() ? -1 : Integer.parseInt(seq.trim()) - 1;
                    if (index >= 0 && index < currentOrder.size() && !reordered.contains(currentOrder.get(index))) {
                        reordered.add(currentOrder.get(index));
                    }
                }
                for (Line line : currentOrder) {
                    if (!reordered.contains(line)) {
                        reordered.add(line);
                    }
                }
                currentOrder.clear();
                currentOrder.addAll(reordered);
                orderStamp++;
                return orderJson();
            }
            case "mobileorderlinespecs.aspx": {
                Line line = currentLine(p);
                if (line == null) {
                    return notFound(reply, param(p, "lineSeq"));
                }
                line.specValueIds = param(p, "pubAttrValIds");
                orderStamp++;
                return orderJson();
            }
            case "mobileorderpreference.aspx": {
                Map<String, Object> before = orderJson();
                String preference = param(p, "preference");
                String value = param(p, "value");
                if (preference.equals("purchaseOrder")) {
                    currentPo = value;
                } else if (preference.equals("additionalInstructions")) {
                    instructions = value;
                } else if (preference.equals("showLineReferences")) {
                    showingReferences = Boolean.parseBoolean(value);
                } else if (preference.startsWith("delete")) {
                    String name = Character.toLowerCase(preference.charAt(6)) + preference.substring(7);
                    List<Map<String, Object>> values = preferenceValues.get(preferenceSection(name));
                    if (values != null) {
                        values.removeIf(v -> isPreferenceValue(v, value));
                    }
                    if (name.endsWith("Address")) {
                        // an address leaves the address book: it is neither a delivery nor a billing address any more
                        preferenceValues.get("DeliveryAddress").removeIf(v -> isPreferenceValue(v, value));
                        preferenceValues.get("BillingAddress").removeIf(v -> isPreferenceValue(v, value));
                    }
                    if (value.equals(orderPreferences.get(name))) {
                        orderPreferences.remove(name);
                    }
                } else {
                    List<Map<String, Object>> values = preferenceValues.get(preferenceSection(preference));
                    Map<String, String> fields = new LinkedHashMap<>();
                    parsePairs(value, fields);
                    if (values != null && !fields.isEmpty()) {
                        // a new or changed entry comes as its fields; a new one gets its ids here
                        Map<String, Object> entry = values.stream().filter(v -> isPreferenceValue(v, param(fields, "id"))).findFirst().orElse(null);
                        if (entry == null) {
                            long n = nextId++;
                            entry = obj("id", "V" + n, "AdId", n, "OriginalAdId", n, "WebCcId", n, "ShippingMethod", 99, "Enabled", true, "IsDefault", false, "CanEdit", true);
                            values.add(entry);
                        }
                        // an entry keeps its ids; an edited address changes in the address book, for delivery and for billing
                        String id = String.valueOf(fields.remove("id"));
                        entry.putAll(fields);
                        for (String book : preference.endsWith("Address") ? List.of("DeliveryAddress", "BillingAddress") : List.<String>of()) {
                            preferenceValues.get(book).stream().filter(v -> isPreferenceValue(v, id)).forEach(v -> v.putAll(fields));
                        }
                        orderPreferences.put(preference, String.valueOf(entry.get("id")));
                    } else {
                        // the ticked e-mails or phones come as their ids joined by commas, which name no new entry
                        boolean chosenIds = List.of("Confirmation", "Invoice", "DeliveryNotification").contains(preferenceSection(preference)) && value.contains(",");
                        if (values != null && !value.isEmpty() && !chosenIds && values.stream().noneMatch(v -> isPreferenceValue(v, value))) {
                            // a value typed in (an e-mail, a phone, an attention line) becomes a new entry
                            values.add(obj("id", value, "Email", value, "Address", value, "DisplayText", value, "Text", value, "CanEdit", true));
                        }
                        orderPreferences.put(preference, value);
                    }
                }
                orderStamp++;
                return "true".equals(param(p, "pair")) ? orderPair(before, orderJson()) : orderJson();
            }
            case "mobileestimatedtax.aspx":
                return obj("Status", 1, "EstimatedTax", Math.round(total(currentOrder) * 7.0) / 100.0);
            case "mobilesaveorder.aspx": {
                if (currentOrder.isEmpty()) {
                    reply.status = 422;
                    return orderJson();
                }
                Order saved = new Order("SO-" + (nextId++), "Saved order", currentPo, System.currentTimeMillis());
                saved.lines.addAll(currentOrder);
                savedOrders.add(0, saved);
                Map<String, Object> original = orderJson(saved.id, saved.lines, saved.po);
                currentOrder.clear();
                currentPo = "";
                orderStamp++;
                return orderPair(original, orderJson());
            }
            // analytics: the tracking URL is the server's root
            case "":
                trackingRequests.add(param(p, "request_type"));
                for (Matcher key = Pattern.compile("\"key\":\"([^\"]*)\"").matcher(param(p, "events")); key.find(); ) {
                    trackedEvents.add(key.group(1));
                }
                return obj("result", "Success");
            case "mobilelinecount.aspx":
                return obj("numberOfLinesInOrder", currentOrder.size());
            case "mobileaddtoorder.aspx": {
                Product product = catalogue.get(param(p, "partNumber"));
                if (product == null) {
                    return notFound(reply, param(p, "partNumber"));
                }
                addToOrder(product, Math.max(1, Integer.parseInt(param(p, "quantity").isEmpty() ? "1" : param(p, "quantity"))));
                return orderJson();
            }
            case "mobileaddlinesfromorder.aspx": {
                Order from = findOrder(param(p, "orderId"));
                if (from == null) {
                    return notFound(reply, param(p, "orderId"));
                }
                for (Line line : from.lines) {
                    if (param(p, "lineNumber").isEmpty() || param(p, "lineNumber").equals(String.valueOf(from.lines.indexOf(line) + 1))) {
                        addToOrder(line.product, line.quantity);
                    }
                }
                return orderJson();
            }
            case "mobileorderrequest.aspx":
                return obj("Order", orderJson(), "Message", "Your request was sent.", "MessageSubject", "Order request " + param(p, "name"),
                        "SharedOrderLink", url() + "/orders/shared/" + param(p, "orderKey"), "ShareMenuTitle", "Share order");
            case "mobileplaceorder.aspx": {
                Order savedCart = savedOrders.stream().filter(o -> o.id.equals(param(p, "cartId"))).findFirst().orElse(null);
                if (savedCart != null) {
                    // a saved order placed from its tile: it leaves the saved orders
                    savedOrders.remove(savedCart);
                    Order placed = new Order(String.valueOf(nextOrderNumber++), "Order", savedCart.po, System.currentTimeMillis());
                    placed.lines.addAll(savedCart.lines);
                    placed.status = "Processing";
                    placedOrders.add(0, placed);
                    return obj("OrderId", placed.id, "activityLinks", arr(link("request=ORDERDETAIL_" + placed.id, "Order " + placed.id, "orderhistorydetail")));
                }
                if (currentOrder.isEmpty()) {
                    reply.status = 422;
                    return orderJson();
                }
                Order placed = new Order(String.valueOf(nextOrderNumber++), "Order", currentPo, System.currentTimeMillis());
                placed.lines.addAll(currentOrder);
                placed.status = "Processing";
                placedOrders.add(0, placed);
                currentOrder.clear();
                currentPo = "";
                orderStamp++;
                return obj("OrderId", placed.id, "OrderNumber", placed.id, "Status", "Placed", "PO", placed.po, "Total", money(total(placed.lines)),
                        "activityLinks", arr(link("request=ORDERDETAIL_" + placed.id, "Order " + placed.id, "orderhistorydetail")));
            }
            case "mobilepayment.aspx":
                return payment(p);
            // placed and saved orders
            case "mobileorderhistory.aspx":
                return orderHistory(p);
            case "mobileordersearch.aspx": {
                List<Object> ids = new ArrayList<>();
                String text = param(p, "searchText").toLowerCase(Locale.US);
                for (Order order : placedOrders) {
                    if (text.isEmpty() || order.id.contains(text) || order.po.toLowerCase(Locale.US).contains(text) || matches(order, text)) {
                        ids.add(order.id);
                    }
                }
                return obj("orderIds", ids, "sorted", true);
            }
            case "mobilechangepo.aspx": {
                Order order = findOrder(param(p, "orderId"));
                if (order == null) {
                    currentPo = param(p, "po");
                } else {
                    order.po = param(p, "po");
                }
                return obj("status", true, "message", "");
            }
            case "mobilepayorder.aspx": {
                Order order = findOrder(param(p, "orderId"));
                if (order == null) {
                    return notFound(reply, param(p, "orderId"));
                }
                order.paid = true;
                return obj("Status", 1, "EstimatedTax", Math.round(total(order.lines) * 7.0) / 100.0);
            }
            case "mobileorderdocument.aspx":
                return obj("DocumentUrl", "/documents/invoice-" + param(p, "token") + ".pdf", "Status", "Ready");
            case "mobilesavedorders.aspx":
                return savedOrdersJson(p);
            case "mobilesavedorder.aspx": {
                Order order = findOrder(param(p, "orderId"));
                if (order == null) {
                    return notFound(reply, param(p, "orderId"));
                }
                // the saved order as a cart of its own, beside the current order
                return orderPair(orderJson(), orderJson(order.id, order.lines, order.po));
            }
            case "mobiledeletesavedorder.aspx":
                savedOrders.removeIf(o -> o.id.equals(param(p, "orderId")));
                return obj("status", true);
            // lists
            case "mobilecollections.aspx":
                return collections(p, reply);
            case "mobilecollectionitems.aspx":
                return collectionItems(p, reply);
            case "mobilecollectionproducts.aspx":
                return collectionProducts(param(p, "partNumbers"));
            // plain files: pages shown in web views, images and documents
            default:
                if (page.endsWith(".png") || page.endsWith(".gif")) {
                    imageRequests.add(page);
                    reply.contentType = "image/png";
                    reply.body = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
                    return null;
                }
                if (page.endsWith(".pdf")) {
                    reply.contentType = "application/pdf";
                    if (unreadyDocuments > 0) {
                        unreadyDocuments--;
                        reply.body = new byte[0];
                        return null;
                    }
                    reply.body = "%PDF-1.4\n% invoice\n".getBytes(StandardCharsets.US_ASCII);
                    return null;
                }
                if (page.endsWith(".step") || page.endsWith(".dxf")) {
                    reply.contentType = "application/octet-stream";
                    reply.body = ("CAD " + page + "\n").getBytes(StandardCharsets.US_ASCII);
                    return null;
                }
                if (page.endsWith(".asp") || page.endsWith(".html") || page.equals("error.aspx")) {
                    reply.contentType = "text/html; charset=utf-8";
                    reply.body = "<html><body><h1>Terms and Conditions</h1><p>Prices are in US dollars. Orders ship the same day.</p></body></html>".getBytes(StandardCharsets.UTF_8);
                    return null;
                }
                return notFound(reply, page);
        }
    }

    // ----- replies computed from the data set -----

    private boolean isUser(String name) {
        return name.equalsIgnoreCase(email) || name.equalsIgnoreCase("pbuyer");
    }

    /** A new six-digit code and the token that goes with it. */
    private String newPending(String kind) {
        pendingCode = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        pendingToken = kind + (nextId++);
        return pendingToken;
    }

    /** Ends the account's session, as logging out elsewhere would: the app then runs as a guest. */
    public synchronized void signOut() {
        signedIn = false;
    }

    /** The push-notification types the device is subscribed to (true) or unsubscribed from (false). */
    public synchronized Map<String, Boolean> notifications() {
        return new LinkedHashMap<>(notifications);
    }

    /** The last code sent by e-mail (what the user would read in the mail). */
    public synchronized String pendingCode() {
        return pendingCode;
    }

    private Map<String, Object> loginData() {
        return obj("LoginState", signedIn ? "4" : "0", "ContactName", "Pat Buyer", "Email", email, "Alias", "pbuyer", "AccountType", "4");
    }

    private Map<String, Object> settings(String message) {
        List<Object> methods = new ArrayList<>();
        for (String address : twoStepEmails) {
            methods.add(obj("Method", address, "Status", "Active", "Type", "Email"));
        }
        List<Object> deviceList = new ArrayList<>();
        for (String[] d : devices) {
            deviceList.add(obj("Browser", d[0], "City", d[1], "Country", d[2], "DeviceType", d[3], "DisplayLocation", d[4], "DisplaySession", d[5], "DisplayTime", d[6], "Region", d[7]));
        }
        return obj("Active2SVMethods", methods, "Devices", deviceList, "JSONWebToken", "jwt-" + email.hashCode(), "Message", message,
                "OrderModel", orderJson(), "TwoStepVerificationEnabled", !twoStepEmails.isEmpty(), "Username", email);
    }

    private Object twoStep(Map<String, String> p, Reply reply) {
        switch (param(p, "action")) {
            case "on":
                // a code goes to the address; "add" with that code turns the method on
                newPending("T");
                break;
            case "add":
                if (!pendingCode.equals(param(p, "code"))) {
                    reply.status = 409;
                    return settings("The code is incorrect.");
                }
                if (!twoStepEmails.contains(param(p, "email"))) {
                    twoStepEmails.add(param(p, "email"));
                }
                break;
            case "remove":
                twoStepEmails.remove(param(p, "email"));
                break;
            default:
                twoStepEmails.clear();
                break;
        }
        return settings("");
    }

    private static String money(double amount) {
        return String.format(Locale.US, "$%,.2f", amount);
    }

    private static double total(List<Line> lines) {
        double sum = 0;
        for (Line line : lines) {
            sum += line.product.price * line.quantity;
        }
        return sum;
    }

    private void addToOrder(Product product, int quantity) {
        for (Line line : currentOrder) {
            if (line.product == product) {
                line.quantity += quantity;
                orderStamp++;
                return;
            }
        }
        currentOrder.add(new Line(product, quantity));
        orderStamp++;
    }

    private static Map<String, Object> industrialInfo(long valueId, String name, String snippet) {
        return obj("AttrValId", valueId, "IndustrialInfoViews", arr(obj("Data", obj("Name", name, "SnippetCopyBlock", obj("TextBlocks", arr(obj("TextSegments", arr(obj("Content", snippet))))),
                "ThumbnailImage", obj("Width", 64, "Height", 64, "Src", "/images/" + name.toLowerCase(Locale.US) + ".png")), "Grouping", "Material", "SortRank", (int) (valueId - MATERIAL_ATTR))));
    }

    private Map<String, Object> imageInfo(String name) {
        return obj("height", 200, "width", 200, "caption", name, "DisplOpts", 0, "relativePaths", obj("x1", "/images/" + name + ".png", "x2", "/images/" + name + "@2.png"));
    }

    private Map<String, Object> link(String url, String title, String destination) {
        // the app puts the page path in front of LnkUrl: it carries only the query
        return obj("LnkUrl", url.substring(url.indexOf('?') + 1), "PageTitle", title, "destination", destination, "MisaNiaLinks", arr());
    }

    private String productUrl(Product product) {
        return "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=PARTNUMBER_" + product.partNumber;
    }

    private Map<String, Object> lineJson(Line line, int number) {
        Product product = line.product;
        return obj("LineNumber", number, "OrderLnSeq", number, "PartNumber", product.partNumber, "Quantity", String.valueOf(line.quantity),
                "UnitPrice", money(product.price), "UnitOfMeasure", product.uom, "UnitPriceUnitOfMeasure", money(product.price) + " " + product.uom,
                "TotalPrice", money(product.price * line.quantity), "Title", product.name, "Details", product.subtitle, "DetailsWithSpecs", product.subtitle,
                "Reference", line.reference, "IsTaxed", line.taxed, "ShowTaxByLineInd", true, "IsShowingLineReferences", showingReferences,
                "CatalogLink", link(productUrl(product), product.name, "partnumberpresentation"), "Image", imageInfo(product.partNumber), "shippingCommitmentForUI", "Ships today");
    }

    private Map<String, Object> orderJson(String id, List<Line> lines, String po) {
        List<Object> lineList = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            lineList.add(lineJson(lines.get(i), i + 1));
        }
        double merchandise = total(lines);
        double shipping = lines.isEmpty() ? 0 : 7.5;
        double tax = merchandise * 0.07;
        return obj("OrderId", id, "ProjectionId", "P-" + id, "ContactId", "C-1001", "LastUpdateTimestamp", String.valueOf(orderStamp),
                "Header", obj("PO", po, "DeliveryStatus", "Ships today"),
                "Totals", obj("Merchandise", money(merchandise), "TotalShippingAmount", money(shipping), "ShippingCharges", arr(obj("Name", "Ground", "Amount", shipping, "Token", "GRD")),
                        "Tax", money(tax), "ShippingToken", "GRD", "Total", money(merchandise + shipping + tax), "DisplayTotalChargesInd", true, "Applicable", "Applicable tax"),
                "Lines", lineList, "IsShowingLineReferences", showingReferences, "AdditionalInstructions", obj("Text", instructions), "TermsAcceptedInd", true,
                "Preferences", preferencesJson());
    }

    private static Map<String, Object> address(String id, long adId, String company, String street, String city, String state, String zip, boolean isDefault) {
        return obj("id", id, "AdId", adId, "OriginalAdId", adId, "HkUpdtTs", "1", "CompanyName", company, "StreetLine1", street, "StreetLine2", "",
                "City", city, "State", state, "ZipCode", zip, "ZipBase", zip, "Zip4", "", "ForeignZip", "", "Country", "USA", "AddressType", 1,
                "IsDefault", isDefault, "IsBillingSameAsShipping", false, "CanEdit", true, "CanMakeDefault", true);
    }

    /** The section of the order's preferences that an order preference request names. */
    private static String preferenceSection(String preference) {
        switch (preference) {
            case "deliveryAddress": return "DeliveryAddress";
            case "billingAddress": return "BillingAddress";
            case "deliveryMethod": return "Delivery";
            case "payment": return "Payment";
            case "confirmationEmail": return "Confirmation";
            case "receiptEmail": return "Invoice";
            case "shippingAttention": return "ShippingAttention";
            case "billingAttention": return "BillingAttention";
            case "tax": return "Tax";
            default: return "DeliveryNotification";
        }
    }

    /** The app names a preference value by its id, or by its address, card or value number. */
    private static boolean isPreferenceValue(Map<String, Object> value, String name) {
        for (String key : new String[]{"id", "AdId", "OriginalAdId", "PreferenceValueId", "WebCcId"}) {
            if (value.containsKey(key) && name.equals(String.valueOf(value.get(key)))) {
                return true;
            }
        }
        return false;
    }

    /** Each section with its values; the value the order has chosen (else the default) is selected. */
    private Map<String, Object> preferencesJson() {
        Map<String, Object> sections = new LinkedHashMap<>();
        for (Map.Entry<String, List<Map<String, Object>>> section : preferenceValues.entrySet()) {
            String chosen = null;
            for (Map.Entry<String, String> pref : orderPreferences.entrySet()) {
                if (preferenceSection(pref.getKey()).equals(section.getKey())) {
                    chosen = pref.getValue();
                }
            }
            boolean multi = section.getKey().equals("Confirmation") || section.getKey().equals("Invoice") || section.getKey().equals("DeliveryNotification");
            // the e-mails and phones are chosen together, their ids joined by commas
            List<String> chosenIds = chosen == null ? null : multi ? Arrays.asList(chosen.split(",")) : List.of(chosen);
            List<Object> values = new ArrayList<>();
            for (Map<String, Object> value : section.getValue()) {
                boolean selected = chosenIds != null ? chosenIds.stream().anyMatch(id -> isPreferenceValue(value, id)) : Boolean.TRUE.equals(value.get("IsDefault"));
                values.add(with(value, "IsSelected", selected));
            }
            // the section's name in words ("DeliveryAddress" is "Delivery Address")
            sections.put(section.getKey(), obj("Name", section.getKey().replaceAll("(?<=[a-z])(?=[A-Z])", " "), "IsSingleValued", !multi, "IsRequired", !multi, "SaveEndpoint", "", "MakeDefaultEndpoint", "", "Values", values));
        }
        return sections;
    }

    private Line currentLine(Map<String, String> p) {
        int index = param(p, "lineSeq").isEmpty() ? -1 : Integer.parseInt(param(p, "lineSeq")) - 1;
        return index >= 0 && index < currentOrder.size() ? currentOrder.get(index) : null;
    }

    /** The order before and after a change, as the order pad's pair replies carry them. */
    private static Map<String, Object> orderPair(Map<String, Object> original, Map<String, Object> current) {
        return obj("Value", arr(obj("Key", "OriginalCurrentOrder", "Value", original), obj("Key", "NewCurrentOrder", "Value", current)));
    }

    private Map<String, Object> orderJson() {
        return orderJson("1000", currentOrder, currentPo);
    }

    private Order findOrder(String id) {
        for (Order order : placedOrders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        for (Order order : savedOrders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static boolean matches(Order order, String text) {
        for (Line line : order.lines) {
            if (line.product.name.toLowerCase(Locale.US).contains(text) || line.product.partNumber.toLowerCase(Locale.US).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> placedOrderJson(Order order) {
        List<Object> rows = new ArrayList<>();
        for (Line line : order.lines) {
            rows.add(obj("ImgSrcSet", obj("ImgSrc", "https://images.example.com/images/" + line.product.partNumber + ".png", "ImgSrcSet", arr())));
        }
        boolean shipped = !order.status.equals("Processing");
        return obj("OrderId", order.id, "Title", "Order " + order.id, "SubTitle1", "PO " + order.po, "SubTitle2", order.status,
                "NumberOfLines", order.lines.size(), "PreferenceAttributes", arr(), "DeliveryAttributes", arr(),
                "PaymentInfo", obj("CanPayOrder", !order.paid, "InvoiceDocs", arr(document(order, "Invoice", "Invoice_" + order.id))),
                "CreditCards", cardsJson(), "TrackingNbrs", shipped ? arr(obj("TrackingNbr", "1Z999" + order.id, "Url", "https://tracking.example.com/?n=1Z999" + order.id)) : arr(),
                "CarrierName", "Ground", "StatusGroups", arr(obj("Status", order.status, "SummaryRows", rows)), "OrderPlacedByName", "Pat Buyer");
    }

    /** An order document as the order's attributes list it (a linked document the app can download). */
    private static Map<String, Object> document(Order order, String label, String saveAs) {
        return obj("DocumentSaveAsName", saveAs, "Label", label, "LinkInd", true, "OrderId", order.id, "Value", arr(label));
    }

    /**
     * A card action on a placed order (or, without an order, on the account): ADD_PAYMENT pays the
     * order with the card (a new card is kept when it is to be saved), EDIT_PAYMENT renames a saved
     * card, DELETE_PAYMENT removes it. The reply's WebCCId is the card's web id.
     */
    private Object payment(Map<String, String> p) {
        String webCcId = param(p, "webCcId");
        String action = param(p, "action");
        if (webCcId.isEmpty()) {
            webCcId = String.valueOf(880000L + (nextId++));
            if (action.equals("ADD_PAYMENT") && !param(p, "shouldSave").equals("false")) {
                cards.add(new String[]{webCcId, param(p, "nickname")});
            }
        }
        cards.removeIf(card -> card[0].equals(param(p, "webCcId")) && action.equals("DELETE_PAYMENT"));
        for (String[] card : cards) {
            if (card[0].equals(webCcId) && action.equals("EDIT_PAYMENT")) {
                card[1] = param(p, "nickname");
            }
        }
        Order order = findOrder(param(p, "orderId"));
        if (order != null && action.equals("ADD_PAYMENT")) {
            order.paid = true;
        }
        return obj("Message", "Payment " + action.toLowerCase(Locale.US) + " done.", "WebCCId", Long.parseLong(webCcId));
    }

    /** The nicknames of the account's saved cards. */
    public synchronized List<String> savedCards() {
        List<String> names = new ArrayList<>();
        for (String[] card : cards) {
            names.add(card[1]);
        }
        return names;
    }

    /** The account's saved cards (the app reads every entry but the last). */
    private List<Object> cardsJson() {
        List<Object> list = new ArrayList<>();
        for (String[] card : cards) {
            list.add(obj("WebID", Long.parseLong(card[0]), "NickName", card[1], "ExpirationMonth", "12", "ExpirationYear", String.valueOf(java.time.Year.now().getValue() + 4), "HkUpdtTs", "1"));
        }
        return list;
    }

    private Object orderHistory(Map<String, String> p) {
        List<Object> orders = new ArrayList<>();
        List<Object> links = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"").matcher(param(p, "ids"));
        while (m.find()) {
            ids.add(m.group(1));
        }
        int count = param(p, "count").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(param(p, "count"));
        for (Order order : placedOrders) {
            if ((param(p, "ids").isEmpty() || ids.contains(order.id)) && orders.size() < count) {
                orders.add(placedOrderJson(order));
                links.add(obj("LnkUrl", "request=ORDERID_" + order.id, "PageTitle", "Order " + order.id, "destination", "orderhistorydetail"));
            }
        }
        return obj("Orders", orders, "Links", links);
    }

    private Object savedOrdersJson(Map<String, String> p) {
        List<Object> orders = new ArrayList<>();
        int count = param(p, "count").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(param(p, "count"));
        for (Order order : savedOrders) {
            if (orders.size() < count) {
                orders.add(obj("OrderId", order.id, "Title", order.title, "SubTitle1", order.lines.size() + " lines", "SubTitle2", "Saved",
                        "NumberOfLines", order.lines.size(), "MerchandiseTotal", money(total(order.lines)), "LastUpdateTimestamp", String.valueOf(order.time),
                        "StatusGroups", arr(obj("Status", "Saved", "SummaryRows", summaryRows(order)))));
            }
        }
        return obj("Orders", orders);
    }

    /** One summary row per line, each with its product's image (a full URL; the app keeps the path after ".com"). */
    private static List<Object> summaryRows(Order order) {
        List<Object> rows = new ArrayList<>();
        for (Line line : order.lines) {
            rows.add(obj("ImgSrcSet", obj("ImgSrc", "https://images.example.com/images/" + line.product.partNumber + ".png", "ImgSrcSet", arr())));
        }
        return rows;
    }

    private List<Product> search(String text) {
        List<Product> found = new ArrayList<>();
        String lower = text.trim().toLowerCase(Locale.US);
        for (Product product : catalogue.values()) {
            if (lower.isEmpty() || product.name.toLowerCase(Locale.US).contains(lower) || product.partNumber.toLowerCase(Locale.US).contains(lower)
                    || product.category.contains(lower) || product.subtitle.toLowerCase(Locale.US).contains(lower)) {
                found.add(product);
            }
        }
        return found;
    }

    private Map<String, Object> surfaced(Product product) {
        List<Object> specs = new ArrayList<>();
        for (String[] spec : product.specs) {
            specs.add(obj("Key", spec[0], "Value", spec[1]));
        }
        return obj("SpecsToDisplayList", specs, "PartNumberData", obj("PartNumber", product.partNumber, "Price", money(product.price), "UnitOfMeasure", product.uom,
                "Images", arr(imageInfo(product.partNumber)), "Link", link(productUrl(product), product.name, "partnumberpresentation")));
    }

    private Map<String, Object> productItem(Product product) {
        return obj("PartNumber", product.partNumber, "Name", product.name, "Subtitle", product.subtitle, "Price", String.format(Locale.US, "%.2f", product.price), "UnitOfMeasure", product.uom,
                "Images", arr(imageInfo(product.partNumber)), "Link", link("request=CNTNR_PARTNUMBER_" + product.partNumber, product.name, "partnumberpresentation"),
                "CAD2DOptions", cad2D(product), "CAD3DOptions", cad3D(product), "CanDeleteInd", true);
    }

    /** The page a "request" names: a container, a product, search results, Contact Us, terms. */
    private Object pageData(Map<String, String> p) {
        String request = param(p, "request");
        String upper = request.toUpperCase(Locale.US);
        if (upper.startsWith("PARTNUMBER_")) {
            Product product = catalogue.get(request.substring("PARTNUMBER_".length()));
            if (product == null) {
                product = catalogue.values().iterator().next();
            }
            return productDetails(product);
        }
        if (upper.startsWith("ORDERDETAIL_") || upper.startsWith("ORDERID_")) {
            Order order = findOrder(request.substring(request.lastIndexOf('_') + 1));
            return order == null ? productPage("Order", new ArrayList<>(catalogue.values())) : orderDetail(order);
        }
        if (upper.equals("CNTNR_CONTACTUS")) {
            return obj("pageType", "contactus", "additionalInformationMessage", "Our branches answer calls from 7 a.m. to 8 p.m.", "branches", arr(
                    branch("Springfield", "springfield@example.com", "555-0101", "100 Main St"),
                    branch("Chicago", "chicago@example.com", "555-0102", "200 Lake St")));
        }
        if (upper.equals("FLOW_ORDERPADFROMSAVEDORDER")) {
            // a saved order opened in the order pad becomes the current order; a current order with lines is saved in its place
            Order opened = findOrder(param(p, "savedAction"));
            Map<String, Object> before = orderJson();
            if (opened != null && savedOrders.remove(opened)) {
                if (!currentOrder.isEmpty()) {
                    Order saved = new Order("SO-" + (nextId++), "Saved order", currentPo, System.currentTimeMillis());
                    saved.lines.addAll(currentOrder);
                    savedOrders.add(0, saved);
                }
                currentOrder.clear();
                currentOrder.addAll(opened.lines);
                currentPo = opened.po;
                orderStamp++;
            }
            return orderPair(before, orderJson());
        }
        if (upper.equals("FLOW_TERMSANDCONDITIONS")) { // the container CNTNR_termsandconditions names this page
            return obj("pageType", "webpage", "pageName", "TermsAndConditions", "escapedURL", url() + "/help/termsconditionshelp.asp");
        }
        if (upper.startsWith("CNTNR_SEARCHPREVIEW_")) {
            // the search results container holds the results page of its terms
            String terms = request.substring("CNTNR_SEARCHPREVIEW_".length());
            return obj("pageType", "container", "pageName", "Search Results", "pageItem", obj("linkName", "searchpreview", "linkText", "Search Results", "type", "search",
                    "url", "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=SEARCHPREVIEW_" + URLEncoder.encode(terms, StandardCharsets.UTF_8), "presentationIds", arr()));
        }
        if (upper.startsWith("SEARCHPREVIEW_") || upper.startsWith("SRCHID_") || upper.startsWith("ISNARROWTOBROAD_")) {
            String text = upper.startsWith("SEARCHPREVIEW_") ? request.substring("SEARCHPREVIEW_".length()) : "";
            List<Product> found = search(text);
            if (upper.startsWith("SRCHID_")) {
                // a search narrowed by spec values: the products having all of them
                for (String value : param(p, "filters").replaceAll("^\\[|\\]$", "").split(",")) {
                    // no filter (an empty list) narrows nothing
                    found.removeIf(product -> !value.isEmpty() && Arrays.stream(product.specs).noneMatch(spec -> spec[1].equals(value)));
                }
            }
            List<Object> products = new ArrayList<>();
            for (Product product : found) {
                products.add(surfaced(product));
            }
            List<Object> sections = new ArrayList<>();
            for (Product product : found) {
                sections.add(obj("Nm", product.name, "SecondaryNm", product.subtitle, "Id", (long) Math.abs(product.partNumber.hashCode()), "SectionTyp", 0, "ProductCnt", 1,
                        "Imgs", arr(imageInfo(product.partNumber)), "Lnk", link(productUrl(product), product.name, "partnumberpresentation")));
            }
            Map<String, Object> result = obj("pageType", "search", "pageName", "Search results", "SearchTerm", text, "Sections", sections, "MisaNiaLinks", arr(),
                    "SurfacedProductInfo", products, "ProductCount", products.size());
            return products.size() == 1 ? with(result, "DirectMatchId", found.get(0).partNumber) : result;
        }
        if (upper.startsWith("CNTNR_PARTNUMBER_")) {
            // a part number's container (the search's direct match) holds its product page
            String partNumber = request.substring("CNTNR_PARTNUMBER_".length());
            return obj("pageType", "container", "pageName", partNumber, "pageItem", obj("linkName", partNumber, "linkText", partNumber, "type", "partnumberpresentation",
                    "url", "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=PARTNUMBER_" + partNumber, "presentationIds", arr()));
        }
        if (upper.startsWith("CNTNR_CATEGORY_")) {
            // a category narrowed by a material: the container holds the narrowed page
            String page = request.substring("CNTNR_".length());
            Map<String, Object> item = obj("linkName", page, "linkText", param(p, "material"), "type", "dynflow",
                    "url", "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=" + page + "&material=" + param(p, "material"), "presentationIds", arr());
            // its filter link asks for the spec search of the narrowed page
            return obj("pageType", "container", "pageName", param(p, "material"), "pageItem", item, "filterLink", item);
        }
        if (upper.startsWith("CNTNR_")) {
            // a container names the page item it holds; the app then asks for that item's url
            String name = request.substring("CNTNR_".length()).toLowerCase(Locale.US);
            String type = name.startsWith("home") ? "homeflow" : name.equals("more") || name.equals("settingspage") || name.equals("materialcerts") || name.startsWith("collections") || name.startsWith("mostfrequent") || name.startsWith("orderpad") || name.equals("bravivex")
                    || name.equals("orderhistory") || name.equals("saved") || name.equals("narrowtobroad") ? name : "dynflow";
            return obj("pageType", "container", "pageName", name, "pageItem", obj("linkName", name, "linkText", title(name), "type", type,
                    "url", name.startsWith("previouslyordered") ? "/webparts/content/supplierapp/mobileproductcollections.aspx?request=" + name
                            : "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=" + (name.startsWith("partnumber_") ? request.substring("CNTNR_".length()) : "FLOW_" + name), "presentationIds", arr()));
        }
        if (upper.startsWith("FLOW_HOME") || upper.startsWith("HOME")) {
            // one section of category tiles, each opening its category's page
            List<Object> tiles = new ArrayList<>();
            for (String category : categories()) {
                tiles.add(obj("Nm", title(category), "Id", (long) Math.abs(category.hashCode()), "SectionTyp", 0, "ProductCnt", 1, "Imgs", arr(imageInfo(category)),
                        "Lnk", link("/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=CATEGORY_" + category, title(category), "carousel")));
            }
            return with(productPage("Home", new ArrayList<>(catalogue.values())), "pageType", "homeflow", "flows", arr(obj("Nm", "Shop by category", "Id", 1L, "SectionTyp", 0, "ProductCnt", catalogue.size(), "Chldrn", tiles)));
        }
        // a flow page: a category, or a link with filters
        List<Product> products = new ArrayList<>();
        String category = upper.startsWith("CATEGORY_") ? request.substring("CATEGORY_".length()) : "";
        String material = param(p, "material");
        for (Product product : catalogue.values()) {
            if ((category.isEmpty() || product.category.equals(category)) && hasMaterial(product, material)) {
                products.add(product);
            }
        }
        Map<String, Object> page = productPage(category.isEmpty() ? "Products" : title(category), products);
        if (!material.isEmpty()) {
            // a page filtered by a material: its bubble deselects it
            page = with(page, "MisaNiaLinks", arr(obj("LinkText", "Material: " + material, "SelectSequence", 0, "FilterID", MATERIAL_ATTR, "MisaNiaType", "Spec",
                    "Link", link("/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=CATEGORY_" + category, title(category), "carousel"))));
        }
        return category.isEmpty() ? page : with(page, "flows", arr(categorySection(category, material)), "SpecFlows", arr(materialSection(category)), "CarouselFlows", arr(otherCategoriesSection(category)),
                "SearchResultIds", arr(1L), "SpecFilters", arr(), "IndustrialInformationAttributeMap", obj(String.valueOf(MATERIAL_ATTR), obj("AttributeId", MATERIAL_ATTR,
                        "SpecValueIndustrialInfoQueries", arr(obj("Id", MATERIAL_ATTR + 1, "QueryData", obj("Ids", arr(MATERIAL_ATTR + 1), "QueryType", "AttrVal")),
                                obj("Id", MATERIAL_ATTR + 2, "QueryData", obj("Ids", arr(MATERIAL_ATTR + 2), "QueryType", "AttrVal"))))));
    }

    /** The Material attribute of a category's spec section; its values (Steel, Nylon) have the ids that follow it. */
    static final long MATERIAL_ATTR = 70L;

    /** A spec section of a category: the Material values, each linking to the category's page; its header opens the industrial information sheet. */
    private Map<String, Object> materialSection(String category) {
        String url = "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=CNTNR_CATEGORY_" + category;
        return obj("Nm", "Material", "Id", MATERIAL_ATTR, "AttrId", MATERIAL_ATTR, "SectionTyp", 0, "ProductCnt", 2, "Chldrn", arr(
                obj("Nm", "Steel", "Id", MATERIAL_ATTR + 1, "SectionTyp", 0, "ProductCnt", 2, "Lnk", link(url + "&material=Steel", "Steel", "carousel")),
                obj("Nm", "Nylon", "Id", MATERIAL_ATTR + 2, "SectionTyp", 0, "ProductCnt", 1, "Lnk", link(url + "&material=Nylon", "Nylon", "carousel"))));
    }

    private static boolean hasMaterial(Product product, String material) {
        return material.isEmpty() || Arrays.stream(product.specs).anyMatch(spec -> spec[0].equals("Material") && spec[1].equals(material));
    }

    private static String title(String name) {
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.US) + name.substring(1);
    }

    private List<String> categories() {
        List<String> list = new ArrayList<>();
        for (Product product : catalogue.values()) {
            if (!list.contains(product.category)) {
                list.add(product.category);
            }
        }
        return list;
    }

    /** A flow section for one category: its products as children, each linking to its page. */
    private Map<String, Object> categorySection(String category, String material) {
        List<Object> children = new ArrayList<>();
        for (Product product : catalogue.values()) {
            if (product.category.equals(category) && hasMaterial(product, material)) {
                children.add(obj("Nm", product.name, "SecondaryNm", product.subtitle, "Id", (long) Math.abs(product.partNumber.hashCode()), "SectionTyp", 0, "ProductCnt", 1,
                        "Imgs", arr(imageInfo(product.partNumber)), "Lnk", link(productUrl(product), product.name, "partnumberpresentation"), "CpyTxt", money(product.price) + " " + product.uom));
            }
        }
        return obj("Nm", title(category), "Id", (long) Math.abs(category.hashCode()), "SectionTyp", 0, "ProductCnt", children.size(), "Imgs", arr(imageInfo(category)),
                "Lnk", link("/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=CATEGORY_" + category, title(category), "carousel"), "Chldrn", children,
                "Tbl", specTable(category, material));
    }

    /** A category page's carousel flow: the other categories, each a section of its products as cards (image, name, price), each linking to its page (a card's tap reads the link's tracking info). */
    private Map<String, Object> otherCategoriesSection(String category) {
        List<Object> sections = new ArrayList<>();
        for (String other : categories()) {
            if (!other.equals(category)) {
                List<Object> cards = new ArrayList<>();
                for (Product product : catalogue.values()) {
                    if (product.category.equals(other)) {
                        cards.add(obj("Nm", product.name, "Id", (long) Math.abs(product.partNumber.hashCode()), "SectionTyp", 0, "ProductCnt", 1,
                                "Imgs", arr(imageInfo(product.partNumber)), "Lnk", with(link(productUrl(product), product.name, "partnumberpresentation"), "TrackingInfo", obj("isTermSearch", false)),
                                "CpyTxt", money(product.price) + " " + product.uom));
                    }
                }
                sections.add(obj("Nm", title(other), "Id", (long) Math.abs(other.hashCode()), "SectionTyp", 0, "ProductCnt", cards.size(), "Chldrn", cards));
            }
        }
        return obj("Nm", "Other categories", "Id", 2L, "SectionTyp", 0, "ProductCnt", sections.size(), "Chldrn", sections);
    }

    private static Map<String, Object> tableCell(int seq, String type, String value) {
        return obj("CellSpan", 1, "ColSeq", seq, "IndentLvlCnt", 0, "ColTypTxt", type, "Val", value, "IsNull", value.isEmpty(),
                "ContentColsSeqs", arr(), "Footnotes", arr(), "ImgList", arr());
    }

    /** A header cell, with the words the app keeps whole (it widens the column to the widest). */
    private static Map<String, Object> headerCell(int seq, String type, String value) {
        return with(tableCell(seq, type, value), "NonBreakingWordList", arr((Object[]) value.split(" ")));
    }

    /** A category's spec and price table: a header row, then one row per product (part number, first spec, price; the app puts "$" on the first). */
    private Map<String, Object> specTable(String category, String material) {
        List<Object> rows = new ArrayList<>();
        rows.add(obj("HierarchyLevel", 0, "TypTxt", "HDR", "Cells", arr(tableCell(1, "PARTNBR", ""), headerCell(2, "SPEC", "Spec"), headerCell(3, "PRCE", "Price"))));
        for (Product product : catalogue.values()) {
            if (product.category.equals(category) && hasMaterial(product, material)) {
                rows.add(obj("HierarchyLevel", 0, "TypTxt", "CONTENT", "ProductLink", link(productUrl(product), product.name, "partnumberpresentation"),
                        "Cells", arr(tableCell(1, "PARTNBR", product.partNumber), tableCell(2, "SPEC", product.specs[0][1]), tableCell(3, "PRCE", String.format(Locale.US, "%.2f", product.price)))));
            }
        }
        return obj("Typ", 0, "BaseHdrCols", arr(obj("Seq", 1, "Typ", "PARTNBR"), obj("Seq", 2, "Typ", "SPEC"), obj("Seq", 3, "Typ", "PRCE")), "Rows", rows);
    }

    private List<Object> surfacedList(List<Product> products) {
        List<Object> list = new ArrayList<>();
        for (Product product : products) {
            list.add(surfaced(product));
        }
        return list;
    }

    private Map<String, Object> productPage(String name, List<Product> products) {
        List<Object> partNumbers = new ArrayList<>();
        for (Product product : products) {
            partNumbers.add(product.partNumber);
        }
        return obj("pageType", "dynflow", "pageName", name, "PivotsAndPartNumbers", arr(), "OrderedProductsInScope", arr(), "CarouselFlows", arr(),
                "SurfacedProductInfo", surfacedList(products), "FilteringText", arr(), "flows", arr(), "SpecFlows", arr(), "MisaNiaLinks", arr(),
                "SharePageLink", "share/" + name, "FullPartNumberList", partNumbers);
    }

    private Map<String, Object> productDetails(Product product) {
        List<Object> specs = new ArrayList<>();
        for (String[] spec : product.specs) {
            specs.add(obj("name", spec[0], "values", arr(spec[1]), "childAttributes", arr(), "RelPartNbr", product.partNumber));
        }
        return obj("pageType", "partnumberpresentation", "pageName", product.name, "partNumber", product.partNumber,
                "partNumberDescription", product.name, "partNumberSubTitleDescription", product.subtitle, "stockStatusMessage", "In stock",
                "unitOfMeasure", product.uom, "unitOfMeasureSingular", product.uom, "unitOfMeasurePlural", product.uom,
                "prices", arr(obj("priceValue", money(product.price), "priceDsc", product.uom)), "specifications", specs,
                "presentationImages", arr(imageInfo(product.partNumber)), "secondaryDataTableImages", arr(), "additionalContent", arr(),
                "copyBlocks", arr(), "specificationChoices", arr(), "specificationChoicesAreLegacy", false, "attributeComponentItemIds", arr(),
                "cadImageLink", imageInfo(product.partNumber + "-cad"), "downloadCAD2DOptions", cad2D(product), "downloadCAD3DOptions", cad3D(product),
                "ItemLink", obj("linkName", product.partNumber, "linkText", product.name, "type", "partnumberpresentation", "url", productUrl(product)), "MisaNiaLinks", arr(), "MobileNarrowToBroadSearchItems", narrowToBroad(product));
    }

    /** A product's specs to search related products by: each filters the search of its name by the spec's value. */
    private static List<Object> narrowToBroad(Product product) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < product.specs.length; i++) {
            items.add(obj("Id", i + 1L, "AttributeName", product.specs[i][0], "ValueName", product.specs[i][1], "FilterId", i + 1,
                    "FilterValue", URLEncoder.encode(product.specs[i][1], StandardCharsets.UTF_8), "SearchId", 5L, "SearchText", product.name));
        }
        return items;
    }

    /** A part's 2-D CAD files by format: paths on the shop's site (the app puts the site's address before them). */
    private static Map<String, Object> cad2D(Product product) {
        return obj("2-D PDF", "/cad/" + product.partNumber + "/" + product.partNumber + " 2D.PDF", "2-D DXF", "/cad/" + product.partNumber + "/" + product.partNumber + ".DXF");
    }

    private static Map<String, Object> cad3D(Product product) {
        return obj("3-D STEP", "/cad/" + product.partNumber + "/" + product.partNumber + ".STEP");
    }

    private Map<String, Object> orderDetail(Order order) {
        List<Object> rows = new ArrayList<>();
        List<Object> certificates = new ArrayList<>();
        for (int i = 0; i < order.lines.size(); i++) {
            Line line = order.lines.get(i);
            Product product = line.product;
            rows.add(obj("LineNumber", String.valueOf(i + 1), "WoLnSeq", String.valueOf(i + 1), "PartNbr", product.partNumber, "Quantity", String.valueOf(line.quantity),
                    "Title", product.name, "Details", product.subtitle, "UnitPrice", money(product.price), "TotalPrice", money(product.price * line.quantity),
                    "UnitOfMeasure", product.uom, "Reference", line.reference, "CatalogLink", link("request=CNTNR_PARTNUMBER_" + product.partNumber, product.name, "partnumberpresentation"),
                    "Image", imageInfo(product.partNumber), "CAD2DOptions", cad2D(product),
                    "CAD3DOptions", cad3D(product)));
            certificates.add(with(document(order, "Certificate", "Cert_" + order.id + "_" + (i + 1)), "WoLnSeq", String.valueOf(i + 1)));
        }
        boolean shipped = !order.status.equals("Processing");
        double merchandise = total(order.lines);
        List<Object> cards = cardsJson();
        return obj("pageType", "orderhistorydetail", "Title", order.po, "ProjectionId", order.id, "RegNbr", order.id,
                "PlacedTime", "Placed on " + new java.text.SimpleDateFormat("MMM d, yyyy", Locale.US).format(new java.util.Date(order.time)),
                "CurrentOrderStatus", "Order " + order.id, "LineCountDisplayTxt", order.lines.size() + " lines",
                "DetailGroups", arr(obj("Title", order.status, "DtlRows", rows, "CarrierTrackerInformation", shipped
                        ? arr(obj("CarrierName", "Ground", "TrackingNbrs", arr(obj("TrackingNbr", "1Z999" + order.id, "Url", "https://tracking.example.com/?n=1Z999" + order.id))))
                        : arr())),
                "InvoiceTotals", obj("TotalMerchandiseAmt", merchandise, "ShippingAmt", 7.5, "TaxAmt", Math.round(merchandise * 7.0) / 100.0,
                        "TotalAmtTxt", money(merchandise + 7.5 + Math.round(merchandise * 7.0) / 100.0), "AddedCharges", "", "InvoiceNbr", "INV-" + order.id, "invoiceStatus", order.paid ? "Paid" : "Open"),
                "OrderDetailLineAttributes", certificates,
                "DeliveryAttributes", arr(obj("DocumentSaveAsName", "", "Label", "Delivery address", "LinkInd", false, "OrderId", order.id, "Value", arr("Pat Buyer", "100 Main St", "Springfield, IL")),
                        document(order, "Packing List", "Packing_" + order.id)),
                "PaymentAttributes", arr(obj("DocumentSaveAsName", "", "Label", "Billing address", "LinkInd", false, "OrderId", order.id, "Value", arr("Pat Buyer", "100 Main St")),
                        document(order, "Confirmation", "Confirmation_" + order.id)),
                "PreferenceAttributes", arr(),
                "OrderLink", link("request=ORDERID_" + order.id, "Order " + order.id, "orderhistorydetail"),
                "PaymentInfo", obj("CanPayOrder", !order.paid, "PaymentMethod", 1, "CreditCards", cards, "InvoiceDocs", arr(document(order, "Payment", "Invoice_" + order.id))),
                "InvoiceDocs", arr());
    }

    private Map<String, Object> branch(String name, String mail, String phone, String street) {
        return obj("branchName", name, "email", mail, "salesNumbers", arr(phone), "faxNumbers", arr(), "languageSections", arr(obj("languageName", "Text", "phoneNumbers", arr(phone.replace("-", "") + "9"))),
                "mailAddressLines", arr(street, name), "streetAddressLines", arr(street, name), "willCallHours", arr(obj("Mon - Fri", "7 a.m. - 5 p.m.")));
    }

    private Object translate(String url) {
        if (url.contains("/lists/shared/") && findList(url.substring(url.lastIndexOf('/') + 1)) != null) {
            // a shared list opens the Lists page on that list
            return obj("destination", obj("name", "Lists", "url", "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=CNTNR_previouslyordered_shared_" + url.substring(url.lastIndexOf('/') + 1), "type", "container"));
        }
        for (Product product : catalogue.values()) {
            if (url.contains(product.partNumber)) {
                return obj("destination", obj("name", product.name, "url", productUrl(product), "type", "partnumberpresentation"));
            }
        }
        if (url.startsWith("http") && !url.contains("localhost")) {
            return obj("webLink", obj("url", url, "isExternal", true));
        }
        return obj("destination", obj("name", "Home", "url", "/webparts/content/supplierapp/mobilecontainerpagedata.aspx?request=CNTNR_home", "type", "container"));
    }

    private Object specSearch() {
        List<Object> values = new ArrayList<>();
        for (Product product : catalogue.values()) {
            values.add(obj("prodAttributeValueId", product.category.hashCode(), "pubAttributeValueId", product.category.hashCode(), "prodAttributeId", 1, "pubAttributeId", 1,
                    "attributeValueDisplayName", product.category, "attributeDisplayName", "Category", "filterType", "value"));
        }
        return obj("specSearchId", 1, "searchResultId", 1, "specSearchName", "Products", "productCount", catalogue.size(),
                "specContainers", arr(obj("prodAttributeId", 1, "pubAttributeId", 1, "attributeDisplayName", "Category", "portraitCols", 2, "landscapeCols", 3,
                        "specIsSingleSelect", false, "warningMessage", "", "attributeValues", values)));
    }

    private Map<String, Object> collectionSummary(ProductList list) {
        return obj("CollectionId", list.id, "CollectionName", list.name, "CollectionType", list.type, "ProductCount", list.partNumbers.size(),
                "PageCount", 0, "DefaultCollection", lists.indexOf(list) == 0);
    }

    @SuppressWarnings("unchecked")
    private Object collectionsPage(Map<String, String> p) {
        String request = param(p, "request"), sort = param(p, "sort"), filter = param(p, "filters"), search = param(p, "searchText").toLowerCase(Locale.US);
        List<Object> summaries = new ArrayList<>(), categories = new ArrayList<>(), ids = new ArrayList<>();
        Map<String, Object> containing = new LinkedHashMap<>();
        ProductList shared = request.contains("_shared_") ? findList(request.substring(request.indexOf("_shared_") + "_shared_".length())) : null;
        ProductList filtered = shared != null ? shared : findList(filter);
        for (ProductList list : lists) {
            summaries.add(obj("PageCount", 0, "ProductCount", list.partNumbers.size(), "CollectionSummary", collectionSummary(list)));
            List<Object> images = new ArrayList<>();
            for (String partNumber : list.partNumbers) {
                images.add(imageInfo(partNumber));
                ((List<Object>) containing.computeIfAbsent(partNumber, k -> new ArrayList<>())).add(list.id);
            }
            categories.add(obj("CollectionIdentifier", list.id, "id", list.id, "Text", list.name, "ProductCount", list.partNumbers.size(), "PartNumbers", new ArrayList<Object>(list.partNumbers),
                    "Images", images, "Link", obj("LnkUrl", "request=" + request + "&filters=" + list.id, "PageTitle", list.name)));
            if (filtered == null || filtered == list) {
                ids.add(list.id);
            }
        }
        List<Product> products = new ArrayList<>();
        if (filtered == null && (request.toLowerCase(Locale.US).contains("frequent") || "frequency".equals(sort))) {
            for (Order order : placedOrders) {
                for (Line line : order.lines) {
                    if (!products.contains(line.product)) {
                        products.add(line.product);
                    }
                }
            }
        } else {
            for (ProductList list : lists) {
                for (String partNumber : list.partNumbers) {
                    if ((filtered == null || filtered == list) && !products.contains(catalogue.get(partNumber))) {
                        products.add(catalogue.get(partNumber));
                    }
                }
            }
        }
        products.removeIf(product -> !search.isEmpty() && !product.name.toLowerCase(Locale.US).contains(search) && !product.partNumber.toLowerCase(Locale.US).contains(search));
        List<Object> items = new ArrayList<>();
        List<Object> partNumbers = new ArrayList<>();
        for (Product product : products) {
            // the page holds the first 30 products; the app asks for the rest 30 at a time
            if (items.size() < 30) {
                items.add(obj("MobilePresentationData", productItem(product)));
            }
            partNumbers.add(product.partNumber);
        }
        return obj("pageType", "collections", "Categories", obj("Values", categories), "CollectionSummaries", summaries, "ProductCollectionSummary", obj("ProductCollection", items),
                "SortMethod", sort, "SearchTerm", param(p, "searchText"), "CurrentFilterId", filter, "FilterIdsInScope", "[]", "CollectionIdsInScope", ids,
                "TotalProductCount", partNumbers.size(), "TotalOrderedProductCount", partNumbers.size(), "FullPartNumberList", partNumbers, "MisaNiaLinks", arr(), "DataSources", "",
                "FullPartNumbersAndPagesListWithContainingCollections", containing, "shareId", shared == null ? "" : String.valueOf(shared.id), "sharedCollectionName", shared == null ? "" : shared.name);
    }

    private Object collectionsSummary() {
        List<Object> recentlyOrdered = new ArrayList<>();
        for (Order order : placedOrders) {
            for (Line line : order.lines) {
                recentlyOrdered.add(obj("MobilePresentationData", productItem(line.product)));
            }
        }
        List<Object> saved = new ArrayList<>();
        for (ProductList list : lists) {
            for (String partNumber : list.partNumbers) {
                saved.add(obj("MobilePresentationData", productItem(catalogue.get(partNumber))));
            }
        }
        return obj("MostFrequentlyOrderedProducts", obj("ProductCollection", recentlyOrdered), "MostRecentlyOrderedProducts", obj("ProductCollection", recentlyOrdered),
                "MostRecentlySavedProducts", obj("ProductCollection", saved));
    }

    /** The Lists page's next products: the items of the part numbers asked for (a JSON array of them). */
    private Object collectionProducts(String partNumbers) {
        List<Object> items = new ArrayList<>();
        for (String partNumber : partNumbers.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (catalogue.containsKey(partNumber.trim())) {
                items.add(productItem(catalogue.get(partNumber.trim())));
            }
        }
        return items;
    }

    private ProductList findList(String id) {
        for (ProductList list : lists) {
            if (String.valueOf(list.id).equals(id)) {
                return list;
            }
        }
        return null;
    }

    private Object collections(Map<String, String> p, Reply reply) {
        String action = param(p, "action");
        if (action.equals("create")) {
            if (lists.stream().anyMatch(l -> l.name.equalsIgnoreCase(param(p, "name")))) {
                return obj("status", false, "new_collection_id", -1, "message", "A list with this name exists.");
            }
            ProductList list = new ProductList(nextId++, param(p, "name"), "CustomerCreatedCollection");
            lists.add(list);
            return obj("status", true, "new_collection_id", list.id, "message", "");
        }
        ProductList list = findList(param(p, "collectionId"));
        if (list == null) {
            return notFound(reply, param(p, "collectionId"));
        }
        switch (action) {
            case "rename":
                list.name = param(p, "name");
                return obj("status", true);
            case "copy": {
                ProductList copy = new ProductList(nextId++, param(p, "name"), "CustomerCreatedCollection");
                copy.partNumbers.addAll(list.partNumbers);
                lists.add(copy);
                return obj("status", true, "new_collection_id", copy.id, "message", "");
            }
            case "share":
                return obj("status", true, "shareUrl", url() + "/lists/shared/" + list.id);
            case "delete":
                lists.remove(list);
                return obj("status", true, "logged_in", true);
            default:
                return notFound(reply, action);
        }
    }

    private Object collectionItems(Map<String, String> p, Reply reply) {
        String action = param(p, "action");
        String resource = param(p, "resourceId");
        if (action.isEmpty()) {
            List<Object> summary = new ArrayList<>();
            for (ProductList list : lists) {
                summary.add(with(collectionSummary(list), "ContainsResource", list.partNumbers.contains(resource)));
            }
            return obj("logged_in", true, "list_summary", summary);
        }
        ProductList list = findList(param(p, "collectionId"));
        if (list == null) {
            return notFound(reply, param(p, "collectionId"));
        }
        if (action.equals("add")) {
            if (!list.partNumbers.contains(resource)) {
                list.partNumbers.add(resource);
            }
        } else {
            list.partNumbers.remove(resource);
        }
        return obj("status", true, "logged_in", true);
    }

    // ----- a small JSON writer -----

    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static Map<String, Object> with(Map<String, Object> base, Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>(base);
        map.putAll(obj(pairs));
        return map;
    }

    static List<Object> arr(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, item);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            String s = value.toString();
            out.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': out.append("\\\""); break;
                    case '\\': out.append("\\\\"); break;
                    case '\n': out.append("\\n"); break;
                    case '\r': out.append("\\r"); break;
                    case '\t': out.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            out.append(String.format("\\u%04x", (int) c));
                        } else {
                            out.append(c);
                        }
                }
            }
            out.append('"');
        }
    }
}
