package cyvirix.com.myapplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys of the saved session and of the extras the screens hand on, and the API's base URL.
 */
public class Config {
    /** The school's API host; the system property server.url points the app at another server. */
    public static final String BASE_URL = System.getProperty("server.url", "http://api.school.example/");
    /** Where the comments' score icons lie; with server.url set, among that server's files. */
    public static final String ICON_URL = System.getProperty("server.url") == null ? "http://img.example/test/update/" : BASE_URL + "files/";

    public static final String MOBILE_REGEX = "^1[3-9]\\d{9}$";

    // Saved session
    public static final String ACCESS_TOKEN = "access_token";
    public static final String STUDENT_ID = "student_id";
    public static final String PARENT_MOBILE = "parent_mobile";
    public static final String EXAM_GROUP_ID = "exam_group_id";
    public static final String IS_SWITCH = "is_switch";
    public static final String STUDENT_NAME = "student_name";
    public static final String FACE_URL = "face_url";
    public static final String CLASS_NAME = "class_name";
    public static final String IS_SEX = "is_sex";
    public static final String IS_PPWRITE = "is_ppwrite";
    public static final String ANSWER_SET = "answer_set";

    // Extras
    public static final String ID = "id";
    public static final String Type = "type";
    public static final String PAGE_NAME = "page_name";
    public static final String TITLE_NAME = "title_name";
    public static final String SUBJECT_ID = "subject_id";
    public static final String TIME_NUM = "time_num";
    public static final String WEB_URL = "web_url";

    /** The answers of the practice in progress, by question id. */
    public static Map<String, String> work = new HashMap<>();
}
