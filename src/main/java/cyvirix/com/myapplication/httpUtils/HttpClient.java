/*
 * Declares the app's REST endpoints for Retrofit, covering login and passwords, switching the
 * student, home data, course lectures, practice and answer cards, videos, the course calendar and
 * ranking, homework questions and answer upload, and the wrong-answer book. Each method pairs an
 * HTTP verb and path with how its arguments are encoded. Each returns an rx.Observable of a
 * BaseBean envelope that holds the typed payload. The nested Builder is how callers get an
 * implementation: it asks the HttpUtils singleton for one, and callers then call these methods and
 * subscribe to get the decoded response.
 */
package cyvirix.com.myapplication.httpUtils;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

import cyvirix.com.myapplication.bean.AnswerCardBean;
import cyvirix.com.myapplication.bean.BaseBean;
import cyvirix.com.myapplication.bean.CardBean;
import cyvirix.com.myapplication.bean.ClassDataList;
import cyvirix.com.myapplication.bean.Comment_list;
import cyvirix.com.myapplication.bean.CourseBean;
import cyvirix.com.myapplication.bean.CourseDetailBean;
import cyvirix.com.myapplication.bean.DataBean;
import cyvirix.com.myapplication.bean.ExercisesBean;
import cyvirix.com.myapplication.bean.HomeBean;
import cyvirix.com.myapplication.bean.Homeworklist;
import cyvirix.com.myapplication.bean.JobsBean;
import cyvirix.com.myapplication.bean.LoginBean;
import cyvirix.com.myapplication.bean.LoreList;
import cyvirix.com.myapplication.bean.Overall_Merit;
import cyvirix.com.myapplication.bean.PracticeBean;
import cyvirix.com.myapplication.bean.QuestionBean;
import cyvirix.com.myapplication.bean.RankBean;
import cyvirix.com.myapplication.bean.StuListBean;
import cyvirix.com.myapplication.bean.WeekBean;
import cyvirix.com.myapplication.bean.WeekVideoBean;
import cyvirix.com.myapplication.bean.WeeklyData;
import cyvirix.com.myapplication.bean.WeeklyDetailBean;
import cyvirix.com.myapplication.bean.WeeklyList;
import cyvirix.com.myapplication.bean.WorkBean;
import cyvirix.com.myapplication.bean.WorkQuestionBean;
import cyvirix.com.myapplication.bean.WrongBook;
import cyvirix.com.myapplication.bean.WrongList;

public interface HttpClient {
    /**
     * 手机号登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("parentauth/login")
    Observable<BaseBean<LoginBean>> getLonginData(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * 获取验证码
     *
     * @return
     */
    @GET("/parentauth/verification_code")
    Observable<BaseBean<LoginBean>> getCode(@Query("mobile") String mobile);

    /**
     * 重置密码
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/edit_password")
    Observable<BaseBean> setModifySuccess(@FieldMap Map<String, String> fields);

    /**
     * 忘记密码
     *
     * @param mobile
     * @param code
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/edit_password")
    Observable<BaseBean> setPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * 自动登录
     *
     * @return
     */
    @GET("parentauth/automaticLogin?")
    Observable<BaseBean<LoginBean>> setGoHome();

    /**
     * 获取孩子姓名列表
     *
     * @return
     */
    @GET("/parentauth/student_list?")
    Observable<BaseBean<List<StuListBean>>> getStuList();

    /**
     * 切换成员
     *
     * @param student_id
     * @return
     */
    @GET("/parentauth/switch_student")
    Observable<BaseBean<LoginBean>> setSwitchStu(@Query("student_id") String student_id);


    /**
     * 获取首页数据
     *
     * @return
     */
    @GET("/family/home?")
    Observable<BaseBean<HomeBean>> getHomeData();

    /**
     * 获取精品课程讲义
     *
     * @param recommend_id
     * @return
     */
    @GET("/module_question/question")
    Observable<BaseBean<DataBean>> getLectureWeb(@Query("recommend_id") String recommend_id, @Query("subject") String subject);

    /**
     * 获取精品课程习题
     *
     * @param recommend_id
     * @return
     */
    @GET("/module_question/practice")
    Observable<BaseBean<PracticeBean>> getPractice(@Query("recommend_id") String recommend_id, @Query("subject") String subject);

    /**
     * 获取精品课程答题卡
     *
     * @param recommend_id
     * @return
     */
    @GET("/module_question/answer_card")
    Observable<BaseBean<List<AnswerCardBean>>> setCard(@Query("recommend_id") String recommend_id, @Query("subject") String subject);

