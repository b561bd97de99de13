/*
 * Stand-in server: the teaching videos. The followed child's class has module classes, each of a
 * subject, with courses: their videos (lecture_videos) and question set (lecture_questions),
 * which the module practice takes. Its attempts go through LectureApi's submission, which stores
 * and grades them by course id. Part of the stand-in server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import school.SchoolServer.ApiError;
import school.SchoolServer.Request;

class ModuleApi {
    /** Courses a page: per_page of the app's WeeklyData sample. */
    private static final int PAGE_SIZE = 5;

    static void register(SchoolServer server) {
        Store store = server.store;
        server.on("module/subject_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                List<JsonObject> classes = classes(store, r, subject.get("id").getAsString());
                if (!classes.isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.add("id", subject.get("id"));
                    row.addProperty("science_section", classes.get(0).get("section").getAsString() + subject.get("name").getAsString());
                    list.add(row);
                }
            }
            return list;
        });
        server.on("module/module_class_lists", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject moduleClass : classes(store, r, r.get("subject_id"))) {
                JsonObject row = new JsonObject();
                row.add("module_class_id", moduleClass.get("id"));
                row.add("module_class_name", moduleClass.get("name"));
                row.addProperty("teacher_name", teacher(store, moduleClass));
                list.add(row);
            }
            return list;
        });
        // subject_id: a subject's id (from WeeklyActivity) or a module class's (from WeeklyListActivity).
        server.on("module/new_teaching_lists", r -> {
            String id = String.valueOf(r.get("subject_id"));
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject moduleClass : classes(store, r, null)) {
                if (moduleClass.get("subject_id").getAsString().equals(id) || moduleClass.get("id").getAsString().equals(id)) {
                    for (JsonElement e : store.list("module_courses")) {
                        if (e.getAsJsonObject().get("module_class_id").equals(moduleClass.get("id"))) {
                            courses.add(e.getAsJsonObject());
                        }
                    }
                }
            }
            courses.sort(Comparator.comparing((JsonObject c) -> c.get("start_time").getAsString()).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject course : courses) {
                rows.add(row(store, course));
            }
            int page = r.getInt("page", 1);
            JsonObject bean = new JsonObject();
            bean.addProperty("current_page", page);
            bean.addProperty("total_page", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            bean.addProperty("per_page", PAGE_SIZE);
            bean.addProperty("total", rows.size());
            bean.add("teaching_lists", Store.page(rows, page, PAGE_SIZE));
            return bean;
        });
        server.on("module/new_teaching_detail", r -> {
            JsonObject course = course(store, r, "id", r.get("course_id"));
            JsonObject bean = row(store, course);
            JsonObject qsets = new JsonObject();
            qsets.add("paper_id", course.get("paper_id"));
            qsets.add("name", course.get("paper_name"));
            qsets.addProperty("total_num", course.getAsJsonArray("questions").size());
            qsets.add("deadline", course.get("deadline"));
            bean.add("qsets", qsets);
            JsonArray videos = new JsonArray();
            for (JsonElement id : course.getAsJsonArray("videos")) {
                JsonObject video = store.find("lecture_videos", "id", id.getAsString());
                String file = video.get("file").getAsString();
                JsonObject row = new JsonObject();
                row.add("name", video.get("name"));
                row.addProperty("url", store.serve(r.base, file, ("video " + file).getBytes()));
                videos.add(row);
            }
            bean.add("videos", videos);
            return bean;
        });
        // The question set's questions as plain text.
        server.on("module/module_ques_ls", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : course(store, r, "paper_id", r.get("paper_id")).getAsJsonArray("questions")) {
                list.add(store.find("lecture_questions", "id", id.getAsString()).get("topic").getAsString().replaceAll("<[^>]*>", ""));
            }
            return list;
        });
        server.on("module/beginExercise", r -> LectureApi.practice(store, course(store, r, "id", r.get("course_id"))));
        server.on("module/answerCard", r -> {
            JsonObject course = course(store, r, "id", r.get("course_id"));
            return LectureApi.card(course, LectureApi.last(store, r.session().student, course));
        });
    }

    /** The course whose field has the value, of one of the child's module classes. */
    static JsonObject course(Store store, Request r, String field, String value) throws ApiError {
        JsonObject course = store.find("module_courses", field, String.valueOf(value));
        if (course != null) {
            for (JsonObject moduleClass : classes(store, r, null)) {
                if (moduleClass.get("id").equals(course.get("module_class_id"))) {
                    return course;
                }
            }
        }
        throw new ApiError("课程不存在");
    }

    /** The module classes of the child's class, of the subject (null: all). */
    private static List<JsonObject> classes(Store store, Request r, String subject) throws ApiError {
        JsonObject student = r.session().student;
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement e : store.list("module_classes")) {
            JsonObject moduleClass = e.getAsJsonObject();
            if (moduleClass.get("class_id").equals(student.get("class_id"))
                    && (subject == null || moduleClass.get("subject_id").getAsString().equals(subject))) {
                classes.add(moduleClass);
            }
        }
        return classes;
    }

    /** A course's row in the lists, which its detail extends. */
    private static JsonObject row(Store store, JsonObject course) {
        JsonObject moduleClass = store.find("module_classes", "id", course.get("module_class_id").getAsString());
        JsonObject row = new JsonObject();
        row.add("id", course.get("id"));
        row.add("module_class_id", course.get("module_class_id"));
        row.add("name", course.get("name"));
        row.addProperty("teacher_name", teacher(store, moduleClass));
        row.add("start_time", course.get("start_time"));
        return row;
    }

    private static String teacher(Store store, JsonObject moduleClass) {
        return store.find("teachers", "id", moduleClass.get("teacher_id").getAsString()).get("name").getAsString();
    }
}
