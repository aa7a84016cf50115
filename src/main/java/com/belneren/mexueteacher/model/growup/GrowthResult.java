/*
 * Pairs a title with a list of MedalItem entries.
 */
package com.belneren.mexueteacher.model.growup;

import java.util.ArrayList;
import java.util.List;

public class GrowthResult {

		private String title;
		private List<MedalItem> result;
		
		public GrowthResult() {
			super();
			// The list is created here, so getResult never returns null; callers fill this same
			// list, because the getter hands out the live reference rather than a copy.
			result = new ArrayList<MedalItem>();
		}

		public List<MedalItem> getResult() {
			return result;
		}

		/**
		 * No setter exists, so the title stays null on an instance built with this constructor.
		 */
		public String getTitle() {
			return title;
		}
	}
