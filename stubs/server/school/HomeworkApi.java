/*
 * Stand-in server: a subject's homework by month, starting one, its questions one by one, the
 * answer card, the answers the app sends (objective ones graded against the stored keys, photos
 * and drawings stored and served), the result with rank, and the question pages its links open.
 * Part of the stand-in server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import school.SchoolServer.ApiError;
import school.SchoolServer.Request;

class HomeworkApi {
    private static final String[] TYPES = {"", "单选题", "多选题", "解答题"};
    private static final String[] RESULTS = {"错误", "部分正确", "正确", "待批阅", "未作答"};
    private static final String LETTERS = "ABCDEFGHIJKLMN";

    static void register(SchoolServer server) {
        Store store = server.store;
        server.on("homework/subject_lists", r -> {
            JsonObject student = r.session().student;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("student_homework")) {
                JsonObject sh = e.getAsJsonObject();
                if (sh.get("student_id").equals(student.get("id"))
                        && homework(store, sh).get("subject_id").getAsString().equals(r.get("subject_id"))) {
                    rows.add(sh);
                }
            }
            rows.sort(Comparator.comparing((JsonObject sh) -> homework(store, sh).get("deadline").getAsString()).reversed());
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            JsonObject months = new JsonObject();
            for (JsonElement e : Store.page(all, r.getInt("page", 1), 10)) {
                JsonObject sh = e.getAsJsonObject(), hw = homework(store, sh), row = new JsonObject();
                String deadline = hw.get("deadline").getAsString();
                String month = deadline.substring(0, 4) + "年" + deadline.substring(5, 7) + "月";
                int status = status(hw, sh), count = hw.getAsJsonArray("questions").size();
                row.add("homeworkId", sh.get("id"));
                row.add("homeworkName", hw.get("name"));
                row.addProperty("questionNum", count);
                row.addProperty("deadLine", deadline);
                row.addProperty("homeworkStatus", status);
                if (status == 2) {
                    row.addProperty("correctPercent", percent(correct(store, sh), count));
                }
                if (!months.has(month)) {
                    months.add(month, new JsonArray());
                }
                months.getAsJsonArray(month).add(row);
            }
            JsonObject subject = store.find("subjects", "id", r.get("subject_id"));
            JsonObject data = new JsonObject();
            data.add("homeworkList", months);
            data.addProperty("subjectName", subject == null ? "" : subject.get("name").getAsString());
            data.add("exam_group_id", store.find("classes", "id", student.get("class_id").getAsString()).get("exam_group_id"));
            return data;
        });
        server.on("homework/group_lists", r -> {
            JsonObject student = r.session().student;
            JsonArray subjects = new JsonArray();
            for (JsonElement s : store.list("subjects")) {
                JsonObject subject = s.getAsJsonObject(), row = new JsonObject(), latest = null;
                boolean fresh = false;
                for (JsonElement e : store.list("student_homework")) {
                    JsonObject sh = e.getAsJsonObject(), hw = homework(store, sh);
                    if (sh.get("student_id").equals(student.get("id")) && hw.get("subject_id").equals(subject.get("id"))) {
                        fresh |= status(hw, sh) == 0;
                        if (latest == null || hw.get("deadline").getAsString().compareTo(latest.get("deadline").getAsString()) > 0) {
                            latest = hw;
                        }
                    }
                }
                row.addProperty("subjectId", subject.get("id").getAsString());
                row.add("subjectName", subject.get("name"));
                row.addProperty("homeworkName", latest == null ? "暂无作业" : latest.get("name").getAsString());
                row.addProperty("isNew", fresh);
                subjects.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("className", store.find("classes", "id", student.get("class_id").getAsString()).get("name"));
            data.add("subjectList", subjects);
            return data;
        });
        server.on("homework/start_jobs", r -> {
            JsonObject sh = mine(store, r), hw = homework(store, sh), data = new JsonObject();
            int count = hw.getAsJsonArray("questions").size(), done = done(store, sh), correct = correct(store, sh);
            int others = 0, better = 0, worse = 0;
            for (JsonElement e : store.list("student_homework")) {
                JsonObject other = e.getAsJsonObject();
                if (other != sh && other.get("homework_id").equals(sh.get("homework_id"))) {
                    int c = correct(store, other), t = usedTime(other);
                    boolean handedIn = stored(other) > 0;
                    others++;
                    if (handedIn && (c > correct || c == correct && t < usedTime(sh))) {
                        better++;
                    } else if (!handedIn || c < correct || t > usedTime(sh)) {
                        worse++;
                    }
                }
            }
            data.add("student_homework_id", sh.get("id"));
            data.add("homework_id", hw.get("id"));
            data.add("exam_group_id", store.find("classes", "id", hw.get("class_id").getAsString()).get("exam_group_id"));
            data.add("homeworkName", hw.get("name"));
            data.add("deadLine", hw.get("deadline"));
            data.addProperty("usedTime", usedTime(sh));
            data.addProperty("finishRate", percent(done, count) + "%");
            data.addProperty("questionsRate", done + "/" + count);
            data.addProperty("correctRate", String.valueOf(percent(correct, count)));
            data.addProperty("studentRank", better + 1);
            data.addProperty("surpassRate", String.valueOf(others == 0 ? 0 : percent(worse, others)));
            data.add("quesCardList", card(store, r, sh, true, -1));
            return data;
        });
        server.on("homework/question", r -> {
            JsonObject sh = mine(store, r), hw = homework(store, sh);
            if (r.get("homework_id") != null && !r.get("homework_id").equals(hw.get("id").getAsString())) {
                throw new ApiError("作业不存在");
            }
            JsonArray ids = hw.getAsJsonArray("questions");
            int at = index(ids, r.getInt("questions_id", 0));
            int target = at < 0 ? 0 : at + r.getInt("updown", 0);
            if (target < 0 || target >= ids.size()) {
                throw new ApiError(target < 0 ? "已经是第一题" : "已经是最后一题");
            }
            JsonObject q = store.find("homework_questions", "id", ids.get(target).getAsString());
            JsonObject answer = answer(sh, q), topic = new JsonObject(), data = new JsonObject();
            JsonArray options = new JsonArray();
            for (int i = 0; q.has("options") && i < q.getAsJsonArray("options").size(); i++) {
                JsonObject option = new JsonObject();
                option.add("context", q.getAsJsonArray("options").get(i));
                option.addProperty("options", letters(text(answer, "answer")).contains(LETTERS.substring(i, i + 1)) ? 1 : 0);
                options.add(option);
            }
            topic.addProperty("stem", stem(store, r, q));
            topic.addProperty("homework_image", answer != null && answer.has("image") ? r.base + "files/" + text(answer, "image") : "");
            topic.add("option", options);
            data.add("questions_id", q.get("id"));
            data.addProperty("number", target + 1);
            data.addProperty("counts", ids.size());
            data.add("exam_type", q.get("type"));
            data.addProperty("exam_type_name", TYPES[q.get("type").getAsInt()]);
            data.add("topic", topic);
            return data;
        });
        server.on("homework/questions_card", r -> {
            JsonObject sh = mine(store, r), data = new JsonObject();
            data.addProperty("homeworkStatus", done(store, sh) == homework(store, sh).getAsJsonArray("questions").size() ? 1 : 0);
            data.add("list", card(store, r, sh, false, r.getInt("homework_status", -1)));
            return data;
        });
        server.on("homework/push_answer", r -> {
            JsonObject sh = mine(store, r), hw = homework(store, sh);
            if (stored(sh) > 0) {
                throw new ApiError("作业已提交");
            }
            int submission = r.getInt("submission", 0);
            if (submission == 0) {
                int id = r.getInt("questions_id", 0);
                if (index(hw.getAsJsonArray("questions"), id) < 0) {
                    throw new ApiError("题目不存在");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("answer", r.get("student_answer") == null ? "" : r.get("student_answer"));
                if (!r.files.isEmpty()) {
                    String name = "answer_" + sh.get("id") + "_" + id + "_" + store.files.size();
                    store.serve(r.base, name, r.files.values().iterator().next());
                    answer.addProperty("image", name);
                }
                if (!sh.has("answers")) {
                    sh.add("answers", new JsonObject());
                }
                sh.getAsJsonObject("answers").add(String.valueOf(id), answer);
            } else if (submission == 1) {
                boolean subjective = false;
                for (JsonElement id : hw.getAsJsonArray("questions")) {
                    subjective |= store.find("homework_questions", "id", id.getAsString()).get("type").getAsInt() == 3;
                }
                sh.addProperty("status", subjective ? 1 : 2);
            }
            sh.addProperty("used_time", r.getInt("used_time", usedTime(sh)));
            return new JsonObject();
        });
    }

    /** The session child's student homework named by the request. */
    private static JsonObject mine(Store store, Request r) throws ApiError {
        JsonObject student = r.session().student;
        JsonObject sh = store.find("student_homework", "id", String.valueOf(r.get("student_homework_id")));
        if (sh == null || !sh.get("student_id").equals(student.get("id"))) {
            throw new ApiError("作业不存在");
        }
        return sh;
    }

    private static JsonObject homework(Store store, JsonObject sh) {
        return store.find("homework", "id", sh.get("homework_id").getAsString());
    }

    /** As stored: 0 not handed in, 1 handed in and waiting for marking, 2 marked. */
    private static int stored(JsonObject sh) {
        return sh.has("status") ? sh.get("status").getAsInt() : 0;
    }

    /** As the list shows it: -1 when not handed in past the deadline. */
    private static int status(JsonObject hw, JsonObject sh) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        return stored(sh) == 0 && hw.get("deadline").getAsString().compareTo(now) < 0 ? -1 : stored(sh);
    }

    private static int usedTime(JsonObject sh) {
        return sh.has("used_time") ? sh.get("used_time").getAsInt() : 0;
    }

    private static JsonObject answer(JsonObject sh, JsonObject q) {
        return sh.has("answers") ? sh.getAsJsonObject("answers").getAsJsonObject(q.get("id").getAsString()) : null;
    }

    private static String text(JsonObject o, String field) {
        return o != null && o.has(field) ? o.get(field).getAsString() : "";
    }

    private static TreeSet<String> letters(String answer) {
        TreeSet<String> set = new TreeSet<>(Arrays.asList(answer.trim().split("[\\s,]+")));
        set.remove("");
        return set;
    }

    /** 0 wrong, 1 partly right, 2 right, 3 waiting for marking, 4 not done. */
    private static int result(JsonObject q, JsonObject answer) {
        if (text(answer, "answer").isEmpty() && text(answer, "image").isEmpty()) {
            return 4;
        }
        if (q.get("type").getAsInt() == 3) {
            return answer.has("result") ? answer.get("result").getAsInt() : 3;
        }
        TreeSet<String> given = letters(text(answer, "answer")), key = letters(text(q, "answer"));
        return given.equals(key) ? 2 : q.get("type").getAsInt() == 2 && key.containsAll(given) ? 1 : 0;
    }

    private static int count(Store store, JsonObject sh, int... results) {
        int n = 0;
        for (JsonElement id : homework(store, sh).getAsJsonArray("questions")) {
            JsonObject q = store.find("homework_questions", "id", id.getAsString());
            int result = result(q, answer(sh, q));
            for (int wanted : results) {
                n += result == wanted ? 1 : 0;
            }
        }
        return n;
    }

    private static int correct(Store store, JsonObject sh) {
        return count(store, sh, 2);
    }

    private static int done(Store store, JsonObject sh) {
        return count(store, sh, 0, 1, 2, 3);
    }

    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    private static int index(JsonArray ids, int id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsInt() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Rows by question type; cells by result with the question's page (results), else by done. */
    private static JsonArray card(Store store, Request r, JsonObject sh, boolean results, int filter) {
        JsonArray rows = new JsonArray();
        JsonArray ids = homework(store, sh).getAsJsonArray("questions");
        for (int type = 1; type < TYPES.length; type++) {
            JsonArray cells = new JsonArray();
            for (int i = 0; i < ids.size(); i++) {
                JsonObject q = store.find("homework_questions", "id", ids.get(i).getAsString());
                int result = result(q, answer(sh, q)), state = results ? result : result == 4 ? 0 : 1;
                if (q.get("type").getAsInt() == type && (filter < 0 || filter == state)) {
                    JsonObject cell = new JsonObject();
                    cell.addProperty("quesIndex", i + 1);
                    cell.add("quesId", q.get("id"));
                    cell.addProperty("queStatus", state);
                    if (results) {
                        cell.addProperty("quesLink", page(store, r, sh, q, i + 1, result));
                    }
                    cells.add(cell);
                }
            }
            if (cells.size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("quesType", TYPES[type]);
                row.addProperty("quesTypeId", type);
                row.add("quesNumList", cells);
                rows.add(row);
            }
        }
        return rows;
    }

    /** The question's page for this student homework, served under the request's host. */
    private static String page(Store store, Request r, JsonObject sh, JsonObject q, int number, int result) {
        JsonObject answer = answer(sh, q);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>第" + number + "题 "
                + TYPES[q.get("type").getAsInt()] + "</h3><div>" + stem(store, r, q) + "</div>");
        for (int i = 0; q.has("options") && i < q.getAsJsonArray("options").size(); i++) {
            html.append("<p>").append(LETTERS.charAt(i)).append(". ").append(q.getAsJsonArray("options").get(i).getAsString()).append("</p>");
        }
        html.append("<p>你的答案：").append(text(answer, "answer")).append("</p>");
        if (answer != null && answer.has("image")) {
            html.append("<img src=\"").append(r.base).append("files/").append(text(answer, "image")).append("\"/>");
        }
        html.append("<p>正确答案：").append(text(q, "answer")).append("</p><p>").append(RESULTS[result]).append("</p></body></html>");
        return store.serve(r.base, "homework_" + sh.get("id") + "_" + q.get("id") + ".html", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The stem with its images under the request's host (the figure is drawn once per reset). */
    private static String stem(Store store, Request r, JsonObject q) {
        if (!store.files.containsKey("hw_square.png")) {
            store.files.put("hw_square.png", Store.picture(120));
        }
        return q.get("stem").getAsString().replace("src=\"files/", "src=\"" + r.base + "files/");
    }
}
