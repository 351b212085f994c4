package com.raltetix.news.sjnmg.db.dao;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.raltetix.news.sjnmg.data.ClassifyInfo;
import com.raltetix.news.sjnmg.data.ClassifyRelation;
import com.raltetix.news.sjnmg.db.DatabaseHelper;
import com.raltetix.news.sjnmg.util.ClassifyInfoComparator;

@RunWith(RobolectricTestRunner.class)
public class ClassifyDaoTest {
	private DatabaseHelper helper;
	private ClassifyDao classifyDao;
	private ClassifyRelationDao relationDao;

	@Before
	public void setUp() throws Exception {
		helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		classifyDao = new ClassifyDao(helper);
		relationDao = new ClassifyRelationDao(helper);
	}

	@After
	public void tearDown() {
		helper.close();
	}

	private ClassifyInfo column(long id, String name, int order) {
		return new Gson().fromJson("{\"Id\":" + id + ",\"Name\":\"" + name + "\",\"ColumnIsAdd\":\"1\",\"OrderId\":"
				+ order + "}", ClassifyInfo.class);
	}

	/** As LoadingActivity stores a column sync: relations of the type replaced, columns created or updated. */
	private void sync(long type, long parent, ClassifyInfo... infos) throws Exception {
		relationDao.delete(type);
		for (ClassifyInfo info : infos) {
			classifyDao.createOrUpdate(info);
			relationDao.create(new ClassifyRelation(info, type, parent));
		}
	}

	private List<String> names(List<ClassifyInfo> infos) {
		List<ClassifyInfo> sorted = new ArrayList<ClassifyInfo>(infos);
		Collections.sort(sorted, new ClassifyInfoComparator());
		List<String> names = new ArrayList<String>();
		for (ClassifyInfo info : sorted) {
			names.add(info.getName());
		}
		return names;
	}

	@Test
	public void aNewSyncReplacesTheTypesColumnsAndUpdatesRows() throws Exception {
		sync(4, -1, column(101, "要闻", 1), column(102, "本地", 2));
		sync(7, 24197, column(201, "服务", 1));
		sync(4, -1, column(101, "头条", 1));

		List<ClassifyInfo> news = classifyDao.queryClassifyList(4, -1);
		assertEquals(java.util.Arrays.asList("头条"), names(news));
		assertEquals("", news.get(0).getUrl());
		assertEquals(1, classifyDao.queryClassifyCount(7, 24197));
	}
}
