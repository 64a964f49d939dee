package com.albenia.newspaper.bean;

/**
 * One entry of the credit ("晨豆") detail list. The credit server uses lower-case keys. score is
 * a signed number held as text ("5", "-10").
 */
public class TaskDetailed_bean {

	//明细说明 如 签到
	private String title;
	//晨豆变化
	private String score;
	//时间
	private String time;

	public String getTitle() {
		return title;
	}

	public String getScore() {
		return score;
	}

	public String getTime() {
		return time;
	}

}
