/*
 * Stand-in server: logging in, verification codes, passwords and feedback. Part of the stand-in
 * server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

import school.SchoolServer.ApiError;
import school.SchoolServer.Request;

class AuthApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(SchoolServer server) {
        Store store = server.store;
        server.on("parentauth/login", r -> {
            // The password comes in a form, never in a URL that logs keep.
            if (!"POST".equals(r.method)) {
                throw new ApiError("请用POST登录");
            }
            JsonObject parent = store.find("parents", "mobile", r.get("mobile"));
            if (parent == null || !parent.get("password").getAsString().equals(r.get("password"))) {
                throw new ApiError("账号或密码错误");
            }
            JsonElement first = parent.getAsJsonArray("students").get(0);
            return login(store, r, store.open(parent, store.find("students", "id", first.getAsString())));
        });
        server.on("parentauth/verification_code", r -> {
            String mobile = r.get("mobile");
            if (store.find("parents", "mobile", mobile) == null) {
                throw new ApiError("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": verification code " + code);
            return new JsonObject();
        });
        server.on("mobile/edit_password", r -> {
            JsonObject parent;
            if (r.get("code") != null) {
                parent = store.find("parents", "mobile", r.get("mobile"));
                if (parent == null || !r.get("code").equals(store.codes.get(r.get("mobile")))) {
                    throw new ApiError("验证码错误");
                }
                store.codes.remove(r.get("mobile"));
            } else {
                parent = r.session().parent;
                if (!parent.get("password").getAsString().equals(r.get("oldpassword"))) {
                    throw new ApiError("原密码错误");
                }
            }
            parent.addProperty("password", r.get("password"));
            return new JsonObject();
        });
        server.on("parentauth/automaticLogin", r -> login(store, r, r.session()));
        server.on("parentauth/student_list", r -> {
            JsonObject parent = r.session().parent;
            JsonArray list = new JsonArray();
            for (JsonElement id : parent.getAsJsonArray("students")) {
                JsonObject student = store.find("students", "id", id.getAsString());
                JsonObject bean = new JsonObject();
                bean.addProperty("id", student.get("id").getAsLong());
                bean.addProperty("student_name", student.get("name").getAsString());
                bean.addProperty("parent_name", parent.get("name").getAsString());
                bean.addProperty("parent_mobile", parent.get("mobile").getAsString());
                bean.addProperty("face_url", r.base + "files/" + student.get("face").getAsString());
                list.add(bean);
            }
            return list;
        });
        server.on("parentauth/switch_student", r -> {
            Store.Session session = r.session();
            if (!session.parent.getAsJsonArray("students").contains(new JsonPrimitive(r.getInt("student_id", 0)))) {
                throw new ApiError("无此学生");
            }
            session.student = store.find("students", "id", r.get("student_id"));
            return login(store, r, session);
        });
        server.on("personal/avatar", r -> {
            Store.Session session = r.session();
            byte[] avatar = r.files.get("avatar");
            if (avatar == null) {
                throw new ApiError("请选择头像");
            }
            String name = "face_" + session.student.get("id").getAsString() + "_" + store.files.size() + ".jpg";
            store.files.put(name, avatar);
            session.student.addProperty("face", name);
            return login(store, r, session);
        });
        server.on("personal/feedback", r -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("mobile", r.session().parent.get("mobile").getAsString());
            feedback.addProperty("content", r.get("content"));
            if (!store.data.has("feedback")) {
                store.data.add("feedback", new JsonArray());
            }
            store.list("feedback").add(feedback);
            return new JsonObject();
        });
    }

    /** The session as the app saves it (LoginBean). */
    static JsonObject login(Store store, Request r, Store.Session session) {
        JsonObject student = session.student;
        JsonObject cls = store.find("classes", "id", student.get("class_id").getAsString());
        JsonObject bean = new JsonObject();
        bean.addProperty("access_token", session.token);
        bean.addProperty("expires_in", "7200");
        bean.addProperty("parent_mobile", session.parent.get("mobile").getAsString());
        bean.addProperty("parent_name", session.parent.get("name").getAsString());
        bean.addProperty("school_id", cls.get("school_id").getAsString());
        bean.addProperty("class_name", cls.get("name").getAsString());
        bean.addProperty("exam_group_id", cls.get("exam_group_id").getAsString());
        bean.addProperty("student_id", student.get("id").getAsString());
        bean.addProperty("student_name", student.get("name").getAsString());
        bean.addProperty("sex", student.get("sex").getAsInt());
        bean.addProperty("face_url", r.base + "files/" + student.get("face").getAsString());
        bean.addProperty("is_switch", session.parent.getAsJsonArray("students").size() > 1 ? "1" : "0");
        return bean;
    }
}
