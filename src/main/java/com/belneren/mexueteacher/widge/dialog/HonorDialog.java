/*
 * The whole view is built in code, with sizes scaled by screen density. The honor reaches the
 * dialog in two ways. newInstance sets the field for the first show and stores a Gson copy in the
 * arguments. onCreate parses that copy back whenever the field is null.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.sdk.model.HonorRedPoint;
import com.belneren.sdk.utils.UrlUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * 获得勋章的弹框：勋章图片、名称和得主，点“知道了”关闭；关闭时通知 HonorDialogInterface。
 * 勋章也存在 arguments 里，界面重建后的弹框仍显示它；HonorDialogInterface 不能存，重建后的弹框关闭时不通知。
 */
public class HonorDialog extends DialogFragment {

    public interface HonorDialogInterface {
        void onDismiss();
    }

    private HonorRedPoint honor;
    private HonorDialogInterface honorDialogInterface;

    public static HonorDialog newInstance(HonorRedPoint honor) {
        HonorDialog dialog = new HonorDialog();
        // Kept directly so the first onCreate needs no parsing; only the arguments copy survives
        // when the fragment is recreated.
        dialog.honor = honor;
        Bundle args = new Bundle();
        args.putString("honor", new Gson().toJson(honor));
        dialog.setArguments(args);
        return dialog;
    }

    public void setHonorDialogInterface(HonorDialogInterface honorDialogInterface) {
        this.honorDialogInterface = honorDialogInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null field means the framework recreated the fragment through its no-argument
        // constructor, so the JSON is parsed; if honor was null from the start, Gson wrote "null"
        // and parsing gives null again.
        if (honor == null) {
            honor = new Gson().fromJson(getArguments().getString("honor"), HonorRedPoint.class);
        }
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sizes in dp are multiplied by density to get pixels, e.g. the 120 dp medal is 240 px at
        // density 2 and the padding is 40 px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);

        ImageView medal = new ImageView(getActivity());
        layout.addView(medal, new LinearLayout.LayoutParams((int) (120 * density), (int) (120 * density)));
        TextView title = new TextView(getActivity());
        title.setTextSize(18f);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        TextView name = new TextView(getActivity());
        name.setGravity(Gravity.CENTER);
        layout.addView(name);
        Button ok = new Button(getActivity());
        ok.setText("知道了");
        layout.addView(ok);

        // With no honor the dialog still opens, showing an empty image, empty texts and the
        // button.
        if (honor != null) {
            // An empty image path skips loading and leaves the ImageView blank; otherwise UrlUtil
            // turns the path into a full URL for Picasso.
            if (!TextUtils.isEmpty(honor.getShowMedalImgUrl())) {
                Picasso.with(getActivity()).load(UrlUtil.getCompleteUrl(honor.getShowMedalImgUrl())).into(medal);
            }
            title.setText(honor.getShowMedalTitle());
            // The current user sees a congratulation; anyone else sees the winner's real name.
            name.setText(honor.isShowMedalIfCurrentUser() ? "恭喜你获得了勋章" : honor.getRealName());
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the state-loss variant so a tap after the activity has saved its state does
                // not throw.
                dismissAllowingStateLoss();
            }
        });
        return layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, whether by the button or by cancelling, so the interface hears
        // of each one when it is set.
        super.onDismiss(dialog);
        if (honorDialogInterface != null) {
            honorDialogInterface.onDismiss();
        }
    }
}
