package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the broadcasting source (handshake "broadcasting", src 420):
 * <ul>
 *   <li>GET /broadcasting/schedule?issuer=&amp;date=yyyy-MM-dd: the day's schedule computed from
 *   broadcasts.json (times of day in the station's zone) as {"date", "broadcasts": [{id, title,
 *   programId, programName, startsAt, endsAt (ms)}, sourceUrl]}; sourceUrl, the recording, is set
 *   only for a programme's broadcast that has ended. No date means today; a bad date gives 400.</li>
 *   <li>GET /broadcasting/records/{date}/{id}: the recording (a 30 s WAV tone).</li>
 *   <li>POST /broadcasting/questions/ask?issuer=&amp;text=: stores the question and answers
 *   {"status": "ok", "id"}; a missing issuer or an empty text gives 400.</li>
 *   <li>GET /broadcasting/questions: the questions stored so far.</li>
 * </ul>
 */
public final class BroadcastingEndpoint implements Endpoint {

    private final byte[] record = Audio.tone(330, 30);
    /** Questions asked, per data set (one per running server). */
    private final Map<DataSet, List<JsonObject>> questions = new IdentityHashMap<>();

    @Override
    public String path() {
        return "/broadcasting";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        String path = request.path;
        if (path.equals("/broadcasting/schedule")) {
            schedule(exchange, request, data);
        } else if (path.equals("/broadcasting/questions/ask")) {
            ask(exchange, request, data);
        } else if (path.equals("/broadcasting/questions")) {
            JsonObject answer = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (questions) {
                for (JsonObject question : questions.getOrDefault(data, new ArrayList<>())) {
                    list.add(question);
                }
            }
            answer.add("questions", list);
            StubServer.sendJson(exchange, 200, answer);
        } else if (path.startsWith("/broadcasting/records/")) {
            StubServer.send(exchange, 200, Audio.CONTENT_TYPE, record);
        } else {
            StubServer.sendError(exchange, 404, "no such path " + path);
        }
    }

    private void schedule(HttpExchange exchange, Request request, DataSet data) throws IOException {
        JsonObject source = data.get("broadcasts");
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(source.get("timezoneOffset").getAsInt());
        LocalDate day;
        try {
            String date = request.param("date");
            day = date == null || date.isEmpty() ? LocalDate.now(zone) : LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            StubServer.sendError(exchange, 400, "bad date " + request.param("date"));
            return;
        }
        long dayStartMs = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long now = Instant.now().toEpochMilli();
        Map<String, String> programNames = new java.util.HashMap<>();
        for (JsonElement program : data.get("podcasts").getAsJsonArray("programs")) {
            JsonObject p = program.getAsJsonObject();
            programNames.put(p.get("id").getAsString(), p.get("title").getAsString());
        }

        JsonArray broadcasts = new JsonArray();
        for (JsonElement element : source.getAsJsonArray("broadcasts")) {
            JsonObject item = element.getAsJsonObject();
            String id = item.get("id").getAsString();
            String programId = item.get("programId").isJsonNull() ? null : item.get("programId").getAsString();
            long startsAt = dayStartMs + item.get("start").getAsLong() * 1000;
            long endsAt = dayStartMs + item.get("end").getAsLong() * 1000;
            JsonObject broadcast = new JsonObject();
            broadcast.addProperty("id", id);
            broadcast.addProperty("title", item.get("title").getAsString());
            broadcast.addProperty("programId", programId);
            broadcast.addProperty("programName",
                    programId != null && programNames.containsKey(programId) ? programNames.get(programId)
                            : item.get("title").getAsString());
            broadcast.addProperty("startsAt", startsAt);
            broadcast.addProperty("endsAt", endsAt);
            if (programId != null && endsAt <= now) {
                broadcast.addProperty("sourceUrl", request.baseUrl + "/broadcasting/records/" + day + "/" + id);
            }
            broadcasts.add(broadcast);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("date", day.toString());
        answer.add("broadcasts", broadcasts);
        StubServer.sendJson(exchange, 200, answer);
    }

    private void ask(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"POST".equals(request.method)) {
            StubServer.sendError(exchange, 405, "POST only");
            return;
        }
        String issuer = request.param("issuer");
        String text = request.param("text");
        if (issuer == null || issuer.isEmpty()) {
            StubServer.sendError(exchange, 400, "missing issuer");
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            StubServer.sendError(exchange, 400, "empty question");
            return;
        }
        JsonObject question = new JsonObject();
        question.addProperty("issuer", issuer);
        question.addProperty("text", text);
        int id;
        synchronized (questions) {
            List<JsonObject> list = questions.computeIfAbsent(data, d -> new ArrayList<>());
            id = list.size() + 1;
            question.addProperty("id", id);
            list.add(question);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("id", id);
        StubServer.sendJson(exchange, 200, answer);
    }
}
