/*
 * Carries one scheduled text between the database and the screens: the content, the numbers joined
 * with '#' (for example "111#222#"), the send time and a yes/no finish flag, all as strings.
 */
package cn.mibezo.festivalsms.domain;

/**
 * 定时发送的记录：短信内容、以#结尾分隔的号码、发送时间、是否发送完成（yes/no）
 */
public class TimeSendRecord {
	private String content;
	private String contacts;
	private String time;
	private String finish;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}
}
