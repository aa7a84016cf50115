/*
 * Binds a list of activity records to rows that show content and description, an upload or
 * re-upload button, and a grid of evidence pictures already uploaded. getView returns a
 * placeholder page for an empty list; otherwise it inflates or recycles a row through ViewHold and
 * rebinds every field. A record that has evidence pictures routes its button through a
 * confirmation dialog from showNormalDialog; a record without them opens
 * DramaUploadCredentialsActivity directly. The context, type and classid given to the constructor
 * are passed unchanged into every upload intent, and each row's pictures go to a new
 * TraditionalGridAdapter.
 */
package com.belneren.mexueteacher.activity.drama.online;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.publisher.activity.DramaUploadCredentialsActivity;
import com.belneren.mexueteacher.view.NoDataAndErrorPage;

import java.util.List;

/**
 * 传统活动列表的适配器，每一项可上传或重新上传凭证，并展示已上传的凭证图片。
 */
public class TraditionalAdapter extends BaseAdapter{
    private Context context;
    /**
     * Read only when building upload intents, where it is passed to
     * DramaUploadCredentialsActivity.getIntent together with classid.
     */
    private String type;
    private List<TraditionalBean.Result> list;
    /**
     * Placeholder returned as the single row when the list is empty; the constructor creates it
     * hidden (GONE).
     */
    private NoDataAndErrorPage errorPage;
    private String classid;

    public TraditionalAdapter(Context context, List<TraditionalBean.Result> list, String classid,String type) {
        super(context);
        this.context = context;
        this.list = list;
        this.classid=classid;
        this.type=type;
        errorPage = new NoDataAndErrorPage(context);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so that getView still runs and returns errorPage; for
        // example, size 0 gives 1 and size 3 gives 3.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public TraditionalBean.Result getItem(int position) {
        return list.get(position);
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An empty list means the single row counted by getCount is the placeholder page.
        if (list.size() == 0 && errorPage != null) {
            return errorPage;
        } else {
            // errorPage never receives a tag, so a recycled placeholder arrives here with a null
            // tag and is dropped; this forces a real row to be inflated instead of casting a
            // missing holder.
            if (convertView != null && convertView.getTag() == null) {
                convertView = null;
            }
       ViewHold viewHold ;
            // A fresh row looks up its child views once and stores them in its tag; a recycled row
            // reads that holder back.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(context).inflate(R.layout.traditional_listview, parent, false);
                viewHold.tra_content=(TextView) convertView.findViewById(R.id.tra_content);
                viewHold.tra_description=(TextView) convertView.findViewById(R.id.tra_description);
                viewHold.tra_activityDescription=(TextView) convertView.findViewById(R.id.tra_activityDescription);
                viewHold.tra_evidenceCreateTime=(TextView) convertView.findViewById(R.id.tra_evidenceCreateTime);
                viewHold.tra_button=(Button) convertView.findViewById(R.id.tra_button);
                viewHold.tradition_listitem=(RelativeLayout) convertView.findViewById(R.id.tradition_listitem);
                viewHold.tra_evidencePic=(MGridView) convertView.findViewById(R.id.tra_evidencePic);
                viewHold.tra_visi=(LinearLayout) convertView.findViewById(R.id.tra_visi);
                viewHold.tra_shu=convertView.findViewById(R.id.tra_shu);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            final TraditionalBean.Result bean = list.get(position);
            // Rows are recycled, so every visibility, label, color and listener is set in both
            // branches of each bind; the button and the tra_shu view appear only for records that
            // allow upload.
            if(bean.getIsUploadEnable()){
                viewHold.tra_shu.setVisibility(View.VISIBLE);
                viewHold.tra_button.setVisibility(View.VISIBLE);
                viewHold.tra_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decided at click time: when evidence pictures exist, a yes/no dialog
                        // comes first; when the list is null, the upload screen opens at once with
                        // this record's id.
                        if(list.get(position).getEvidencePic()!=null){
                            showNormalDialog(bean.getId());
                        }else{
                            context.startActivity(DramaUploadCredentialsActivity.getIntent(context,bean.getId(),type,classid));
                        }

                    }
                });
                // Any non-null evidence list, even an empty one, gives the re-upload label and
                // outline style; null gives the first-upload label with white text.
                if(list.get(position).getEvidencePic() != null){
                    viewHold.tra_button.setText("重新上传");
                    viewHold.tra_button.setTextColor(context.getResources().getColor(R.color.rgb2bc2f4));
                    viewHold.tra_button.setBackgroundResource(R.drawable.traditional_button2);
                }else{
                    viewHold.tra_button.setText("上传凭证");
                    viewHold.tra_button.setTextColor(context.getResources().getColor(R.color.white));
                    viewHold.tra_button.setBackgroundResource(R.drawable.traditional_button);
                }
            }else{
                viewHold.tra_shu.setVisibility(View.GONE);
                viewHold.tra_button.setVisibility(View.GONE);
            }
            // The evidence block (description, creation time, picture grid) is shown only when the
            // evidence list is non-null, and a new grid adapter is built on every bind.
            if(list.get(position).getEvidencePic()!=null){
                viewHold.tra_visi.setVisibility(View.VISIBLE);
                viewHold.tra_activityDescription.setText(bean.getActivityDescription());
                viewHold.tra_evidenceCreateTime.setText(bean.getEvidenceCreateTime());
                viewHold.tra_evidencePic.setAdapter(new TraditionalGridAdapter(context,list.get(position).getEvidencePic()));
            } else{
                viewHold.tra_visi.setVisibility(View.GONE);
            }
            viewHold.tra_content.setText(bean.getContent());
            viewHold.tra_description.setText(bean.getDescription());
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHold {
        private TextView tra_content;
        private TextView tra_description;
        private TextView tra_activityDescription;
        private TextView tra_evidenceCreateTime;
        private Button tra_button;
        private RelativeLayout tradition_listitem;
        private MGridView tra_evidencePic;
        private LinearLayout tra_visi;
        private View tra_shu;
        private ViewHold() {
        }
    }
    /**
     * Builds a dialog from the traditional_dialog layout: "是" starts the upload activity for
     * receiptId with the adapter's type and classid, and "否" only dismisses it.
     */
    private void showNormalDialog(final String receiptId){
        AlertDialog.Builder dialog=new AlertDialog.Builder(context);
        View view= LayoutInflater.from(context).inflate(R.layout.traditional_dialog,null);
        dialog.setView(view);
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(DramaUploadCredentialsActivity.getIntent(context, receiptId,type,classid));
            }
        });
        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

}
