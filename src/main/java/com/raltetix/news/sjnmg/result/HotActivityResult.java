/*
 * Response for the hot-activity list: a status code, a message and the events, each with an id,
 * title, description, image link and page link. The fields are only read here, so they are set
 * reflectively when a response is mapped.
 */
package com.raltetix.news.sjnmg.result;

import java.util.List;

/** 热门活动列表 (Settings.HOTACTIVITY_URL) */
public class HotActivityResult {
	private int Code;
	private String Message;
	private List<Event> Data;

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public List<Event> getData() {
		return Data;
	}

	public static class Event {
		private int Id;
		private String Title;
		private String Description;
		private String ImageUrl;
		private String Url;

		public int getId() {
			return Id;
		}

		public String getTitle() {
			return Title;
		}

		public String getDescription() {
			return Description;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public String getUrl() {
			return Url;
		}
	}
}
