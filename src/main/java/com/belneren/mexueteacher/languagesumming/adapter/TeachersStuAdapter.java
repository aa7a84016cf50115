/*
 * Lists a teacher's students in a RecyclerView, choosing per item between a student row and an
 * empty placeholder by the item's type. onCreateViewHolder picks the layout through newViewHolder,
 * and onInitView passes each item to the matching holder's bind. A select mode flag shared by all
 * rows decides whether the selection icon is shown, and a row's taps are reported by position to
 * the listener set with setListener.
 */
package com.belneren.mexueteacher.languagesumming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.languagesumming.bean.SendWordStudent;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.UrlHelper;

public class TeachersStuAdapter extends BaseRecyclerAdapter<SendWordStudent> {

    /**
     * Read by every student row during bind; changing it through setSelectMode rebinds the whole
     * list.
     */
    private boolean selectMode;

    public TeachersStuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type value is returned unchanged, so it must match the cases in
        // newViewHolder.
        return ((SendWordStudent)getList().get(position)).getType();
    }

    public StudentViewHolder newViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // -1 marks the empty placeholder item
            case -1:
                return new EmptyViewHolder(mInflater.inflate(R.layout.item_empty, parent, false));
            // Any type other than -1 gets a student row.
            default:
                return new ViewHolder(mInflater.inflate(R.layout.item_teachers_stu, parent, false));
        }
    }

    public void bindViewHolder(BaseViewHolder holder, SendWordStudent bean, int position) {
        // The holder's class reflects the view type its row was created for, so the placeholder
        // and student rows each get their own bind.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(bean, position);
        } else {
            ((ViewHolder) holder).bind(bean, position);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // All rows are rebound so the selection icons appear or disappear at once.
        notifyDataSetChanged();
    }

    public boolean getSelectMode() {
        return this.selectMode;
    }

    /**
     * Shared parent so newViewHolder can return either row kind and both expose bind.
     */
    private abstract class StudentViewHolder extends BaseViewHolder {

        public StudentViewHolder(View view) {
            super(view);
        }

        public abstract void bind(SendWordStudent bean, int position);
    }

    class ViewHolder extends StudentViewHolder {
        @BindView(R.id.item_container)
        LinearLayout itemContainer;
        @BindView(R.id.select_logo_view)
        ImageView selectLogoView;
        @BindView(R.id.logo)
        ImageView logoView;
        @BindView(R.id.name)
        TextView nameView;
        @BindView(R.id.commit_style)
        TextView commitSyleView;
        @BindView(R.id.line)
        View line;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(SendWordStudent bean, int position) {
            // The photo path is expanded to a full URL and drawn as a circle, with the default
            // avatar shown as the placeholder.
            ImageLoader.loadImageWithTransformPlaceholder(UrlHelper.toFullUrl(bean.getUserPhoto()), logoView,
                    R.drawable.student_avatar_default, new ImageLoader.CircleTransformation());
            nameView.setText(bean.getUserName());
            if (selectMode) {
                selectLogoView.setVisibility(View.VISIBLE);
                selectLogoView.setSelected(bean.isSelect());
            } else {
                // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
                selectLogoView.setVisibility(View.GONE);
            }
            // The last row shows no divider line.
            if (position != getList().size() - 1) {
                // With three students, positions 0 and 1 show the divider and position 2 hides it;
                // INVISIBLE keeps the last row's height the same as the others.
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.INVISIBLE);
            }
            // The label is hidden again for students who are not commended so a recycled row does
            // not keep it.
            if (bean.isCommend()) {
                commitSyleView.setVisibility(View.VISIBLE);
            }
            else
                commitSyleView.setVisibility(View.GONE);

            int finalPosition = position;
            // Both tags hold the position from this bind, which onClick reads back to report the
            // row.
            itemContainer.setTag(finalPosition);
            selectLogoView.setTag(finalPosition);
        }

        @OnClick(R.id.item_container)
        public void onClick(View view) {
            int position = (int)view.getTag();
            // The view id decides which listener method receives the position.
            switch (view.getId()) {
                case R.id.item_container:
                    listener.onItemClick(position);
                    break;
                case R.id.select_logo_view:
                    listener.onSelectClick(position);
            }
        }
    }

    class EmptyViewHolder extends StudentViewHolder {
        @BindView(R.id.logo)
        ImageView logoView;
        @BindView(R.id.desc_view)
        TextView descView;
        public EmptyViewHolder(View view) {
            super(view);
        }

        /**
         * Placeholder rows keep the layout as inflated; no item data is applied.
         */
        @Override
        public void bind(SendWordStudent bean, int position) {

        }
    }

    private OnStudentClickListener listener;

    public interface OnStudentClickListener {
        void onItemClick(int position);
        void onSelectClick(int position);
    }

    public void setListener(OnStudentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitView(BaseViewHolder holder, SendWordStudent item, int position) {
            // Delegates to bindViewHolder, which dispatches on the holder class.
            bindViewHolder(holder, (SendWordStudent) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }
}
