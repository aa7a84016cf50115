package com.belneren.mexueteacher.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.main.activity.ReadMoreActivity;
import com.belneren.mexueteacher.messages.bean.TeaInformItem;
import com.belneren.mexueteacher.util.TimeUtils;

/**
 * 通知详情：一条通知的全文（发送者头像、名字、时间、标题、内容）。The notice lists hand over the row's
 * TeaInformItem under "pushBean"; the page itself is ReadMoreActivity's, filled from that item.
 */
public class NoticeInfoActivity extends ReadMoreActivity {

    public static final int TYPE_RECEIVED = 0;
    public static final int TYPE_SENT = 1;

    /**
     * @param type TYPE_RECEIVED (收到的通知) or TYPE_SENT (我发出的通知), carried as the extra "type"
     */
    public static Intent createIntent(Context context, int type, TeaInformItem item) {
        Intent intent = new Intent(context, NoticeInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pushBean", item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TeaInformItem item = (TeaInformItem) getIntent().getSerializableExtra("pushBean");
        if (item != null) {
            getIntent().putExtras(ReadMoreActivity.createIntent(this, item.getPhotoUrl(), item.getSender(),
                    TimeUtils.formatTime(item.getCreateTime()), item.getTitle(), item.getContent()));
        }
        super.onCreate(savedInstanceState);
    }
}
