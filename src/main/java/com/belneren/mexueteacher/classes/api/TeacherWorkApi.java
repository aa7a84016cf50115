/*
 * Retrofit service for the teacher's class and subject screens. Each method returns an RxJava
 * Observable that emits the server's Response wrapper around a bean: MyClassModel, StudentList,
 * SubjectList, a list of GradeClass, or EmptyBean when only success matters. Every argument is
 * sent as a URL query parameter, including on the single POST call. Paths without a leading slash
 * resolve against the Retrofit base URL. Nothing is sent until the returned Observable is
 * subscribed.
 */
package com.belneren.mexueteacher.classes.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.classes.bean.GradeClass;
import com.belneren.mexueteacher.classes.bean.MyClassModel;
import com.belneren.mexueteacher.classes.bean.StudentList;
import com.belneren.mexueteacher.classes.bean.SubjectList;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 我的班级API
 */
public interface TeacherWorkApi {

    /**
     * Takes no parameters; the result lists subjects with their classes plus the head-teacher
     * class fields.
     */
    @GET("api/gt/teacherWork/getWorkInfo")
    Observable<Response<MyClassModel>> getWorkInfo();

    /**
     * The result splits the class roster into participating and non-participating students.
     */
    @GET("api/gt/teacherWork/getClasslist")
    Observable<Response<StudentList>> getClassList(@Query("classId") String classId );

    /**
     * 修改学生姓名
     * */
    @GET("api/gt/teacherWork/editStudentName")
    Observable<Response<EmptyBean>> editStudentName(@Query("studentId") String studentId, @Query("studentName") String studentName);

    /**
     * 解除班级关系
     */
    @GET("api/gt/teacherWork/relieveClass")
    Observable<Response<EmptyBean>> relieveClass(@Query("classId") String classId, @Query("subjectId") String subjectId, @Query("schoolId") String schoolId);

    /**
     * 提交评价
     */
    @POST("/mobile/api/teacher")
    Observable<Response<EmptyBean>> submitEvaluation(@Query("m")String method,@Query("subjectName")String subjectName,
                                            @Query("schoolId")String schoolId,@Query("classId") String classId,
                                            @Query("className")String className,
                                            @Query("evaluatePoint")String evaluatePoint);

    /**
     * 获取科目
     */
    @GET("api/gt/teacherWork/getSubject")
    Observable<Response<SubjectList>> getSubject();

    /**
     * 删除学生
     */
    @GET("api/gt/teacherWork/delStudent")
    Observable<Response<EmptyBean>> deleteStudent(@Query("studentId") String studentId);

    /**
     * 获取班级数据
     */
    @GET("api/gt/teacherWork/getGradeName")
    Observable<Response<List<GradeClass>>> getGradeName(@Query("subjectId") String subjectId,@Query("userId") String userId);

    /**
     * 提交班级数据
     */
    @GET("api/gt/teacherWork/addClass")
    Observable<Response<EmptyBean>> addClass(@Query("classIds") String classId,@Query("subjectId") String subjectId);

}
