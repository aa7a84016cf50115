/*
 * Shows one chat group's details and lets the user act on it: list and add members, rename the
 * group, switch message receiving, clear local history, leave the group, and mute or unmute
 * members of a class group. onCreate reads the group id and name from the intent and requests the
 * member list. Every server call posts to the "hd_group" endpoint with an action id, and one
 * shared listener routes each reply by that id to a success handler or to getClassesFail; muting
 * uses its own listener. The groupType from the member reply controls renaming, the exit button
 * and long-press muting. The receive switch is flipped before its request and restored from the
 * lock icons when the request fails.
 */
package com.belneren.mexueteacher.activity.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.GrowUpTeacherHome;
import com.belneren.mexueteacher.activity.message.contarecons.ThSortSelectTeacerActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.contarecons.GroupDetailAdapter;
import com.belneren.mexueteacher.adapter.message.contarecons.ParentComparator;
import com.belneren.mexueteacher.main.MainActivity;
import com.belneren.mexueteacher.model.messsage.BankResult;
import com.belneren.mexueteacher.model.messsage.ContactUser;
import com.belneren.mexueteacher.model.messsage.GroupDetailsNewModel;
import com.belneren.mexueteacher.model.messsage.GroupLockOpen;
import com.belneren.mexueteacher.model.messsage.ModifyGroupName;
import com.belneren.mexueteacher.model.registration.GeneralMsg;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.CharacterParser;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.vollbean.ReqUiifQu;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.widge.dialog.CleanTakleDia;
import com.belneren.mexueteacher.widge.dialog.NoSpeakWindow;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group details activity
 * 
 */
