/*
 * Binds a list of homework notices into rows that show the sender, the title, optional body text,
 * a grid of attached files and the sender's avatar, plus a separator that is either a plain line
 * or a time header. The constructor configures the shared SmallAvatarImageLoader instance, and
 * getView later uses it for avatars, while each row's attachment grid gets its own ListShowImage
 * adapter. Row widgets are cached in a ViewHold stored as the convert view's tag, so every bind
 * must reset each visibility it touches. The header choice reads the previous item, so it depends
 * on list order.
 */
package com.belneren.mexueteacher.adapter.message;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.mexueteacher.model.messsage.HomeWorkItem;
import com.belneren.mexueteacher.util.DateUtil;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.view.SmallAvatarImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class HomeworkNoticeParentAdapter extends BaseAdapter {
    private FragmentActivity context;
    private List<HomeWorkItem> homeWorkItem;
    private LayoutInflater inflater;
    private SmallAvatarImageLoader imageLoader;
    /**
     * Reassigned on every getView call, so these only ever hold the files and grid adapter of the
     * row bound last.
     */
    private List<FileModel> fileDate;
    private ListShowImage imageAdpapter;

    public HomeworkNoticeParentAdapter(FragmentActivity context, List<HomeWorkItem> homeWorkItem) {
        this.context = context;
        this.homeWorkItem = homeWorkItem;
        inflater = LayoutInflater.from(this.context);
        // Fetches the shared loader and then re-initialises that same instance with the
        // configuration below; the options become its defaults, caching decoded images in memory
        // and on disk and decoding to RGB_565 to halve memory per pixel.
        imageLoader = SmallAvatarImageLoader.getInstance_2();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true) // 允许缓存至内存
                .cacheOnDisc(true)  // 允许缓存至sdcard
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // LIFO processing loads the most recently requested images first, which favours rows just
        // scrolled into view, and only one size of each image is kept in the memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .defaultDisplayImageOptions(options).memoryCacheExtraOptions(480, 800) // 设置内存缓存图片的最大宽高
                .build();
        SmallAvatarImageLoader.getInstance_2().init(config);
    }

    @Override
    public int getCount() {
        return homeWorkItem.size();
    }

    @Override
    public Object getItem(int position) {
        return homeWorkItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items are inserted or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            // Inflated with a null parent, so the root layout params of the item layout are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.history_notice_parent_item, null);
            viewHold.title = (TextView) convertView.findViewById(R.id.history_notice_item_p_title);
            viewHold.content = (TextView) convertView.findViewById(R.id.history_notice_item_p_content);
            viewHold.notime_line = convertView.findViewById(R.id.history_notice_item_notime_line);
            viewHold.time_line = (RelativeLayout) convertView.findViewById(R.id.history_notice_item_time_line);
            viewHold.line = (LinearLayout) convertView.findViewById(R.id.history_notice_item_line);
            viewHold.teacherName = (TextView) convertView.findViewById(R.id.history_notice_item_p_tea_name);
            viewHold.send_time = (TextView) convertView.findViewById(R.id.history_notice_item_p_time);
            viewHold.mGridView = (MGridView) convertView.findViewById(R.id.history_notice_item_p_pic);
            viewHold.avatar = (ImageView) convertView.findViewById(R.id.history_notice_item_p_head);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.line.setVisibility(View.VISIBLE);
        String time = DateUtil.friendlyTime(homeWorkItem.get(position).getCreateTime());
        viewHold.line.setVisibility(View.VISIBLE);
        // The divider is hidden only above the first row; recycled views may arrive with it gone,
        // which is why it is made visible before this check.
        if (position == 0) {
            viewHold.line.setVisibility(View.GONE);
        }
        // A friendly time longer than eight characters leads to a date comparison with the
        // previous row: the same first ten characters of create time show only the plain
        // separator, different ones show the time header. Shorter texts always get the plain
        // separator.
        if (time.length() > 8) {
            // The first row has no predecessor to compare with, so with a long time text it shows
            // the header.
            if (homeWorkItem.size() > 0 && position > 0) {
                String new_date = InterceptDate(homeWorkItem.get(position - 1).getCreateTime());
                String new_date2 = InterceptDate(homeWorkItem.get(position).getCreateTime());
                viewHold.send_time.setText(new_date2);

                if (new_date.equals(new_date2)) {
                    viewHold.notime_line.setVisibility(View.VISIBLE);
                    viewHold.time_line.setVisibility(View.GONE);
                } else {
                    viewHold.notime_line.setVisibility(View.GONE);
                    viewHold.time_line.setVisibility(View.VISIBLE);
                }
            } else {
                viewHold.notime_line.setVisibility(View.GONE);
                viewHold.time_line.setVisibility(View.VISIBLE);
            }

        } else {
            viewHold.notime_line.setVisibility(View.VISIBLE);
            viewHold.time_line.setVisibility(View.GONE);
        }
        // The header text comes from the friendly time whichever branch ran above.
        viewHold.send_time.setText(time);
        viewHold.teacherName.setText(homeWorkItem.get(position).getSender());
        viewHold.title.setText(homeWorkItem.get(position).getTitle());
        String home_content = homeWorkItem.get(position).getContent();
        // Content must be non-null; an empty string or the literal text "null" hides the body
        // view.
        if (!home_content.equals("") && !home_content.equals("null")) {
            viewHold.content.setVisibility(View.VISIBLE);
            viewHold.content.setText(home_content);
        } else {
            viewHold.content.setVisibility(View.GONE);
        }
        fileDate = homeWorkItem.get(position).getFiles();
        // A null or empty file list hides the grid; otherwise a fresh ListShowImage adapter is
        // built for this row on each bind.
        if (fileDate != null && fileDate.size() != 0) {
            viewHold.mGridView.setVisibility(View.VISIBLE);
            imageAdpapter = new ListShowImage(context, fileDate);
            viewHold.mGridView.setAdapter(imageAdpapter);
        } else {
            viewHold.mGridView.setVisibility(View.GONE);
        }
        // The item's photo URL is treated as a path and appended directly to a fixed host prefix.
        String avatarStr = "http://www.edu-portal.example" + homeWorkItem.get(position).getPhotoUrl();
        imageLoader.AvatardisplayImage(avatarStr, viewHold.avatar);
        return convertView;
    }

    /**
     * Uses the first ten characters of a create time as the key for comparing neighbouring rows;
     * the input must have at least ten characters or substring throws
     * StringIndexOutOfBoundsException.
     */
    private String InterceptDate(String dateka) {
        String date = dateka.substring(0, 10);
        return date;
    }

    /**
     * Holds the views looked up once per inflated row, so recycled rows skip findViewById.
     */
    private class ViewHold {
        private View notime_line;
        private RelativeLayout time_line;


        private TextView title;
        private TextView send_time;
        private TextView teacherName;
        private TextView content;
        private LinearLayout line;
        private ImageView avatar;
        private MGridView mGridView;
    }
}
