/*
 * Shows a grid of subjects in a non-cancelable dialog and reports the user's choice to a
 * GridViewItemClick listener. setData copies the caller's list into mList and then appends a
 * sentinel item titled "addSubject". The inner adapter reads mList directly, so the grid and the
 * click handler always see the same items. Tapping the sentinel asks the listener to add a subject
 * and leaves the dialog open; tapping any other item passes that item to the listener and
 * dismisses. setData may be called before the view exists, and the grid then picks the list up in
 * onViewCreated.
 */
package com.belneren.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.model.SubjectItem;
import com.belneren.sdk.utils.ScheduleUtils;

import java.util.ArrayList;
import java.util.List;

public class AddSubjectDialog extends DialogFragment implements AdapterView.OnItemClickListener {

   private GridViewItemClick gridViewItemClick;
   
   private GridView gridView;
   
   private GVAdapter adapter;
   
   /**
    * Shared backing list of the adapter. It is empty until setData runs, and after that its last
    * element is always the sentinel.
    */
   private List<SubjectItem> mList = new ArrayList<SubjectItem> ();
   
   public interface GridViewItemClick {
      void subjcetAdd();
      
      void subjcetClick(SubjectItem bean);
   }
   
   public static AddSubjectDialog newInstance() {
      AddSubjectDialog dialog = new AddSubjectDialog();
      return dialog;
   }
   
   public void setGridViewItemClick(GridViewItemClick gridViewItemClick) {
      this.gridViewItemClick = gridViewItemClick;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Because the dialog is not cancelable, back and outside taps do nothing, so the close icon
      // or picking a real subject are the only ways out.
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      setCancelable(false);
      return inflater.inflate(R.layout.dialog_add_subject, container, false);
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      gridView = (GridView) view.findViewById(R.id.gv_subject);
      adapter = new GVAdapter(getActivity());
      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(this);
      adapter.notifyDataSetChanged();
      
      ImageView close = (ImageView) view.findViewById(R.id.iv_close);
      close.setOnClickListener(new View.OnClickListener() {
         
         @Override
         public void onClick(View v) {
            dismiss();
         }
      });
   }


   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
         long id) {
      
      // With no listener set, every tap is ignored, including the one on the sentinel.
      if (gridViewItemClick != null) {
         GVAdapter adapter = (GVAdapter) parent.getAdapter();
         SubjectItem item = adapter.getItem(position);
         // The sentinel is matched by title alone, so any item whose title equals "addSubject"
         // takes the add path.
         if (TextUtils.equals(item.getTitleName(), "addSubject")) {
            gridViewItemClick.subjcetAdd();
         } else {
            gridViewItemClick.subjcetClick(item);
            dismiss();
         }
      }
   }
   
   public void setData(List<SubjectItem> list) {
      setData(list, false);
   }
   
   /**
    * refresh only matters once the view is built. Before that, adapter is null, and onViewCreated
    * shows the new contents anyway.
    */
   public void setData(List<SubjectItem> list, boolean refresh) {
      mList.clear();
      if (list != null) {
         mList.addAll(list);
      }
      SubjectItem item = new SubjectItem();
      item.setTitleName("addSubject");
      mList.add(item);
      if (refresh && adapter != null){
         adapter.notifyDataSetChanged();
         // Scrolls by one item dimension over one second when the count is one past a multiple of
         // three; for example, 6 subjects plus the sentinel give 7 items, and 7 % 3 == 1.
         if(mList.size()%3==1) {
            gridView.smoothScrollBy(((int)getResources().getDimension(R.dimen.mexue_54_dip)), 1000);
         }
      }
   }
   
   private class GVAdapter extends BaseAdapter {
      private LayoutInflater inflater;
      
      public GVAdapter(Context context) {
         inflater = LayoutInflater.from(context);
      }
      
      @Override
      public int getCount() {
         return mList != null ? mList.size() : 0;
      }

      @Override
      public SubjectItem getItem(int position) {
         return mList.get(position);
      }

      @Override
      public long getItemId(int position) {
         // Ids are not used; every position reports 0.
         return 0;
      }


      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // Views are recycled, so both branches below reset the background and text instead of
         // assuming a fresh view.
         if (convertView == null) {
             convertView = inflater.inflate(R.layout.item_subject, parent,false);
         }
         TextView textView = (TextView) convertView.findViewById(R.id.tv_subject);
         SubjectItem item = getItem(position);
         String name = item.getTitleName();
         if (TextUtils.equals(name, "addSubject")) {
            textView.setBackgroundResource(R.drawable.course_custom_add);
            textView.setText(null);
         } else {
             // Clears the add drawable that a recycled sentinel view may still carry before the
             // subject colour layer is applied.
             textView.setBackgroundResource(0);
             int color = item.getBgColor();
             ScheduleUtils.setText(textView, name);
             ScheduleUtils.setLayerBg(textView, color);
             if (item.isHighlight()) {    
                textView.setTextColor(getResources().getColor(android.R.color.white));
             } else {
                textView.setTextColor(getResources().getColor(android.R.color.black));
             }
         }
         return convertView;
      }
   }
}
