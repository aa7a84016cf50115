/*
 * Reads the shared card from the intent's "bundle" into a ShareCardToHairGrowthObject, passes it
 * to the listener, and later turns it into ShareCardGrowthData for publishing. cardDeleted, set
 * when position 0 is removed, drops the card's image ids from both the publish data and the saved
 * state.
 */
package com.belneren.mexueteacher.hairGrowthManager;

import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.model.growup.ShareCardToHairGrowthObject;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.model.sendData.ShareCardGrowthData;

/**
 * 把卡片（或成长录）分享到成长记录：intent 的 "bundle" 里有文字（content）、固定文字（regularContent）、
 * 卡片图片（imageUrl，已上传的 imageId / viewImgId）。卡片图片排在页面图片的第一张；它被删掉后发布时就
 * 不再带上卡片。
 */
public class ShareCardToHairGrowthManager extends HairGrowthBaseManager {

    private ShareCardToHairGrowthObject card;
    /**
     * Cleared on every successful read; only onDeleted sets it.
     */
    private boolean cardDeleted;

    public ShareCardToHairGrowthManager(GetDataFinishListener listener) {
        super(listener);
    }

    @Override
    public void getGataFromHandler(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without a bundle nothing changes and the listener is not called, so a card read earlier
        // stays in place.
        if (bundle == null) {
            return;
        }
        card = new ShareCardToHairGrowthObject();
        card.setContent(bundle.getString("content"));
        card.setRegularContent(bundle.getString("regularContent"));
        card.setImageUrl(bundle.getString("imageUrl"));
        card.setImageId(bundle.getString("imageId"));
        card.setViewImgId(bundle.getString("viewImgId"));
        cardDeleted = false;
        if (listener != null) {
            listener.onResult(card);
        }
    }

    @Override
    public GrowthData getGrowthData() {
        ShareCardGrowthData data = new ShareCardGrowthData();
        if (card != null) {
            // The fixed text goes out even after the card image is removed; content is not copied
            // into the publish data here.
            data.setRegularContent(card.getRegularContent());
            if (!cardDeleted) {
                data.setCardImageId(card.getImageId());
                data.setCardViewImageId(card.getViewImgId());
            }
        }
        return data;
    }

    @Override
    public void onDeleted(int position) {
        // Only position 0 holds the card image; removing any other picture leaves the card in
        // place.
        if (position == 0) {
            cardDeleted = true;
        }
    }

    @Override
    public void onSaveDataFromInstanceState(Bundle outState) {
        if (card != null) {
            Bundle bundle = new Bundle();
            bundle.putString("content", card.getContent());
            bundle.putString("regularContent", card.getRegularContent());
            bundle.putString("imageUrl", card.getImageUrl());
            // Deletion survives a restore by leaving the ids out rather than saving the flag. The
            // restored card has null ids, so getGrowthData sets null ids even though cardDeleted
            // starts out false again.
            if (!cardDeleted) {
                bundle.putString("imageId", card.getImageId());
                bundle.putString("viewImgId", card.getViewImgId());
            }
            outState.putBundle("bundle", bundle);
        }
    }
}
