/*
 * Stand-in server: the evaluation of the followed child, computed from the stored score records
 * and teachers' comments of a period (today, this week, this month, this term), and the list of
 * those records. Part of the stand-in server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.SchoolServer.ApiError;
import school.SchoolServer.Request;

class EvaluationApi {

    static void register(SchoolServer server) {
        Store store = server.store;
        server.on("module_question/evaluation", r -> {
            List<JsonObject> rows = records(store, r);
            int add = 0, minus = 0;
            Map<String, Integer> byCategory = new HashMap<>();
            for (JsonObject row : rows) {
                int score = row.get("score").getAsInt();
                if (score > 0) {
                    add += score;
                } else {
                    minus += score;
                }
                if (row.has("category_id")) {
                    byCategory.merge(row.get("category_id").getAsString(), score, Integer::sum);
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("total_add_score", String.valueOf(add));
            total.addProperty("total_minus_score", String.valueOf(minus));
            total.addProperty("final_score", String.valueOf(add + minus));
            JsonArray categories = new JsonArray();
            for (JsonElement e : store.list("score_categories")) {
                JsonObject category = new JsonObject();
                String id = e.getAsJsonObject().get("id").getAsString();
                category.addProperty("score_category_id", Integer.parseInt(id));
                category.addProperty("score_category_name", e.getAsJsonObject().get("name").getAsString());
                category.addProperty("score", String.valueOf(byCategory.getOrDefault(id, 0)));
                categories.add(category);
            }
            JsonObject data = new JsonObject();
            data.add("score", total);
            data.add("category", categories);
            data.addProperty("comment_num", rows.size());
            return data;
        });
        server.on("module_question/comment_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : records(store, r)) {
                JsonObject teacher = store.find("teachers", "id", row.get("teacher_id").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("score_item_name", row.get("item").getAsString());
                item.addProperty("score", row.get("score").getAsString());
                item.addProperty("create_time", row.get("when").getAsLong());
                item.addProperty("teacher_name", teacher.get("name").getAsString());
                item.addProperty("record_type", row.has("class_id") ? "C" : "S");
                // A comment (score 0) shows its teacher's photo, a score its item's icon name.
                item.addProperty("icon_url", row.get("score").getAsInt() == 0
                        ? store.serve(r.base, teacher.get("photo").getAsString(), Store.picture(teacher.get("id").getAsInt()))
                        : row.get("icon").getAsString());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", Store.page(list, r.getInt("page", 1), 10));
            return data;
        });
    }

    /**
     * The records of the period ("date": 1 today, 2 this week, 3 this month, else this term) for
     * the session's child and its class, newest first, each with its time ("when", Unix seconds).
     * A record is dated "days_ago" days before today: the server's date, or the data's "today".
     */
    private static List<JsonObject> records(Store store, Request r) throws ApiError {
        JsonObject student = r.session().student;
        LocalDate today = store.data.has("today") ? LocalDate.parse(store.data.get("today").getAsString()) : LocalDate.now();
        String date = String.valueOf(r.get("date"));
        LocalDate from = date.equals("1") ? today : date.equals("2") ? today.with(DayOfWeek.MONDAY)
                : date.equals("3") ? today.withDayOfMonth(1) : termStart(today);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("score_records")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            boolean ours = row.has("class_id")
                    ? row.get("class_id").getAsString().equals(student.get("class_id").getAsString())
                    : row.get("student_id").getAsString().equals(student.get("id").getAsString());
            LocalDateTime when = today.minusDays(row.get("days_ago").getAsInt()).atTime(LocalTime.parse(row.get("time").getAsString()));
            if (ours && !when.toLocalDate().isBefore(from)) {
                row.addProperty("when", when.atZone(ZoneId.systemDefault()).toEpochSecond());
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("when").getAsLong()).reversed());
        return rows;
    }

    /** The autumn term runs from 1 September, the spring term from 1 February. */
    private static LocalDate termStart(LocalDate today) {
        int year = today.getYear(), month = today.getMonthValue();
        return month >= 9 ? LocalDate.of(year, 9, 1) : month >= 2 ? LocalDate.of(year, 2, 1) : LocalDate.of(year - 1, 9, 1);
    }

}
