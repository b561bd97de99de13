/*
 * Stand-in server: class data (the class's subjects, the courses taken, a course's questions,
 * its ranking and one question's result), computed from the courses' stored scores and answers.
 * Part of the stand-in server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import school.SchoolServer.ApiError;
import school.SchoolServer.Request;

class ClassDataApi {
    private static final int SIZE = 10;
    static void register(SchoolServer server) {
        Store store = server.store;
        server.on("coursedata/home", r -> {
            JsonObject student = r.session().student;
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                List<JsonObject> courses = courses(store, student, subject.get("id").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("subject_id", subject.get("id").getAsString());
                row.addProperty("subject_name", subject.get("name").getAsString());
                row.addProperty("number", String.valueOf(courses.size()));
                row.addProperty("course_name", courses.isEmpty() ? "" : courses.get(0).get("name").getAsString());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            JsonObject cls = store.find("classes", "id", student.get("class_id").getAsString());
            data.addProperty("class_name", cls.get("name").getAsString());
            data.add("list", list);
            return data;
        });
        server.on("coursedata/lists", r -> {
            JsonObject student = r.session().student;
            JsonArray rows = new JsonArray();
            for (JsonObject course : courses(store, student, r.get("subject_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("exam_course_id", course.get("id").getAsString());
                row.addProperty("course_name", course.get("name").getAsString());
                row.addProperty("start_time", course.get("start_time").getAsString());
                row.addProperty("exam_number", String.valueOf(course.getAsJsonArray("questions").size()));
                row.addProperty("isReaded", course.has("read_by")
                        && course.getAsJsonArray("read_by").contains(student.get("id")));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", Store.page(rows, r.getInt("page", 1), SIZE));
            return data;
        });
        server.on("coursedata/detail", r -> {
            JsonObject student = r.session().student;
            JsonObject course = course(courses(store, student, r.get("subject_id")), r.get("exam_course_id"));
            if (!course.has("read_by")) {
                course.add("read_by", new JsonArray());
            }
            if (!course.getAsJsonArray("read_by").contains(student.get("id"))) {
                course.getAsJsonArray("read_by").add(student.get("id"));
            }
            JsonObject result = result(course, student);
            JsonArray questions = course.getAsJsonArray("questions");
            JsonArray rows = new JsonArray();
            for (int i = 0; i < questions.size(); i++) {
                JsonObject question = questions.get(i).getAsJsonObject();
                int[] counts = answered(course, i);
                JsonObject row = new JsonObject();
                row.addProperty("id", question.get("id").getAsInt());
                row.addProperty("show_id", i + 1);
                row.addProperty("exam_subject_type", question.get("type").getAsString());
                row.addProperty("student_answer", answer(result, i));
                row.addProperty("correct_percent", percent(counts[1], counts[0]));
                row.addProperty("is_correct", isCorrect(question, answer(result, i)));
                row.addProperty("need_operated", question.get("need_operated").getAsInt());
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            JsonObject own = own(ranking(store, r, course), student);
            if (own != null) {
                JsonObject detail = new JsonObject();
                detail.addProperty("ranking", own.get("ranking").getAsInt());
                detail.addProperty("answer_nums", own.get("answer_nums").getAsInt());
                detail.addProperty("question_nums", questions.size());
                detail.addProperty("correct_percent", Double.parseDouble(own.get("correct_percent").getAsString()));
                detail.addProperty("total_score", own.get("total_score").getAsInt());
                data.add("student_detail", detail);
            }
            data.add("list", Store.page(rows, r.getInt("page", 1), SIZE));
            return data;
        });
        server.on("coursedata/ranking", r -> {
            JsonObject student = r.session().student;
            JsonArray ranking = ranking(store, r, course(courses(store, student, null), r.get("exam_course_id")));
            JsonObject own = own(ranking, student);
            if (own == null) {
                throw new ApiError("暂无成绩");
            }
            JsonObject data = new JsonObject();
            data.add("student_ranking", own);
            data.add("list", Store.page(ranking, r.getInt("page", 1), SIZE));
            return data;
        });
        server.on("coursedata/exercises", r -> {
            JsonObject student = r.session().student;
            for (JsonObject course : courses(store, student, null)) {
                JsonArray questions = course.getAsJsonArray("questions");
                for (int i = 0; i < questions.size(); i++) {
                    JsonObject question = questions.get(i).getAsJsonObject();
                    if (!question.get("id").getAsString().equals(r.get("id"))) {
                        continue;
                    }
                    JsonObject result = result(course, student);
                    JsonObject photos = result != null && result.has("photos")
                            ? result.getAsJsonObject("photos") : new JsonObject();
                    int[] counts = answered(course, i);
                    JsonObject data = new JsonObject();
                    data.addProperty("student_answer", answer(result, i));
                    data.addProperty("correct_answer", question.get("answer").getAsString());
                    data.addProperty("correct_percent", percent(counts[1], counts[0]));
                    data.addProperty("answer_rate", percent(counts[0], course.getAsJsonArray("results").size()));
                    data.addProperty("is_correct", isCorrect(question, answer(result, i)));
                    data.addProperty("question_url", picture(store, r, question.get("image").getAsString()));
                    String photo = photos.has(r.get("id")) ? photos.get(r.get("id")).getAsString() : "";
                    data.addProperty("img_url", picture(store, r, photo));
                    return data;
                }
            }
            throw new ApiError("题目不存在");
        });
    }

    /** The courses of the student's class in the subject (null: any), latest first. */
    private static List<JsonObject> courses(Store store, JsonObject student, String subjectId) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : store.list("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("class_id").equals(student.get("class_id"))
                    && (subjectId == null || course.get("subject_id").getAsString().equals(subjectId))) {
                courses.add(course);
            }
        }
        courses.sort((a, b) -> b.get("start_time").getAsString().compareTo(a.get("start_time").getAsString()));
        return courses;
    }

    private static JsonObject course(List<JsonObject> courses, String id) throws ApiError {
        for (JsonObject course : courses) {
            if (course.get("id").getAsString().equals(id)) {
                return course;
            }
        }
        throw new ApiError("课程不存在");
    }

    /** The pupil's scores and answers in the course, or null. */
    private static JsonObject result(JsonObject course, JsonObject pupil) {
        for (JsonElement e : course.getAsJsonArray("results")) {
            if (e.getAsJsonObject().get("student_id").equals(pupil.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String answer(JsonObject result, int question) {
        return result == null ? "" : result.getAsJsonArray("answers").get(question).getAsString();
    }

    private static boolean right(JsonObject question, String answer) {
        return !answer.isEmpty() && answer.equals(question.get("answer").getAsString());
    }

    /** How many of the class answered the question, and how many rightly. */
    private static int[] answered(JsonObject course, int question) {
        int[] counts = new int[2];
        for (JsonElement e : course.getAsJsonArray("results")) {
            String answer = answer(e.getAsJsonObject(), question);
            counts[0] += answer.isEmpty() ? 0 : 1;
            counts[1] += right(course.getAsJsonArray("questions").get(question).getAsJsonObject(), answer) ? 1 : 0;
        }
        return counts;
    }

    /**
     * The mark the app shows: unanswered -3 (roll call), -2 (quick answer), -1 (others); answered
     * -4 (no key), 2 right, 0 wrong.
     */
    private static int isCorrect(JsonObject question, String answer) {
        String type = question.get("type").getAsString();
        if (answer.isEmpty()) {
            return type.equals("点名题") ? -3 : type.equals("抢答题") ? -2 : -1;
        }
        if (question.get("answer").getAsString().isEmpty()) {
            return -4;
        }
        return right(question, answer) ? 2 : 0;
    }

    private static String percent(int part, int whole) {
        return String.format(Locale.ROOT, "%.2f", whole == 0 ? 0.0 : part * 100.0 / whole);
    }

    /** The course's results, best score first, with each pupil's place, counts and rate. */
    private static JsonArray ranking(Store store, Request r, JsonObject course) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : course.getAsJsonArray("results")) {
            JsonObject result = e.getAsJsonObject();
            String id = result.get("student_id").getAsString();
            JsonObject pupil = store.find("students", "id", id);
            pupil = pupil != null ? pupil : store.find("classmates", "id", id);
            int answered = 0, right = 0;
            for (int i = 0; i < course.getAsJsonArray("questions").size(); i++) {
                answered += answer(result, i).isEmpty() ? 0 : 1;
                right += right(course.getAsJsonArray("questions").get(i).getAsJsonObject(), answer(result, i)) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.add("student_id", result.get("student_id"));
            row.addProperty("student_name", pupil.get("name").getAsString());
            row.addProperty("face_url", picture(store, r, pupil.get("face").getAsString()));
            row.addProperty("answer_nums", answered);
            row.addProperty("total_score", result.get("score").getAsInt());
            row.addProperty("correct_percent", percent(right, answered));
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("total_score").getAsInt() - a.get("total_score").getAsInt());
        JsonArray ranking = new JsonArray();
        for (JsonObject row : rows) {
            row.addProperty("ranking", ranking.size() + 1);
            ranking.add(row);
        }
        return ranking;
    }

    private static JsonObject own(JsonArray ranking, JsonObject student) {
        for (JsonElement e : ranking) {
            if (e.getAsJsonObject().get("student_id").equals(student.get("id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The file's URL under the request's host, served from now on; "" for none. */
    private static String picture(Store store, Request r, String name) {
        return name.isEmpty() ? "" : store.serve(r.base, name, Store.picture(name.length()));
    }
}