    /**
     * 获取精品课程视频
     *
     * @param recommend_id
     * @return
     */
    @GET("/module_question/video")
    Observable<BaseBean<WeekVideoBean>> getWeekVideo(@Query("recommend_id") String recommend_id, @Query("subject") String subject);

    /**
     * 设置课程视频已观看
     *
     * @param video_id
     * @param recommend_id
     * @return
     */
    @GET("/module_question/view_video")
    Observable<BaseBean> getVideoCount(@Query("video_id") String video_id, @Query("recommend_id") String recommend_id);


    /**
     * 列表获取精品课程
     *
     * @return
     */
    @GET("/module_question/week?")
    Observable<BaseBean<WeekBean>> getWeek();

    /**
     * 发送反馈意见
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("/personal/feedback")
    Observable<BaseBean> setOpinion(@FieldMap Map<String, String> fields);

    /**
     * 头像上传
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("/personal/avatar")
    Observable<BaseBean<LoginBean>> setAvatar(@PartMap Map<String, RequestBody> params);


    /**
     * 获取考试评价
     *
     * @return
     */
    @GET("/module_question/evaluation")
    Observable<BaseBean<Overall_Merit>> getEvaluation(@Query("date") String date);

    /**
     * 获取老师评价
     *
     * @return
     */
    @GET("/module_question/comment_list")
    Observable<BaseBean<Comment_list>> getComment_list(@Query("date") String date, @Query("page") String page);


    /**
     * 提交
     *
     * @return
     */
    @GET("/module_question/commit")
    Observable<BaseBean> setSubmit(@Query("recommend_id") String recommend_id, @Query("subject") String subject,
                                   @Query("time") String time);

    /**
     * 提交
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/module_question/submission?")
    Observable<BaseBean> setNewSubmit(@FieldMap Map<String, String> map);

    /**
     * 课室标注
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/module_question/marking?")
    Observable<BaseBean> setMarking(@FieldMap Map<String, String> fields);


    /**
     * 完整习题
     *
     * @return
     */
    @GET("/module_question/review")
    Observable<BaseBean<QuestionBean>> getQuestion(@Query("subject") String subject, @Query("page") int page);

    /**
     * 本周作业
     *
     * @return
     */
    @GET("/module/subject_list?")
    Observable<BaseBean<List<WeeklyList>>> getWeekly();

    /**
     * 模块化获取精品课程
     *
     * @return
     */
    @GET("/module/new_teaching_lists")
    Observable<BaseBean<WeeklyData>> getWeeklyTeaching(@Query("subject_id") String subject_id, @Query("page") int page);

    /**
     * 模块化获取精品课程详情
     *
     * @return
     */
    @GET("/module/new_teaching_detail")
    Observable<BaseBean<WeeklyDetailBean>> getWeeklyDetail(@Query("course_id") String course_id);

    /**
     * 获取每日小测
     *
     * @return
     */
    @GET("/module/module_ques_ls")
    Observable<BaseBean<List<String>>> getWeeklyWork(@Query("paper_id") String paper_id);


    /**
     * 获取精品课程全部讲义
     *
     * @return
     */
    @GET("/module/module_class_lists")
    Observable<BaseBean<List<WeeklyList>>> getWeeklyList(@Query("subject_id") String subject_id);

    /**
     * 模块化获取精品课程习题
     *
     * @return
     */
    @GET("/module/beginExercise")
    Observable<BaseBean<PracticeBean>> getAutoPractice(@Query("course_id") String course_id);

    /**
     * 模块化获取精品课程答题卡
     *
     * @return
     */
    @GET("/module/answerCard")
    Observable<BaseBean<List<AnswerCardBean>>> setAutoCard(@Query("course_id") String course_id);

    /**
     * 模块化获取精品课程视频
     *
     * @return
     */
    @GET("/module/video")
    Observable<BaseBean<WeekVideoBean>> getModuleVideo(@Query("course_id") String course_id);

    /**
     * 查看课程日历
     *
     * @return
     */
    @GET("/coursedata/home?")
    Observable<BaseBean<ClassDataList>> getClassData();

    /**
     * 根据科目获取课程日历
     *
     * @return
     */
    @GET("/coursedata/lists")
    Observable<BaseBean<CourseBean>> getCourseData(@Query("subject_id") String subject_id, @Query("page") int page);

