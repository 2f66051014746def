// Stand-in for the help-desk web API that the app calls (a server that can't be had here).
package com.pelbeza.helpdesk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbeza.mcafeetechmaster.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the help-desk web API the app calls (product information, videos, the self-help knowledge base,
 * articles, decision trees, favourites, ratings, comments and the FAQ page), which can't be had here. One JDK HTTP
 * server answers every host the app names, by path. It is seeded from stubs/helpdesk-data.json (or the file named by
 * -Dhelpdesk.data) and keeps tokens, favourites, ratings, comments and hit counts in memory. Field values of the
 * product information are encrypted with the app's own field cipher (util.Utils), keyed by the setting helpdesk.cipher.key.
 * Errors: missing or unknown token 401, unknown id 404, bad input 400, each with {"StatusCode": code, "Message": ..};
 * an unknown customer gets the product service's own non-100 statusCodeField.
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.pelbeza.helpdesk.HelpDeskServer
 * [-Dexec.args=PORT] (default port 8090); the app reaches it when its setting serverBaseUrl is http://127.0.0.1:PORT.
 */
public class HelpDeskServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/rest-test-htapi/api";

    private final JsonObject data;
    private final HttpServer server;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Integer> favourites = new HashMap<>();
    private final Map<String, int[]> ratings = new HashMap<>();   // type:id -> {sum, count}
    private final JsonArray comments = new JsonArray();
    private int nextCommentId = 1;

    public HelpDeskServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement seed : data.getAsJsonArray("comments")) {
            JsonObject c = seed.getAsJsonObject();
            addComment(c.get("SolutionID").getAsInt(), c.get("SolutionType").getAsInt(), c.get("username").getAsString(),
                    c.get("comments").getAsString(), c.get("createdDate").getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1 with the data file named by -Dhelpdesk.data or stubs/helpdesk-data.json. */
    public static HelpDeskServer start() throws IOException {
        return new HelpDeskServer(new File(System.getProperty("helpdesk.data", "stubs/helpdesk-data.json")), 0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HelpDeskServer s = new HelpDeskServer(new File(System.getProperty("helpdesk.data", "stubs/helpdesk-data.json")), port);
        System.out.println("help-desk stand-in on " + s.baseUrl());
    }

    private static class Reply extends Exception {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/smarttravel/ios/techmaster/faq.html")) {
                type = "text/html; charset=utf-8";
                body = data.get("faq").getAsString();
            } else if (path.equals("/MMlogService.svc/ProductInformation")) {
                body = GSON.toJson(productInformation(json(text)));
            } else if (path.equals("/VideoAPI/api/Videoapi")) {
                body = GSON.toJson(videos());
            } else if (path.equals(API + "/account")) {
                body = GSON.toJson(account(json(text)));
            } else if (path.startsWith(API + "/")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                    throw new Reply(401, "Authorization has been denied for this request.");
                }
                body = GSON.toJson(api(path.substring(API.length()), q, text));
            } else {
                throw new Reply(404, "No such page: " + path);
            }
        } catch (Reply r) {
            code = r.code;
            JsonObject o = status(r.code);
            o.addProperty("Message", r.getMessage());
            body = GSON.toJson(o);
        } catch (RuntimeException e) {
            code = 400;
            JsonObject o = status(400);
            o.addProperty("Message", "Bad request: " + e);
            body = GSON.toJson(o);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject api(String path, Map<String, String> q, String text) throws Reply {
        switch (path) {
            case "/TopSolutions": {
                List<JsonObject> solutions = solutionsBy(null);
                solutions.sort((a, b) -> b.get("HitCount").getAsInt() - a.get("HitCount").getAsInt());
                JsonArray items = new JsonArray();
                for (JsonObject s : solutions) {
                    items.add(row(s, true));
                }
                JsonObject o = status(100);
                o.add("HelpItemList", items);
                return o;
            }
            case "/SolutionSearch": {
                String keyword = json(text).get("SearchKeyword").getAsString().trim();
                if (keyword.isEmpty()) {
                    throw new Reply(400, "SearchKeyword is required");
                }
                Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
                JsonArray items = new JsonArray();
                for (JsonObject s : solutionsBy(null)) {
                    String name = s.get("SolutionName").getAsString();
                    String description = s.get("SolutionDesctiption").getAsString();
                    if (p.matcher(name).find() || p.matcher(description).find()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("Id", s.get("SolutionID").getAsInt());
                        item.addProperty("SolutionType", s.get("SolutionType").getAsInt());
                        item.addProperty("Title", p.matcher(name).replaceAll(
                                Matcher.quoteReplacement("<code class=\"mycolor\">") + "$0</code>"));
                        item.addProperty("Description", description);
                        item.addProperty("CreatedDate", s.get("UpdatedDate").getAsString());
                        items.add(item);
                    }
                }
                JsonObject o = status(100);
                o.add("helpItemList", items);
                return o;
            }
            case "/SearchKB/GetAllCategoryList": {
                JsonArray table = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) {
                    table.add(pick(c.getAsJsonObject(), "CategoryID", "Description"));
                }
                JsonObject o = status(100);
                o.add("CategoryList", table(table));
                return o;
            }
            case "/SearchKB/GetAllSubCategoryByCategory": {
                JsonArray table = new JsonArray();
                for (JsonElement s : category(number(q, "categoryid")).getAsJsonArray("subcategories")) {
                    table.add(pick(s.getAsJsonObject(), "SubCategoryID", "Description"));
                }
                JsonObject o = status(100);
                o.add("SubCategoryList", table(table));
                return o;
            }
            case "/SearchKB/GetSolutionsByCategory": {
                int category = number(q, "categoryid"), sub = number(q, "subcategoryid"), kind = number(q, "solutiontypeid");
                category(category);
                JsonArray groups = new JsonArray();
                for (int t = 1; t <= 2; t++) {
                    if (kind != 3 && kind != t) {
                        continue;
                    }
                    JsonArray list = new JsonArray();
                    for (JsonObject s : solutionsBy(t)) {
                        if (s.get("CategoryID").getAsInt() == category && s.get("SubCategoryID").getAsInt() == sub) {
                            list.add(row(s, false));
                        }
                    }
                    if (list.size() > 0) {
                        JsonObject group = new JsonObject();
                        group.add("SolutionList", list);
                        groups.add(group);
                    }
                }
                JsonObject o = status(100);
                o.add("Item1", groups);
                return o;
            }
            case "/ArticleWebAPI/ExpandArticle": {
                JsonObject s = solution(1, number(q, "id"));
                s.addProperty("HitCount", s.get("HitCount").getAsInt() + 1);
                JsonObject article = new JsonObject();
                article.addProperty("ArticleName", s.get("SolutionName").getAsString());
                article.addProperty("ArticleDescription", s.get("ArticleDescription").getAsString());
                article.addProperty("Rating", rating(s));
                JsonObject o = status(100);
                o.add("article", article);
                return o;
            }
            case "/DecisionWebAPI/GetAllArticleByArticleID": {
                JsonObject s = solution(1, number(q, "articleid"));
                JsonObject o = status(100);
                o.addProperty("ArticleName", s.get("SolutionName").getAsString());
                o.addProperty("Description", s.get("ArticleDescription").getAsString());
                return o;
            }
            case "/DecisionWebAPI/GetAllUsageQuestionsByDecisionID": {
                JsonObject s = solution(2, number(q, "decisionid"));
                s.addProperty("HitCount", s.get("HitCount").getAsInt() + 1);
                JsonObject tree = new JsonObject();
                tree.addProperty("TreeNodes", GSON.toJson(s.get("tree")));
                JsonArray list = new JsonArray();
                list.add(tree);
                JsonObject o = status(100);
                o.add("DecisionTreeJson", list);
                return o;
            }
            case "/Favourite": {
                JsonObject o = status(100);
                if (text.isEmpty()) {
                    JsonObject s = solution(number(q, "solutiontype"), number(q, "solutionid"));
                    Integer fav = favourites.get(key(s));
                    o.addProperty("FavStatus", fav == null ? 0 : fav);
                } else {
                    JsonObject body = json(text);
                    JsonObject s = solution(body.get("SolutionType").getAsInt(), body.get("SolutionID").getAsInt());
                    int fav = body.get("FavStatus").getAsInt();
                    if (fav != 0 && fav != 1) {
                        throw new Reply(400, "FavStatus must be 0 or 1");
                    }
                    favourites.put(key(s), fav);
                }
                return o;
            }
            case "/DecisionWebAPI/AddRating": {
                JsonObject s = solution(number(q, "solutiontype"), number(q, "solutionid"));
                int stars = number(q, "starvalue");
                if (stars < 0 || stars > 5) {
                    throw new Reply(400, "StarValue must be 0 to 5");
                }
                int[] r = ratings.computeIfAbsent(key(s), k -> new int[2]);
                r[0] += stars;
                r[1]++;
                return status(100);
            }
            case "/DecisionWebAPI/GetCommentByid": {
                JsonObject s = solution(number(q, "solutiontype"), number(q, "solutionid"));
                JsonArray list = new JsonArray();
                for (JsonElement c : comments) {
                    JsonObject comment = c.getAsJsonObject();
                    if (comment.get("SolutionID").getAsInt() == s.get("SolutionID").getAsInt()
                            && comment.get("SolutionType").getAsInt() == s.get("SolutionType").getAsInt()) {
                        list.add(comment);
                    }
                }
                JsonObject o = status(100);
                o.add("Comments", list);
                return o;
            }
            case "/DecisionWebAPI/AddComment": {
                JsonObject s = solution(number(q, "solutiontype"), number(q, "solutionid"));
                String comment = q.getOrDefault("comments", "").trim();
                if (comment.isEmpty()) {
                    throw new Reply(400, "A comment is required");
                }
                addComment(s.get("SolutionID").getAsInt(), s.get("SolutionType").getAsInt(),
                        account().get("UserName").getAsString(), comment,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
                return status(100);
            }
            default:
                throw new Reply(404, "No such call: " + path);
        }
    }

    private JsonObject account(JsonObject body) throws Reply {
        JsonObject account = account();
        for (String field : new String[] {"UserCode", "ProgramId", "ClientId"}) {
            if (!body.has(field) || !body.get(field).getAsString().equals(account.get(field).getAsString())) {
                throw new Reply(401, "Sign-in refused");
            }
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject o = status(100);
        o.addProperty("Token", token);
        return o;
    }

    private JsonObject account() {
        return data.getAsJsonObject("account");
    }

    private JsonObject productInformation(JsonObject body) throws Reply {
        String id = Utils.decrypt(body.get("CustomerId").getAsString());
        JsonObject o = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("customerID").getAsString().equals(id)) {
                continue;
            }
            o.addProperty("statusCodeField", "100");
            o.addProperty("statusMessageField", "Success");
            String[][] fields = {{"customerIDField", "customerID"}, {"customerStatusField", "status"},
                    {"emailIdField", "email"}, {"firstNameField", "firstName"}, {"lastNameField", "lastName"},
                    {"phoneNumberField", "phone"}, {"countryCodeField", "countryCode"},
                    {"isActiveSubscriptionField", "isActiveSubscription"}};
            for (String[] f : fields) {
                o.addProperty(f[0], Utils.encrypt(c.get(f[1]).getAsString()));
            }
            JsonElement devices = c.get("devices");
            if (devices.isJsonArray()) {
                JsonArray list = new JsonArray();
                for (JsonElement d : devices.getAsJsonArray()) {
                    JsonObject device = new JsonObject();
                    device.addProperty("deviceNameField", Utils.encrypt(d.getAsString()));
                    list.add(device);
                }
                o.add("registeredDevicesField", list);
            } else {
                o.addProperty("registeredDevicesField", Utils.encrypt(devices.getAsString()));
            }
            JsonArray products = new JsonArray();
            for (JsonElement p : c.getAsJsonArray("products")) {
                JsonObject product = new JsonObject();
                for (Map.Entry<String, JsonElement> f : p.getAsJsonObject().entrySet()) {
                    product.addProperty(f.getKey() + "Field", Utils.encrypt(f.getValue().getAsString()));
                }
                products.add(product);
            }
            o.add("productsField", products);
            return o;
        }
        o.addProperty("statusCodeField", "404");
        o.addProperty("statusMessageField", "Customer not found");
        return o;
    }

    private JsonObject videos() {
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            byType.computeIfAbsent(v.remove("Type").getAsString(), k -> new JsonArray()).add(v);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> g : byType.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("Type", g.getKey());
            group.add("Dynamicvideo_data", g.getValue());
            groups.add(group);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Status_code", 100);
        o.add("Data", groups);
        return o;
    }

    private List<JsonObject> solutionsBy(Integer type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("solutions")) {
            if (type == null || e.getAsJsonObject().get("SolutionType").getAsInt() == type) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject solution(int type, int id) throws Reply {
        for (JsonObject s : solutionsBy(type)) {
            if (s.get("SolutionID").getAsInt() == id) {
                return s;
            }
        }
        throw new Reply(404, "No solution " + id + " of type " + type);
    }

    private JsonObject category(int id) throws Reply {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("CategoryID").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        throw new Reply(404, "No category " + id);
    }

    private JsonObject row(JsonObject s, boolean top) {
        JsonObject o = pick(s, "SolutionID", "SolutionType", "SolutionName", "SolutionDesctiption", "UpdatedDate");
        if (top) {
            o.addProperty("SolutionCatagoryID", s.get("CategoryID").getAsInt());
            o.addProperty("HitCount", s.get("HitCount").getAsInt());
            o.addProperty("Rating", rating(s));
            o.addProperty("ExpertVote", s.get("ExpertVote").getAsInt());
        }
        return o;
    }

    /** The average of the stored ratings, rounded; 0 when unrated. */
    private int rating(JsonObject s) {
        int[] r = ratings.get(key(s));
        return r == null || r[1] == 0 ? 0 : Math.round((float) r[0] / r[1]);
    }

    private static String key(JsonObject s) {
        return s.get("SolutionType").getAsInt() + ":" + s.get("SolutionID").getAsInt();
    }

    private void addComment(int solutionId, int type, String user, String text, String date) {
        JsonObject c = new JsonObject();
        c.addProperty("CommentId", nextCommentId++);
        c.addProperty("userid", user.equals(account().get("UserName").getAsString()) ? account().get("UserId").getAsInt() : 0);
        c.addProperty("username", user);
        c.addProperty("comments", text);
        c.addProperty("createdDate", date);
        c.addProperty("displayDate", date);
        c.addProperty("StepId", "0");
        c.addProperty("createdby", user);
        c.addProperty("modifiedDate", date);
        c.addProperty("ModifiedBy", user);
        c.addProperty("Reason", "");
        c.addProperty("commentStatus", 1);
        c.addProperty("ProgramID", account().get("ProgramId").getAsInt());
        c.addProperty("ReplayID", 0);
        c.addProperty("SolutionID", solutionId);
        c.addProperty("SolutionType", type);
        c.addProperty("Mode", "");
        c.addProperty("NewComment", 1);
        comments.add(c);
    }

    private static JsonObject status(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", code);
        return o;
    }

    private static JsonObject table(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("Table", rows);
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Query parameters, names in lower case (the app writes the same name in several cases). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq).toLowerCase(Locale.ROOT),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static int number(Map<String, String> q, String name) throws Reply {
        try {
            return Integer.parseInt(q.get(name));
        } catch (NumberFormatException e) {
            throw new Reply(400, "Parameter " + name + " must be a number");
        }
    }
}
