/*
 * Starts each wizard screen directly through its getIntent with a RegisterBean built from JSON,
 * and hands screen-to-screen results back by receiveResult. chooseInfo opens the first step and
 * pickFirst confirms a dialog picker's first choices. selectTeacher and selectSubjects build the
 * later steps, and chooseSubjectAndConfirm picks a subject and accepts its confirmation. Phones
 * come from newPhone so registrations do not collide with accounts made earlier, while 13800000004
 * is used where an existing account is wanted.
 */
package com.belneren.mexueteacher.activity.welcome;

import static com.belneren.mexueteacher.testutil.Standin.awaitStarted;
import static com.belneren.mexueteacher.testutil.Standin.awaitToast;
import static com.belneren.mexueteacher.testutil.Standin.idleMainUntil;
import static com.belneren.mexueteacher.testutil.Standin.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.testutil.AppSteps;
import com.belneren.mexueteacher.testutil.AppTestRunner;
import com.belneren.mexueteacher.testutil.Standin;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Random;

/**
 * The old registration wizard (unreached: started with the intent its caller
 * builds): ChooseInfoActivity takes the teacher's name, region, school (picked on
 * ChooseSchoolActivity) and class; SelectTeacherActivity asks whether the teacher heads the class;
 * SelectSubjectsActivity picks a free subject and registers; RegisterSuccessActivity logs in.
 */
@RunWith(AppTestRunner.class)
public class OldRegistrationTest {

    /**
     * Twenty seconds covers the slowest asynchronous loads waited on here.
     */
    static final long WAIT = 20_000;

    /** A registered teacher takes a subject of the seeded class. */
    @After
    public void seedAgain() throws Exception {
        // Each registration adds an account, which the reset removes before the next test.
        Standin.reset();
    }

    /** The bean the wizard's opener (the missing phone check, VerifiedPhone) hands on. */
    static RegisterBean bean(String json) {
        // Gson fills only the fields named in the JSON and leaves the rest at their defaults.
        return new Gson().fromJson(json, RegisterBean.class);
    }

    static String newPhone() {
        // nextInt(89_999_999) gives 0 to 89,999,998, so the suffix runs from 10,000,000 to
        // 99,999,998 and always has eight digits; with 135 in front this makes an eleven-digit
        // phone such as 13510000000.
        return "135" + (10_000_000 + new Random().nextInt(89_999_999));
    }

