/*
 * Stand-in for the association's web API (.../webmedicalassociation/api/values/<Name> and the
 * members' photos), which can't be reached here: a small HTTP server on 127.0.0.1 that does the
 * API's work on the members, lists and events of stubs/api-data.json, keeping changes in memory.
 * Compiled for the tests and the start only.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ContentHandler;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ApiServer implements HttpHandler {
    static final String API = "/webmedicalassociation/api/values/";
    static final String PHOTO_BASE = "/webmedicalassociation";
    static final File STUBS = new File("stubs");
    private static ApiServer running;

    /** The API's data (stubs/api-data.json as changed since the last start()). */
    public JsonObject data;

    /**
     * Starts the stand-in once per JVM on a free port, points the app's server setting
     * (peltatix.server) at it, and loads its data afresh.
     */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            running = new ApiServer();
            http.createContext("/", running);
            http.start();
            System.setProperty("peltatix.server", "http://127.0.0.1:" + http.getAddress().getPort());
            // The app's host here is the JVM, whose URL.getContent() turns image/* into an AWT
            // ImageProducer; Android's hands back the stream, as Login's photo download expects.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        }
        try (FileReader in = new FileReader(new File(STUBS, "api-data.json"))) {
            running.data = JsonParser.parseReader(in).getAsJsonObject();
        }
        return running;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        int code = 404;
        byte[] body = new byte[0];
        String type = "application/json; charset=utf-8";
        if (path.startsWith(API)) {
            JsonObject request = new JsonObject();
            if (exchange.getRequestMethod().equals("POST")) {
                request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.addProperty(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            JsonObject reply = answer(path.substring(API.length()), request);
            if (reply != null) {
                code = 200;
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.startsWith(PHOTO_BASE)) {
            File photo = photo(path.substring(PHOTO_BASE.length()));
            if (photo != null) {
                code = 200;
                body = Files.readAllBytes(photo.toPath());
                type = "image/png";
            }
        }
        System.out.println("API stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(String name, JsonObject request) {
        JsonObject out = new JsonObject();
        switch (name) {
            case "getmastercode":
                out.add("Degree", data.get("Degree"));
                out.add("Specialization", data.get("Specialization"));
                return reply("success", out);
            case "getversion":
                out.add("VersionAndriod", data.get("VersionAndriod"));
                return reply("success", out);
            case "login": {
                JsonObject m = find("Email", text(request, "userid"));
                boolean ok = m != null && text(m, "Password").equals(text(request, "password"));
                out.addProperty("Token", ok);
                if (ok) {
                    out.add("profile", withoutPassword(m));
                } else {
                    out.addProperty("Message", "Invalid User Id Or Password");
                }
                return reply("success", out);
            }
            case "updateregesterid": {
                JsonObject m = find("InqID", text(request, "InqID"));
                if (m == null) {
                    return reply("fail", out);
                }
                boolean on = request.has("Flag") && request.get("Flag").getAsBoolean();
                m.addProperty("registrationId", on ? text(request, "registrationId") : "");
                return reply("success", out);
            }
            case "changepassword": {
                JsonObject m = find("InqID", text(request, "userid"));
                if (m == null || !text(m, "Password").equals(text(request, "oldpassword"))) {
                    out.addProperty("Message", "Old Password Is Wrong");
                    return reply("fail", out);
                }
                m.addProperty("Password", text(request, "newpassword"));
                out.addProperty("Message", "Password Changed Successfully");
                return reply("success", out);
            }
            case "addeditprofile": {
                JsonObject m = find("InqID", text(request, "InqID"));
                if (m == null) {
                    return reply("fail", out);
                }
                for (Map.Entry<String, JsonElement> field : request.entrySet()) {
                    if (!field.getKey().equals("Password")) {
                        m.add(field.getKey(), field.getValue());
                    }
                }
                out.add("profile", withoutPassword(m));
                return reply("Success", out);
            }
            case "searchprofile":
                out.add("profiles", search(text(request, "VMAId"), text(request, "degree"),
                        text(request, "specilization"), text(request, "membername")));
                return reply("success", out);
            case "geteventcmesponsored":
                return reply("success", events(date(text(request, "fromdate")), date(text(request, "todate"))));
            case "birthdaymessagesubmit": {
                if (find("InqID", text(request, "FromId")) == null || find("InqID", text(request, "ToId")) == null) {
                    return reply("fail", out);
                }
                data.getAsJsonArray("messages").add(request);
                return reply("success", out);
            }
            default:
                return null;
        }
    }

    JsonArray search(String id, String degree, String specialization, String name) {
        JsonArray found = new JsonArray();
        if ((id + degree + specialization + name).isEmpty()) {
            return found;
        }
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            String fullName = (text(m, "FName") + "\n" + text(m, "MName") + "\n" + text(m, "LName")).toLowerCase(Locale.ROOT);
            if ((id.isEmpty() || id.equalsIgnoreCase(text(m, "InqID")))
                    && (degree.isEmpty() || listed("Degree", degree, text(m, "Degree")))
                    && (specialization.isEmpty() || listed("Specialization", specialization, text(m, "Specialization")))
                    && (name.isEmpty() || name.equalsIgnoreCase("ALL") || fullName.contains(name.toLowerCase(Locale.ROOT)))) {
                found.add(withoutPassword(m));
            }
        }
        return found;
    }

    /** Whether the entry of the list with that Id names something in the member's value. */
    boolean listed(String list, String id, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (text(e.getAsJsonObject(), "Id").equals(id)) {
                return value.toLowerCase(Locale.ROOT).contains(text(e.getAsJsonObject(), "Text").toLowerCase(Locale.ROOT));
            }
        }
        return false;
    }

    JsonObject events(LocalDate from, LocalDate to) {
        JsonObject out = new JsonObject();
        for (String list : new String[]{"events", "cme", "sponsored"}) {
            JsonArray within = new JsonArray();
            for (JsonElement e : data.getAsJsonArray(list)) {
                LocalDate d = date(text(e.getAsJsonObject(), "Date"));
                if (d != null && !d.isBefore(from) && !d.isAfter(to)) {
                    within.add(e);
                }
            }
            out.add(list, within);
        }
        Set<MonthDay> days = new HashSet<>();
        for (LocalDate d = from; !d.isAfter(to) && days.size() < 366; d = d.plusDays(1)) {
            days.add(MonthDay.from(d));
        }
        JsonArray birthdates = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            LocalDate born = date(text(m, "BirthDt"));
            if (born != null && days.contains(MonthDay.from(born))) {
                JsonObject b = new JsonObject();
                for (String key : new String[]{"InqID", "FName", "Degree"}) {
                    b.add(key, m.get(key));
                }
                birthdates.add(b);
            }
        }
        out.add("birthdates", birthdates);
        return out;
    }

    /** The photo file of the member whose UpLoadPhoto names this path, or null. */
    File photo(String path) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            String upload = text(e.getAsJsonObject(), "UpLoadPhoto").replace("\\", "/").replace("~", "");
            File file = new File(STUBS, upload);
            if (!upload.isEmpty() && upload.equalsIgnoreCase(path) && file.isFile()) {
                return file;
            }
        }
        return null;
    }

    JsonObject find(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            if (text(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject withoutPassword(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("Password");
        return copy;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** A date as the app writes it (MM/dd/yyyy) or as the data holds it (yyyy-MM-dd...); null if neither. */
    static LocalDate date(String s) {
        try {
            return s.contains("/") ? LocalDate.parse(s, DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                    : LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject reply(String result, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.add("data", data);
        return reply;
    }
}
