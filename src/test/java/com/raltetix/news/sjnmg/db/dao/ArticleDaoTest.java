package com.raltetix.news.sjnmg.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.raltetix.news.sjnmg.data.Article;
import com.raltetix.news.sjnmg.db.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ArticleDaoTest {
	private DatabaseHelper helper;
	private ArticleDao dao;

	@Before
	public void setUp() throws Exception {
		helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		dao = new ArticleDao(helper);
	}

	@After
	public void tearDown() {
		helper.close();
	}

	private Article store(long id, long column, int top) throws Exception {
		Article article = new Article();
		article.setId(id);
		article.setClassifyId(column);
		article.setIsTopStories(top);
		dao.create(article);
		return article;
	}

	@Test
	public void pagesOneColumnsPlainOrTopRowsInStoredOrder() throws Exception {
		for (long id = 1; id <= 20; id++) {
			store(id, 101, 0);
		}
		store(50, 101, 1);
		store(51, 101, 1);
		store(1, 102, 0);

		List<Article> first = dao.queryList(101L, false, 0, 15);
		assertEquals(15, first.size());
		assertEquals(1, first.get(0).getId());
		assertEquals(15, first.get(14).getId());
		List<Article> second = dao.queryList(101L, false, 1, 15);
		assertEquals(5, second.size());
		assertEquals(16, second.get(0).getId());
		assertEquals(0, dao.queryList(101L, false, 2, 15).size());

		List<Article> top = dao.queryList(101L, true, 0, 15);
		assertEquals(2, top.size());
		assertEquals(50, top.get(0).getId());
		assertEquals(1, dao.queryList(102L, false, 0, 15).size());
	}

	@Test
	public void storedRowIsFoundOnlyInItsColumnAndList() throws Exception {
		store(7, 101, 0);
		assertTrue(dao.isExistsId(7, 101L, false));
		assertFalse(dao.isExistsId(7, 101L, true));
		assertFalse(dao.isExistsId(7, 102L, false));
		assertFalse(dao.isExistsId(8, 101L, false));
	}

	@Test
	public void deleteListRemovesOnlyThatColumnsRows() throws Exception {
		store(1, 101, 0);
		store(2, 101, 1);
		store(3, 102, 0);
		dao.deleteList(101L);
		assertEquals(0, dao.queryList(101L, false, 0, 15).size());
		assertEquals(0, dao.queryList(101L, true, 0, 15).size());
		assertEquals(1, dao.queryList(102L, false, 0, 15).size());
	}
}
