/*
 * One page of a listing: an outer code and message, then a data block holding the entries and the
 * total page count. Each entry has an image, title, address, phone, detail and coordinates, all
 * kept as strings.
 */
package com.raltetix.news.sjnmg.result;

import java.util.List;

public class SortResultData {
	private int Code;
	private String Message;
	private Data Data;

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public Data getData() {
		return Data;
	}

	public static class Data {
		/**
		 * Same name as the outer field, but this is the entry list inside the data block.
		 */
		private List<ListSort> Data;
		/**
		 * Total number of pages, so a caller knows when to stop paging.
		 */
		private int AllPage;

		public List<ListSort> getData() {
			return Data;
		}

		public int getAllPage() {
			return AllPage;
		}

		public static class ListSort {
			private String Image;
			private String Title;
			private String Address;
			private String Phone;
			private String Detail;
			/**
			 * Coordinates are text and must be parsed before any numeric use.
			 */
			private String GPS_X;
			private String GPS_Y;

			public String getImage() {
				return Image;
			}

			public String getTitle() {
				return Title;
			}

			public String getAddress() {
				return Address;
			}

			public String getPhone() {
				return Phone;
			}

			public String getDetail() {
				return Detail;
			}

			public String getGPS_X() {
				return GPS_X;
			}

			public String getGPS_Y() {
				return GPS_Y;
			}
		}
	}
}