    /**
     * 查看课程排名
     *
     * @return
     */
    @GET("/coursedata/ranking")
    Observable<BaseBean<RankBean>> getRanking(@Query("exam_course_id") String exam_course_id, @Query("page") int page);

    /**
     * 获取课程习题
     *
     * @return
     */
    @GET("/coursedata/exercises")
    Observable<BaseBean<ExercisesBean>> getExercises(@Query("id") String id);

    /**
     * 查看课程正式作业详情
     *
     * @return
     */
    @GET("/coursedata/detail")
    Observable<BaseBean<CourseDetailBean>> getCourseDetail(@Query("subject_id") String subject_id,
                                                           @Query("exam_course_id") String exam_course_id, @Query("page") int page);

    /**
     * 日常作业分科目列表
     *
     * @return
     */
    @GET("/homework/group_lists?")
    Observable<BaseBean<Homeworklist>> getHomeworkList();

    /**
     * 学生作业细分列表
     *
     * @return
     */
    @GET("/homework/subject_lists")
    Observable<BaseBean<WorkBean>> getHomework(@Query("subject_id") String subject_id, @Query("page") int page);

    /**
     * 开始做作业
     *
     * @return
     */
    @GET("/homework/start_jobs")
    Observable<BaseBean<JobsBean>> getStartJobs(@Query("student_homework_id") int student_homework_id);

    /**
     * 学生作业题目详情
     *
     * @return
     */
    @GET("/homework/question")
    Observable<BaseBean<WorkQuestionBean>> getQuestion(@Query("student_homework_id") String student_homework_id, @Query("homework_id") String homework_id,
                                                       @Query("questions_id") int questions_id, @Query("updown") int updown);

    /**
     * 学生作业答题卡
     *
     * @return
     */
    @GET("/homework/questions_card")
    Observable<BaseBean<CardBean>> getQuestion_Card(@Query("student_homework_id") String student_homework_id, @Query("homework_status") String homework_status);

    /**
     * 提交学生作业答案
     *
     * @return
     */
    @Multipart
    @POST("/homework/push_answer")
    Observable<BaseBean> setAnswer(@PartMap Map<String, RequestBody> params);

    /**
     * 获取总错题本
     *
     * @param student_id
     * @return
     */
    @GET("wrongbook/subjectlist")
    Observable<BaseBean<List<WrongBook>>> getWrongBook(@Query("student_id") String student_id, @Query("page") int page);

    /**
     * 获取错题列表
     *
     * @param student_id
     * @return
     */
    @GET("/wrongbook/wronglist")
    Observable<BaseBean<List<WrongList>>> getWrongList(@Query("student_id") String student_id, @Query("subject_id") int subject_id,
                                                       @Query("d_type") int d_type, @Query("ids") String ids,
                                                       @Query("w_type") int w_type, @Query("e_type") int e_type, @Query("page") int page);

    /**
     * 获取复习笔记列表
     *
     * @param student_id
     * @return
     */
    @GET("/wrongbook/lorelist")
    Observable<BaseBean<List<LoreList>>> getLoreList(@Query("student_id") String student_id, @Query("subject_id") int subject_id,
                                                     @Query("d_type") int d_type, @Query("page") int page);

    /**
     * 打印错题
     *
     * @param serial_number
     * @return
     */
    @GET("/wrongbook/printwrong")
    Observable<BaseBean> getPrint(@Query("serial_number") String serial_number);

    /**
     * 删除错题
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("/wrongbook/hidewrong")
    Observable<BaseBean> setHideWrong(@FieldMap Map<String, String> fields);

    /**
     * A class nested in an interface is implicitly public and static, so it is reached as
     * HttpClient.Builder with no outer instance. getGankIOServer is static as well, so callers use
     * the class directly and never need to build a Builder.
     */
    public class Builder {
        /**
         * Holds no state; no member here needs an instance, so creating one changes nothing.
         */
        public Builder() {
        }

        /**
         * gankio接口
         *
         * @return
         */
        public static HttpClient getGankIOServer() {
            // Passes this interface's Class object to the shared HttpUtils instance and returns
            // its result unchanged, so every caller goes through the same HttpUtils.getInstance()
            // entry point. Every method here returns an rx.Observable, so the Retrofit instance
            // that builds the service must have an RxJava 1 call adapter registered, or creating
            // it fails.
            return HttpUtils.getInstance().getGankIOServer(HttpClient.class);
        }
    }

}
