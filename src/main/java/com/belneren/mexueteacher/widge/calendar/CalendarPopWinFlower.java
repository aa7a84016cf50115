/*
 * Builds a popup month calendar of 42 day cells, lets the user page back and forward by month, and
 * passes a tapped day to CaleraPopItemClick only when that day lies between the school grade start
 * date and today. initView fills mCalenTimes through initCaler, getCalendar and getweek. It hands
 * that same list, along with detailList, to a CalendarAdapter, then posts a calendarAbstract
 * request whose reply is appended to detailList and redrawn. Paging moves the shared Calendar cal
 * and the static jumpMonth together, then rebuilds the cells in place. dismiss resets the static
 * offsets so the next popup opens on the current month.
 */
package com.belneren.mexueteacher.widge.calendar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.CalendarDetail;
import com.belneren.mexueteacher.model.evaluate.CalendarVolley;
import com.belneren.mexueteacher.model.settiing.SunSportCalend;
import com.belneren.mexueteacher.model.settiing.SunSportCalendTime;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CalendarPopWinFlower extends PopupWindow implements View.OnClickListener {
	/** 滑动的GridView */
	private GridView mCalendGri;

	/**
	 * Holds references to mCalenTimes and detailList; both lists are changed in place and then
	 * notifyDataSetChanged is called, so neither list may be replaced by a new instance.
	 */
	private CalendarAdapter calV = null;

	/**
	 * Static, so every instance shares this offset; initView reads it, which is why dismiss sets
	 * it back to 0 before another popup is built.
	 */
	private static int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）

	private static int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)

	/**
	 * Today's year, read from currentDate in initView; initCaler adds jumpMonth to year_c and
	 * month_c to find the displayed month.
	 */
	private int year_c = 0;

	private int month_c = 0;

	/** 今天的日 */
	private int day_c = 0;

	/** 显示的当前日期 */
	private String currentDate = "";

	/** 上一个月，下个月 */
	private ImageView nextMonth, prevMonth;

	/** 弹出日历显示的年和月 */
	private TextView mCurrentMonth;
	/** GridView默认的的标示位置 */
	private int gvFlag = 0;
	
    private RequestManager rmInstance;

	// 用于月份前后切换的日历
	Calendar cal = Calendar.getInstance();

	/**
	 * Carries today's year, month and day plus the jump offsets; initCaler reads it, and the month
	 * handlers update only its jumpMonth.
	 */
	private CaleraBean mCalera;

	private Resources mResour;

	private View mMenuView;
	private Activity context;

	/** 底部向下张开选择栏
	 * - text 当前点击的item日期
	 * - popWin PopupWindow引用，pop[可用于销毁]*/
	public interface CaleraPopItemClick{
		void itemOnClick(String text,CalendarPopWinFlower popWin);
	}
	/**
	 * Receives an accepted tap as a yyyy-MM-dd string together with this popup, so the caller can
	 * dismiss it.
	 */
	private CaleraPopItemClick mCaleraPopItemClickImpl;

	private int select = 0;

	/**
	 * getSevenDays fills this with seven yyyy-MM-dd strings, from six days before today up to
	 * today.
	 */
	private List<String> mDataStr = new ArrayList<String>();

    private LoadControler mLoadControler = null;  
    
    private SpecialCalendar sc = null;

    private LunarCalendar lc = null;

    private String currentYear = "";

    private String currentMonth = "";

    private String currentDay = "";

    private boolean isLeapyear = false; // 是否为闰年

    private int daysOfMonth = 0; // 某月的天数

    private int dayOfWeek = 0; // 具体某一天是星期几

    private int lastDaysOfMonth = 0; //上一个月的总天数
    
    /**
     * Six rows of seven cells; getweek writes each cell's day-of-month text here before copying it
     * into a SunSportCalendTime.
     */
    private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组中

    /**
     * Prefix "yyyy-MM-" of the displayed month; getweek appends a day number to it, and
     * addTextToTopTextView turns it into the title.
     */
    private String mNowMonth;

    /**
     * mLastMonth and mNextMonth are the same kind of prefix for the months before and after the
     * displayed one, used for the leading and trailing cells.
     */
    private String mLastMonth;

    private String mNextMonth;
    /**
     * The 42 cells; getweek clears and refills this list, and it is never reassigned, because the
     * adapter holds this instance.
     */
    private List<SunSportCalendTime> mCalenTimes = new ArrayList<SunSportCalendTime>();

    /**
     * Today as yyyy-MM-dd, sent as the request's endDate.
     */
    private String endDate;

    /**
     * schoolGradeStartDate normalized by parseTime; sent as startDate and given to the adapter.
     */
    private String startDate;

	private Resources resources;

	/**
	 * Today as a yyyyMMdd integer. The width is fixed, so comparing two such integers orders the
	 * dates chronologically, and the tap check relies on this.
	 */
	private int today;

	private SunSportCalend general;

	private String mClassId;

	private CalendarVolley mCalendar;
	
	private String schoolGradeStartDate;

	/**
	 * Action id passed to post and matched in the listener callbacks, so replies to other requests
	 * are ignored here.
	 */
	private static final	int volleyCalendarTime = ConstulInfo.ActionNet.volleyCalendarTime.ordinal();

	/**
	 * initView runs before resources is assigned, so resources is only usable in callbacks that
	 * fire later, such as the tap toast.
	 */
	public CalendarPopWinFlower(Activity context, String schoolGradeStartDate, String mClassId, CaleraPopItemClick itemClick) {
		super(context);
		this.context = context;
		mCaleraPopItemClickImpl = itemClick;
		this.schoolGradeStartDate = schoolGradeStartDate;
		this.mClassId = mClassId;
		initView(context);
		resources = context.getResources();
	}
	@SuppressLint("SimpleDateFormat")
	private void initView(Activity context2) {
		this.rmInstance = RequestManager.getInstance();
		getSevenDays(); // 得到7天日期记录
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.calendar_pop, null);
		mCurrentMonth = (TextView) mMenuView.findViewById(R.id.currentMonth);
		prevMonth = (ImageView) mMenuView.findViewById(R.id.prevMonth);
		nextMonth = (ImageView) mMenuView.findViewById(R.id.nextMonth);
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);
		Date date = new Date();
		endDate = getDateNow(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date); // 当期日期
		// The "yyyy-M-d" pattern gives unpadded fields, so splitting on '-' yields numbers that
		// parseInt reads directly.
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
		mCalendGri = (GridView) mMenuView.findViewById(R.id.gride_card);
		// 这两行是用来设置每个item之间空隙的
		mCalendGri.setVerticalSpacing(1);
		mCalendGri.setHorizontalSpacing(1);
		mCalera = new CaleraBean();
		mCalera.setJumpYear(jumpYear);
		mCalera.setJumpMonth(jumpMonth);
		mCalera.setYear_c(year_c);
		mCalera.setMonth_c(month_c);
		mCalera.setDay_c(day_c);
		mResour = context.getResources();
		mNowMonth = nowMonthTime();
		// Steps cal back one month for mLastMonth, forward to today's month, forward again for
		// mNextMonth, then back, so cal ends on the current month.
		mLastMonth = lastMonth(cal);
		nextMonth(cal);
		mNextMonth = nextMonth(cal);
		lastMonth(cal);
		// Must run before the adapter is created so that the adapter receives the filled list;
		// detailList is already non-null here because field initializers run before the
		// constructor body.
		initCaler(mCalera);
		startDate = parseTime(schoolGradeStartDate);
		calV = new CalendarAdapter(context, mResour, mCalenTimes, startDate, detailList);
		mCalendGri.setAdapter(calV);
		addTextToTopTextView(mCurrentMonth);
		today = getDateFirst(date);
		mCalendGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Object obj = arg0.getItemAtPosition(position);
				if (obj != null) {
					SunSportCalendTime calen = (SunSportCalendTime) obj;
					String date = calen.getCalendDate();
					// A cell date is a prefix plus an unpadded day, such as "yyyy-MM-" plus "7";
					// parseTime pads the day to two digits so getNum can parse it as yyyy-MM-dd.
					date = parseTime(date);
					int num = getNum(date);
					String studayTime = parseTime(schoolGradeStartDate);
					int start = getNum(studayTime);
					// Inclusive at both ends: today and the start day are accepted, while any day
					// after today or before the start day shows the toast.
					if (today >= num && start <= num) { // 今日时间大于点击时间并且大于注册时间
						if (mCaleraPopItemClickImpl != null) {
							mCaleraPopItemClickImpl.itemOnClick(date,CalendarPopWinFlower.this);
						}
					} else {
						Toast.makeText(context, resources.getString(R.string.calendar_no_click), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明 0xb0000000
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Top of the inner pop_layout in mMenuView coordinates; a release above it, on the
				// translucent area, dismisses the popup. Returning true consumes every touch on
				// mMenuView.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// Runs last, once calV exists, because a reply reaches getSuccess, which updates the
		// adapter.
		volleyCalendarTime();
	}
	/**获取异常数据接口数据*/
	private void volleyCalendarTime(){
		int timeSize = mCalenTimes.size();
		// The request is skipped when no cells were built; otherwise a loading dialog is shown,
		// and getSuccess or getFail closes it.
		if(timeSize != 0){
	        ShowDialog.showDialog(context, "CalendarPopWin");
	        UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
	        String termId = userUtils.getTermId();
	        List<UserInfoItem> classList = userUtils.getClassList();
			try {
				classList.get(0).getClassId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			userUtils.getSchoolId();
			RequestMap params = new RequestMapChild(context);
	        params.put("m", "calendarAbstract");
	        params.put("startDate", startDate);
	        params.put("endDate", endDate);
	        params.put("termId", termId);
	        if (!TextUtils.isEmpty(mClassId)) {
	        	params.put("classId", mClassId);
			}
			// The range runs from the normalized start date to today, and classId is sent only
			// when it is non-empty; the timeout and retry count come from ConstulInfo.
			mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, volleyCalendarTime);
		}
	}
	/**数据回调*/
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener(){
		@Override
		public void onRequest() {
		}
		@Override
		public void onError(String errorInfo, String url, int actionId) {
            // Only this request's errors close the dialog and show the failure toast.
            if (actionId == volleyCalendarTime) {
                getFail();
            }
		}
		@Override
		public void onSuccess(String s, Map<String, String> headers, String url, int actionId) {
			Gson gson = new Gson();
			try {
				if(actionId == CalendarPopWinFlower.volleyCalendarTime){
					// The loading dialog is closed before parsing. A malformed body shows the
					// same failure toast as any other exception.
					if(s !=null){
						ShowDialog.dismissDialog();
						mCalendar = gson.fromJson(s, CalendarVolley.class);
						getSuccess();
					}else{
						// A null body is treated as a failure.
						getFail();
					}
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
				getFail();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				getFail();
			}catch (Exception e) {
				e.printStackTrace();
				getFail();
			}
		}
	};
	/**
	 * Server details shown by the adapter. getSuccess appends to this list instead of replacing
	 * it, so the adapter keeps the instance it was built with.
	 */
	private List<CalendarDetail> detailList = new ArrayList<CalendarDetail>();

	/**网络访问成功*/
	private void getSuccess() {
		ShowDialog.dismissDialog();
		// When isSuccess is false, only the dialog is closed; no toast is shown and the cells stay
		// as they were.
		if(mCalendar != null && mCalendar.isSuccess()){
			List<CalendarDetail> result = mCalendar.getResult();
				detailList.addAll(result);
				calV.setdata(detailList);
				calV.notifyDataSetChanged();
		}
	}
	/**网络访问失败*/
	private void getFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
	}

	/** 下一个月 */
	private void enterNextMonth(int gvFlag) {
		// 显示日历界面
		num++;
		// jumpMonth and cal must move together: jumpMonth drives the year and month in initCaler,
		// while cal supplies the "yyyy-MM-" prefixes, and a mismatch would attach the wrong month
		// to the cells.
		jumpMonth++;
		mCalera.setJumpMonth(jumpMonth);
		// cal steps forward to the new month, back for mLastMonth, forward twice for mNextMonth
		// and back once, so it ends on the new displayed month.
		mNowMonth = nextMonth(cal);
		mLastMonth = lastMonth(cal);
		nextMonth(cal);
		mNextMonth = nextMonth(cal);
		lastMonth(cal);
		initCaler(mCalera);
		// initCaler refilled mCalenTimes in place, so notifying the adapter is enough to redraw.
		calV.notifyDataSetChanged();
		addTextToTopTextView(mCurrentMonth);
	}

	/** 上一个月 */
	private void enterPrevMonth(int gvFlag) {
		// 显示日历界面
		num--;
		jumpMonth--;
		mCalera.setJumpMonth(jumpMonth);
		// Same sequence as enterNextMonth, except that the first step moves cal back one month.
		mNowMonth = lastMonth(cal);
		mLastMonth = lastMonth(cal);
		nextMonth(cal);
		mNextMonth = nextMonth(cal);
		lastMonth(cal);
		initCaler(mCalera);
		calV.notifyDataSetChanged();
		addTextToTopTextView(mCurrentMonth);
	}

	/** 在顶部显示当前年月 */
	public void addTextToTopTextView(TextView currentMonth) {
		// A prefix such as "yyyy-MM-" is parsed with "yyyy-M-" and reformatted as year, 年,
		// two-digit month, 月; if parsing fails, the raw prefix is shown.
		String day = parseTimeToHan(mNowMonth);
  		currentMonth.setText(day);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prevMonth:
			select--;
			enterPrevMonth(gvFlag);
			break;
		case R.id.nextMonth:
			select++;
			enterNextMonth(gvFlag);
			break;
		}
	}

	/**
	 * 初始化 
	 * @param caler
	 */
	public void initCaler(CaleraBean caler) {
		int temp = 0;
   
		int year_c = caler.getYear_c();
		int jumpYear = caler.getJumpYear();
		int month_c = caler.getMonth_c();
		int jumpMonth = caler.getJumpMonth();
		int day_c = caler.getDay_c();
		temp = year_c + jumpYear;
		int month_s = month_c + jumpMonth;
		// month_s counts months from January of year_c as 1. A positive value: month_c 11 with
		// jumpMonth 3 gives 14, so the year is year_c + 1 and the month is 2; exactly 12 gives
		// year_c and month 12 through the -1 branch. Zero or negative values rely on Java division
		// truncating toward zero: 0 gives year_c - 1 and month 12, and -13 gives year_c - 2 and
		// month 11.
		if (month_s > 0) {
			if (month_s % 12 == 0) {
				temp = year_c + month_s / 12 - 1;
				month_s = 12;
			} else {
				temp = year_c + month_s / 12;
				month_s = month_s % 12;
			}
		} else {
			temp = year_c - 1 + month_s / 12;
			month_s = month_s % 12 + 12;
			if (month_s % 12 == 0) {
			}
		}
		currentYear = String.valueOf(temp);
		currentMonth = String.valueOf(month_s);
		// currentDay is always today's day, whatever month is displayed.
		currentDay = String.valueOf(day_c);

		getCalendar(Integer.parseInt(currentYear), Integer
				.parseInt(currentMonth));
	}

	/**
	 * 
	 * @param year
	 * @param month
	 */
	public void getCalendar(int year, int month) {
		// getweek reads the fields set here: dayOfWeek is the number of leading previous-month
		// cells, daysOfMonth the number of current-month cells, and lastDaysOfMonth the last day
		// number of the previous month.
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		isLeapyear = sc.isLeapYear(year); // 是否为闰年
		daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
		dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
		lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month-1);
		Log.d("DAY", isLeapyear + " ======  " + daysOfMonth + "  ============  " + dayOfWeek + "  =========   "+lastDaysOfMonth);
		getweek(year, month);
	}

	private void getweek(int year, int month) {
		int j = 1;
		int countNum = dayNumber.length;
		// The list is cleared rather than replaced because the adapter holds this instance.
		mCalenTimes.clear();
		for (int i = 0; i < countNum; i++) {
			SunSportCalendTime calenDateTime;
					// Example: dayOfWeek 3 and lastDaysOfMonth 30 give leading days 28, 29 and 30.
					// Days 1 to daysOfMonth follow, and the remaining cells count from 1 in the
					// next month; with 31 days that leaves 42 - 3 - 31 = 8 trailing cells.
					if (i < dayOfWeek) { // 前一个月
						int temp = lastDaysOfMonth - dayOfWeek+ 1;
						dayNumber[i] = (temp + i) + "";
						calenDateTime = new SunSportCalendTime();
						calenDateTime.setDateDay(dayNumber[i]);
						calenDateTime.setCalendDate(mLastMonth + dayNumber[i]);

					} else if (i < daysOfMonth + dayOfWeek) { // 本月
						dayNumber[i] = (i - dayOfWeek + 1) + "";
						calenDateTime = new SunSportCalendTime();
						calenDateTime.setDateDay(dayNumber[i]);
						calenDateTime.setCalendDate(mNowMonth + dayNumber[i]);
					} else { // 下一个月
						dayNumber[i] = j + "";
						j++;
						calenDateTime = new SunSportCalendTime();
						calenDateTime.setDateDay(dayNumber[i]);
						calenDateTime.setCalendDate(mNextMonth + dayNumber[i]);
					}
			mCalenTimes.add(calenDateTime);

		}

		Log.d("DAYNUMBER1", mCalenTimes.toString() + "    "
				+ mCalenTimes.size());
	}

	/**
	 * nextMonth and lastMonth move the Calendar passed in, not a copy, and then format its new
	 * month, so callers pair them to bring cal back where they need it.
	 */
	private String nextMonth(Calendar c) {
		// 当前月+1
		c.add(Calendar.MONTH, 1);
		return otherMonthTime(c);
	}

	private String lastMonth(Calendar c) {
		c.add(Calendar.MONTH, -1);
		return otherMonthTime(c);
	}

	private String otherMonthTime(Calendar c) {
		// The trailing dash lets a day number be appended directly.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-");
		String dateFo = f.format(c.getTime());
		return dateFo;
	}

	private static String nowMonthTime() {
		Date today = new Date();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-");
		String dateFo = f.format(today);
		return dateFo;
	}

	@SuppressLint("SimpleDateFormat")
	private void receArrToOne() {
		List<SunSportCalendTime> list = new ArrayList<SunSportCalendTime>();
		for (int i = 0; i < 42; i++) {
			SunSportCalendTime cal = new SunSportCalendTime();
			cal.setDateDay((num + i) + "h");
			list.add(cal);
		}
		for (int i = 0; i < 42; i++) {
			SunSportCalendTime cal1 = list.get(i);
			SunSportCalendTime cal2 = mCalenTimes.get(i);
			cal2.setDateDay(cal1.getDateDay());
		}
	}

	/**
	 * Numeric "M" and "d" fields parse both padded and unpadded values, so "yyyy-M-d" and
	 * "yyyy-MM-dd" strings both come back as yyyy-MM-dd; unparsable input is returned unchanged.
	 */
	private String parseTime(String time) {
		String format_src = "yyyy-M-d";
		DateFormat formater = new SimpleDateFormat(format_src);
		Date parse = null;
		try {
			parse = formater.parse(time);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			String dateStr = f.format(parse);
			return dateStr;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;

	}

	private int getDateFirst(Date today) {
		DateFormat f = new SimpleDateFormat("yyyyMMdd");
		String dateStr = f.format(today);
		return Integer.valueOf(dateStr);
	}

	@SuppressLint("SimpleDateFormat")
	private String parseTimeToHan(String time) {
		String format_src = "yyyy-M-";
		DateFormat formater = new SimpleDateFormat(format_src);
		Date parse = null;
		try {
			parse = formater.parse(time);
			SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月");
			String dateStr = f.format(parse);
			return dateStr;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Net count of month steps, changed by the month handlers and read by receArrToOne.
	 */
	private int num = 0;

	/** 七天前的日期 */
	@SuppressLint("SimpleDateFormat")
	private Date getDate(Date today) {
		// This sets the shared cal to the given day, which moves the month-navigation Calendar;
		// the second add only undoes the seven-day step.
		cal.setTime(today);
		cal.add(Calendar.DAY_OF_MONTH, -7);
		Date resultDate = cal.getTime();
		// 再将日历转回
		cal.add(Calendar.DAY_OF_MONTH, 7);
		// restDate为七天前日期
		return resultDate;
	}

	/**
	 * Turns yyyy-MM-dd into a yyyyMMdd integer for ordering. If parsing fails, the original string
	 * reaches Integer.valueOf, which throws NumberFormatException for text containing dashes.
	 */
	public static int getNum(String str) {
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
		Date parse;
		try {
			parse = sf2.parse(str);
			str = sf1.format(parse);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Integer.valueOf(str);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		calV = null;
		// The statics must be reset here because a new popup reads jumpMonth in initView; cal
		// belongs to the instance and starts at the current time anyway.
		jumpMonth = 0;
		jumpYear = 0;
		year_c = 0;
		month_c = 0;
		day_c = 0;
		currentDate = null;
		gvFlag = 0;
		mCalera = null;
		mCaleraPopItemClickImpl = null;
		select = 0;
		sc = null;
		lc = null;
	}

	private void getSevenDays() {
		String dateNow = getDateNow(new Date());
		// Six days before today through today, inclusive, gives seven entries.
		Date date = getDateSix(new Date());
		String dateStarSen = getDateNow(date);
		Date_start_end(dateStarSen, dateNow);
	}

	private void Date_start_end(String start_date, String end_date) {
		Calendar dayc1 = new GregorianCalendar();
		Calendar dayc2 = new GregorianCalendar();

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date daystart = null;
		Date dayend = null;
		try {
			daystart = df.parse(start_date);
			dayend = df.parse(end_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		dayc1.setTime(daystart);
		dayc2.setTime(dayend);
		// The loop is inclusive of the end day. Calendar.MONTH is zero-based, hence the +1, and
		// parseTime then pads the built "yyyy-M-d" string.
		while (dayc1.compareTo(dayc2) <= 0) {
            String s = dayc1.get(Calendar.YEAR) + "-" + (dayc1.get(Calendar.MONTH) + 1) + "-"
                    + dayc1.get(Calendar.DATE);
            s = parseTime(s);
            mDataStr.add(s);
			dayc1.add(Calendar.DAY_OF_YEAR, 1);
		}

	}

	private String getDateNow(Date today) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = f.format(today);
		return dateStr;
	}

	/** 得到六天前的日期 */
	private Date getDateSix(Date today) {
		// Uses its own Calendar, so the shared cal is not moved.
		Calendar ca = Calendar.getInstance();
		ca.setTime(today);
		ca.add(Calendar.DAY_OF_MONTH, -6);
		Date resultDate = ca.getTime();
		ca.add(Calendar.DAY_OF_MONTH, 6);
		return resultDate;
	}
	public CaleraPopItemClick getmCaleraPopItemClickImpl() {
		return mCaleraPopItemClickImpl;
	}
	public void setmCaleraPopItemClickImpl(
			CaleraPopItemClick mCaleraPopItemClickImpl) {
		this.mCaleraPopItemClickImpl = mCaleraPopItemClickImpl;
	}
}
