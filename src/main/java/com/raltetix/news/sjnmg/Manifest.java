/*
 * Holds one custom permission name as a string constant inside the nested permission class.
 */
package com.raltetix.news.sjnmg;

/**
 * Manifest文件
 *
 */

public final class Manifest {

	/**
	 * 权限
	 *
	 */
	public static final class permission {

		public static final String sjnmg = "getui.permission.GetuiService.com.aheading.news.sjnmg";

	}
}
