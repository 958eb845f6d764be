/*
 * Holds the evaluation list that Gson fills from the reply; it stays null when the key is absent.
 */
package com.ralrefen.entity;

import java.util.List;

/**
 * 司机评价列表，由 Gson 按回复的 "evaluateList" 键填充
 * 
 */
public class EvaluateInfoList {
	private List<EvaluateInfo> evaluateList = null;

	public List<EvaluateInfo> getEvaluateList() {
		return evaluateList;
	}

	@Override
	public String toString() {
		return "EvaluateInfoList [evaluateList=" + evaluateList + "]";
	}

}
