/*
 * Holds the goods-list reply as read-only data: a success flag, then result.goodsList. There are
 * no setters. Unfilled lists and strings stay null, so check them before use.
 */
package com.belneren.mexueteacher.main.gardenertask.bean;

import java.util.List;

/**
 * Reply to task?m=getGoodsList: the goods of the reward shop.
 */
public class TaskShppingBean {

	private boolean success;
	private ResultBean result;

	public boolean isSuccess() {
		return success;
	}

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {

		/**
		 * Null when absent; HorizontalAdapter needs a non-null list.
		 */
		private List<GoodsListBean> goodsList;

		public List<GoodsListBean> getGoodsList() {
			return goodsList;
		}

		public static class GoodsListBean {

			private String goodsName;
			private String goodsImg;
			private String goodsDetailUrl;

			public String getGoodsName() {
				return goodsName;
			}

			public String getGoodsImg() {
				return goodsImg;
			}

			public String getGoodsDetailUrl() {
				return goodsDetailUrl;
			}
		}
	}
}
