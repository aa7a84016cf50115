/*
 * Turns a flat list of areas linked by parent id into the three nested lists a cascading picker
 * expects. parse() fills them in order: top-level entries are those with parent id "0", then each
 * top-level entry gets a list of its children, then each of those children gets a list of its own.
 * The getters return the internal lists, so call parse() first; a second parse() appends another
 * copy, because the lists are never cleared.
 */
package com.belneren.mexueteacher.view.pickerview;

import com.belneren.mexueteacher.model.settiing.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class JsonParser {

	private ArrayList<AreaBean> options1Items = new ArrayList<AreaBean>();
	private ArrayList<ArrayList<AreaBean>> options2Items = new ArrayList<ArrayList<AreaBean>>();
	private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<ArrayList<ArrayList<AreaBean>>>();
	private List<AreaBean> allAreaInfo;
	
	public JsonParser(List<AreaBean> allAreaInfo) {
		this.allAreaInfo = allAreaInfo;
	}
	

	public void parse() {
		// 解析省级,并将省级对象存入options1Items
		for (int i = 0; i < allAreaInfo.size(); i++) {
			AreaBean area = allAreaInfo.get(i);
			// Putting the literal first means a null parent id does not throw; such entries are
			// simply never top-level.
			if (("0").equals(area.getParentId())) {
				options1Items.add(area);
			}
		}
		// 解析市级，并将存入options2Items
		for (int i = 0; i < options1Items.size(); i++) {
			ArrayList<AreaBean> options2Items_sub = new ArrayList<AreaBean>();
			AreaBean area =  options1Items.get(i);
			String parentId =area.getId();
			for (int j = 0; j < allAreaInfo.size(); j++) {
				if (parentId.equals(allAreaInfo.get(j).getParentId())) {
					options2Items_sub.add(allAreaInfo.get(j));
				}
			}
			options2Items.add(options2Items_sub);
		}
		// 解析县级，并将存入options3Items
		for (int i = 0; i < options2Items.size(); i++) {
			ArrayList<AreaBean> arrayList = options2Items.get(i);
			ArrayList<ArrayList<AreaBean>> options3Items_sub = new ArrayList<ArrayList<AreaBean>>();
			for (int j = 0; j < arrayList.size(); j++) {
				AreaBean city = arrayList.get(j);
				String cityId = city.getId();
				ArrayList<AreaBean> options3Items_sub_sub = new ArrayList<AreaBean>();
				for (int k = 0; k < allAreaInfo.size(); k++) {
					if(cityId.equals(allAreaInfo.get(k).getParentId())) {
						options3Items_sub_sub.add(allAreaInfo.get(k));
					}
				}
				options3Items_sub.add(options3Items_sub_sub);
			}
			options3Items.add(options3Items_sub);
		}
	}

	public ArrayList<AreaBean> getAllProviences() {
		return options1Items;
	}

	public ArrayList<ArrayList<AreaBean>> getAllCities() {
		return options2Items;
	}

	public ArrayList<ArrayList<ArrayList<AreaBean>>> getAllAreas() {
		return options3Items;
	}
}
