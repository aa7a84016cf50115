/*
 * A compound header view showing a club's logo, name, member count, slogan, instructor, expert and
 * expert introduction, with an edit button. setData stores the values and renders them. The edit
 * button opens a new DramaActivitysEditDialog filled with those stored values and registers this
 * view as its listener. A confirmed edit is only forwarded to OnDramaAssociationInfoListener, so
 * the shown values change only when setData is called again.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.CircleTransform;
import com.squareup.picasso.Picasso;

public class DramaAssociationInfoHeader extends LinearLayout implements DramaActivitysEditDialog.OnDramaActivitysDialogListener{
    private View view;
    private Context context;
    private ImageView logo;
    private TextView associationName,sloganView,instructorView,expertView,moreBrief, moreBtn;
    private TextView editBtn;
    /**
     * Copies of the values from the last setData call, passed to each new dialog. They are null
     * until setData runs.
     */
    private String logoUrl,name,count,slogan,instructor,expert,expertIntroduce;
    private DramaActivitysEditDialog dialog;
    private OnDramaAssociationInfoListener listener;
    private LinearLayout contentContainer;

    public DramaAssociationInfoHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflates with this LinearLayout as root, so the layout's children are added directly to
        // it.
        view = LayoutInflater.from(context).inflate(R.layout.header_drama_association_info, this);
        contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        logo = (ImageView) view.findViewById(R.id.logo);
        associationName = (TextView) view.findViewById(R.id.association_name);
        moreBtn = (TextView) view.findViewById(R.id.more_btn);
        moreBrief = (TextView) view.findViewById(R.id.more_brief);
        sloganView = (TextView) view.findViewById(R.id.slogan);
        instructorView = (TextView) view.findViewById(R.id.instructor);
        expertView = (TextView) view.findViewById(R.id.expert);
        editBtn = (TextView) view.findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a FragmentActivity, because the dialog is shown through its
                // support fragment manager.
                FragmentTransaction ft = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // A new dialog is built on each click, so it always shows the latest stored
                // values. It is shown under the tag "editDialog".
                dialog = new DramaActivitysEditDialog(context,logoUrl,name,slogan,instructor,expert,count,expertIntroduce);
                dialog.setOnDramaActivitysListener(DramaAssociationInfoHeader.this);
                dialog.show(ft, "editDialog");
            }
        });
    }

    /**
     * Both arguments are View visibility constants, such as View.VISIBLE or View.GONE. They are
     * applied to the content area and the edit button respectively.
     */
    public void setState(int state,int editVisible) {
        contentContainer.setVisibility(state);
        editBtn.setVisibility(editVisible);
    }
    public void setData(String logoUrl, String name, String count, String slogan, String instructor, String expert, String brief) {
        this.logoUrl=logoUrl;
        this.name=name;
        this.count=count;
        this.slogan=slogan;
        this.instructor=instructor;
        this.expert=expert;
        this.expertIntroduce=brief;
        // An empty or null logoUrl loads the default avatar drawable instead of a URL.
        if(!TextUtils.isEmpty(logoUrl)) {
            Picasso.with(context).load(logoUrl).config(Bitmap.Config.RGB_565).error(R.drawable.grow_up_default_avatar).transform(new CircleTransform()).into(logo);
        }else{
            Picasso.with(context).load(R.drawable.grow_up_default_avatar).into(logo);
        }
        associationName.setText(name);
        // For count "12" the text becomes 共有12名团员.
        moreBtn.setText("共有"+count + "名团员");
        sloganView.setText(slogan);
        instructorView.setText(instructor);
        expertView.setText(expert);
        moreBrief.setText(brief);
    }

    public interface OnDramaAssociationInfoListener {
        void onDramaAssociationInfo(String logoUrl,String logoId,String name,String slogan,String instructor,String expert,String count,String expertIntroduce);
    }

    public void setOnDramaAssociationInfoListener(OnDramaAssociationInfoListener l){
        listener = l;
    }

    @Override
    public void onDramaActivitys(String logoUrl,String logoId, String name, String slogan, String instructor, String expert, String count, String brief) {
        // With no registered listener, the confirmed edit is dropped. This view does not update
        // its own fields here.
        if(null != listener){
            listener.onDramaAssociationInfo(logoUrl,logoId,name,slogan,instructor,expert,count,brief);
        }
    }


}
