/*
 * Holds one anti-addiction message: a status and its text, the online time for a single session,
 * the point in time when the user's limit runs out, and a total time. All of these are public
 * fields and also have getters and setters.
 */
package com.xm.xmantiaddiction.bean;

public class AntiAddictionMsg {

	public String status;
	public String msg;
	public long onlineTime;       //单次在线时长
	public String overTime;       //用户防沉迷的超时时间点
	public long totalTime;

	public String getMsg() {
		return msg;
	}

	public long getOnlineTime() {
		return onlineTime;
	}

	public String getOverTime() {
		return overTime;
	}

	public String getStatus() {
		return status;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

}
