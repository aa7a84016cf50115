/*
 * Groups a count with three lists: smile images, flower batches, and smile entries. Each smile
 * entry is an EvaFaceParen that holds EvaFaceChild rows. The lists start empty rather than null,
 * but the setters replace them with whatever is passed, null included.
 */
package com.belneren.mexueteacher.model.evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaFaceDeResult {

	/**
	 * Stays 0 until setTermTotal is called; nothing here derives it from the flowers list.
	 */
	private int termTotal;
	/** 表扬图片 */
	private List<EvaFaceSmCryUrl> smileImages = new ArrayList<EvaFaceSmCryUrl>();
	/** 班主任分配的批次红花数 */
	private List<EvaFlowerDatai> flowers = new ArrayList<EvaFlowerDatai>();
	/** 表扬数 */
	private List<EvaFaceParen> smiles = new ArrayList<EvaFaceParen>();

	/**
	 * 获取教师考核批次数量
	 * 
	 * @return
	 */
	public int getTermTotal() {
		return termTotal;
	}

	public void setTermTotal(int termTotal) {
		this.termTotal = termTotal;
	}

	public List<EvaFlowerDatai> getFlowers() {
		return flowers;
	}

	public void setFlowers(List<EvaFlowerDatai> flowers) {
		this.flowers = flowers;
	}

	public List<EvaFaceParen> getSmiles() {
		return smiles;
	}

	public void setSmiles(List<EvaFaceParen> smiles) {
		this.smiles = smiles;
	}

	/**
	 * 获取表扬图片
	 * 
	 * @return
	 */
	public List<EvaFaceSmCryUrl> getSmileImages() {
		return smileImages;
	}

	public void setSmileImages(List<EvaFaceSmCryUrl> smileImages) {
		this.smileImages = smileImages;
	}

	@Override
	public String toString() {
		// The label printed for smileImages is "flowerImages", so search log output under that
		// name.
		return "EvaFaceDeResult [termTotal=" + termTotal + ", flowerImages=" + smileImages + ", flowers=" + flowers + ", smiles=" + smiles + "]";
	}

}
