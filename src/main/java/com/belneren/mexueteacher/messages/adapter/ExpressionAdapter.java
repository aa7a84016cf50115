/*
 * Fills a list of expression cells from ChatUser items, inflating the big or the small cell layout
 * as fixed by expressionType. Each cell shows the item's name when the layout has a name view. Its
 * image follows a fixed order: the delete marker first, then a drawable resource id, then a path
 * loaded with Glide.
 */
package com.belneren.mexueteacher.messages.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.domain.ChatUser;

import java.util.List;

/**
 * 聊天表情适配器
 */
public class ExpressionAdapter extends ArrayAdapter<ChatUser> {

    private ChatUser.ExpressionType expressionType;
    public ExpressionAdapter(Context context, int textViewResourceId, List<ChatUser> objects, ChatUser.ExpressionType expressionType) {
        super(context, textViewResourceId, objects);
        this.expressionType = expressionType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are used as they are, since one adapter inflates only one layout.
        if (convertView == null) {
            if (expressionType == ChatUser.ExpressionType.BIG_EXPRESSION){
                convertView = View.inflate(getContext(), R.layout.ease_row_big_expression, null);
            }else{
                convertView = View.inflate(getContext(), R.layout.ease_row_expression, null);
            }
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_name);

       
        ChatUser expressionChatUser = getItem(position);
        
        // tv_name may be missing from the inflated layout, so this null check lets both layouts
        // share the code.
        if(textView != null && expressionChatUser.getName() != null){
            textView.setText(expressionChatUser.getName());
        }


        String name = expressionChatUser.getCode();
        if("em_delete_delete_expression".equals(name)){ //删除按钮需要单独处理
        	imageView.setImageResource(R.drawable.delete_expression);
        }else if(expressionChatUser.getIcon() != 0){
        	imageView.setImageResource(expressionChatUser.getIcon());
        }else if(expressionChatUser.getIconPath() != null){
            // Glide shows the placeholder until the path has loaded.
            Glide.with(getContext()).load(expressionChatUser.getIconPath()).placeholder(R.drawable.news_icon_emoj).into(imageView);
        }

        return convertView;
    }

}
