/*
 * Lists the chat client's conversations that contain messages, newest last message first, with a
 * search box that filters the list and an error banner shown while disconnected. Every refresh
 * request goes through refreshConversations to the handler, which refills the shared conversations
 * list, notifies dataLoadedListener and refreshes the list view; a request is dropped while
 * another is still queued. The connection listener is registered in initData and removed in
 * onDestroy. isConflict is set on disconnects treated as account conflicts, survives recreation
 * through the saved state, and blocks the refresh when the fragment is shown again.
 */
package com.belneren.mexueteacher.messages.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.callback.MessageRefreshView;
import com.belneren.mexueteacher.messages.weiget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EaseConversationListFragment extends EaseBaseFragment {
  /**
   * Must differ from 0 and 1, which the handler uses to show and hide the error view.
   */
  private final static int MSG_REFRESH_CONVERSATIONS = 2;
  protected EditText ll_circle_search;
  protected ImageButton clearSearchButton;
  /**
   * Mirrors the last onHiddenChanged value; onResume refreshes only while this is false.
   */
  protected boolean hidden;
  public EaseConversationList conversationList;
  protected FrameLayout errorItemLayout;

  /**
   * Handed to conversationList.init, then cleared and refilled in place by the handler rather than
   * replaced.
   */
  protected List<EMConversation> conversations = new ArrayList<EMConversation>();
  private OnConversationActionListener itemListener;

  protected boolean isConflict;
  private MessageRefreshView dataLoadedListener;

  public void setDataLoadedListener(MessageRefreshView dataLoadedListener) {
    this.dataLoadedListener = dataLoadedListener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // After recreation following an account conflict, the flag is restored; the list and its
    // listeners are set up as always.
    if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
      isConflict = true;
    }

    // The flag is restored before super because super.onActivityCreated runs initViews and
    // initData.
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  protected void initViews() {
    inputMethodManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
    conversationList = (EaseConversationList) getView().findViewById(R.id.list);
    ll_circle_search = (EditText) getView().findViewById(R.id.query);
    clearSearchButton = (ImageButton) getView().findViewById(R.id.search_clear);
    errorItemLayout = (FrameLayout) getView().findViewById(R.id.fl_error_item);

  }
  @Override
  protected void initData() {
    // 获取所有会话
    conversations.addAll(loadConversationList());
    conversationList.init(conversations);
    // Click listeners are attached only if a listener was set before initData ran. Both pass just
    // the position, with a null conversation.
    if(itemListener != null){
      conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
          itemListener.onItemClick2(position, null);
        }
      });

      conversationList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
          itemListener.onItemLongClick2(position, null);
          // Returning true consumes the long press, so no click follows it.
          return true;
        }
      });
    }

    // Removed again in onDestroy.
    EMClient.getInstance().addConnectionListener(connectionListener);
    ll_circle_search.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every change; the clear button is visible only while the text is non-empty.
        conversationList.filter(s);
        if (s.length() > 0) {
          clearSearchButton.setVisibility(View.VISIBLE);
        } else {
          clearSearchButton.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    clearSearchButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing the text fires onTextChanged with empty text, which resets the filter and hides
        // the button.
        ll_circle_search.getText().clear();
        hideSoftInput();
      }
    });

    conversationList.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        hideSoftInput();
        // Returns false so the list still receives the touch for scrolling and clicks.
        return false;
      }
    });

  }

  // 会话更新监听listener
  protected EMConversationListener conversationListener = new EMConversationListener() {

    @Override
    public void onCoversationUpdate() {
      refreshConversations();
    }
  };

  // 连接监听listener
  protected EMConnectionListener connectionListener = new EMConnectionListener() {

    @Override
    public void onDisconnected(int error) {
      // 以下错误码视为账号冲突
      if (error == EMError.USER_REMOVED
          || error == EMError.USER_LOGIN_ANOTHER_DEVICE
          || error == 305
          || error == 216
          || error == 217) {
        // A conflict only sets the flag; no error view is shown for it.
        isConflict = true;
      } else {
        // View changes are posted to the handler instead of being made on the listener's calling
        // thread.
        handler.sendEmptyMessage(0);
      }
    }

    @Override
    public void onConnected() {
      handler.sendEmptyMessage(1);
    }
  };

  /**
   * Created with no Looper, so it runs on the thread that builds the fragment. Message 0 shows the
   * error view, 1 hides it, and MSG_REFRESH_CONVERSATIONS reloads the list.
   */
  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          showErrorView();
          break;
        case 1:
          hideErrorView();
          break;
        case MSG_REFRESH_CONVERSATIONS:
          // The data is replaced first, then the listener is told, then the list view is
          // refreshed.
          conversations.clear();
          conversations.addAll(loadConversationList());
          if (dataLoadedListener != null) {
            dataLoadedListener.refreshData();
          }
          conversationList.refresh();
          break;
      }
    }
  };

  protected void hideErrorView() {
    errorItemLayout.setVisibility(View.GONE);
  }

  protected void showErrorView() {
    errorItemLayout.setVisibility(View.VISIBLE);
  }

  public void refreshConversations() {
    // Coalesces requests: three updates arriving before the handler runs cause one reload.
    if (!handler.hasMessages(MSG_REFRESH_CONVERSATIONS)) {
      handler.sendEmptyMessage(MSG_REFRESH_CONVERSATIONS);
    }
  }

  protected List<EMConversation> loadConversationList() {
    // The map is iterated while holding its own monitor.
    final Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
    List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
    synchronized (conversations) {
      for (EMConversation conversation : conversations.values()) {
        // Conversations with no messages are left out, since the sort key is the last message's
        // time.
        if (conversation.getAllMessages().size() != 0) {
          sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
        }
      }
    }
    // If sorting throws, the stack trace is printed and the list keeps the map's order.
    try {
      sortByTime(sortList);
    } catch (Exception e) {
      e.printStackTrace();
    }
    List<EMConversation> list = new ArrayList<EMConversation>();
    for (Pair<Long, EMConversation> sortItem : sortList) {
      list.add(sortItem.second);
    }
    return list;
  }

  private void sortByTime(List<Pair<Long, EMConversation>> sortList) {
    Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
      @Override
      public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
        // Sorts descending by time, with equal times kept as ties; for example, times 100, 300 and
        // 200 come out as 300, 200, 100.
        if (con1.first.equals(con2.first)) {
          return 0;
        } else if (con2.first.longValue() > con1.first.longValue()) {
          return 1;
        } else {
          return -1;
        }
      }
    });
  }

  @Override
  protected void hideSoftInput(){
    if(getActivity().getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
        getActivity().getCurrentFocus() != null)
      inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
          .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    this.hidden = hidden;
    // Becoming visible refreshes unless an account conflict was seen.
    if (!hidden && !isConflict) {
      refreshConversations();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Unlike onHiddenChanged, this refresh does not check isConflict.
    if (!hidden) {
      refreshConversations();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Undoes the registration made in initData.
    EMClient.getInstance().removeConnectionListener(connectionListener);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saved so that onActivityCreated restores the flag after the fragment is recreated.
    if (isConflict) {
      outState.putBoolean("isConflict", true);
    }
  }

  public void setOnConversationActionListener(OnConversationActionListener itemListener) {
    this.itemListener = itemListener;
  }


  /**
   * Implementations get only a position from this fragment; the conversation argument is passed as
   * null.
   */
  public interface OnConversationActionListener {
    public void onItemClick2(int position, EMConversation conversation);

    public void onItemLongClick2(int position, EMConversation conversation);
  }
}
