/*
 * Drives the animated icon of a voice message in a chat list, tracking the one message key
 * currently playing and the ImageView that shows it. start picks one of four animation and
 * still-frame pairs from the sent/received and teacher-style flags. It resets the previously
 * animating view to its still frame, then loops the new animation. checkPlay rebinds a row: the
 * playing key restarts the animation on that view, and any other key gets the still frame. stop
 * clears the playing flag and restores the last view's still frame.
 */
package com.belneren.xhuanxin.utils;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;

public class VoicePlayAnimation {
	private boolean mIsPlay;
	private String mCurrentMsg;
	
	private int mSendAnimationRes = R.anim.voice_to_icon;
	private int mSendTeacherAnimationRes = R.anim.voice_to_icon_teacher;
	private int mReceiveAnimationRes = R.anim.voice_from_icon;
	private int mReceiveTeacherAnimationRes = R.anim.voice_from_icon_teacher;
	
	/**
	 * This is the still frame for mIconView, applied to that view when start moves playback to
	 * another message. It is 0 before the first start, but it is unused then because mIconView is
	 * still null.
	 */
	private int mLastDefultRes;
	private int mSendDefultRes = R.drawable.chatto_voice_playing_f3;
	private int mSendTeacherRes = R.drawable.chatto_voice_playing_f3_tearch;
	private int mReceiveDefultRes = R.drawable.chatfrom_voice_playing_f3;
	private int mReceiveTeacherRes = R.drawable.chatfrom_voice_playing_f3_tearch;
	private ImageView mIconView=null;
	private boolean mIsSend;
	private boolean mIsShowTeacherBG;
	
	public void start(String md5, ImageView iconView, boolean isSend,
			boolean isShowTeacheBG) {
		int currentAnimationRes = 0;
		int currentDefultRes = 0;
		if(isSend) {
			if(isShowTeacheBG) {
				currentAnimationRes = mSendTeacherAnimationRes;
				currentDefultRes = mSendTeacherRes;
			} else {
				currentAnimationRes = mSendAnimationRes;
				currentDefultRes = mSendDefultRes;
			}
		} else {
			if(isShowTeacheBG) {
				currentAnimationRes = mReceiveTeacherAnimationRes;
				currentDefultRes = mReceiveTeacherRes;
			} else {
				currentAnimationRes = mReceiveAnimationRes;
				currentDefultRes = mReceiveDefultRes;
			}
		}
		mIsShowTeacherBG = isShowTeacheBG;
		if(mIconView != null) {
			mIconView.setImageResource(mLastDefultRes);
		}
		mLastDefultRes = currentDefultRes;
		mCurrentMsg = md5;
		mIconView = iconView;
		iconView.setImageResource(currentAnimationRes);
		// The cast requires the animation resource to inflate to an AnimationDrawable. With
		// setOneShot(false) the animation loops until stop or another start.
		AnimationDrawable mAd=(AnimationDrawable)iconView.getDrawable();
		mAd.setOneShot(false);
		mAd.start();
		mIsPlay = true;
		mIsSend = isSend;
	}
	
	public void checkPlay(String msg, ImageView iconView, boolean isSend,boolean isShowTeacheBG) {
		int currentAnimationRes = 0;
		int currentDefultRes = 0;
		if(isSend) {
			if(isShowTeacheBG) {
				currentAnimationRes = mSendTeacherAnimationRes;
				currentDefultRes = mSendTeacherRes;
			} else {
				currentAnimationRes = mSendAnimationRes;
				currentDefultRes = mSendDefultRes;
			}
		} else {
			if(isShowTeacheBG) {
				currentAnimationRes = mReceiveTeacherAnimationRes;
				currentDefultRes = mReceiveTeacherRes;
			} else {
				currentAnimationRes = mReceiveAnimationRes;
				currentDefultRes = mReceiveDefultRes;
			}
		}
		mIsShowTeacherBG = isShowTeacheBG;
		try {
			// A null msg throws NullPointerException, which the catch prints, leaving the view
			// unchanged.
			if(mIsPlay && msg.equals(mCurrentMsg)) {
				mIsSend = isSend;
				// Taking over this view means stop later resets the view that now shows the
				// playing message.
				mIconView = iconView;
				iconView.setImageResource(currentAnimationRes);
				AnimationDrawable mAd=(AnimationDrawable)iconView.getDrawable();
				mAd.setOneShot(false);
				mAd.start();
			} else {
				iconView.setImageResource(currentDefultRes);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The still frame is chosen from the send and teacher flags stored by the last start or
	 * checkPlay call.
	 */
	public void stop() {
		mIsPlay = false;
		if(mIconView != null) {
			int currentDefultRes = 0;
			if(mIsSend) {
				if(mIsShowTeacherBG) {
					currentDefultRes = mSendTeacherRes;
				} else {
					currentDefultRes = mSendDefultRes;
				}
			} else {
				if(mIsShowTeacherBG) {
					currentDefultRes = mReceiveTeacherRes;
				} else {
					currentDefultRes = mReceiveDefultRes;
				}
			}
			mIconView.setImageResource(currentDefultRes);
		}
	}
}
