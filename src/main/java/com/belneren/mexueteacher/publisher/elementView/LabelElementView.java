/*
 * Shows tag groups in a grid for the label element. Picking a cell writes that group's tag id and
 * name into the element and marks the cell in the adapter. On the refresh event it uses the
 * element's groups, or a tag list loaded through LabelData when the element has none. It then sets
 * a new adapter and stores the first group's id and name on the element as a default. All other
 * event codes are ignored.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.growup.GrowLableAdapter;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.publisher.element.LabelElement;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.view.MGridView;

import java.util.List;

public class LabelElementView extends BasePublisherElementView<LabelElement> {

	private MGridView mGridView;
	private GrowLableAdapter growLableAdapter;
	private List<TagGroupList> mData;

	public LabelElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LabelElementView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.publisher_label, this);
		mGridView = (MGridView) findViewById(R.id.gridView);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is read from the parent, so the click acts on whichever adapter was
				// set most recently.
				GrowLableAdapter adapter = (GrowLableAdapter) parent.getAdapter();
				TagGroupList item = adapter.getItem(position);
				mPublishElement.setTagIds(item.getSectionTagId());
				mPublishElement.setContent(item.getSectionTagName());

				adapter.setSelection(position);

			}
		});
	}

	@Override
	protected void init() {

	}

	@Override
	protected void onElementEvent(int event) {
		switch (event) {
			// update element view
			case 24578:
				// Only null triggers the fallback; an empty list from the element is shown as it
				// is and nothing is stored as a default.
				List<TagGroupList> tagGraoups = mPublishElement.getTagGraoups();
				if (tagGraoups == null) {
					TagList tagList = LabelData.getTagList(getContext());
					mData = tagList.getResult();
				} else {
					mData = tagGraoups;
				}
				growLableAdapter = new GrowLableAdapter(getContext(), mData, R.layout.grow_info_item);
				mGridView.setAdapter(growLableAdapter);
				// The first group is stored on the element as a default; the adapter's selection
				// is not changed here.
				if (mData != null && !mData.isEmpty()) {
					TagGroupList tagGroupList = mData.get(0);
					mPublishElement.setTagIds(tagGroupList.getSectionTagId());
					mPublishElement.setContent(tagGroupList.getSectionTagName());
				}

				break;

		}
	}

}