public class GroupDetails extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Holds whichever was created last: the rename dialog or the exit confirmation dialog. The
     * buttons of both dismiss it through this field.
     */
    private Dialog dialog;
    private RequestManager rmInstance;
    
    private RelativeLayout rel_groupName;
    /**
     * Created on the first confirmed exit and reused after that. It can still be null when
     * getClassesFail runs, so that method checks for null before dismissing it.
     */
    private ProgressDialog progressDialog;
    private TextView back, title_name,group_name;
    private GeneralMsg MsgInfo;
    /**
     * The last parsed member reply, read by getClassesSuccess.
     */
    private GroupDetailsNewModel groupDetails;
    private MGridView group_menbers;
    private ModifyGroupName modifyGroupName;
    private GroupDetailAdapter mGroupDatialAda;
    private Button exitGroup;

    /**
     * The group id from the intent. It is the key for every request, the chat SDK's conversation
     * id, and the key of the group's draft in mChatDraft.
     */
    private String groupId = "";
    private String groupName = "";
    /**
     * Stays empty until the member reply arrives, so taps on the rename row do nothing until the
     * server reports "group_self".
     */
    private String groupType = "";
    /**
     * newGroupName is the text typed in the rename dialog and sent to the server. new_GroupName is
     * the name the server confirmed, or the intent's name if no rename succeeded, and
     * closeActivity returns it to the caller.
     */
    private String newGroupName = "";
    private String new_GroupName = "";
    private String nickName = "";
    private LoadControler mLoadControler = null;
    /**
     * Ordinals of ConstulInfo.ActionNet tag each post, so the shared listener can tell which
     * request a reply belongs to.
     */
    private static final int GroupNewMembers=ConstulInfo.ActionNet.GroupNewMembers.ordinal();
    private static final int ModifyGroupName=ConstulInfo.ActionNet.ModifyGroupName.ordinal();
    private static final int ExitGroup=ConstulInfo.ActionNet.ExitGroup.ordinal();
    
    private UserInformation user;
    
    private CharacterParser characterParser;

    private ParentComparator pinyinComparator;
    
    private ImageView vibrationLeftImv;
    private ImageView vibrationRightImv;
    private RelativeLayout vibrationRe;
    private static final int LockGroup=ConstulInfo.ActionNet.LockGroup.ordinal();
    /**
     * The receive status sent to the server: 1 means not receiving and 0 means receiving. The lock
     * icons change only after a successful request, so the icons always show the last confirmed
     * state.
     */
    private int mStatusLock;
    private static final int GroupIdsClose=ConstulInfo.ActionNet.GroupIdsClose.ordinal();
    
    private RelativeLayout  mCleanRea,mCleanSuccess;
    
    /**
     * Replaced by the member list from the reply, and later extended by onNewIntent. Its size is
     * also the grid position of the add-members cell.
     */
    private List<ContactUser>  mGroupContact = new ArrayList<ContactUser>();
    private NoSpeakWindow  mEnuWindow;
    private static final int GroupMemoryBank=ConstulInfo.ActionNet.GroupMemoryBank.ordinal();
    //保存所有登录用户聊天界面草稿
    private Map<String, String> mChatDraft = TsApplication.applicationContext.getmChatDraft();
    /**
     * Set once the local history has been cleared. closeActivity then also finishes the open chat
     * screen.
     */
    private boolean  mCleanTake;
    private Handler  mHandlClean;
    private View mVibratView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the group name text is set and before the member request,
        // because the reply handlers write to these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_details);
        user = new UserInformation(GroupDetails.this);
        Intent intent=getIntent();
        groupId=intent.getStringExtra("groupId");
        groupName=intent.getStringExtra("groupName");
        rmInstance = RequestManager.getInstance();
        initView();
        group_name.setText(groupName);
        // Starts as the name passed in, so leaving without a successful rename hands back the
        // unchanged name.
        new_GroupName = groupName;
        nickName=user.getAlias();
        volleyGroupMembers();
    }

    /** initialize the views */
    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(getString(R.string.group_detail_titl));
        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        group_menbers = (MGridView) findViewById(R.id.group_members);
        group_name = (TextView) findViewById(R.id.group_name_tv);
        exitGroup = (Button) findViewById(R.id.group_details_exit);
        rel_groupName = (RelativeLayout) findViewById(R.id.group_name);
        // The rename row stays hidden until getClassesSuccess gets a "true" reply.
        rel_groupName.setVisibility(View.GONE);
        back.setOnClickListener(this);
        rel_groupName.setOnClickListener(this);
        exitGroup.setOnClickListener(this);
        group_menbers.setOnItemClickListener(this);
        vibrationLeftImv=(ImageView) findViewById(R.id.imv_vibration_left_lock);
        vibrationRightImv=(ImageView) findViewById(R.id.imv_vibration_right_lock);
        vibrationRe=(RelativeLayout) findViewById(R.id.re_alert_vibration_lock);
        mVibratView = findViewById(R.id.account_set_shake_lock);
        vibrationRe.setOnClickListener(this);
        
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ParentComparator();
        mCleanSuccess = (RelativeLayout) findViewById(R.id.clean_takle_success);
        mCleanRea = (RelativeLayout) findViewById(R.id.group_name_clean);
        findViewById(R.id.group_name_clean).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches taps on the title back button, the rename row, the receive switch, the
        // clear-history row and the exit button.
        switch (v.getId()) {
        case R.id.title_return:
            // back button
            closeActivity();
            break;
            
        case R.id.group_name:
            // modify the group name
            if(!TextUtils.isEmpty(groupType) && groupType.equals("group_self")){
                ModifyGroupName();
            }
            break;
            
        case R.id.re_alert_vibration_lock:
            // Flips the status before sending it. groupLockSuccess or onError restore it from the
            // icons if the server does not accept the change.
            if(mStatusLock==1){
                mStatusLock=0;
            }else{
                mStatusLock=1;
            }
            volleyLockGroup();
            break;
            
        case R.id.group_name_clean:
            cleanAllTakleDia();
            break;

        case R.id.group_details_exit:
            // exit the group
            CancelDialog();
            break;
            
        }
    }

    // dialog for modifying the group name
    private void ModifyGroupName() {
        // The local EditText named group_name hides the field of the same name. this.group_name is
        // the title TextView, whose text pre-fills the edit box.
        View diaView = View.inflate(this, R.layout.modify_group_name, null);
        final EditText group_name = (EditText) diaView
                .findViewById(R.id.modify_edit_group_name);
        group_name.setText(this.group_name.getText().toString().trim());
        // Moves the cursor to the end of the pre-filled name.
        group_name.setSelection(group_name.getText().toString().trim()
                .length());
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(diaView);
        dialog.show();
        diaView.findViewById(R.id.modify_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	KeyBoardUtils.hideKeyboard(GroupDetails.this);
                        dialog.dismiss();
                    }
                });
        
        // Confirm the new name
        diaView.findViewById(R.id.modify_confirmation).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	KeyBoardUtils.hideKeyboard(GroupDetails.this);
                        newGroupName = group_name.getText().toString().trim();
                        
                        // A blank or whitespace-only name is not sent. The dialog stays open and a
                        // toast asks for a name.
                        if(!TextUtils.isEmpty(newGroupName)){
                            dialog.dismiss();
                            // Shows a loading dialog, which getGroupSuccess or getClassesFail
                            // closes when the reply arrives.
                            ShowDialog.showDialog(GroupDetails.this, "registered");
                            volleyModifyGroupName();
                        }else{
                            StaticClass.showToast2(GroupDetails.this, "请输入群名称");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Chooses by item and position. A non-null item is a member and opens that member's home
        // page. A null item at position 500 or beyond shows the maximum-size notice. A null item
        // at the index equal to the member count opens the add-members picker; for example, with
        // 12 members, position 12 is that cell.
        Object object = parent.getItemAtPosition(position);
        Intent intent = new Intent();

        if (object != null) {// Jump to the personal information screen
            Map<String, String> uMengAttribute = new HashMap<String, String>();
            uMengAttribute.put("headsculpture", "成长");
            UMengUtils.onEvent(this, "click_headsculpture_34", uMengAttribute);
            // Assumes every non-null grid item is a ContactUser.
            ContactUser contactUser = (ContactUser) object;
            //to teacher space
            intent.setClass(this, GrowUpTeacherHome.class);
            intent.putExtra("userId", contactUser.getId());
            intent.putExtra("photoUrl", contactUser.getPhotoUrl());
            intent.putExtra("publisher", contactUser.getTrueName());
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            
        }else if (position >= 500) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.group_add_max_msg);
            builder.setPositiveButton(R.string.ok_3, null);
            builder.show();
        }
        // add members
        else if (position == mGroupContact.size()) {
            intent.setClass(this, ThSortSelectTeacerActivity.class);
            // Passes the current members to the picker. onNewIntent merges any list that later
            // arrives under "contact_add".
            intent.putExtra("contact_sera", (Serializable) mGroupContact);
            intent.putExtra("type", "addMembers");
            intent.putExtra("groupId", groupId);
            intent.putExtra("contWhich", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * exit the group
     */
    private void exitGrop() {
        // The chat SDK's blocking exit runs on a worker thread. The server exit request is posted
        // from the UI thread only after the SDK call returns without an exception. On an exception
        // the progress dialog is closed and a toast shows the message.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMGroupManager.getInstance().exitFromGroup(groupId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            volleyExitGroup();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // progressDialog is not null here, because CancelDialog creates and
                            // shows it before calling exitGrop.
                            progressDialog.dismiss();
                            StaticClass.showToast2(GroupDetails.this, "退出群聊失败: " + e.getMessage());
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handling the back key here sends the user through closeActivity, which returns the
        // current group name as the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void closeActivity() {
        // After history was cleared, the chat screen is finished as well. Any exception is
        // ignored, for example when ChatActivity.activityInstance is null.
        if(mCleanTake){
            try {
                ChatActivity.activityInstance.finish();
            } catch (Exception e) {
            }
        }
        
        Intent intent = new Intent();
        intent.putExtra("groupName", new_GroupName);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * prepare contact list and group list
     * 
     * @throws EaseMobException
     */
    private void processContactsAndGroups() throws EaseMobException {
        // Fetches the blacklist from the server and saves it locally, then refreshes the group
        // list on a further thread. Its caller runs it off the UI thread after a rename.
        List<String> ids = EMContactManager.getInstance()
                .getBlackListUsernamesFromServer();
        EMContactManager.getInstance().saveBlackList(ids);
        new GetGroupsFromServerThread().start();
    }

    /**
     * A static nested thread, so it keeps no reference to the activity. A failure to load the
     * groups is only printed.
     */
    private static class GetGroupsFromServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                EMGroupManager.getInstance().getGroupsFromServer();
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }

    // Exit group dialog
    private void CancelDialog() {
        // Reuses the delete-notice layout and replaces its text with the quit-group message.
        View diaView = View.inflate(this, R.layout.notice_delect_dialog, null);
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(diaView);
        dialog.show();
        TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
        text.setText(getResources().getString(R.string.quit_the_group));
        
        diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // Confirm leaving the group
        diaView.findViewById(R.id.notice_delect_confirmation)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The progress dialog is created only when none exists yet, and shown on
                        // every attempt. It is dismissed when the exit fails or succeeds.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(
                                    GroupDetails.this);
                            progressDialog.setMessage("正在退出群聊...");
                            progressDialog.setCanceledOnTouchOutside(false);
                        }
                        progressDialog.show();
                        exitGrop();
                    }
                });
    }

    /**
     * The group members
     */
    private void volleyGroupMembers(){
        // Shows a loading dialog and posts the member request. The reply is parsed into
        // groupDetails under GroupNewMembers. mLoadControler keeps the request so that
        // onBackPressed can cancel it.
        ShowDialog.showDialog(GroupDetails.this, "GroupDetails");
        RequestMap params = new RequestMapChild(GroupDetails.this);
        params.put("m", "getNewMembers");
        params.put("groupId", groupId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API+"hd_group", params, requestListener, false,ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                GroupNewMembers);
    }
    
    /**
     * modify the group name
     */
    private void volleyModifyGroupName(){
        // Unlike the member, lock, ban and hide requests, this one builds a plain RequestMap and
        // adds the token and user id itself. It sends the user's phone as userName and the alias
        // as nickName.
        String tokensp = ConstulTokenUserid.getToken(GroupDetails.this);
        String userIdsp = ConstulTokenUserid.getUserId(GroupDetails.this);
        String userName = user.getPhone();
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "modify_groupName");
        params.put("groupId", groupId);
        params.put("groupName", newGroupName);
        params.put("userName", userName);
        params.put("nickName", nickName);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API+"hd_group", params, requestListener, false,ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                ModifyGroupName);
    }
    
    /**
     * exit group
     */
    private void volleyExitGroup(){
        // Runs only after the chat SDK exit has succeeded. It builds its parameters the same way
        // as the rename request.
        String tokensp = ConstulTokenUserid.getToken(GroupDetails.this);
        String userIdsp = ConstulTokenUserid.getUserId(GroupDetails.this);
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "exit");
        params.put("userName", user.getPhone());
        params.put("groupId", groupId);
        mLoadControler = rmInstance.post(ConstulInfo.URL_API+"hd_group", params, requestListener, false,ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                ExitGroup);
    }
    
    /**
     * lock group vibration
     */
    private void volleyLockGroup(){
        // Sends the value onClick already flipped, as the string "0" or "1".
        ShowDialog.showDialog(GroupDetails.this, "GroupDetails");
        RequestMap params = new RequestMapChild(GroupDetails.this);
        params.put("m", "modify_receive_status");
        params.put("groupId", groupId);
        params.put("status", String.valueOf(mStatusLock));
        mLoadControler = rmInstance.post(ConstulInfo.URL_API+"hd_group", params, requestListener, false,ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                LockGroup);
    }
    
    /**
     * volley request listener
     */
    private RequestManager.RequestListener requestListener=new RequestManager.RequestListener(){
        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response , Map<String,String> headers , String url , int actionId) {
            Log.v("http result", response);
            JsonValidator jsonVal = new JsonValidator();
            boolean isJosn = jsonVal.validate(response);
            
            if (isJosn) {
                boolean isgradeupadting = ReqUiifQu.isGradeUping(response,GroupDetails.this);
                if (isgradeupadting) {
                    ShowDialog.showDialog(GroupDetails.this, "GroupDetails");
                } else {
                    Gson gson = new Gson();
                    // One reader over the response, read by at most one branch.
                    JsonReader reader = new JsonReader(new StringReader(response));
                    if (actionId==GroupNewMembers) {
                        if(response != null){
                            groupDetails = gson.fromJson(reader, GroupDetailsNewModel.class);
                            getClassesSuccess();
                        }else{
                            getClassesFail();
                        }
                    }else if (actionId==ModifyGroupName) {
                        if(response != null){
                        	modifyGroupName = gson.fromJson(reader, ModifyGroupName.class);
                            getGroupSuccess();
                        }else{
                            getClassesFail();
                        }
                    }else if (actionId==ExitGroup) {
                        if(response != null){
                            MsgInfo = gson.fromJson(reader, GeneralMsg.class);
                            exitGroupSuccess();
                        }else{
                            getClassesFail();
                        }
                        
                    }else if (actionId == LockGroup){//开关
                        if (response != null) {
                            GroupLockOpen infoOp = gson.fromJson(reader, GroupLockOpen.class);
                            groupLockSuccess(infoOp);
                        } else {
                            getClassesFail();
                        }
                        
                    }else if (actionId == GroupIdsClose) {
                        // The raw reply to the hidden-ids request is stored through PrefUtil
                        // without parsing.
                        PrefUtil.saveChatIds(GroupDetails.this, response);
                    }
                }
            }else {
                getClassesFail();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // A network error for any of the five action ids closes the dialogs and shows the
            // generic failure toast. This includes the background hidden-ids request.
            if (actionId==GroupNewMembers || actionId==ModifyGroupName || actionId==ExitGroup || actionId==GroupIdsClose || actionId==LockGroup) {
                getClassesFail();
            }
            if (actionId==LockGroup) {
                // Restores the status from the icons: a visible left icon is the closed look (1).
                // Example: the switch shows open, so the tap sends 1; the request fails; the left
                // icon is still invisible, so the status goes back to 0.
                mStatusLock = vibrationLeftImv.getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
    };
    
    /**
     * Get the group members
     */
    private void getClassesSuccess() {
        // Only a success field of "true" applies the reply. Then the rename row appears, groupType
        // is stored, and, when members are present, the grid is rebuilt. The exit button is shown
        // only for "group_self" and long-press muting is attached only for "group_class". The
        // receive switch and the clear-history row are updated even when the member list is null.
        // A reply that is not "true" shows its msg and hides the grid. A null model falls through
        // to getClassesFail.
        ShowDialog.dismissDialog();
        //response data
        if(groupDetails != null){
            String result = groupDetails.getSuccess();
            //judge group mumbmers is success
            if("true".equals(result)){
                rel_groupName.setVisibility(View.VISIBLE);
                groupType = groupDetails.getGroupType();
                //If the response of the contact information is not empty then refresh the GridView 
                if(groupDetails.getMembers() != null){
                    if (groupType.equals("group_self")) {
                        exitGroup.setVisibility(View.VISIBLE);
                    } else {
                        exitGroup.setVisibility(View.GONE);
                    }
                    //组员list:根据返回数据是家长还是老师，如果群是班级群则设置长按事件
                    mGroupContact = groupDetails.getMembers();
                    //对组员排序
                    sortContact();

                    group_menbers.setVisibility(View.VISIBLE);
                    // A new adapter is built because mGroupContact now points to a different list
                    // object.
                    mGroupDatialAda = new GroupDetailAdapter(this,mGroupContact ,groupType);
                    group_menbers.setAdapter(mGroupDatialAda);
                    if("group_class".equals(groupType)){
                        group_menbers.setOnItemLongClickListener(this);
                    }
                }
                //群是否接收：1不接受，0接受
                mStatusLock=groupDetails.getReceiveStatus();
                mVibratView.setVisibility(View.VISIBLE);
                // A status of 1 shows the closed look, and any other value shows the open look.
                if(mStatusLock==1){
                    vibrationClose();
                }else{
                    vibrationOpen();
                }
                //显示清除历史消息
                mCleanRea.setVisibility(View.VISIBLE);
            }else{
                StaticClass.showToast2(GroupDetails.this, groupDetails.getMsg());
                group_menbers.setVisibility(View.GONE);
            }
        }else{
            getClassesFail();
        }
    }
    
    /**
     * modify the group name
     */
    private void getGroupSuccess() {
        // When the server confirms, the title and new_GroupName take the server's name. The SDK
        // then reloads its local groups and conversations, and the blacklist and group list are
        // refreshed on a worker thread. A local broadcast "chat_modify_group_name" carries the new
        // name. On a failed reply its msg is toasted; on a null model only the loading dialog is
        // closed.
        ShowDialog.dismissDialog();
        if (modifyGroupName != null) {
            if (modifyGroupName.getSuccess().equals("true")) {
                 new_GroupName=modifyGroupName.getGroupName();
                 group_name.setText(new_GroupName);
                 EMGroupManager.getInstance().loadAllGroups();
                 EMChatManager.getInstance().loadAllConversations();
                 new Thread(new Runnable() {
                     public void run() {
                         try {
                             processContactsAndGroups();
                         } catch (EaseMobException e) {
                             e.printStackTrace();
                         }
                     }
                 }).start();
                    LocalBroadcastManager localbro = LocalBroadcastManager
                            .getInstance(GroupDetails.this);
                    Intent updata = new Intent("chat_modify_group_name")
                            .putExtra("new_GroupName", new_GroupName);
                    localbro.sendBroadcast(updata);
            }else{
            	StaticClass.showToast2(GroupDetails.this, modifyGroupName.getMsg());
            }
        }
    }

    /**
     * Return MainActivity
     */
    private void exitGroupSuccess() {
        // On success the activity is finished and MainActivity is opened with type "chat". On
        // failure the server's msg is shown and the user stays on this screen. progressDialog was
        // created in CancelDialog before this reply could arrive.
        ShowDialog.dismissDialog();
        if (MsgInfo != null) {
            if (MsgInfo.getSuccess().equals("true")) {
                finish();
                progressDialog.dismiss();
                Intent intent = new Intent(GroupDetails.this,MainActivity.class);
                intent.putExtra("type", "chat");
                GroupDetails.this.startActivity(intent);
                overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }else{
            	progressDialog.dismiss();
            	StaticClass.showToast2(GroupDetails.this, MsgInfo.getMsg());
            }
        }
    }
    
    /**
     * Failed
     */
    private void getClassesFail(){
        // The shared failure path for network errors, replies that are not JSON, and null models.
        // It closes the loading dialog and, if one exists, the exit progress dialog.
        ShowDialog.dismissDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels only the request last stored in mLoadControler. The hidden-ids request is not
        // stored there.
        if(mLoadControler != null){
            mLoadControler.cancel();
        }
    }
    
    //Whether to open group vibration:1不接受，0接受，其他接收
    private void groupLockSuccess(GroupLockOpen infoOp){
        // On success the icons are toggled from their current state and the hidden group ids are
        // requested again. Example: the switch shows open, the tap sent 1, and the server accepts,
        // so the left icon is invisible and vibrationClose shows the closed look. On failure the
        // status is restored from the unchanged icons, and the server's msg is toasted only if it
        // is not empty.
        ShowDialog.dismissDialog();
        boolean isSucc = infoOp.isSuccess();
        if (isSucc) {
            if(vibrationLeftImv.getVisibility() == View.VISIBLE){
                vibrationOpen();
            }else{
                vibrationClose();
            }
            volleyGroupIdsClose();
        } else {
            mStatusLock = vibrationLeftImv.getVisibility() == View.VISIBLE ? 1 : 0;
            String msg = infoOp.getMsg();
            if(!TextUtils.isEmpty(msg)){
                StaticClass.showToast2(this, infoOp.getMsg());
            }
        }
    }
    
    //1不接受，0接受，其他接收
    private void vibrationOpen() {
        // The receiving look: left icon hidden, right icon shown, blue background.
        vibrationLeftImv.setVisibility(View.INVISIBLE);
        vibrationRightImv.setVisibility(View.VISIBLE);
        vibrationRe.setBackgroundResource(R.drawable.alert_btn_blue_bg);
    }

    /**
     * The not-receiving look: left icon shown, right icon hidden, gray background.
     */
    private void vibrationClose() {
        vibrationLeftImv.setVisibility(View.VISIBLE);
        vibrationRightImv.setVisibility(View.INVISIBLE);
        vibrationRe.setBackgroundResource(R.drawable.alert_btn_gray_bg);
    }
    
    /**
     * Request the hidden group ids and save them
     */
    private void volleyGroupIdsClose(){
        // Runs after each successful switch change. Its reply is saved unparsed in
        // requestListener, and its controller is not kept.
        RequestMap params = new RequestMapChild(GroupDetails.this);
        params.put("m", "hideGroupId");
        rmInstance.post(ConstulInfo.URL_API+"hd_group", params, requestListener, false,ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                GroupIdsClose);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // Merges any contacts delivered under "contact_add" into the member list. It then sorts
        // the list again, rebuilds the adapter and clears ChatActivity.isReqNum. An intent without
        // that extra leaves the grid unchanged.
        super.onNewIntent(intent);
        if(intent != null){
            List<ContactUser> addContact =  (List<ContactUser>) intent.getSerializableExtra("contact_add");
            if(addContact != null){
                deleteSame(addContact);
                sortContact();
                mGroupDatialAda = new GroupDetailAdapter(this,mGroupContact ,groupType);
                group_menbers.setAdapter(mGroupDatialAda);
                ChatActivity.isReqNum = false;
            }
        }
    }
    
    /**
     * Add the contacts that are not yet in the group
     * @param addContact
     */
    private void deleteSame(List<ContactUser> addContact) {
            // Uses ContactUser.equals through contains. A contact already in the group is skipped,
            // and a duplicate inside addContact is added only once, because the first copy is
            // already in the list when the second is checked.
            for (ContactUser user : addContact) {
                if (!mGroupContact.contains(user)) {
                    mGroupContact.add(user);
                }
            }
    }
    //对组员排序
    private void sortContact() {
        // Three steps in a fixed order: assign sort letters, sort with ParentComparator, then move
        // teachers to the front. An empty list is left as it is.
        if(!mGroupContact.isEmpty()){
            sortList(mGroupContact);
            
            Collections.sort(mGroupContact, pinyinComparator);
            sortTeacher(mGroupContact);
        }
    }
    
    /**
     * 根据中文名大小写首字母排序
     */
    @SuppressLint("DefaultLocale")
    private void sortList(List<ContactUser> contUsers) {
        // Gives each contact the first letter of its name's pinyin in upper case, or "#". For
        // example, pinyin beginning with "w" gives "W", while pinyin beginning with a digit, empty
        // pinyin, or a null name gives "#".
        for (int i = 0, count = contUsers.size(); i < count; i++) {
            ContactUser contactUser = contUsers.get(i);
            String trueName = contactUser.getTrueName();
            if (trueName != null) {
                // 汉字转换成拼音
                String pinyin = characterParser.getSelling(trueName);
                String sortString = "";
                if (!TextUtils.isEmpty(pinyin)) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                }
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    contactUser.setSortLetters(sortString.toUpperCase());
                } else {
                    contactUser.setSortLetters("#");
                }
            } else {
                contactUser.setSortLetters("#");
            }
        }
    }
    
    
    /**
     * 教师换位位置
     * @param contact
     */
    @SuppressLint("DefaultLocale")
    private void sortTeacher(List<ContactUser> contact) {
        // 获取"教师"关键字
        String tea = getString(R.string.chat_teacher);
        
        // Takes the teachers out in their sorted order and puts them back at the head of the list.
        // Their sort letter is replaced with the chat_teacher string. Example: [P1, T1, P2, T2]
        // becomes [T1, T2, P1, P2].
        List<ContactUser> teacherList=new ArrayList<ContactUser>();
        for (int i = 0; i < contact.size(); i++) {
            ContactUser sortModel = contact.get(i);
            String type = sortModel.getType();
            
            if ("teacher".equals(type)) {
                sortModel.setSortLetters(tea);
                teacherList.add(sortModel);
                contact.remove(sortModel);
                // Removing an element shifts the next one into index i, so i is stepped back to
                // keep that element from being skipped.
                i--;
            }
        }
        contact.addAll(0, teacherList);
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog and the mute popup, and drops the references to the handler
        // and the shared draft map.
        ShowDialog.dismissDialog();
        bankSpeakDis();
        mEnuWindow = null;
        mHandlClean = null;
        mCleanTake = false;
        mChatDraft = null;
        super.onDestroy();
    }
    
    //长按用户以弹框点击事件
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //判断是否点击了用户
        Object itemAtPosition = parent.getItemAtPosition(position);
        // Registered only for "group_class" groups. A long press on a member opens the mute popup
        // at the bottom of the screen, set to that member's current ban state. Returning true
        // consumes the event, so onItemClick does not also fire.
        if(itemAtPosition != null){
            if (itemAtPosition instanceof ContactUser) {
                ContactUser user = (ContactUser) itemAtPosition;
                boolean banSpeak = user.isBanSpeak();
                //Pop-up window
                mEnuWindow = new NoSpeakWindow(GroupDetails.this, new BankSpeakOnClick(user), banSpeak);
                mEnuWindow.showAtLocation((View) GroupDetails.this.findViewById(R.id.group_detail_fi), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
            }
        }
        return true;
    }
    
    //禁言点击事件
    private class BankSpeakOnClick implements View.OnClickListener {
        /**
         * The member chosen in the long press. The popup click and the later reply both act on
         * this same object.
         */
        private ContactUser user;
        
        public BankSpeakOnClick(ContactUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            //取消弹框
            bankSpeakDis();
            volleyBankGroup();
        }
        
        /**
         * 禁言/取消禁言群组
         */
        private void volleyBankGroup() {
            //收到成功取反操作
            ShowDialog.showDialog(GroupDetails.this, "GroupDetails");
            // Asks for the opposite of the current state: a banned member sends "0" and an
            // unbanned one sends "1". The local flag changes only after the server reports
            // success.
            final String isBank = user.isBanSpeak() ? "0" : "1";
            RequestMap params = new RequestMapChild(GroupDetails.this);
            params.put("m", "groupGag");
            params.put("groupId", groupId);
            params.put("easemobId", user.getUserName());
            params.put("type", isBank);
            // The reply goes to requestListenerBank rather than the shared listener.
            // mLoadControler is overwritten, so back-press cancellation now targets this request.
            mLoadControler = rmInstance.post(ConstulInfo.URL_API
                    + "hd_group", params, requestListenerBank, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
                    GroupMemoryBank);
        }
        
        //接收禁言volley
        private RequestManager.RequestListener requestListenerBank=new RequestManager.RequestListener(){
            
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess(String response , Map<String,String> headers,
                    String url , int actionId) {
                
                JsonValidator jsonVal = new JsonValidator();
                boolean isJosn = jsonVal.validate(response);
                
                if (isJosn) {
                    boolean isgradeupadting = ReqUiifQu.isGradeUping(response,GroupDetails.this);
                    if (isgradeupadting) {
                        ShowDialog.showDialog(GroupDetails.this, "GroupDetails");
                    } else {
                        Gson gson = new Gson();
                        JsonReader reader = new JsonReader(new StringReader(response));
                        if (actionId==GroupMemoryBank) {
                            // The loading dialog is closed before the BankResult is parsed.
                            ShowDialog.dismissDialog();
                            BankResult bankResu = gson.fromJson(reader, BankResult.class);
                            if(bankResu.isSuccess()){
                                getBankSucc(bankResu);
                            }else{
                                getBankFail(bankResu);
                            }
                        }
                    }
                }else {
                    getClassesFail();
                }
            }

            @Override
            public void onError(String errorMsg, String url, int actionId) {
                getClassesFail();
            }
        };
        
        //bank success
        private void getBankSucc(BankResult bankResu) {
            // Flips the member's ban flag in place and refreshes the adapter, which holds the same
            // objects.
            if (user != null) {
                boolean banSpeak = user.isBanSpeak();
                user.setBanSpeak(!banSpeak);
                mGroupDatialAda.notifyDataSetChanged();
            }
        }
        //bank fail
        private void getBankFail(BankResult bankResu) {
            // Shows the server's msg, or the generic network toast when msg is empty.
            String msg = bankResu.getMsg();
            if(TextUtils.isEmpty(msg)){
                StaticClass.showToast2(GroupDetails.this, "网络连接异常，请稍后重试");
            }else{
                StaticClass.showToast2(GroupDetails.this, msg);
            }
            
        }
    }
    
    //关闭禁言弹框
    private void bankSpeakDis(){
        // Safe to call before any popup exists, because it checks for null.
        if (mEnuWindow != null) {
            mEnuWindow.dismiss();
        }
    }
    
    /**
     * Opens the confirmation dialog. Its confirm action runs cleanTakeMessage.
     */
    private void cleanAllTakleDia() {
        CleanTakleDia cleanDia = new CleanTakleDia(GroupDetails.this,true);
        cleanDia.setmCleanClick(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                cleanTakeMessage();
            }
            
        });
        cleanDia.show();
    }
    
    /**
     * Does nothing when groupId is empty. Otherwise it deletes the group's local conversation
     * through the chat SDK, shows the success banner and hides it again after 1500 ms. It also
     * sets mCleanTake, so closing this screen also finishes the chat screen, and removes the
     * group's saved draft.
     */
    private void cleanTakeMessage(){
        if(!TextUtils.isEmpty(groupId)) {
            final EMConversation tobeDeleteCons = EMChatManager.getInstance().getConversation(groupId);
            EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), true);
            
            mCleanSuccess.setVisibility(View.VISIBLE);
            mCleanTake = true;
            //移除对应草稿
            if(mChatDraft != null){
                mChatDraft.remove(groupId);
            }
            if(mHandlClean == null){
                // The Handler is created on first use. It is created on the UI thread, so the
                // delayed runnable can change the view.
                mHandlClean = new Handler();
            }
            mHandlClean.postDelayed(new Runnable(){

                @Override
                public void run() {
                    mCleanSuccess.setVisibility(View.INVISIBLE);
                }},1500);
        }
    }
    
    @Override
    protected void onResume() {
        // UMeng page tracking. onPageStart here is paired with onPageEnd in onPause under the same
        // page name, "chat.detail".
        super.onResume();
            //友盟需要
            UMengUtils.onPageStart("chat.detail");
            UMengUtils.onActivityResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        //友盟需要
        UMengUtils.onPageEnd("chat.detail");
            UMengUtils.onActivityPause(this);
    }
    
}
