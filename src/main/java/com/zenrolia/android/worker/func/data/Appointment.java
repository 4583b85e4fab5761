/*
 * Holds one appointment record as a mutable bean. The appointment, yonghu and baomu ids are ints,
 * and every other value, including times, statuses, hours and minutes, is a string that is stored
 * exactly as given. No setter parses or checks its value, and no getter converts one.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 预约
 */
public class Appointment {
	
	/**
	 * The ids are primitive ints, so a record whose id, yonghuid or baomuid was never set reads as
	 * 0 rather than null.
	 */
	private int id;
	private int yonghuid;
	private int baomuid;
	/**
	 * Both time fields, kaishishijian and yuyueshijian, are plain strings with no format enforced
	 * here, so any parsing or comparing of times is left to callers.
	 */
	private String kaishishijian;
	private String fangshi;
	private String created_by;
	private String created_on;
	private String updated_by;
	private String updatad_on;
	/**
	 * The yonghu and baomu statuses are kept as two separate free strings, and nothing in this
	 * class keeps them consistent with each other.
	 */
	private String yonghuzhuangtai;
	private String beizhu;
	/**
	 * Hours and minutes are held as separate strings, and nothing here checks that they are
	 * numeric or combines them into a single duration.
	 */
	private String xiaoshi;
	private String fenzhong;
	private String baomuzhuangtai;
	private String yuyueshijian;//预约时间
	private String xingming;//用户name
	private String imgurl;//头像地址
	private String R;
	
	/**
	 * Appointment对应的主键id
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * 用户id
	 */
	public int getYonghuid() {
		return yonghuid;
	}
	public void setYonghuid(int yonghuid) {
		this.yonghuid = yonghuid;
	}
	
	/**
	 * 包姆id
	 */
	public int getBaomuid() {
		return baomuid;
	}
	public void setBaomuid(int baomuid) {
		this.baomuid = baomuid;
	}
	
	/**
	 * 预约开始的时间
	 */
	public String getKaishishijian() {
		return kaishishijian;
	}
	public void setKaishishijian(String kaishishijian) {
		this.kaishishijian = kaishishijian;
	}
	
	/**
	 * 方式
	 */
	public String getFangshi() {
		return fangshi;
	}
	public void setFangshi(String fangshi) {
		this.fangshi = fangshi;
	}
	
	/**
	 * 创建者
	 */
	public String getCreated_by() {
		return created_by;
	}
	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}
	
	/**
	 * 创建时间
	 */
	public String getCreated_on() {
		return created_on;
	}
	public void setCreated_on(String created_on) {
		this.created_on = created_on;
	}
	
	/**
	 * 修改者
	 */
	public String getUpdated_by() {
		return updated_by;
	}
	public void setUpdated_by(String updated_by) {
		this.updated_by = updated_by;
	}
	
	/**
	 * 修改时间
	 */
	public String getUpdatad_on() {
		return updatad_on;
	}
	/**
	 * The setter and getter follow the field's spelling, updatad_on, unlike updated_by, so code
	 * that looks the value up by name must use that spelling.
	 */
	public void setUpdatad_on(String updatad_on) {
		this.updatad_on = updatad_on;
	}
	
	/**
	 * 用户状态
	 */
	public String getYonghuzhuangtai() {
		return yonghuzhuangtai;
	}
	public void setYonghuzhuangtai(String yonghuzhuangtai) {
		this.yonghuzhuangtai = yonghuzhuangtai;
	}
	
	/**
	 * 备注
	 */
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	
	/**
	 * 小时
	 */
	public String getXiaoshi() {
		return xiaoshi;
	}
	public void setXiaoshi(String xiaoshi) {
		this.xiaoshi = xiaoshi;
	}
	
	/**
	 * 分钟
	 */
	public String getFenzhong() {
		return fenzhong;
	}
	public void setFenzhong(String fenzhong) {
		this.fenzhong = fenzhong;
	}
	
	/**
	 * 包姆状态
	 */
	public String getBaomuzhuangtai() {
		return baomuzhuangtai;
	}
	public void setBaomuzhuangtai(String baomuzhuangtai) {
		this.baomuzhuangtai = baomuzhuangtai;
	}
	
	/**
	 * 预约时间
	 */
	public String getYuyueshijian() {
		return yuyueshijian;
	}
	public void setYuyueshijian(String yuyueshijian) {
		this.yuyueshijian = yuyueshijian;
	}
	
	/**
	 * 用户name
	 */
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public String getR() {
		return R;
	}
	public void setR(String r) {
		this.R = r;
	}
}
