/*
 * Feeds an expandable list in which each group is an EvaFaceParen headed by its point text and
 * each child is an EvaFaceChild row with a name and five face icons. Each face value of 1, 0 or -1
 * becomes one of three image URLs given through setmFaceUrl, and the icons load through the shared
 * SmallAvatarImageLoader, which the constructor configures with a default avatar for empty or
 * failed loads. The backing list can be swapped with setmPingjialian and released with
 * destroyData, after which group counts report zero.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.EvaFaceChild;
import com.belneren.mexueteacher.model.evaluate.EvaFaceParen;
import com.belneren.mexueteacher.view.SmallAvatarImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;
import java.util.Map;

public class EvaluaRedBlueParentAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<EvaFaceParen> mPingjialian;
    private SmallAvatarImageLoader imageLoader;
    private String mFaceSmileUrl;
    private String mFaceMoUrl;
    private String mFaceCryUrl;

    /**
     * Only replaces the reference; nothing here calls notifyDataSetChanged.
     */
    public void setmPingjialian(List<EvaFaceParen> mPingjialian) {
        this.mPingjialian = mPingjialian;
    }

    /**
     * Key 1 gives the smile URL, 0 the neutral one and -1 the cry one, each prefixed with a fixed
     * host; a missing key makes the URL end in the word "null", since string concatenation turns
     * null into that text. Until this is called the three URL fields stay null.
     */
    public void setmFaceUrl(Map<Integer, String> mFaceUrl) {
        this.mFaceSmileUrl = "http://www.edu-portal.example" + mFaceUrl.get(1);
        this.mFaceMoUrl = "http://www.edu-portal.example" + mFaceUrl.get(0);
        this.mFaceCryUrl = "http://www.edu-portal.example" + mFaceUrl.get(-1);
    }

    public EvaluaRedBlueParentAdapter(Context context, List<EvaFaceParen> pingjialian) {
        this.mPingjialian = pingjialian;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = SmallAvatarImageLoader.getInstance_2();
        // Defaults for every display: the default avatar drawable replaces empty or failed URIs,
        // and images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.grow_up_default_avatar)
                .showImageOnFail(R.drawable.grow_up_default_avatar)
                .cacheInMemory(true) // 允许缓存至内存
                .cacheOnDisc()  // 允许缓存至sdcard
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Three loader threads serve requests newest first; this init reconfigures the same shared
        // instance that the homework adapter also initialises.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .defaultDisplayImageOptions(options).memoryCacheExtraOptions(480, 800) // 设置内存缓存图片的最大宽高
                .build();
        SmallAvatarImageLoader.getInstance_2().init(config);
    }

    @Override
    public int getGroupCount() {
        // A null list, as after destroyData, yields zero groups, so the list shows nothing.
        return mPingjialian != null ? mPingjialian.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list or null group gives zero children; otherwise the group's data list must be
        // non-null.
        return mPingjialian != null && mPingjialian.get(groupPosition) != null ? mPingjialian.get(groupPosition)
                .getData().size() : 0;
    }

    @Override
    public EvaFaceParen getGroup(int groupPosition) {
        return mPingjialian != null ? mPingjialian.get(groupPosition) : null;
    }

    @Override
    public EvaFaceChild getChild(int groupPosition, int childPosition) {
        return mPingjialian != null && mPingjialian.get(groupPosition) != null ? mPingjialian.get(groupPosition)
                .getData().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within a group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflated against the parent without attaching, so the item's layout params apply; the
        // holder is reused through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_guocheng_parent,
                    parent, false);
            holder.groupName = (TextView) convertView
                    .findViewById(R.id.sub_name_par);
            holder.xinqiri = (TextView) convertView
                    .findViewById(R.id.sub_xingqi_par);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaFaceParen pingJiaLian = mPingjialian.get(groupPosition);
        holder.groupName.setText(pingJiaLian.getPoint());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_guocheng_child,
                    parent, false);
            holder.user_name = (TextView) convertView
                    .findViewById(R.id.sub_name_chi);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.sub_xingqi_chi);
            holder.xingqi1 = (ImageView) convertView.findViewById(R.id.sub_xingqi1_chi);
            holder.xingqi2 = (ImageView) convertView.findViewById(R.id.sub_xingqi2_chi);
            holder.xingqi3 = (ImageView) convertView.findViewById(R.id.sub_xingqi3_chi);
            holder.xingqi4 = (ImageView) convertView.findViewById(R.id.sub_xingqi4_chi);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Face slots 1 to 4 fill the four small icons, and slot 5 fills the view held as avatar.
        EvaFaceChild lianName = mPingjialian.get(groupPosition).getData()
                .get(childPosition);
        holder.user_name.setText(lianName.getName());
        isSmiCry(lianName.getXing5(), holder.avatar);
        isSmiCry(lianName.getXing1(), holder.xingqi1);
        isSmiCry(lianName.getXing2(), holder.xingqi2);
        isSmiCry(lianName.getXing3(), holder.xingqi3);
        isSmiCry(lianName.getXing4(), holder.xingqi4);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list does not treat child rows as selectable
        // items.
        return false;
    }

    private class ViewHolder {
        private TextView groupName;
        private TextView xinqiri;
        private View kview;

    }

    private class ChildViewHolder {
        private TextView user_name;
        private ImageView avatar;
        private ImageView xingqi1;
        private ImageView xingqi2;
        private ImageView xingqi3;
        private ImageView xingqi4;
    }

    /**
     * Maps a face value to a URL: 1 smile, 0 neutral, -1 cry. Any other value loads nothing and
     * leaves the icon as it was, which on a recycled row is whatever an earlier child showed.
     */
    private void isSmiCry(int xing, ImageView imageview) {
        switch (xing) {
            case 1:
                imageLoader.AvatardisplayImage(mFaceSmileUrl,
                        imageview);
                break;
            case 0:
                imageLoader.AvatardisplayImage(mFaceMoUrl,
                        imageview);
                break;
            case -1:
                imageLoader.AvatardisplayImage(mFaceCryUrl,
                        imageview);
                break;
        }
    }

    /**
     * Drops the inflater and the list; afterwards counts return zero, and no new rows may be
     * requested since inflation needs the inflater.
     */
    public void destroyData() {
        inflater = null;
        mPingjialian = null;
    }
}