    static View withText(View v, String text) {
        // Depth-first search: returns v itself when it is a TextView whose whole text equals text,
        // otherwise the first match among its children, or null if there is none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps v, waits for the picker it opens and confirms its first choices. */
    static void pickFirst(View v) throws Exception {
        tap(v);
        // ok is a one-element array so the wait's lambda can keep the button it found.
        View[] ok = new View[1];
        assertTrue("the picker opens", idleMainUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The wait ends only when the latest dialog is showing and holds a view reading 确定,
            // which is then tapped.
            return d != null && d.isShowing() && (ok[0] = withText(d.getWindow().getDecorView(), "确定")) != null;
        }, WAIT));
        tap(ok[0]);
    }

    static void clickItem(AbsListView list, int position) {
        // A fresh row view from getView is passed as the clicked view, with the position doubling
        // as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static Activity chooseInfo(String phone) {
        // Gson reads the unquoted keys and single quotes leniently; only the phone and password
        // are set in the bean.
        Intent it = ChooseInfoActivity.getIntent(RuntimeEnvironment.getApplication(),
                bean("{userName:'" + phone + "',password:'abc12345'}"));
        return Robolectric.buildActivity(ChooseInfoActivity.class, it).setup().get();
    }

    /** Name, region, a school of the district and a class lead to SelectTeacherActivity. */
    @Test
    public void teacherFillsInfoAndChoosesSchoolAndClass() throws Exception {
        Activity info = chooseInfo(newPhone());
        ((EditText) info.findViewById(R.id.person_name)).setText("王老师");
        // The picker's first province, city and district are joined into the address text without
        // separators.
        pickFirst(info.findViewById(R.id.address));
        assertEquals("北京市北京市海淀区", ((TextView) info.findViewById(R.id.address)).getText().toString());

        tap(info.findViewById(R.id.school_text));
        Intent schoolIntent = awaitStarted(ChooseSchoolActivity.class.getName(), 2_000);
        assertNotNull(schoolIntent);
        Activity school = Robolectric.buildActivity(ChooseSchoolActivity.class, schoolIntent).setup().get();
        AbsListView list = school.findViewById(R.id.country_lvcountry);
        // Exactly one school is expected for the district, and clicking it finishes the school
        // screen with its result.
        assertTrue("the district's school is listed", idleMainUntil(() -> list.getAdapter().getCount() == 1, WAIT));
        clickItem(list, 0);
        assertTrue(school.isFinishing());
        // The school screen's result intent is passed to the info screen by hand, as a real return
        // would pass it.
        shadowOf(info).receiveResult(schoolIntent, Activity.RESULT_OK, shadowOf(school).getResultIntent());
        assertEquals("阳光实验小学", ((TextView) info.findViewById(R.id.school_text)).getText().toString());

        pickFirst(info.findViewById(R.id.class_name));
        assertEquals("一年级(1)班", ((TextView) info.findViewById(R.id.class_name)).getText().toString());
        // Submitting carries everything chosen forward in the register extra: district 110108,
        // school 1001 and class c101.
        tap(info.findViewById(R.id.ver_submit));
        Intent next = awaitStarted(SelectTeacherActivity.class.getName(), 2_000);
        assertNotNull(next);
        RegisterBean b = (RegisterBean) next.getSerializableExtra("register");
        assertEquals("王老师", b.getRealName());
        assertEquals("110108", b.getDstrictId());
        assertEquals("1001", b.getSchoolId());
        assertEquals("c101", b.getClassId());
    }

    /** The stage chosen (初中) is the one whose schools the picker lists: the district has none. */
    @Test
    public void theStageChosenIsTheOneTheSchoolsAreListedFor() throws Exception {
        Activity info = chooseInfo(newPhone());
        pickFirst(info.findViewById(R.id.address));
        // Choosing the stage before opening the school picker sends it as studentType, 2 for this
        // stage.
        AppSteps.touch(info, "初中");
        tap(info.findViewById(R.id.school_text));
        Intent schoolIntent = awaitStarted(ChooseSchoolActivity.class.getName(), 2_000);
        assertEquals("2", schoolIntent.getStringExtra("studentType"));
        Activity school = Robolectric.buildActivity(ChooseSchoolActivity.class, schoolIntent).setup().get();
        // no_date_container becoming visible shows that the district has no school for that stage.
        assertTrue(idleMainUntil(() -> school.findViewById(R.id.no_date_container).getVisibility() == View.VISIBLE, WAIT));
    }

    /** The wizard's back (an image button) shows its image, says 返回 and closes the screen. */
    @Test
    public void theBackImageClosesTheScreen() throws Exception {
        Activity info = chooseInfo(newPhone());
        android.widget.ImageButton back = info.findViewById(R.id.vice_title_back);
        assertEquals("返回", back.getContentDescription());
        assertTrue(back.getDrawable() != null && back.getHeight() > 0);
        tap(back);
        assertTrue(info.isFinishing());
    }

    @Test
    public void schoolNeedsTheRegionFirst() throws Exception {
        Activity info = chooseInfo(newPhone());
        tap(info.findViewById(R.id.school_text));
        assertTrue(awaitToast("请先选择省市区", 2_000));
        assertNull(awaitStarted(ChooseSchoolActivity.class.getName(), 200));
    }

    /** A district without a listed school: nothing listed, "other school" lets the name be typed. */
    @Test
    public void districtWithoutSchoolsLeadsToTypingTheSchool() throws Exception {
        Activity info = chooseInfo(newPhone());
        // startActivityForResult registers the request, so the later receiveResult with this
        // intent is matched to it.
        Intent schoolIntent = ChooseSchoolActivity.getIntent(info, "310104", "1");
        info.startActivityForResult(schoolIntent, 1);
        Activity school = Robolectric.buildActivity(ChooseSchoolActivity.class, schoolIntent).setup().get();
        View bottom = school.findViewById(R.id.bottom_container);
        assertTrue(idleMainUntil(() -> bottom.getVisibility() == View.VISIBLE, WAIT));
        assertEquals(View.VISIBLE, school.findViewById(R.id.no_date_container).getVisibility());
        AppSteps.touch(school, "其他学校");
        // The other-school choice sets no result intent, so null data with RESULT_OK is passed
        // back, which switches the info screen to typing the school name.
        assertNull(shadowOf(school).getResultIntent());
        shadowOf(info).receiveResult(schoolIntent, Activity.RESULT_OK, null);
        assertEquals("其他学校", ((TextView) info.findViewById(R.id.school_text)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.school_edit).getVisibility());
    }

    static Activity selectTeacher(String phone) {
        // A fully filled bean, as after the first step, for district 110108, school 1001 and class
        // c101.
        RegisterBean b = bean("{userName:'" + phone + "',password:'abc12345',realName:'王老师',provinceId:'110000',"
                + "cityId:'110100',dstrictId:'110108',schoolId:'1001',schoolName:'阳光实验小学',gradeId:'g1',"
                + "gradeName:'一年级',classId:'c101',className:'一年级(1)班'}");
        Intent it = SelectTeacherActivity.getIntent(RuntimeEnvironment.getApplication(), b);
        return Robolectric.buildActivity(SelectTeacherActivity.class, it).setup().get();
    }

    static Activity selectSubjects(Activity teacher) throws Exception {
        RadioButton no = teacher.findViewById(R.id.rb_false);
        // Because the class already has a head teacher, the screen checks no and disables yes once
        // its data arrives.
        assertTrue("the class has a head teacher: only \"no\"", idleMainUntil(no::isChecked, WAIT));
        assertFalse(teacher.findViewById(R.id.rb_true).isEnabled());
        tap(teacher.findViewById(R.id.add_class_next));
        Intent next = awaitStarted(SelectSubjectsActivity.class.getName(), 2_000);
        assertNotNull(next);
        // The answer travels on as isTeacher false in the bean.
        assertFalse(((RegisterBean) next.getSerializableExtra("register")).isTeacher());
        Activity subjects = Robolectric.buildActivity(SelectSubjectsActivity.class, next).setup().get();
        AbsListView grid = subjects.findViewById(R.id.mGridGiew);
        // The subject grid is ready when it lists five subjects.
        assertTrue(idleMainUntil(() -> grid.getAdapter().getCount() == 5, WAIT));
        return subjects;
    }

    static void chooseSubjectAndConfirm(Activity subjects, int position) {
        clickItem(subjects.findViewById(R.id.mGridGiew), position);
        tap(subjects.findViewById(R.id.add_class_next));
        // Next opens a confirmation dialog before registering; sure_btn accepts it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("the subject is confirmed first", d != null && d.isShowing());
        tap(d.findViewById(R.id.sure_btn));
    }

    /** Not the head teacher, a free subject, registered; the success page logs in. */
    @Test
    public void wizardRegistersTheTeacherWhoThenLogsIn() throws Exception {
        String phone = newPhone();
        Activity subjects = selectSubjects(selectTeacher(phone));
        // Position 3 is a free subject whose id is 4.
        chooseSubjectAndConfirm(subjects, 3);
        Intent done = awaitStarted(RegisterSuccessActivity.class.getName(), WAIT);
        assertNotNull("registered", done);
        assertEquals("4", ((RegisterBean) done.getSerializableExtra("register")).getSubjectId());

        Activity success = Robolectric.buildActivity(RegisterSuccessActivity.class, done).setup().get();
        tap(success.findViewById(R.id.ver_submit));
        Intent login = awaitStarted(SelectLoginOrRegTest.OLD_LOGIN, WAIT);
        assertNotNull("the new account logs in", login);
        // The login screen is started with the register flag set to true.
        assertTrue(login.getBooleanExtra("register", false));
    }

    /** A subject someone teaches in the class can't be picked; none picked: the step is refused. */
    @Test
    public void aTakenSubjectIsNotPicked() throws Exception {
        Activity subjects = selectSubjects(selectTeacher(newPhone()));
        // Position 0 is a taken subject, so clicking it leaves none chosen and next shows the
        // choose-a-subject toast.
        clickItem(subjects.findViewById(R.id.mGridGiew), 0);
        tap(subjects.findViewById(R.id.add_class_next));
        assertTrue(awaitToast("请选择学科", 2_000));
    }

    /** A phone that has an account: the server refuses, the wizard stays on the subjects. */
    @Test
    public void aRegisteredPhoneIsRefused() throws Exception {
        // 13800000004 already has an account, so registration is refused and no success screen
        // follows.
        Activity subjects = selectSubjects(selectTeacher("13800000004"));
        chooseSubjectAndConfirm(subjects, 3);
        assertNull(awaitStarted(RegisterSuccessActivity.class.getName(), 3_000));
    }

    /**
     * Without a school the wizard asks (SimpleDialog) whether to enter a trial class: 取消 closes
     * the question; 确定 closes it and registers the phone, which the wizard then refuses.
     */
    @Test
    public void noSchoolAsksBeforeATrialClass() throws Exception {
        String phone = newPhone();
        Activity info = chooseInfo(phone);
        // The question's method is private, so it is called through reflection on the info screen.
        Method ask = ChooseInfoActivity.class.getDeclaredMethod("showNotChooseSchoolDialog");
        ask.setAccessible(true);
        ask.invoke(info);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(AppSteps.text(d.getWindow().getDecorView(), info.getString(R.string.into_virtule_class)));
        AppSteps.labelled(d.getWindow().getDecorView(), R.id.btn_simple_dialog_left, "取消").performClick();
        assertFalse(d.isShowing());
        // The same method is called again to reopen the question for the other button.
        ask.invoke(info);
        d = ShadowDialog.getLatestDialog();
        AppSteps.labelled(d.getWindow().getDecorView(), R.id.btn_simple_dialog_right, "确定").performClick();
        assertFalse(d.isShowing());
        // Since 确定 registered this phone, registering it again through the wizard must be refused.
        Activity subjects = selectSubjects(selectTeacher(phone));
        chooseSubjectAndConfirm(subjects, 3);
        assertNull("the phone is taken", awaitStarted(RegisterSuccessActivity.class.getName(), 3_000));
    }
}
