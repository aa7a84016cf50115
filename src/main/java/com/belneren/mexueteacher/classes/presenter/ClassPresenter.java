/*
 * Handles the network calls for the class screens: listing the teacher's classes, loading a
 * class's students, leaving a class, two edit calls, and sending an evaluation application. Each
 * public method takes its view or callback per call instead of storing one. It builds a
 * TeacherWorkApi request, applies ResponseTransformer.handleResult and the scheduler transformer,
 * and keeps the subscription in compositeDisposable. The student and edit handlers treat code "0"
 * as success and send other codes, like thrown errors, to getNetFail. loadClasses and
 * addPointApplication pass results on without checking the code.
 */
package com.belneren.mexueteacher.classes.presenter;

import io.reactivex.disposables.Disposable;

import com.belneren.mexueteacher.base.BasePresenter;
import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.classes.api.TeacherWorkApi;
import com.belneren.mexueteacher.classes.bean.MyClassModel;
import com.belneren.mexueteacher.classes.bean.MySubject;
import com.belneren.mexueteacher.classes.bean.StudentList;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.network.response.ResponseTransformer;

public class ClassPresenter extends BasePresenter {


	/**
	 * Callbacks for the class-list screen; failures arrive through getNetFail from BaseView2.
	 */
	public interface MyClassView extends BaseView2 {
		void onClassesLoaded(MyClassModel classes);

		void onApplied(Response response);
	}

	public void loadClasses(final MyClassView view) {
		NetWorkManager.getInstance();
		Disposable disposable = NetWorkManager
				.getRestAPI(TeacherWorkApi.class)
				.getWorkInfo()
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(response -> onClassesLoaded(view, response),
						e -> onClassesFailed(view, e));
		compositeDisposable.add(disposable);
	}

	/**
	 * The payload is cast to MyClassModel with no code check.
	 */
	private static void onClassesLoaded(MyClassView view, Response response) throws Exception {
		MyClassModel data = (MyClassModel) response.getData();
		view.onClassesLoaded(data);
	}

	private static void onClassesFailed(MyClassView view, Throwable e) throws Exception {
		view.getNetFail();
	}



    /**
     * Callbacks for the student screens: showStudentList after a load, retryLoad after leaving a
     * class, and one success method for each edit call.
     */
    public interface ClassListCallback extends BaseView2 {
        void showStudentList(StudentList students);

        void retryLoad();

		void onModifyNameSuccess();

		void onRelieveSuccess();

    }

    public void loadStudents(final String classId, final ClassListCallback callback) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager
                .getRestAPI(TeacherWorkApi.class)
                .getClassList(classId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onStudentsLoaded(callback, response),
                        e -> onStudentsFailed(callback, e));
        compositeDisposable.add(disposable);
    }

    private static void onStudentsLoaded(ClassListCallback callback, Response response) throws Exception {
		// Code "0" delivers the student list; any other code, for example "1", goes to getNetFail
		// and the data is dropped.
		if("0".equals(response.getCode())){
			StudentList data = (StudentList) response.getData();
			callback.showStudentList(data);
		}else{
			callback.getNetFail();
		}

    }

    private static void onStudentsFailed(ClassListCallback callback, Throwable e) throws Exception {
		callback.getNetFail();
    }


    public void quitClass(final String classId, final ClassListCallback callback) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager
                .getRestAPI(TeacherWorkApi.class)
                .deleteStudent(classId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onQuitDone(callback, response),
                        e -> onQuitFailed(callback, e));
        compositeDisposable.add(disposable);
    }

    private static void onQuitDone(ClassListCallback callback, Response response) throws Exception {
		if("0".equals(response.getCode())){
			// A successful quit returns no data; the callback is asked to load again instead.
			callback.retryLoad();
		}else{
			callback.getNetFail();
		}

    }

    private static void onQuitFailed(ClassListCallback callback, Throwable e) throws Exception {
		callback.getNetFail();
    }

	/**
	 * Sends json for classId through editStudentName; success is reported as onModifyNameSuccess.
	 */
	public void submitEvaluation(final String classId, final String json, final ClassListCallback callback) {
		NetWorkManager.getInstance();
		Disposable disposable = NetWorkManager
				.getRestAPI(TeacherWorkApi.class)
				.editStudentName(classId, json)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(response -> onSubmitDone(callback, response),
						e -> onSubmitFailed(callback, e));
		compositeDisposable.add(disposable);
	}

	private static void onSubmitDone(ClassListCallback callback, Response response) throws Exception {
		if("0".equals(response.getCode())){
			callback.onModifyNameSuccess();
		}else{
			// Unlike the other handlers, a failed code passes the server's message to getNetFail.
			callback.getNetFail(response.getMsg());
		}

	}

	private static void onSubmitFailed(ClassListCallback callback, Throwable e) throws Exception {
		callback.getNetFail();
	}


	/**
	 * Sends json and gradeId for classId through relieveClass; success is reported as
	 * onRelieveSuccess.
	 */
	public void modifyInfo(String classId, String gradeId, String json, final ClassListCallback callback) {
		NetWorkManager.getInstance();
		// The API takes the json before the grade id
		Disposable disposable = NetWorkManager
				.getRestAPI(TeacherWorkApi.class)
				.relieveClass(classId, json, gradeId)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(response -> onModifyDone(callback, response),
						e -> onModifyFailed(callback, e));
		compositeDisposable.add(disposable);
	}

	private static void onModifyDone(ClassListCallback callback, Response response) throws Exception {
		// Compares case-insensitively; for "0" this matches the same codes that equals would.
		if("0".equalsIgnoreCase(response.getCode())){
			callback.onRelieveSuccess();
		}else{
			callback.getNetFail();
		}

	}

	private static void onModifyFailed(ClassListCallback callback, Throwable e) throws Exception {
		callback.getNetFail();
	}

	/**
	 * json is the text the teacher typed. The fixed action name goes first, then the subject name,
	 * the class id twice and the class name.
	 */
	public void addPointApplication(MySubject subject, String json, MyClassView view) {

		NetWorkManager.getInstance();
		Disposable disposable = NetWorkManager
				.getRestAPI(TeacherWorkApi.class)
				.submitEvaluation("addPointApplication", subject.getSubName(), subject.getClassId(), subject.getClassId(), subject.getClassName(), json)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(response -> onApplyDone(view, response),
						e -> onApplyFailed(view, e));
		compositeDisposable.add(disposable);

	}

	private static void onApplyDone(MyClassView view, Response response) throws Exception {
		// The response is passed on whatever its code; the view decides with isSuccess.
		view.onApplied(response);
	}

	private static void onApplyFailed(MyClassView view, Throwable e) throws Exception {
		view.getNetFail();
	}
}
