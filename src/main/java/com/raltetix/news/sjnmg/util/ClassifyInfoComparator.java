/*
 * Orders channels by ascending OrderId.
 */
package com.raltetix.news.sjnmg.util;

import java.util.Comparator;

import com.raltetix.news.sjnmg.data.ClassifyInfo;

/**
 * 栏目按OrderId从小到大排序
 */
public class ClassifyInfoComparator implements Comparator<ClassifyInfo> {
	@Override
	public int compare(ClassifyInfo lhs, ClassifyInfo rhs) {
		// Compares without subtraction and returns exactly -1, 0 or 1: 3 against 5 gives -1, and
		// equal ids give 0, so a stable sort keeps their order.
		return lhs.getOrderId() < rhs.getOrderId() ? -1 : (lhs.getOrderId() == rhs.getOrderId() ? 0 : 1);
	}
}
