/*
 * Shows special-introduction entries as rows with a cover image and a title, and sends a tap on a
 * row to the screen chosen by the entry's type code. BaseRecyclerAdapter calls onCreateViewHolder
 * and onInitView, which hand off to createHolder and bindHolder. bindHolder loads the image with
 * Glide, sets the title and attaches the click handler. The handler reads the public fields
 * isEducation and joinHint when the tap happens, not when the row is bound, so the values current
 * at click time are used.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.activity.DramaActivitysActivity;
import com.belneren.mexueteacher.main.activity.EducationActivity;
import com.belneren.mexueteacher.main.activity.TraditionalActicity;
import com.belneren.mexueteacher.activity.drama.SpecialInfoEntrys;
import com.belneren.mexueteacher.activity.drama.SpecialInfoResponse;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.web.WebLauncher;

public class SpecialIntroductionAdapter  extends BaseRecyclerAdapter {
    ImageLoader.RoundCornerDensityTransformation imageOptions;
    public SpecialInfoResponse specialInfo;
    /**
     * Passed on to EducationActivity only when a dramaEducation entry is tapped.
     */
    public boolean isEducation;
    public String description;
    /**
     * Toast text shown when a tapped entry does not allow joining.
     */
    public String joinHint;
    public SpecialIntroductionAdapter(Context context) {
        super(context);
        // Rounded-corner transform whose 6 dp radius is converted to pixels for the current screen
        // density.
        imageOptions = new ImageLoader.RoundCornerDensityTransformation(context, ScreenUtils.dip2px(context, 6));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {
        bindHolder(holder, (SpecialInfoEntrys) data, position);
    }


    public void bindHolder(BaseViewHolder holder, final SpecialInfoEntrys entry, int  position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // If loading fails, the default list drawable is shown instead. centerCrop fills the logo
        // view and cuts off any overflow.
        Glide.with(mContext).load(entry.getEntryImgId()).error(R.drawable.myvideo_list_default).centerCrop().into(viewHolder.logo);
        viewHolder.name.setText(entry.getEntryTitle());
        // A new listener is set on every bind. This replaces the listener of the entry that a
        // recycled row showed before, so a tap always acts on the entry currently displayed.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entry.isAllowJoin()){
                    // Entries with a null or empty type code do nothing on tap. Switching on a
                    // null String would throw NullPointerException.
                    if (TextUtils.isEmpty(entry.getEntryTypeCode())){
                        return;
                    }
                    UserInformation user = UserInformation.getInstance();
                    switch (entry.getEntryTypeCode()){
                        case  "dramaPlay":
                            mContext.startActivity(TraditionalActicity.createIntent(mContext,entry.getEntryParam()));
                            break;
                        case  "dramaEducation":
                            mContext.startActivity(EducationActivity.createIntent(mContext,entry.getEntryParam(),isEducation));
                            break;
                        case  "dramaOrganization":
                            mContext.startActivity(DramaActivitysActivity.createIntent(mContext,entry.getEntryParam()));
                            break;
                        // These three codes, and any code not matched above, open the entry's URL
                        // in a web page titled with the entry title.
                        case  "dramaWorking":
                        case  "dramaEvaluate":
                        case  "dramaCostumes":
                        default:
                            WebLauncher.create(mContext).setUrl(entry.getEntryUrl()).setTitle(entry.getEntryTitle()).start();
                            break;
                    }

                }else {
                    ToastUtils2.showToastWithContext(mContext,joinHint);
                }
            }
        });

    }

    public BaseViewHolder createHolder(ViewGroup parent, int type) {
        // With a null parent, the layout_* attributes on the item layout's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_special_introduction, null);
        return new ViewHolder(view);
    }

    /**
     * The logo and name fields are filled by SpecialIntroductionAdapter$ViewHolder_ViewBinding,
     * using the same ids.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.name)
        TextView name;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
