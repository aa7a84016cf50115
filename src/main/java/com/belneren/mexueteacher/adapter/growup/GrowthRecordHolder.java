package com.belneren.mexueteacher.adapter.growup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.view.CustomListView;
import com.belneren.mexueteacher.view.MGridView;

/**
 * Row holder of ShowGrowthDetailsAdapter (grow_lise_item), kept as the row's tag: name, type,
 * time, text, pictures, avatar, buttons, like and comment lines. praiseButton is the view with
 * id linear_comment and commentButton the one with id linear_praise: the two ids name each other's
 * button.
 */
class GrowthRecordHolder {
	final ShowGrowthDetailsAdapter adapter;
	TextView nameText, typeText, timeText, contentText, parentPraisersText, checkAllText, labelText,
			praiseCountText, commentCountText, teacherPraisersText;
	ImageView deleteImage, avatarImage, teacherBadgeImage, praiseImage;
	Button addCardButton;
	MGridView pictureGrid;
	View praiseButton, commentButton, lineView, noContentView;
	LinearLayout dividerLayout, bottomLayout;
	CustomListView commentList;
	RelativeLayout praisersLayout, labelLayout, addCardPromptLayout;

	GrowthRecordHolder(ShowGrowthDetailsAdapter adapter) {
		this.adapter = adapter;
	}
}
