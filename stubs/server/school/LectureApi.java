/*
 * Stand-in server: the weekly lectures of the followed child's class (this week's, past ones by
 * subject), a lecture's videos and practice, its answer card, practice submissions graded against
 * the stored keys (a module course's too, see ModuleApi), and the videos watched. The week is that
 * of "lecture_date". Part of the stand-in server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import school.SchoolServer.ApiError;
import school.SchoolServer.Request;

class LectureApi {
    private static final int PAGE_SIZE = 10;

    static void register(SchoolServer server) {
        Store store = server.store;
        server.on("module_question/week", r -> {
            JsonObject student = r.session().student;
            LocalDate today = LocalDate.parse(store.data.get("lecture_date").getAsString());
            JsonArray list = new JsonArray();
            for (JsonObject lecture : lectures(store, student)) {
                if (monday(lecture).equals(today.with(DayOfWeek.MONDAY))) {
                    list.add(row(store, student, lecture));
                }
            }
            JsonObject week = new JsonObject();
            week.addProperty("year", String.valueOf(today.get(IsoFields.WEEK_BASED_YEAR)));
            week.addProperty("week", String.valueOf(today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
            week.addProperty("up_day", 8 - today.getDayOfWeek().getValue());
            week.addProperty("count", doneThisWeek(store, student).size());
            week.add("list", list);
            week.add("subject_list", store.list("subjects"));
            return week;
        });
        server.on("module_question/review", r -> {
            JsonObject student = r.session().student;
            LocalDate monday = LocalDate.parse(store.data.get("lecture_date").getAsString()).with(DayOfWeek.MONDAY);
            JsonArray rows = new JsonArray();
            for (JsonObject lecture : lectures(store, student)) {
                if (lecture.get("subject").getAsString().equals(r.get("subject")) && monday(lecture).isBefore(monday)) {
                    rows.add(row(store, student, lecture));
                }
            }
            int page = r.getInt("page", 1);
            JsonObject bean = new JsonObject();
            bean.addProperty("conTotal", rows.size());
            bean.addProperty("pageTotal", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            bean.addProperty("currentPageNum", page);
            bean.add("list", Store.page(rows, page, PAGE_SIZE));
            return bean;
        });
        server.on("module_question/video", r -> {
            JsonObject student = r.session().student;
            JsonObject lecture = lecture(store, r);
            JsonObject last = last(store, student, lecture);
            JsonObject bean = new JsonObject();
            bean.addProperty("practice_status", last == null ? "0" : "1");
            bean.addProperty("recommend_id", lecture.get("id").getAsString());
            bean.addProperty("subject", lecture.get("subject").getAsString());
            bean.addProperty("grade_subject", store.find("classes", "id", student.get("class_id").getAsString()).get("name").getAsString()
                    + " " + store.find("subjects", "id", lecture.get("subject").getAsString()).get("name").getAsString());
            bean.addProperty("practice", lecture.getAsJsonArray("questions").size());
            JsonArray videos = new JsonArray();
            for (JsonElement id : lecture.getAsJsonArray("videos")) {
                JsonObject video = store.find("lecture_videos", "id", id.getAsString()).deepCopy();
                String file = video.remove("file").getAsString();
                video.addProperty("url", store.serve(r.base, file, ("video " + file).getBytes()));
                videos.add(video);
            }
            bean.add("list", videos);
            bean.add("card", card(lecture, last));
            JsonObject info = new JsonObject();
            int right = 0;
            if (last != null) {
                for (String id : last.getAsJsonObject("answers").keySet()) {
                    right += last.getAsJsonObject("answers").getAsJsonObject(id).get("right").getAsBoolean() ? 1 : 0;
                }
            }
            info.addProperty("finish", last == null ? 0 : last.getAsJsonObject("answers").size());
            info.addProperty("time", last == null ? 0 : last.get("time").getAsInt());
            info.addProperty("accuracy", String.valueOf(Math.round(100.0 * right / lecture.getAsJsonArray("questions").size())));
            info.addProperty("number", submissions(store, student, lecture).size());
            bean.add("info", info);
            return bean;
        });
        server.on("module_question/view_video", r -> {
            JsonObject student = r.session().student;
            JsonObject lecture = store.find("lectures", "id", String.valueOf(r.get("recommend_id")));
            if (lecture == null || !ids(lecture, "videos").contains(r.get("video_id"))) {
                throw new ApiError("视频不存在");
            }
            JsonObject view = new JsonObject();
            view.add("student", student.get("id"));
            view.add("lecture", lecture.get("id"));
            view.addProperty("video", r.get("video_id"));
            if (!store.list("lecture_views").contains(view)) {
                store.list("lecture_views").add(view);
            }
            return new JsonObject();
        });
        server.on("module_question/practice", r -> {
            r.session();
            return practice(store, lecture(store, r));
        });
        server.on("module_question/answer_card", r -> {
            JsonObject lecture = lecture(store, r);
            return card(lecture, last(store, r.session().student, lecture));
        });
        // Answers as the practice joins them: "<question id>_<keys>-" each, "null-" for none.
        server.on("module_question/submission", r -> {
            Map<String, String> given = new HashMap<>();
            for (String answer : String.valueOf(r.get("answer")).split("-")) {
                if (answer.indexOf('_') > 0) {
                    given.put(answer.substring(0, answer.indexOf('_')), answer.substring(answer.indexOf('_') + 1));
                }
            }
            // A module practice sends its course's id as recommend_id.
            boolean module = store.find("module_courses", "id", String.valueOf(r.get("recommend_id"))) != null;
            return submit(store, r, given, module ? ModuleApi.course(store, r, "id", r.get("recommend_id")) : lecture(store, r));
        });
        server.on("module_question/commit", r -> submit(store, r, new HashMap<>(), lecture(store, r)));
    }

    /** The practice of the lecture (or module course): its questions without their keys. */
    static JsonObject practice(Store store, JsonObject lecture) {
        JsonArray list = new JsonArray();
        for (String id : ids(lecture, "questions")) {
            JsonObject question = store.find("lecture_questions", "id", id).deepCopy();
            question.add("questions_id", question.remove("id"));
            question.remove("key");
            list.add(question);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("count", list.size());
        bean.add("list", list);
        return bean;
    }

    /** Stores an attempt with its time, each answer graded against the question's key. */
    private static JsonObject submit(Store store, Request r, Map<String, String> given, JsonObject lecture) throws ApiError {
        JsonObject student = r.session().student;
        JsonObject answers = new JsonObject();
        for (String id : ids(lecture, "questions")) {
            String answer = keys(given.get(id));
            if (!answer.isEmpty()) {
                JsonObject graded = new JsonObject();
                graded.addProperty("answer", answer);
                graded.addProperty("right", answer.equals(keys(store.find("lecture_questions", "id", id).get("key").getAsString())));
                answers.add(id, graded);
            }
        }
        JsonObject submission = new JsonObject();
        submission.add("student", student.get("id"));
        submission.add("lecture", lecture.get("id"));
        submission.addProperty("time", r.getInt("time", 0));
        submission.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        submission.add("answers", answers);
        store.list("lecture_submissions").add(submission);
        return new JsonObject();
    }

    /** The answer card of the attempt (none: nothing answered), one group of all questions. */
    static JsonArray card(JsonObject lecture, JsonObject last) {
        JsonArray items = new JsonArray();
        for (String id : ids(lecture, "questions")) {
            JsonObject answer = last == null ? null : last.getAsJsonObject("answers").getAsJsonObject(id);
            JsonObject item = new JsonObject();
            item.addProperty("question_no", String.valueOf(items.size() + 1));
            item.addProperty("correct_or_not", answer == null ? "2" : answer.get("right").getAsBoolean() ? "1" : "0");
            item.addProperty("karsh_no", answer == null ? "" : answer.get("answer").getAsString());
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("count", String.valueOf(items.size()));
        group.add("list", items);
        JsonArray card = new JsonArray();
        card.add(group);
        return card;
    }

    /** A lecture's row in the lists, with the child's videos watched and last attempt. */
    private static JsonObject row(Store store, JsonObject student, JsonObject lecture) {
        JsonObject last = last(store, student, lecture);
        int watched = 0;
        for (JsonElement view : store.list("lecture_views")) {
            if (view.getAsJsonObject().get("student").equals(student.get("id")) && view.getAsJsonObject().get("lecture").equals(lecture.get("id"))) {
                watched++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("recommend_id", lecture.get("id").getAsString());
        row.addProperty("subject", lecture.get("subject").getAsString());
        row.addProperty("subject_name", store.find("subjects", "id", lecture.get("subject").getAsString()).get("name").getAsString());
        row.addProperty("title", lecture.get("title").getAsString());
        row.addProperty("week", monday(lecture).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        row.addProperty("video1", watched);
        row.addProperty("video2", lecture.getAsJsonArray("videos").size());
        row.addProperty("question1", last == null ? 0 : last.getAsJsonObject("answers").size());
        row.addProperty("question2", lecture.getAsJsonArray("questions").size());
        row.addProperty("finished", last != null);
        if (last != null) {
            row.add("utime", last.get("date"));
        }
        return row;
    }

    /** The pupils who have done a lecture of the child's class this week. */
    static Set<String> doneThisWeek(Store store, JsonObject student) {
        LocalDate monday = LocalDate.parse(store.data.get("lecture_date").getAsString()).with(DayOfWeek.MONDAY);
        Set<String> done = new HashSet<>();
        for (JsonObject lecture : lectures(store, student)) {
            for (JsonElement s : store.list("lecture_submissions")) {
                if (monday(lecture).equals(monday) && s.getAsJsonObject().get("lecture").equals(lecture.get("id"))) {
                    done.add(s.getAsJsonObject().get("student").getAsString());
                }
            }
        }
        return done;
    }

    /** The class's lectures, newest week first. */
    private static List<JsonObject> lectures(Store store, JsonObject student) {
        List<JsonObject> lectures = new ArrayList<>();
        for (JsonElement e : store.list("lectures")) {
            if (e.getAsJsonObject().get("class_id").equals(student.get("class_id"))) {
                lectures.add(e.getAsJsonObject());
            }
        }
        lectures.sort((a, b) -> monday(b).compareTo(monday(a)));
        return lectures;
    }

    /** The lecture named by recommend_id and subject, of the child's class. */
    private static JsonObject lecture(Store store, Request r) throws ApiError {
        JsonObject lecture = store.find("lectures", "id", String.valueOf(r.get("recommend_id")));
        if (lecture == null || !lecture.get("subject").getAsString().equals(r.get("subject"))
                || !lecture.get("class_id").equals(r.session().student.get("class_id"))) {
            throw new ApiError("该讲不存在");
        }
        return lecture;
    }

    private static List<JsonObject> submissions(Store store, JsonObject student, JsonObject lecture) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : store.list("lecture_submissions")) {
            if (e.getAsJsonObject().get("student").equals(student.get("id")) && e.getAsJsonObject().get("lecture").equals(lecture.get("id"))) {
                done.add(e.getAsJsonObject());
            }
        }
        return done;
    }

    /** The child's latest attempt at the lecture, or null. */
    static JsonObject last(Store store, JsonObject student, JsonObject lecture) {
        List<JsonObject> done = submissions(store, student, lecture);
        return done.isEmpty() ? null : done.get(done.size() - 1);
    }

    private static LocalDate monday(JsonObject lecture) {
        return LocalDate.parse(lecture.get("date").getAsString()).with(DayOfWeek.MONDAY);
    }

    private static List<String> ids(JsonObject lecture, String field) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : lecture.getAsJsonArray(field)) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    /** The option keys of an answer, sorted and joined with commas: "C,A," gives "A,C". */
    private static String keys(String answer) {
        Set<String> keys = new TreeSet<>(Arrays.asList(String.valueOf(answer == null ? "" : answer).split(",")));
        keys.remove("");
        return String.join(",", keys);
    }
}
