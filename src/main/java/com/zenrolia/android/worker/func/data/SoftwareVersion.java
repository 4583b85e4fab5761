/*
 * Serializable holder for an update check: the download address, the update and forced-update
 * flags, a message and a version code, all as strings, plus a touxiangurl. Only getters, setters
 * and toString are defined.
 */
package com.zenrolia.android.worker.func.data;

import java.io.Serializable;

/**
 * 软件版本号
 * 
 */
public class SoftwareVersion implements Serializable {
	
	/**
	 * 新版本下载地址
	 */
	private String downloadUrl;
	/**
	 * 是否更新
	 */
	private String isupdate;
	
	/**
	 * 提示信息
	 */
	private String msg;

	/**
	 * 版本号
	 */
	private String vercode;
	
	/**
	 * 强制更新
	 */
	private String qiangzhiupdate;
	
	private String touxiangurl;//头像路径
	
	
	public String getTouxiangurl() {
		return touxiangurl;
	}
	public void setTouxiangurl(String touxiangurl) {
		this.touxiangurl = touxiangurl;
	}
	/**
	 * qiangzhiupdate is a separate string from isupdate, and nothing here relates the two, so
	 * callers must read both.
	 */
	public String getQiangzhiupdate() {
		return qiangzhiupdate;
	}
	public void setQiangzhiupdate(String qiangzhiupdate) {
		this.qiangzhiupdate = qiangzhiupdate;
	}
	/**
	 * vercode is a string, so comparing versions here would be textual unless the caller parses it
	 * first.
	 */
	public String getVercode() {
		return vercode;
	}
	public void setVercode(String vercode) {
		this.vercode = vercode;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getIsupdate() {
		return isupdate;
	}
	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	@Override
	public String toString() {
		// Prints every field except touxiangurl.
		return "SoftwareVersion [downloadUrl=" + downloadUrl + ", isupdate="
				+ isupdate + ", msg=" + msg + ", vercode=" + vercode
				+ ", qiangzhiupdate=" + qiangzhiupdate + "]";
	}

}
