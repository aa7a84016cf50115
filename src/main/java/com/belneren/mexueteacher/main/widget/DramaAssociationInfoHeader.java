/*
 * Shows a drama association's logo, name, member count, slogan, instructor, expert and brief in a
 * header, and opens an edit dialog for them. setData stores the seven values in fields and writes
 * them into the views. The edit button later hands those same stored values to
 * DramaActivitysEditDialog. When the dialog submits, the values only pass on to the registered
 * DramaAssociationInfoListener, and the header shows them once setData is called again.
 */
package com.belneren.mexueteacher.main.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.dialog.DramaActivitysEditDialog;
import com.belneren.mexueteacher.util.ImageLoader;

/**
 * 简介 : 剧社信息
 */

public class DramaAssociationInfoHeader extends LinearLayout implements DramaActivitysEditDialog.OnSubmitListener {

    /**
     * Must be a FragmentActivity, because the edit button casts it to reach the support fragment
     * manager.
     */
    private Context context;
    private View rootView;

    private LinearLayout contentContainer;
    private ImageView logoView;
    private TextView nameView;
    private TextView moreButton;
    private TextView briefView;
    private TextView sloganView;
    private TextView instructorView;
    private TextView expertView;
    private TextView editButton;

    /**
     * Created on the first edit click and reused after that, so the submit listener is attached
     * only once.
     */
    private DramaActivitysEditDialog editDialog;

    /**
     * Last values given to setData. Before any setData call they are all null, and that is what
     * the form receives.
     */
    private String logoUrl;
    private String name;
    private String memberCount;
    private String slogan;
    private String instructor;
    private String expert;
    private String brief;

    private DramaAssociationInfoListener listener;

    public DramaAssociationInfoHeader(Context c){
        super(c);
        context = c;
        initViews();
    }

    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.header_drama_association_info, this, true);
        contentContainer = (LinearLayout)rootView.findViewById(R.id.content_container);
        logoView = (ImageView)rootView.findViewById(R.id.logo);
        nameView = (TextView)rootView.findViewById(R.id.association_name);
        moreButton = (TextView)rootView.findViewById(R.id.more_btn);
        briefView = (TextView)rootView.findViewById(R.id.more_brief);
        sloganView = (TextView)rootView.findViewById(R.id.slogan);
        instructorView = (TextView)rootView.findViewById(R.id.instructor);
        expertView = (TextView)rootView.findViewById(R.id.expert);
        editButton = (TextView)rootView.findViewById(R.id.edit_btn);

        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // The dialog is built lazily, and this header registers itself so that onSubmit
                // receives the edited values.
                if(editDialog == null){
                    editDialog = new DramaActivitysEditDialog(context);
                    editDialog.setSubmitListener(DramaAssociationInfoHeader.this);
                }
                editDialog.show(ft,"editDialog");
                // Runs after show and uses the stored fields. Values edited in the dialog reach
                // these fields only if the host calls setData again.
                editDialog.fillForm(logoUrl,name,slogan,instructor,expert,memberCount,brief);
            }
        });
    }

    /**
     * Takes View visibility constants (VISIBLE, INVISIBLE, GONE) for the content block and the
     * edit button separately.
     */
    public void setState(int containerState, int editButtonState){
        contentContainer.setVisibility(containerState);
        editButton.setVisibility(editButtonState);
    }

    /**
     * Count is the third argument here but the sixth in onSubmit and onInfoChanged, so callers
     * must keep the orders apart.
     */
    public void setData(String logoUrl,String name,String count,String slogan,String instructor,String expert,String brief){
        this.logoUrl = logoUrl;
        this.name = name;
        this.memberCount = count;
        this.slogan = slogan;
        this.instructor = instructor;
        this.expert = expert;
        this.brief = brief;

        ImageLoader.loadCircleImage(logoUrl,logoView, R.drawable.teacher_avatar_default);
        nameView.setText(name);
        // Count is wrapped between two localized strings, so "12" becomes the public_numbers text,
        // then 12, then the numbers text.
        moreButton.setText(context.getString(R.string.public_numbers)+count+context.getString(R.string.numbers));
        sloganView.setText(slogan);
        instructorView.setText(instructor);
        expertView.setText(expert);
        briefView.setText(brief);
    }

    /**
     * Only forwards to the listener and changes no view itself. With no listener set, the edit is
     * dropped.
     */
    @Override
    public void onSubmit(String logoUrl, String name, String slogan, String instructor, String expert, String count, String brief) {
        if(listener != null)
            listener.onInfoChanged(logoUrl,name,slogan,instructor,expert,count,brief);
    }

    public void setOnDramaAssociationInfoListener(DramaAssociationInfoListener l){
        listener = l;
    }

    public interface DramaAssociationInfoListener{
        void onInfoChanged(String logoUrl,String name,String slogan,String instructor,String expert,String count,String brief);
    }
}
