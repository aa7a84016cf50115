/*
 * Shows one homework record passed in the Intent: its title, content, send time, target classes,
 * voice clips, pictures and document attachments, with a fragment listing either unread parents or
 * students who have not submitted. onCreate builds the three attachment lists and the audio timer,
 * then initViews reads the extras, wires the fragment callbacks and calls bindHomeWork to fill the
 * views. Remind, load and evaluate actions go through ParentRemindPresenter, whose results come
 * back through the UnreadMessageView methods. Voice playback is shared between playVoice,
 * onPrepared2 and onCompletion2 through playingHolder, playingPosition, playingSeconds,
 * isPlayerReady and countDownTimer.
 */
package com.belneren.mexueteacher.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.adapter.AccessoryRecylerViewAdapter;
import com.belneren.mexueteacher.main.adapter.PicturesRecyclerViewAdapter;
import com.belneren.mexueteacher.main.adapter.VoiceRecyclerViewAdapter;
import com.belneren.mexueteacher.main.bean.HomeWorkFilesBean;
import com.belneren.mexueteacher.main.bean.HomeWorkListRowsBean;
import com.belneren.mexueteacher.main.bean.MediaUrlsBean;
import com.belneren.mexueteacher.main.bean.UnCommitBeanList;
import com.belneren.mexueteacher.main.bean.UnCommitPersonBean;
import com.belneren.mexueteacher.main.bean.UnReadOrAlReadBean;
import com.belneren.mexueteacher.main.bean.UnReadPersonBean;
import com.belneren.mexueteacher.main.callback.UnreadMessageView;
import com.belneren.mexueteacher.main.fragment.HomeWorkUnCommitFragment;
import com.belneren.mexueteacher.main.fragment.HomeWorkUnReadFragment;
import com.belneren.mexueteacher.main.presenter.ParentRemindPresenter;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.mexueteacher.mine.util.ShareDialog;
import com.belneren.mexueteacher.mine.util.ShareHelper;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.util.TickTimer;
import com.belneren.mexueteacher.util.TimeUtils;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.audio.AudioPlayer;
import com.belneren.mexueteacher.widge.calendar.CopyPopWin;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailActivity extends BaseActivity implements AudioPlayer.PlayerCallback, UnreadMessageView {
    Context context;
    @BindView(R.id.container_layout)
    FrameLayout containerLayout;
    @BindView(R.id.select_detail)
    TextView selectDetail;
    @BindView(R.id.remind_layout)
    RelativeLayout remindAllLayout;
    @BindView(R.id.ahwd_homework_title)
    TextView homeworkTitle;
    @BindView(R.id.ahwd_homework_content)
    TextView homeworkContent;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.ahwd_send_time)
    TextView sendTime;
    @BindView(R.id.ahwd_send_to_class)
    TextView sendToClass;
    @BindView(R.id.ahwd_file_recyclerview)
    RecyclerView fileRecyclerView;
    @BindView(R.id.ahwd_media_recyclerview)
    RecyclerView mediaRecyclerView;
    @BindView(R.id.ahwd_file_layout)
    LinearLayout fileLayout;
    @BindView(R.id.ahwd_more_layout)
    LinearLayout moreLayout;
    @BindView(R.id.ahwd_picture_recyclerView)
    RecyclerView pictureRecyclerView;
    @BindView(R.id.ahwd_account_num)
    TextView fileNum;

    PicturesRecyclerViewAdapter picturesAdapter;
    VoiceRecyclerViewAdapter voiceAdapter;
    AccessoryRecylerViewAdapter accessoryAdapter;
    /**
     * Kept as a field so updatePictureList can change its span count once the number of pictures
     * is known.
     */
    GridLayoutManager pictureLayoutManager;

    HomeWorkListRowsBean homeWork;
    HomeWorkUnReadFragment unReadFragment;
    HomeWorkUnCommitFragment unCommitFragment;
    FragmentManager fragmentManager;
    ParentRemindPresenter presenter;

    AudioPlayer audioPlayer;
    TickTimer countDownTimer;
    /**
     * Row of the clip that was last started; the timer and the prepare and completion callbacks
     * update its views, and the next playVoice call resets its text and animation.
     */
    VoiceRecyclerViewAdapter.ViewHolder playingHolder;

    /**
     * False means the content is cut to one line and the extra detail block is hidden.
     */
    boolean isDetailExpanded = false;
    /**
     * The adapters hold these list objects, so bindHomeWork clears and refills pictureFiles and
     * accessoryFiles in place rather than replacing them.
     */
    List<HomeWorkFilesBean> pictureFiles = new ArrayList<>();
    /**
     * Unlike the other two lists, bindHomeWork replaces this reference with the record's own list
     * and passes it to the voice adapter again.
     */
    List<MediaUrlsBean> mediaUrls = new ArrayList<>();
    List<HomeWorkFilesBean> accessoryFiles = new ArrayList<>();

    /**
     * Edge length of one picture cell in pixels; updatePictureList sets it again from the picture
     * count.
     */
    int pictureSize;
    int screenWidth;
    int spanCount = 3;

    /**
     * Chooses which fragment is shown and which list reload, remind marking and refresh act on;
     * read from the "isUnRead" extra, true when the extra is absent.
     */
    boolean isUnRead = true;
    /**
     * Row index of the person whose parent is being reminded; -1 means none, and showLoading
     * clears it after marking that row.
     */
    int selectedPosition = -1;

    /**
     * Index in mediaUrls of the clip being played, or -1 once playback has finished.
     */
    int playingPosition = -1;
    /**
     * Full length of the current clip, used to size the countdown and to restore the row's label.
     */
    int playingSeconds = 0;
    /**
     * False from the moment a clip starts loading until 200 ms after it is prepared; while false,
     * playVoice ignores taps.
     */
    private boolean isPlayerReady = true;

    /**
     * Request code matched in onActivityResult to tell the evaluation screen's result apart from
     * others.
     */
    private final int evaluateRequestCode = 101;

    /**
     * The extra keys written here must match those read in initViews; the record is passed as a
     * Serializable.
     */
    public static Intent getStartIntent(Context context, HomeWorkListRowsBean homeWork, boolean isUnRead) {
        Intent intent = new Intent(context, HomeWorkDetailActivity.class);
        intent.putExtra("homeworkBean", homeWork);
        intent.putExtra("isUnRead", isUnRead);
        return intent;
    }

    @Override
    public void onReloadDate() {
        // Reloads only the list that is on screen, showing the small dialog first; showReadStatus
        // or showUncommitted dismisses it when data arrives.
        if (isUnRead) {
            showSmallDialog();
            // Posts the request to the main thread's Handler so it runs after the current callback
            // returns.
            new Handler().postAtTime(() -> loadUnReadList(), 100L);

        } else {
            showSmallDialog();
            new Handler().postAtTime(() -> loadUnCommitList(), 100L);
        }
    }

    private void loadUnReadList() {
        presenter.loadUnReadHomework(homeWork.getId());
    }

    private void loadUnCommitList() {
        presenter.loadUnCommitStudents(homeWork.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_detail);

        context = this;
        // The presenter is given this activity as its view, so its results come back through
        // showReadStatus, showUncommitted, showLoading and hideLoading.
        presenter = new ParentRemindPresenter(this);

        audioPlayer = new AudioPlayer(context);
        audioPlayer.setListener(this);

        // The timer starts with a zero length because no clip is chosen yet; playVoice sets the
        // real length before onPrepared2 starts it, ticking once per second.
        countDownTimer = new TickTimer(playingSeconds * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (playingHolder != null) {
                    // Shows the whole seconds left by integer division, so 7400 ms remaining reads
                    // as 7 followed by the seconds symbol.
                    playingHolder.mediaView.setText(millisUntilFinished
                            / 1000 + context.getString(R.string.sencond_symbol));
                }
            }

            @Override
            public void onFinish() {
                if (playingHolder != null) {
                    // Puts the row back to the clip's full length, for example 10 for a ten second
                    // clip, when the countdown runs out.
                    playingHolder.mediaView.setText(playingSeconds + context.getString(R.string.sencond_symbol));
                }
            }

        };

        // The recycler views and adapters are set up before initViews binds the record, because
        // bindHomeWork hands its lists to these adapters.
        initRecyclerViews();
        initViews();
        // Applies the collapsed state, since isDetailExpanded starts false.
        updateDetailView();
        showDefaultView(true);
    }

    private void initViews() {
        setTitle(R.string.homework_detail);
        setBackground(rightImage1, R.drawable.homework_share_icon);
        mediaRecyclerView.setFocusableInTouchMode(false);
        pictureRecyclerView.setFocusableInTouchMode(false);

        // May be null if the extra is missing; the method then stops before creating the fragments
        // or binding any data.
        homeWork = (HomeWorkListRowsBean) getIntent().getSerializableExtra("homeworkBean");
        isUnRead = getIntent().getBooleanExtra("isUnRead", true);
        screenWidth = ScreenUtils.getScreenWidth(context);

        // Returning false leaves the long click unconsumed; the popup offers the full content text
        // for copying.
        homeworkContent.setOnLongClickListener(view -> {
            showCopyPopup(view);
            return false;
        });

        if (homeWork == null) {
            return;
        }

        fragmentManager = getSupportFragmentManager();

        unReadFragment = new HomeWorkUnReadFragment();
        // For the unread list the tag callback sends a reminder and the remind callback toggles
        // the remind-all bar.
        unReadFragment.setTagListener((position, bean) -> remindUnReadPerson(position, bean));
        unReadFragment.setRemindListener(visible -> setUnReadRemindVisible(visible));

        unCommitFragment = new HomeWorkUnCommitFragment();
        // For the uncommitted list the wiring is reversed: setRemindListener sends a reminder,
        // setTagListener toggles the remind-all bar, and tapping a finished item opens the
        // evaluation screen.
        unCommitFragment.setFinishItemListener((position, bean) -> openEvaluate(position, bean));
        unCommitFragment.setRemindListener((position, bean) -> remindUnCommitPerson(position, bean));
        unCommitFragment.setTagListener(visible -> setUnCommitRemindVisible(visible));


        // The record is bound before the fragment is attached, so the header is filled when the
        // list appears.
        bindHomeWork(homeWork);
        // Only one fragment is ever placed in the container, chosen once from isUnRead; the other
        // is created but never shown.
        if (isUnRead) {
            if (unReadFragment != null && fragmentManager != null) {
                fragmentManager.beginTransaction().replace(R.id.container_layout, unReadFragment).commit();
            }
        } else {
            if (unCommitFragment != null && fragmentManager != null) {
                fragmentManager.beginTransaction().replace(R.id.container_layout, unCommitFragment).commit();
            }
        }
    }

    private boolean showCopyPopup(View view) {
        new CopyPopWin(this, view, ((TextView) view).getText().toString());
        return false;
    }

    /**
     * The position is stored before the request so showLoading can mark that row; rows without a
     * parent id send nothing and show no dialog.
     */
    private void remindUnReadPerson(int position, UnReadPersonBean bean) {
        selectedPosition = position;
        if (!TextUtils.isEmpty(bean.getParentId())) {
            showSmallDialog();
            presenter.remindParent(homeWork.getId(), bean.getParentId());
        }
    }

    private void setUnReadRemindVisible(boolean isVisible) {
        if (isVisible) {
            remindAllLayout.setVisibility(View.VISIBLE);
        } else {
            remindAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the row position to the evaluation screen, which returns it as the "position" extra
     * so onActivityResult can update the same row.
     */
    private void openEvaluate(int position, UnCommitPersonBean bean) {
        if (!TextUtils.isEmpty(homeWork.getId())) {
            startActivityForResult(HomeWorkEvaluateActivity.getStartIntent(
                    context,
                    homeWork.getId(),
                    bean.getStudentId(),
                    position),
                    evaluateRequestCode);
        }
    }

    private void remindUnCommitPerson(int position, UnCommitPersonBean bean) {
        selectedPosition = position;
        if (!TextUtils.isEmpty(bean.getParentId())) {
            showSmallDialog();
            presenter.remindParent(homeWork.getId(), bean.getParentId());
        }
    }

    private void setUnCommitRemindVisible(boolean isVisible) {
        if (isVisible) {
            remindAllLayout.setVisibility(View.VISIBLE);
        } else {
            remindAllLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerViews() {
        // Default cell size for a three-column grid: screen width minus 60 dp of margins, split
        // three ways.
        pictureSize = (screenWidth - ScreenUtils.dp2px(context, 60.0F)) / 3;

        picturesAdapter = new PicturesRecyclerViewAdapter(context);
        picturesAdapter.setItemSize(pictureSize);
        // Vertical scrolling is turned off in each of the three managers so the lists lay out at
        // full height inside the page.
        pictureLayoutManager = new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        pictureRecyclerView.setLayoutManager(pictureLayoutManager);
        pictureRecyclerView.setAdapter(picturesAdapter);
        picturesAdapter.setList(pictureFiles);
        picturesAdapter.setOnItemClickListener((holder, position) -> {
            previewPicture(holder, position);
        });

        voiceAdapter = new VoiceRecyclerViewAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mediaRecyclerView.setLayoutManager(layoutManager);
        mediaRecyclerView.setAdapter(voiceAdapter);
        voiceAdapter.setList(mediaUrls);
        voiceAdapter.setVoiceClickListener((holder, url, time, position)
                -> playVoice(holder, url, time, position));


        accessoryAdapter = new AccessoryRecylerViewAdapter(context);
        LinearLayoutManager fileLayoutManger = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        fileRecyclerView.setLayoutManager(fileLayoutManger);
        fileRecyclerView.setAdapter(accessoryAdapter);
        accessoryAdapter.setList(accessoryFiles);
        accessoryAdapter.setOnItemClickListener((holder, position) -> {
            openAccessory(holder, position);
        });
    }

    /**
     * Turns every picture into a preview item with its file id and full URL, then opens the
     * preview at the tapped index so the viewer can page through them all.
     */
    private void previewPicture(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        ArrayList<PicShowBean> list = new ArrayList<>();
        for (int i = 0; i < pictureFiles.size(); i++) {
            PicShowBean bean = new PicShowBean();
            bean.setImgId(pictureFiles.get(i).getFileId());
            bean.setImgUrl(UrlHelper.getFullUrl(pictureFiles.get(i).getUrl()));
            list.add(bean);
        }

        context.startActivity(PicShowActivity.createIntent(context, list, position, "", ""));
    }

    private void playVoice(VoiceRecyclerViewAdapter.ViewHolder holder,
                           MediaUrlsBean mediaUrl, int seconds, int position) {

        // A new tap is ignored while a clip is still loading or within 200 ms of it being
        // prepared.
        if (!isPlayerReady) {
            return;
        }

        // Restores the previous row's label to its full length and rewinds its wave animation to
        // the first frame before anything else changes.
        if (playingHolder != null) {
            playingHolder.mediaView.setText(playingSeconds + context.getString(R.string.sencond_symbol));
            AnimationDrawable ad = (AnimationDrawable) playingHolder.mediaImage.getDrawable();
            ad.stop();
            ad.selectDrawable(0);
        }


        playingPosition = position;

        // Any playback and countdown are stopped first, so at most one clip plays at a time.
        audioPlayer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mediaUrls == null || mediaUrls.size() <= position) {
            return;
        }


        // If the adapter has no selection yet, the tapped row counts as the old selection, so the
        // first tap goes through the toggle branch.
        int oldSectedPosition = -1;
        if (voiceAdapter.getSelectedPosition() != -1) {
            oldSectedPosition = voiceAdapter.getSelectedPosition();
        } else {
            oldSectedPosition = position;
        }


        // Tapping the selected clip again flips its play flag, so a playing clip stops and a
        // stopped one restarts; tapping another clip clears the old flag and sets the new one.
        if (position == oldSectedPosition) {
            mediaUrls.get(position).setPlayer(!mediaUrls.get(position).isPlayer());
            voiceAdapter.setSelectedPosition(position);
        } else {
            if (mediaUrls.get(oldSectedPosition).isPlayer()) {
                mediaUrls.get(oldSectedPosition).setPlayer(false);
            }
            mediaUrls.get(position).setPlayer(true);
            voiceAdapter.setSelectedPosition(position);
        }

        // Only when the flag ends up true does loading start: taps are locked, the spinner shows,
        // and the row and length are kept for the prepare callback and the timer.
        if (mediaUrls.get(position).isPlayer()) {
            isPlayerReady = false;
            audioPlayer.loadPath(mediaUrls.get(position).getUrl(), false, true);

            holder.loading.setVisibility(View.VISIBLE);
            AnimationDrawable ad = (AnimationDrawable) holder.loading.getDrawable();
            ad.start();

            playingHolder = holder;
            playingSeconds = seconds;

            if (countDownTimer != null) {
                // For a 10 second clip the countdown is set to 10000 ms.
                countDownTimer.setMillisInFuture(playingSeconds * 1000);
            }
        } else {
            audioPlayer.stop();
        }
    }

    private void openAccessory(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        // Opens the attachment viewer with the file's URL, id, second URL, name, type and size,
        // skipping any position past the end of the list.
        if (accessoryFiles != null && accessoryFiles.size() > position) {
            context.startActivity(AccountFlieActivity.newIntent(context,
                    accessoryFiles.get(position).getUrl(),
                    accessoryFiles.get(position).getFileId(),
                    accessoryFiles.get(position).getVUrl(),
                    accessoryFiles.get(position).getFileName(),
                    accessoryFiles.get(position).getFileType(),
                    accessoryFiles.get(position).getAttachmentFileSize()));
        }
    }

    @Override
    public void onCompletion2() {

        // Nothing was started from this screen, so there is no row to reset.
        if (playingHolder == null) {
            return;
        }

        if (mediaUrls != null && mediaUrls.size() > playingPosition) {
            // Clears the finished clip's flag; since the adapter keeps it selected, the next tap
            // on the same clip flips the flag back to true and plays it again.
            mediaUrls.get(playingPosition).setPlayer(false);
        }

        playingPosition = -1;

        AnimationDrawable loading = (AnimationDrawable) playingHolder.loading.getDrawable();
        loading.stop();

        // Unlocks taps here as well, in case playback ends before the 200 ms delay set in
        // onPrepared2 runs.
        isPlayerReady = true;

        playingHolder.loading.setVisibility(View.GONE);
        playingHolder.mediaImage.setVisibility(View.VISIBLE);
        AnimationDrawable ad = (AnimationDrawable) playingHolder.mediaImage.getDrawable();
        ad.stop();
        ad.selectDrawable(0);
    }

    @Override
    public void onPrepared2() {
        if (playingHolder == null) {
            return;
        }
        // Audio is ready: the spinner is swapped for the playing animation and the countdown
        // starts from the length set in playVoice.
        playingHolder.loading.setVisibility(View.GONE);
        AnimationDrawable loading = (AnimationDrawable) playingHolder.loading.getDrawable();
        loading.stop();

        playingHolder.mediaImage.setVisibility(View.VISIBLE);
        AnimationDrawable ad = (AnimationDrawable) playingHolder.mediaImage.getDrawable();
        ad.start();
        if (countDownTimer != null) {
            countDownTimer.start();
        }

        // Taps stay locked for 200 ms after playback starts.
        new Handler().postDelayed(() -> resetPlayerReady(), 200L);
    }

    private void resetPlayerReady() {
        isPlayerReady = true;
    }

    @OnClick({R.id.remind_all_btn, R.id.select_detail})
    public void OnClick(View view) {
        // The base class handles the click first; the switch then covers the two views bound in
        // the annotation.
        super.onClick(view);

        int id = view.getId();

        switch (id) {
            case R.id.remind_all_btn:

                // Reminds every parent for this homework; the small dialog is shown only when the
                // homework has an id.
                String targetId = homeWork.getId();
                if (!TextUtils.isEmpty(targetId)) {
                    showSmallDialog();
                    presenter.remindAllParents(targetId);
                }
                break;

            case R.id.select_detail:
                // Toggles between the collapsed and expanded detail view.
                isDetailExpanded = !isDetailExpanded;
                updateDetailView();
                break;
        }
    }

    @Override
    protected void onClickRightBtn1() {
        // Shares the homework's title, content and share URL through the dialog's platforms, then
        // records the "homeworkDetail_share" event.
        super.onClickDescView();
        if (homeWork == null) {
            return;
        }
        ShareParameter shareParameter = new ShareParameter();
        shareParameter.setContent(homeWork.getContent());
        shareParameter.setTitle(homeWork.getTitle());
        shareParameter.setUrl(homeWork.getShareUrl());
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setPlatforms(ShareHelper.getPlatforms(context)).setShareParameter(shareParameter).show();
        StatisticsHelper.onEvent("homeworkDetail_share");
    }

    private void updateDetailView() {

        if (isDetailExpanded) {
            Drawable upDrawable = getResources().getDrawable(R.drawable.up_arrows);
            selectDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, upDrawable);
            selectDetail.setText(R.string.close_detail);
            // 1000 lines serves as an effectively unlimited height for the expanded content.
            homeworkContent.setMaxLines(1000);
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            Drawable downDrawable = getResources().getDrawable(R.drawable.select_class_pull_down);
            selectDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, downDrawable);
            selectDetail.setText(R.string.select_detail);
            homeworkContent.setMaxLines(1);
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header views, then sorts the record's files into the picture and document lists;
     * title and content views are hidden when their text is empty.
     */
    private void bindHomeWork(HomeWorkListRowsBean data) {
        if (data == null) {
            return;
        }

        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            homeworkTitle.setVisibility(View.VISIBLE);
            homeworkTitle.setText(title);
        } else {
            homeworkTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            contentLayout.setVisibility(View.VISIBLE);
            homeworkContent.setText(data.getContent());
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        String timeStr = TimeUtils.formatTime(data.getCreateTime());

        sendTime.setText(timeStr);

        // Class names are appended after this prefix separated by commas, so ["A", "B"] gives the
        // prefix followed by "A,B"; an empty or null list leaves only the prefix.
        String classStr = "发送至：";
        List<String> classNames = data.getClassNames();
        if (classNames != null && classNames.size() > 0) {
            for (int i = 0; i < classNames.size(); i++) {
                if (i == classNames.size() - 1) {
                    classStr = classStr + classNames.get(i);
                } else {
                    classStr = classStr + classNames.get(i) + ",";
                }
            }
        }

        sendToClass.setText(classStr);

        if (data.getMediaUrls() != null && data.getMediaUrls().size() > 0) {
            mediaRecyclerView.setVisibility(View.VISIBLE);
            mediaUrls = data.getMediaUrls();
            if (voiceAdapter != null) {
                voiceAdapter.setList(mediaUrls);
                voiceAdapter.notifyDataSetChanged();
            }
        } else {
            mediaRecyclerView.setVisibility(View.GONE);
        }

        List<HomeWorkFilesBean> mPictureFiles = new ArrayList<>();
        List<HomeWorkFilesBean> mAccessoryFiles = new ArrayList<>();

        // Split the attachments into documents and pictures by file type
        for (int i = 0; i < data.getFiles().size(); i++) {
            String fileType = data.getFiles().get(i).getFileType();
            // Matching is exact and case-sensitive, so "PDF" or "wmf" fall into neither list, and
            // an unlisted type such as "mp4" is dropped from both.
            if ("doc".equals(fileType) || "docx".equals(fileType) || "xls".equals(fileType) ||
                    "xlsx".equals(fileType) || "ppt".equals(fileType) || "pptx".equals(fileType) ||
                    "pdf".equals(fileType) || "txt".equals(fileType)) {
                mAccessoryFiles.add(data.getFiles().get(i));
            }
            // A file also counts as a picture when its type equals its file name; a file named and
            // typed "pdf" would therefore appear in both lists.
            if ((fileType != null && fileType.equals(data.getFiles().get(i).getFileName())) ||
                    "png".equals(fileType) || "jpg".equals(fileType) || "gif".equals(fileType) ||
                    "bmp".equals(fileType) || "tif".equals(fileType) || "pcx".equals(fileType) ||
                    "psd".equals(fileType) || "cdr".equals(fileType) || "pcd".equals(fileType) ||
                    "dxf".equals(fileType) || "svg".equals(fileType) || "WMF".equals(fileType) ||
                    "webp".equals(fileType) || "jpeg".equals(fileType) || "tiff".equals(fileType)) {
                mPictureFiles.add(data.getFiles().get(i));
            }
        }

        if (pictureFiles != null) {
            pictureFiles.clear();
        }
        pictureFiles.addAll(mPictureFiles);
        updatePictureList(pictureFiles);

        if (accessoryFiles != null) {
            accessoryFiles.clear();
        }
        accessoryFiles.addAll(mAccessoryFiles);
        updateAccessoryList(accessoryFiles);
    }

    /**
     * Chooses the grid from the picture count: 1 picture gives one 200 dp cell, 2 or 4 give two
     * columns, anything else three columns.
     */
    private void updatePictureList(List<HomeWorkFilesBean> data) {
        if (data != null && data.size() > 0) {
            pictureRecyclerView.setVisibility(View.VISIBLE);

            int size = data.size();

            switch (size) {
                case 1:
                    spanCount = 1;
                    pictureSize = ScreenUtils.dp2px(context, 200.0F);
                    break;
                case 2:
                    spanCount = 2;
                    // With a 1080 px screen at density 3, 50 dp is 150 px, so each of the two
                    // cells is (1080 - 150) / 2 = 465 px.
                    pictureSize = (screenWidth - ScreenUtils.dp2px(context, 50.0F)) / 2;
                    break;
                case 4:
                    spanCount = 2;
                    pictureSize = (screenWidth - ScreenUtils.dp2px(context, 50.0F)) / 2;
                    break;
                default:
                    spanCount = 3;
                    // With the same screen, 60 dp is 180 px, giving (1080 - 180) / 3 = 300 px per
                    // cell.
                    pictureSize = (screenWidth - ScreenUtils.dp2px(context, 60.0F)) / 3;
                    break;
            }

            pictureLayoutManager.setSpanCount(spanCount);
            picturesAdapter.setItemSize(pictureSize);
            picturesAdapter.setList(data);
        } else {
            pictureRecyclerView.setVisibility(View.GONE);
        }
    }

    private void updateAccessoryList(List<HomeWorkFilesBean> data) {
        if (data != null && data.size() > 0) {
            fileLayout.setVisibility(View.VISIBLE);
            // Shows the attachment count through the string resource, for example 3 for three
            // documents.
            fileNum.setText(String.format(context.getResources()
                    .getString(R.string.accou_file_all_num), data.size()));
            if (accessoryAdapter != null) {
                accessoryAdapter.setList(data);
                accessoryAdapter.notifyDataSetChanged();
            }
        } else {
            fileLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReadStatus(UnReadOrAlReadBean data) {
        dismissSmallDialog();
        // Passes the read and unread data to the fragment and closes the dialog shown by
        // onReloadDate.
        unReadFragment.setData(data);
    }

    @Override
    public void showUncommitted(UnCommitBeanList data) {
        dismissSmallDialog();
        unCommitFragment.setData(data);
    }

    /**
     * Marks the row stored in selectedPosition as reminded in whichever fragment is showing, then
     * resets the index to -1.
     */
    @Override
    public void showLoading() {
        dismissSmallDialog();
        if (isUnRead && unReadFragment != null) {
            unReadFragment.markReminded(selectedPosition);
            selectedPosition = -1;
        }

        if (!isUnRead && unCommitFragment != null) {
            unCommitFragment.markReminded(selectedPosition);
            selectedPosition = -1;
        }
    }

    /**
     * Closes the dialog and has the visible fragment refresh its list.
     */
    @Override
    public void hideLoading() {
        dismissSmallDialog();
        if (isUnRead && unReadFragment != null) {
            unReadFragment.refreshUnReadList();
        }

        if (!isUnRead && unCommitFragment != null) {
            unCommitFragment.refreshUnCommitList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful evaluation result counts; the returned position marks that student's
        // row as evaluated.
        if (resultCode == RESULT_OK && requestCode == evaluateRequestCode) {
            int position = data.getIntExtra("position", -1);
            if (position != -1 && unCommitFragment != null) {
                unCommitFragment.markCommitEvaluated(position);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops playback when the screen is hidden and clears the selected clip's flag and
        // selection, so its row redraws in the stopped state.
        audioPlayer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (voiceAdapter != null) {
            int oldSelectedPosition = voiceAdapter.getSelectedPosition();
            if (oldSelectedPosition != -1
                    && mediaUrls.size() > oldSelectedPosition) {
                mediaUrls.get(oldSelectedPosition).setPlayer(false);
                voiceAdapter.setSelectedPosition(-1);
                voiceAdapter.notifyItemChanged(oldSelectedPosition);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so no results reach the view while it is being
        // destroyed; the timer is cancelled and cleared and the player released.
        presenter.detachView();
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        audioPlayer.stop();
        audioPlayer.release();
    }
}
