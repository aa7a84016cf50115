package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.MediaUrlsBean;

/**
 * Voice recyclerview adapter.
 *
 * @param <VO> The type of voice VO.
 */
public class VoiceRecyclerViewAdapter<VO extends MediaUrlsBean> extends BaseRecyclerAdapter<VO> {

    /**
     * Both listeners are optional; they can be set or replaced at any time before a row is
     * clicked.
     */
    VoiceClickListener voiceClickListener;
    DeleteListener deleteListener;


    /**
     * Every row uses the same layout and holder type, so viewType is not used.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, VO data, int position) {
        bindMedia(holder, data, position);
    }

    /**
     * Instantiates a new Voice recycler view adapter.
     *
     * @param context the context
     */
    public VoiceRecyclerViewAdapter(Context context) {
        super(context);
    }


    /** The selected position, -1 when no voice is selected */
    private int selectedPosition = -1;
    /** Whether the delete button is shown */
    boolean showDelete = false;

    /**
     * Field initializers run after super(context) returns, so this needs mContext to be set by the
     * base constructor.
     */
    String suffix = mContext.getString(R.string.sencond_symbol);

    /**
     * Sets voice click listener.
     *
     * @param listener the click listener
     */
    public void setVoiceClickListener(VoiceClickListener listener) {
        this.voiceClickListener = listener;
    }

    /**
     * Sets delete listener.
     *
     * @param listener the listener
     */
    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }


    /**
     * Sets show delete.
     *
     * @param showDelete whether the delete button is shown
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Sets selected position.
     *
     * @param selectedPosition the selected position
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Gets selected position.
     *
     * @return the selected position
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }



    /**
     * Bind voice.
     *
     * @param baseHolder the base holder
     * @param url the voice item
     * @param position the position
     */
    public void bindMedia(BaseViewHolder baseHolder, MediaUrlsBean url, int position) {
        // A null item leaves the row's views exactly as they were.
        if (url == null) {
            return;
        }


        // Only holders made by createItemHolder are bound; any other holder type is ignored.
        if (baseHolder instanceof VoiceRecyclerViewAdapter.ViewHolder){
            ViewHolder holder = (ViewHolder)baseHolder;
            bindHolder(holder, url, position);

        }
    }
    /**
     * Shows the length, resets the play state and wires clicks for one recycled row.
     */
    private void bindHolder(final ViewHolder holder,  MediaUrlsBean voiceItem, final int position) {
        String lengStr = voiceItem.getDuration();


        // Only the text after the first ':' or '.' is parsed, so "0:12" shows 12; text that cannot
        // be parsed leaves 0.
        int mVoiceLength = 0;
        if (lengStr.contains(":")){
            try {
                mVoiceLength = Integer.parseInt(lengStr.substring(lengStr.indexOf(":")+1, lengStr.length()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (lengStr.contains(".")){
            try {
                mVoiceLength = Integer.parseInt(lengStr.substring(lengStr.indexOf(".")+1, lengStr.length()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            try {
                mVoiceLength = Integer.parseInt(lengStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.mediaView.setText(mVoiceLength +suffix);

        // Holders are recycled, so any playing or loading state left from an earlier item is
        // reset. The casts assume both drawables are AnimationDrawables.
        holder.mediaImage.setVisibility(View.VISIBLE);
        holder.loading.setVisibility(View.GONE);
        ((AnimationDrawable)holder.mediaImage.getDrawable()).stop();
        ((AnimationDrawable)holder.loading.getDrawable()).stop();
        // The lambda needs an effectively final copy of the parsed length.
        final int len = mVoiceLength;
        // The position is captured when the row is bound, not when it is clicked.
        holder.voiceLayout.setOnClickListener(v -> onVoiceClicked(holder, voiceItem, len, position, v));

        if (showDelete) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }

        // onDeleteClicked reads the listener at click time, so one set after binding is still used.
        holder.deleteBtn.setOnClickListener(v -> onDeleteClicked(position, v));
    }

    private void onVoiceClicked(ViewHolder holder, MediaUrlsBean voiceItem, int length,  int pos, View view) {

        if (voiceClickListener != null)
            voiceClickListener.onVoiceClick(holder, voiceItem, length, pos);
    }

    private void onDeleteClicked(int pos, View view) {

        if (deleteListener != null)
            deleteListener.onDeleteClick(pos);

    }


    /**
     * The interface Voice click listener.
     */
    public interface VoiceClickListener {
        /**
         * On voice click.
         *
         * @param holder     the holder
         * @param voiceItem  the voice item
         * @param length     the voice length
         * @param pos        the pos
         */
        void onVoiceClick(VoiceRecyclerViewAdapter.ViewHolder holder, MediaUrlsBean voiceItem, int length,  int pos);
    }

    public interface DeleteListener {
        void onDeleteClick(int pos);
    }


    /**
     * The type View holder.
     */
    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        /**
         * The Voice length.
         */
        @BindView(R.id.media_view)
        public TextView mediaView;
        @BindView(R.id.media_image)
        public ImageView mediaImage;

        /**
         * The loading image view.
         */
        @BindView(R.id.media_loading)
        public ImageView loading;
        /**
         * On item delete button
         */
        @BindView(R.id.media_delete_btn)
        ImageView deleteBtn;


        /**
         * The Voice layout.
         */
        @BindView(R.id.voice_layout)
        RelativeLayout voiceLayout;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        View view = mInflater.inflate(R.layout.voice_recyclerview_items, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
}
