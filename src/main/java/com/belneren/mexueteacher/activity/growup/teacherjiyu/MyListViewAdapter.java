/*
 * List adapter for the student picker: each row shows a photo, a name, a commended badge, a
 * checkbox and a first-letter section header. Rows reuse views through a ViewHolder kept as the
 * view's tag. Headers appear only where the pinyin initial changes from the row above, so the list
 * must arrive sorted by pinyin for the sections to group. Checking a box writes the state into
 * that row's Data; the click then adds or removes the Data in the shared TeacherBjiyu.studentlists
 * and writes the new count into TeachersStuFragment.numb.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.PicassoHelp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyListViewAdapter extends BaseAdapter {

    // 所有数据集合
    private List<TeacherjiyuBean.Data> list;
    // 上下文对象
    private Context mContext;
    private Map<Integer, Integer> selected;// 是否被选中的集合

    private int num =0;
    private boolean qunxuan;

    public void setNum(int num){
        this.num = num;
    }

    public void setQunxuan(boolean quxuan){
        this.qunxuan = quxuan;
    }

    public MyListViewAdapter(Context context, List<TeacherjiyuBean.Data> list) {
        super();
        this.mContext = context;
        this.list = list;
        this.selected = new HashMap<Integer, Integer>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_layout, null);
        }
        TeacherjiyuBean.Data friend = list.get(position);
        /**
         * 绑定各个控件
         */
        vh=new ViewHolder(convertView);
        PicassoHelp.loadImage2(mContext,list.get(position).getUserPhoto(),vh.getViewHolder(convertView).img);
        // 绑定各个控件
        if(list.get(position).getIsCommend()){
            // The second name label shows only for students flagged as commended.
            vh.getViewHolder(convertView).tv_item_name2.setVisibility(View.VISIBLE);
        }else {
            vh.getViewHolder(convertView).tv_item_name2.setVisibility(View.GONE);
        }

        // num of 0 hides the checkbox on every row; any other value shows it.
        if(num ==0){
            vh.getViewHolder(convertView).cb.setVisibility(View.GONE);
        }else{
            vh.getViewHolder(convertView).cb.setVisibility(View.VISIBLE);
        }
        /**
         * 处理List相同字母
         */
        if (position > 0) {// 不是第一个
            String lastLetter ;
            String currentLetter;
            // Example: previous "Li" and current "Liu" both give "L", so the header is hidden;
            // previous "Li" and current "Wang" show "W". When the previous pinyin is empty both
            // letters become "", which also hides the header whatever the current initial is.
            if(list.get(position - 1).getmPinYin().length()>0){
                lastLetter = list.get(position - 1).getmPinYin().charAt(0) + "";
                currentLetter = list.get(position).getmPinYin().length()>0
                        ? list.get(position).getmPinYin().charAt(0) + "" : "";
            }else{
                lastLetter ="";
                currentLetter = "";
            }

            // 本次字母和上次相同
            if (lastLetter.equals(currentLetter)) {
                // 字母隐藏
                vh.getViewHolder(convertView).tv_item_letter.setVisibility(View.GONE);
            } else {// 否则显示
                vh.getViewHolder(convertView).tv_item_letter.setVisibility(View.VISIBLE);
                vh.getViewHolder(convertView).tv_item_letter.setText(currentLetter);
            }
        } else {// 第一个显示字母
            // The first row always shows a header, with empty text when its pinyin is empty.
            vh.getViewHolder(convertView).tv_item_letter.setVisibility(View.VISIBLE);
            if(friend.getmPinYin().length()>0){
                vh.getViewHolder(convertView).tv_item_letter.setText(friend.getmPinYin().charAt(0) + "");
            }else{
                vh.getViewHolder(convertView).tv_item_letter.setText("");
            }
        }
        vh.getViewHolder(convertView).tv_item_name.setText(friend.getUserName());

        vh.getViewHolder(convertView).cb.setTag(position);

        // Listeners are replaced on every bind, so a recycled view's checkbox always refers to the
        // position it now shows.
        vh.getViewHolder(convertView).cb.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Keeps the row's Data in step with the box; a tap toggles the box and fires this
                // before the click listener below, which then reads the new value.
                list.get(position).setXuanze(isChecked);
            }
        });



        vh.getViewHolder(convertView).cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                boolean bo = list.get(position).getXuanze();
                // Checked adds the student to the shared selection and unchecked removes it by
                // equals; numb then shows the new size.
                if (bo) {
                    TeacherBjiyu.studentlists.add(list.get(position));
                    TeachersStuFragment.numb.setText(TeacherBjiyu.studentlists.size()+"");
                } else {
                    TeacherBjiyu.studentlists.remove(list.get(position));
                    TeachersStuFragment.numb.setText(TeacherBjiyu.studentlists.size()+"");
                }
                notifyDataSetChanged();

            }
        });


       // Set after the new listener is attached, so when a recycled row's state differs, the
       // listener only writes this row's own value back into its Data.
       vh.getViewHolder(convertView).cb.setChecked(list.get(position).getXuanze());

        return convertView;
    }

    static
    class ViewHolder{
        public ViewHolder(View convertView) {
            // 绑定各个控件
            tv_item_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            tv_item_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_item_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
            teacher = (RelativeLayout) convertView.findViewById(R.id.teacher);
            cb = (CheckBox) convertView.findViewById(R.id.cb1);
            img = (ImageView) convertView.findViewById(R.id.img);

        }

        TextView tv_item_letter,tv_item_name,tv_item_name2;
        RelativeLayout teacher;
        CheckBox cb;
        ImageView img;


        /**
         * 获取缓存的view
         * @param view
         * @return
         */
        public ViewHolder getViewHolder(View view) {
            ViewHolder viewHolder;
            Object obj = view.getTag();
            if (obj == null) {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) obj;
            }
            return viewHolder;
        }

    }

}
