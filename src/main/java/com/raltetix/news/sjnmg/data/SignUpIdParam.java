/*
 * Sign-up request holding group id, activity index, count, name, leave-word text, phone and
 * gender. The fields are set through setters only and have no getters.
 */
package com.raltetix.news.sjnmg.data;

public class SignUpIdParam {
	private int NewsPaperGroupId;
	private int Activity_Idx;
	private int Count;
	private String UserName;
	private String LeaveWord;
	private String PhoneNum;
	private int Gender;

	public void setNewsPaperGroupId(int NewsPaperGroupId) {
		this.NewsPaperGroupId = NewsPaperGroupId;
	}

	public void setActivity_Idx(int Activity_Idx) {
		this.Activity_Idx = Activity_Idx;
	}

	public void setCount(int Count) {
		this.Count = Count;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public void setLeaveWord(String LeaveWord) {
		this.LeaveWord = LeaveWord;
	}

	public void setPhoneNum(String PhoneNum) {
		this.PhoneNum = PhoneNum;
	}

	public void setGender(int Gender) {
		this.Gender = Gender;
	}
}
