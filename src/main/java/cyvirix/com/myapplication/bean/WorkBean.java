/*
 * Groups a subject's homework: the subject name, an exam_group_id, and a map from a text key to
 * the list of homework entries under it. In the sample the map has one key, "184", equal to
 * exam_group_id, so homeworkList.get(exam_group_id) finds this group's entries. Accessors store
 * and return the map itself, so changes made through the getter's result show up here.
 */
package cyvirix.com.myapplication.bean;

import java.util.List;
import java.util.Map;

public class WorkBean {
    /**
     * homeworkList : {"184":[{"homeworkStatus":3,"questionNum":53,"deadLine":"2018-05-18 08:00","homeworkName":"高一生物考试考试考试","homeworkId":432},{"homeworkStatus":3,"questionNum":10,"deadLine":"2018-05-10 12:22","homeworkName":"高一生物练习1","homeworkId":462},{"homeworkStatus":3,"questionNum":4,"deadLine":"2018-05-10 13:57","homeworkName":"周测2","homeworkId":464},{"homeworkStatus":3,"questionNum":25,"deadLine":"2018-05-18 13:30","homeworkName":"下午考试","homeworkId":466},{"homeworkStatus":3,"questionNum":2,"deadLine":"2018-05-31 15:27","homeworkName":"","homeworkId":473},{"homeworkStatus":2,"questionNum":10,"deadLine":"2017-11-15 08:00","correctPercent":"0% ","homeworkName":"生物作业1","homeworkId":360},{"homeworkStatus":2,"questionNum":6,"deadLine":"2017-12-06 08:00","correctPercent":"0% ","homeworkName":"细胞核的作用","homeworkId":363},{"homeworkStatus":2,"questionNum":10,"deadLine":"2017-11-15 08:00","correctPercent":"0% ","homeworkName":"生物作业1","homeworkId":384},{"homeworkStatus":2,"questionNum":10,"deadLine":"2017-11-15 08:00","correctPercent":"0% ","homeworkName":"生物作业1","homeworkId":422},{"homeworkStatus":2,"questionNum":10,"deadLine":"2017-11-15 08:00","correctPercent":"0% ","homeworkName":"生物作业1","homeworkId":424},{"homeworkStatus":2,"questionNum":6,"deadLine":"2017-12-06 08:00","correctPercent":"0% ","homeworkName":"细胞核的作用","homeworkId":435},{"homeworkStatus":2,"questionNum":10,"deadLine":"2017-11-15 08:00","correctPercent":"0% ","homeworkName":"生物作业1","homeworkId":460},{"homeworkStatus":2,"questionNum":10,"deadLine":"2017-11-15 08:00","correctPercent":"0% ","homeworkName":"生物作业1","homeworkId":471},{"homeworkStatus":2,"questionNum":25,"deadLine":"2018-05-18 13:29","correctPercent":"0% ","homeworkName":"下午考试","homeworkId":472},{"homeworkStatus":2,"questionNum":4,"deadLine":"2018-05-14 10:24","correctPercent":"0% ","homeworkName":"周测2","homeworkId":467},{"homeworkStatus":2,"questionNum":52,"deadLine":"2018-05-21 08:00","correctPercent":"0% ","homeworkName":"高一生物考试考试考试","homeworkId":470},{"homeworkStatus":2,"questionNum":10,"deadLine":"2018-05-23 19:46","correctPercent":"0% ","homeworkName":"高一生物考试","homeworkId":474},{"homeworkStatus":2,"questionNum":2,"deadLine":"2018-05-31 15:27","correctPercent":"0% ","homeworkName":"","homeworkId":475},{"homeworkStatus":1,"questionNum":4,"deadLine":"2016-10-15 08:00","correctPercent":"66.67% ","homeworkName":"胜多负少 ","homeworkId":245},{"homeworkStatus":1,"questionNum":6,"deadLine":"2018-01-24 08:00","correctPercent":"50% ","homeworkName":"内质网","homeworkId":413},{"homeworkStatus":1,"questionNum":4,"deadLine":"2018-05-10 14:07","correctPercent":"100% ","homeworkName":"周测2","homeworkId":465},{"homeworkStatus":1,"questionNum":25,"deadLine":"2018-05-18 13:29","correctPercent":"32.00% ","homeworkName":"下午考试","homeworkId":468}]}
     * subjectName : 生物
     * exam_group_id : 184
     */

    private Map<String, List<WorkList>> homeworkList;
    private String subjectName;
    /**
     * exam_group_id is text here but a long in WorkJobs, so matching the two needs a conversion
     * such as String.valueOf.
     */
    private String exam_group_id;

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setExam_group_id(String exam_group_id) {
        this.exam_group_id = exam_group_id;
    }

    public String getExam_group_id() {
        return exam_group_id;
    }

    /**
     * The map is kept as passed, and each list keeps the order it arrived in. A key absent from
     * the map makes get return null rather than an empty list. In the sample the entries run by
     * homeworkStatus 3, then 2, then 1, and only the entries with status 2 and 1 carry a
     * correctPercent.
     */
    public void setHomeworkList(Map<String, List<WorkList>> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public Map<String, List<WorkList>> getHomeworkList() {
        return homeworkList;
    }
}
