/*
 * Names List<ClassifyInfo> as one concrete class, which keeps the element type in its superclass
 * signature.
 */
package com.raltetix.news.sjnmg.data;

import java.util.ArrayList;

public class ClassifyList extends ArrayList<ClassifyInfo> {
}
