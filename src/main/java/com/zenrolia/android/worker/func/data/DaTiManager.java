/*
 * Carries one quiz question as plain strings: its type, number and text, four option texts, the
 * answer, ids tying it to a mianshi and a timu, and a shifoumanyi value. The class has no logic
 * beyond getters, setters and a toString that dumps every field.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 答题
 */
public class DaTiManager {

	/**
	 * 考试类型
	 */
	private String ceshi_leixing;
	
	/**
	 * 考试题号
	 */
	private String ceshi_tihao;

	/**
	 * 考试题目
	 */
	private String ceshi_tumu;

	/**
	 * 考试答案
	 */
	private String daan;

	/**
	 * 选择答案a
	 */
	private String daan_a;

	/**
	 * 选择答案b
	 */
	private String daan_b;

	/**
	 * 选择答案c
	 */
	private String daan_c;

	/**
	 * 选择答案d
	 */
	private String daan_d;

	/**
	 * 面试id
	 */
	private String mianshiid;

	/**
	 * 题目id
	 */
	private String timuid;

	/**
	 * 是否满意
	 */
	private String shifoumanyi;
	
	
	public String getCeshi_leixing() {
		return ceshi_leixing;
	}

	public void setCeshi_leixing(String ceshi_leixing) {
		this.ceshi_leixing = ceshi_leixing;
	}

	public String getCeshi_tumu() {
		return ceshi_tumu;
	}

	public void setCeshi_tumu(String ceshi_tumu) {
		this.ceshi_tumu = ceshi_tumu;
	}

	public String getDaan_a() {
		return daan_a;
	}

	public void setDaan_a(String daan_a) {
		this.daan_a = daan_a;
	}

	public String getDaan_b() {
		return daan_b;
	}

	public void setDaan_b(String daan_b) {
		this.daan_b = daan_b;
	}

	public String getDaan_c() {
		return daan_c;
	}

	public void setDaan_c(String daan_c) {
		this.daan_c = daan_c;
	}

	public String getDaan_d() {
		return daan_d;
	}

	public void setDaan_d(String daan_d) {
		this.daan_d = daan_d;
	}

	public String getCeshi_tihao() {
		return ceshi_tihao;
	}

	public void setCeshi_tihao(String ceshi_tihao) {
		this.ceshi_tihao = ceshi_tihao;
	}

	/**
	 * daan is a free string, and nothing here ties it to one of daan_a through daan_d, so matching
	 * the answer to an option is up to the caller.
	 */
	public String getDaan() {
		return daan;
	}

	public void setDaan(String daan) {
		this.daan = daan;
	}

	/**
	 * Unlike the int ids in Appointment, mianshiid and timuid are strings, so they compare with
	 * equals rather than ==.
	 */
	public String getMianshiid() {
		return mianshiid;
	}

	public void setMianshiid(String mianshiid) {
		this.mianshiid = mianshiid;
	}

	public String getTimuid() {
		return timuid;
	}

	public void setTimuid(String timuid) {
		this.timuid = timuid;
	}

	/**
	 * shifoumanyi is a String rather than a boolean, so callers decide which values count as yes.
	 */
	public String getShifoumanyi() {
		return shifoumanyi;
	}

	public void setShifoumanyi(String shifoumanyi) {
		this.shifoumanyi = shifoumanyi;
	}

	@Override
	public String toString() {
		// Lists all eleven fields in declaration order, and a field that was never set prints as
		// "null".
		return "DaTiManager [ceshi_leixing=" + ceshi_leixing
				+ ", ceshi_tihao=" + ceshi_tihao + ", ceshi_tumu=" + ceshi_tumu
				+ ", daan=" + daan + ", daan_a=" + daan_a + ", daan_b="
				+ daan_b + ", daan_c=" + daan_c + ", daan_d=" + daan_d
				+ ", mianshiid=" + mianshiid + ", timuid=" + timuid
				+ ", shifoumanyi=" + shifoumanyi + "]";
	}

}
