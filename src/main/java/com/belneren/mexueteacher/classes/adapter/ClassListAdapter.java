/*
 * Lists a teacher's subjects, each row with the subject name, an apply button and a nested
 * vertical list of that subject's classes built with ClassItemAdapter. Tapping a class starts
 * StudentListActivity for a result, passing the class id, the subject id and the onlyOneClass
 * flag. Tapping apply passes the subject to the ApplyListener if one is set. Whether the apply
 * button shows depends on the UserInformation public-register flag at bind time. The constructor's
 * context must be a BaseActivity, because it is used to launch activities.
 */
package com.belneren.mexueteacher.classes.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.classes.activity.StudentListActivity;
import com.belneren.mexueteacher.classes.bean.MySubject;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

public class ClassListAdapter extends BaseRecyclerAdapter {
    /**
     * Holds the nested adapter from the most recent bindSubject call that had classes; each such
     * call replaces it.
     */
    private ClassItemAdapter classItemAdapter;

    /**
     * The flag is read on every bind, so a change shows only when rows are bound again.
     */
    private UserInformation userInfo = UserInformation.getInstance();

    private ApplyListener listener;
    private BaseActivity activity;
    /**
     * Sent with the student-list launch, so the activity's result handler receives it.
     */
    private final static int REQUEST_CODE = 1;
    /**
     * Read when a class is tapped, not when the row is bound, so a later setOnlyOneClass call
     * affects rows that are already on screen.
     */
    private boolean onlyOneClass;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseRecyclerAdapter.BaseViewHolder holder, Object info, int position) {
            bindSubject(holder, (MySubject) info, position);
    }

    public ClassListAdapter(Context context) {
        super(context);
        // The cast throws ClassCastException if the adapter is built with any other context, such
        // as an application context.
        activity = (BaseActivity) context;
    }

    public void setOnlyOneClass(boolean onlyOneClass) {
        this.onlyOneClass = onlyOneClass;
    }

    public void bindSubject(BaseViewHolder holder, final MySubject subject, int posItion) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Hidden first so a recycled row that showed classes does not keep them when this subject
        // has none.
        viewHolder.myClassGroupList.setVisibility(View.GONE);
        viewHolder.myClassSubjectName.setText(subject.getSubName());
        if (subject.getClassInfo() != null) {
            viewHolder.myClassGroupList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.myClassGroupList.setLayoutManager(layoutManager);
            // A new layout manager and nested adapter are made on every bind, so the nested list
            // always shows this subject's getClassInfo() as it was at bind time.
            classItemAdapter = new ClassItemAdapter(mContext);
            classItemAdapter.setList(subject.getClassInfo());
            viewHolder.myClassGroupList.setAdapter(classItemAdapter);
        }
        // Public-register users get no apply button; every other user sees it.
        if (userInfo.isPublicRegister()) {
            viewHolder.applyAuthority.setVisibility(View.GONE);
        } else {
            viewHolder.applyAuthority.setVisibility(View.VISIBLE);
        }
        // the class list adapter only exists for subjects that have classes
        if (subject.getClassInfo() != null) {
            classItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseViewHolder holder, int position) {
                    subject.getClassInfo().get(position).getPersonTotal();
                    Intent intent = new Intent(mContext, StudentListActivity.class);
                    // position is the index in the nested list and picks that class from the
                    // subject's own list.
                    intent.putExtra("classId", subject.getClassInfo().get(position).getClassId());
                    intent.putExtra("subId", subject.getSubId());
                    intent.putExtra("isOnlyOneClass",onlyOneClass);
                    // Launched through the activity so the result returns there with REQUEST_CODE;
                    // the slide animation applies to this transition.
                    activity.startActivityForResult(intent, REQUEST_CODE);
                    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                }
            });
        }
        // Set again on every bind so a recycled button reports the subject now shown, not the one
        // it first held.
        viewHolder.applyAuthority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if(listener!=null) {
                    listener.onApply(subject);
                }
            }
        });

    }

    @NonNull
    public BaseViewHolder createHolder(@NonNull ViewGroup parent, int itemType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.my_class_group_item, parent, false);
            return new ViewHolder(view);

    }

    public void setApplyListener(ApplyListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.my_class_subject_name)
        public TextView myClassSubjectName;
        @BindView(R.id.applyAuthority)
        public Button applyAuthority;
        @BindView(R.id.my_class_group_list)
        RecyclerView myClassGroupList;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for the apply button; it receives the subject of the tapped row.
     */
    public interface ApplyListener{
        public void onApply(MySubject subject);
    }
}
