package com.raltetix.news.sjnmg.util;

import java.util.Comparator;

import com.raltetix.news.sjnmg.data.ClassifyInfo;

/**
 * 栏目按OrderIdx从小到大排序
 */
public class ClassifyInfoComparator implements Comparator<ClassifyInfo> {
	@Override
	public int compare(ClassifyInfo lhs, ClassifyInfo rhs) {
		return lhs.getOrderIdx() < rhs.getOrderIdx() ? -1 : (lhs.getOrderIdx() == rhs.getOrderIdx() ? 0 : 1);
	}
}
