/*
 * Holds the type 0 package row. It shows a fixed heading, builds a horizontal
 * PaidMemberGalleryAdapter over the package list and listens to its clicks to track the chosen
 * package. The recharge button opens that package's goods URL in the in-app web view.
 */
package com.belneren.mexueteacher.paid.member;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.sdk.model.PaidMemberItem;
import com.belneren.sdk.model.PaidMemberMeal;
import com.belneren.sdk.model.PaidMemberMealItem;

public class PaidMemberMealViewHolder extends PaidMemberViewHolder implements PaidMemberGalleryAdapter.PaidMemberGalleryListener {

    private Context context;
    private RecyclerView parentGroup;

    private TextView mealTitle;
    private RecyclerView mealView;
    private TextView rechargeBtn;

    /**
     * Kept so that gallery click indexes can be resolved to items in the same list.
     */
    private PaidMemberMeal meal;
    /**
     * The package chosen for recharge; while it is null, the button does nothing.
     */
    private PaidMemberMealItem mealItem;

    public PaidMemberMealViewHolder(Context context, ViewGroup parent,View view) {
        super(view);
        this.context = context;
        this.parentGroup = (RecyclerView) parent;
        mealTitle = (TextView)view.findViewById(R.id.item_title);
        rechargeBtn = (TextView)view.findViewById(R.id.recharge_btn);
        mealView = (RecyclerView) view.findViewById(R.id.meal_view);
    }

    @Override
    public void bindHolder(PaidMemberItem item,int size, int position) {
        mealTitle.setText( "超级会员套餐");
        // Items that are not packages leave only the heading set.
        if(item == null || !(item instanceof PaidMemberMeal)){
            return;
        }

        meal = (PaidMemberMeal)item;

        if(meal!=null) {
            // A new layout manager and gallery adapter are created on every bind, so the highlight
            // is rebuilt from the items' flags.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mealView.setLayoutManager(linearLayoutManager);

            PaidMemberGalleryAdapter mAdapter = new PaidMemberGalleryAdapter(context, meal.getLists());
            mAdapter.setPaidMemberGalleryListener(this);

            mealView.setAdapter(mAdapter);
            // The default choice applies at position 0, where the activity places this row. The
            // activity adds the row only with at least one package, so get(0) has an item, the
            // same one it preselected.
            if(position==0){
                mealItem = meal.getLists().get(0);
            }

            // mealItem is read at click time, so the latest gallery choice is used.
            rechargeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mealItem!=null) {
                        WebViewLauncher.of(context).setUrl(mealItem.getGoodsUrl()).startCommonActivity();
                    }
                }
            });

        }

    }

    @Override
    public void onGalleryItemClick(int position) {
        // The index refers to the same list the gallery shows.
        mealItem = meal.getLists().get(position);
    }
}
