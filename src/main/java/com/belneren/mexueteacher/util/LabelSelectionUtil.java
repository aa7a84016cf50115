/*
 * Formats a group-name label: the name is split over two lines by its length, and the background
 * drawable is chosen from a numeric tag id. The view is hidden when there is no tag id.
 */
package com.belneren.mexueteacher.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

public class LabelSelectionUtil {

    private static final int TWOCOUNT = 2;
    private static final int THREECOUNT = 3;

    public static void showGroupName(TextView labelName_key,String tagId,String groupName){
        StringBuffer groupNameBuffer = new StringBuffer();
        if(!TextUtils.isEmpty(groupName)){
            // Names of 3–4 characters break after the second character and names of 5 or more
            // after the third. For example, "ABCD" becomes "AB\nCD" and "ABCDEF" becomes
            // "ABC\nDEF"; names of 1–2 characters stay on one line.
            if(groupName.length()>TWOCOUNT&&groupName.length()<5){
                groupNameBuffer.append(groupName.substring(0, TWOCOUNT)).append("\n").append(groupName.substring(TWOCOUNT,groupName.length()));
            }else if(groupName.length()>=5){
                groupNameBuffer.append(groupName.substring(0,THREECOUNT)).append("\n").append(groupName.substring(THREECOUNT,groupName.length()));
            }else{
                groupNameBuffer.append(groupName);
            }
        }else{
            groupNameBuffer.append("");
        }
        // The text is set before the visibility check, so it is updated even when the view ends up
        // hidden.
        labelName_key.setText(groupNameBuffer.toString());
        if(!TextUtils.isEmpty(tagId)){
            labelName_key.setVisibility(View.VISIBLE);
            // An id outside 1000–1005 leaves the view visible with its current background
            // unchanged.
            switch (tagId) {
                case "1000":
                    labelName_key.setBackgroundResource(R.drawable.tag_virtue);
                    break;
                case "1001":
                    labelName_key.setBackgroundResource(R.drawable.tag_chi);
                    break;
                case "1002":
                    labelName_key.setBackgroundResource(R.drawable.tag_body);
                    break;
                case "1003":
                    labelName_key.setBackgroundResource(R.drawable.tag_beauty);
                    break;
                case "1004":
                    labelName_key.setBackgroundResource(R.drawable.tag_lo);
                    break;
                case "1005":
                    labelName_key.setBackgroundResource(R.drawable.tag_comprehensive);
                    break;
            }
        }else{
            labelName_key.setVisibility(View.GONE);
        }
    }

}
