/*
 * Shows a titled grid of entry tiles and sends a tap on a tile to a screen chosen by that tile's
 * entry type code. setData stores the tip texts and the public-register flag, and fills the
 * SpecialIntroductionAdapter that the NoScrollGridView reads. The click listener set up in init
 * reads those same fields when a tile is tapped. A tile whose allowJoin is false only shows tip,
 * and for some entry types a true isPublicRegister shows warnTip instead of opening anything.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.online.EducationActivity;
import com.belneren.mexueteacher.activity.drama.online.TraditionalActicity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.view.NoScrollGridView;

import java.util.List;

public class SpecialContentHeader extends LinearLayout{
    
    private Context context;
    private View view;
    private TextView titleView;
    private NoScrollGridView mGridView;
    private SpecialIntroductionAdapter mAdapter;
    private LinearLayout contentContainer;
    /**
     * Shown for any tapped tile whose allowJoin is false; it stays null until setData runs.
     */
    private String tip;
    /**
     * When true, the dramaWorking, dramaEvaluate and dramaPlay cases show warnTip instead of
     * navigating; it is false until setData runs.
     */
    private boolean isPublicRegister;
    private String warnTip;

    public SpecialContentHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated layout to this header and returns this
        // header, so the lookups below search its children.
        view = LayoutInflater.from(context).inflate(R.layout.header_special_content, this);
        contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        titleView = (TextView) view.findViewById(R.id.title);
        mGridView = (NoScrollGridView) view.findViewById(R.id.gridview);
        mAdapter = new SpecialIntroductionAdapter(context);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mAdapter.getItem(position).isAllowJoin()) {
                    // An entry with a null or empty type code does nothing when tapped, even if it
                    // may be joined.
                    if (!TextUtils.isEmpty(mAdapter.getItem(position).getEntryTypeCode()) && position <= mAdapter.getCount()) {
                        String entrTypeCode = mAdapter.getItem(position).getEntryTypeCode();
                        // The cases without break fall through: dramaWorking, when not
                        // public-register, passes into dramaEvaluate, whose check also fails, and
                        // reaches dramaCostumes. So with isPublicRegister false, a dramaWorking
                        // tile launches WebViewLauncher with its getEntryUrl(), just as
                        // dramaEvaluate and dramaCostumes do.
                        switch (entrTypeCode) {
                            case "dramaWorking":
                                if (isPublicRegister) {
                                    StaticClass.showToast2(context, warnTip);
                                    break;
                                }
                            case "dramaEvaluate":
                                if (isPublicRegister) {
                                    StaticClass.showToast2(context, warnTip);
                                    break;
                                }
                            case "dramaCostumes":
                                WebViewLauncher.of(context).setUrl(mAdapter.getItem(position).getEntryUrl()).startCommonActivity();
                                break;
                            // Organization, play and education entries hand entryParam to their
                            // activities; education also receives isPublicRegister and opens
                            // whatever its value.
                            case "dramaOrganization":
                                context.startActivity(DramaActivitysActivity.getIntent(context, mAdapter.getItem(position).getEntryParam()));
                                break;
                            case "dramaPlay":
                                if (isPublicRegister) {
                                    StaticClass.showToast2(context, warnTip);
                                } else {
                                    context.startActivity(TraditionalActicity.getIntent(context, mAdapter.getItem(position).getEntryParam()));
                                }
                                break;
                            case "dramaEducation":
                                context.startActivity(EducationActivity.getIntent(context, mAdapter.getItem(position).getEntryParam(), isPublicRegister));
                                break;

                            default:
                                // unknown entry types open their URL in the web view
                                WebViewLauncher.of(context).setUrl(mAdapter.getItem(position).getEntryUrl()).startCommonActivity();
                                break;
                        }
                    }
                } else {
                    StaticClass.showToast2(context, tip);
                }
                
            }
        });
    }
    public void setData(String title, List<SpecialInfoEntrys> list, String tip, String warnTip, boolean isPublicRegister) {
        this.tip = tip;
        this.warnTip = warnTip;
        this.isPublicRegister = isPublicRegister;
        titleView.setText(title);
        // A null or empty list hides the content container and leaves the adapter's earlier items
        // in place.
        if (list == null || list.size() == 0) {
            contentContainer.setVisibility(GONE);
        } else {
            contentContainer.setVisibility(VISIBLE);
            // Clearing and refilling the adapter's own list and then notifying replaces the items
            // in place rather than swapping the list object.
            mAdapter.getData().clear();
            mAdapter.getData().addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
