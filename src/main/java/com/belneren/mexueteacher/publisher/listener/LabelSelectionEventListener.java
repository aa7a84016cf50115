/*
 * Callback contract that passes a list of tag groups plus two integers, RMP and RMC, to its
 * implementer.
 */
package com.belneren.mexueteacher.publisher.listener;

import com.belneren.mexueteacher.model.growup.TagGroupList;

import java.util.List;

public interface LabelSelectionEventListener {

    void onLabelSelectionEvent(List<TagGroupList> list, int RMP, int RMC);

}
