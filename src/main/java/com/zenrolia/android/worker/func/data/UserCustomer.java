/*
 * Holds a logged-in customer: an outer id plus a nested Profile that carries the personal details
 * and the hiring wishes. Both levels are plain holders with a getter and setter for each field.
 * Every Profile value, even the counts, ages and wages, is stored as a String, so nothing here
 * parses or checks ranges.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 登录的客户（雇主）用户
 */
public class UserCustomer {

	/**
	 * Separate from Profile.id, and no code here keeps the two equal.
	 */
	private String id;
	/**
	 * Stays null until setProfile is called, so callers should check it before reading details.
	 */
	private Profile profile;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	/**
	 * 用户资料
	 */
	public static class Profile {

		private String id;// 用户ID
		private String address;// 住址
		/**
		 * teleNumber and shoujihao are independent fields, and setting one leaves the other
		 * unchanged.
		 */
		private String teleNumber;// 电话
		/**
		 * name and xingming are separate fields with the same meaning, and nothing copies one into
		 * the other, so read the one the source fills.
		 */
		private String name;// 姓名
		private String imgUrl;// 头像路径
		private String bh;// 编号
		private String shoujihao;// 手机号
		private String xingming;// 姓名
		private String yonghuming;// 用户名
		/**
		 * Stored as the raw text received. It is not parsed into a time, so comparing two values
		 * compares strings.
		 */
		private String last_login_time;// 上次登录时间
		private String xuyaobaomuleixing;// 需要保姆类型
		private String xuyaofuwuxiangmu;// 需要服务项目
		/**
		 * From nianlingyaoqiu down to haizinianling the values are text. Code that does arithmetic
		 * on them must parse them and handle empty or non-numeric strings.
		 */
		private String nianlingyaoqiu;// 年龄要求
		private String qiwanggongzi;// 期望工资
		private String zhufangmianji;// 住房面积
		private String jiatingrenshu;// 家庭人数
		private String haizinianling;// 孩子年龄
		private String beizhu;// 备注
		private String chengshi;// 城市
		private String suozaiqu;// 所在区
		private String suozaidi;// 所在地
		private String lianxiren;// 联系人
		private String lianxirenshouji;// 联系人手机
		private String suoshugongsi;// 所属公司
		private String jiguanyaoqiu;// 籍贯要求
		private String jiatingdizhi;// 家庭地址
		/**
		 * A raw string like last_login_time, with no parsing or ordering applied.
		 */
		private String update_on;// 更新时间

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getTeleNumber() {
			return teleNumber;
		}

		public void setTeleNumber(String teleNumber) {
			this.teleNumber = teleNumber;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getBh() {
			return bh;
		}

		public void setBh(String bh) {
			this.bh = bh;
		}

		public String getShoujihao() {
			return shoujihao;
		}

		public void setShoujihao(String shoujihao) {
			this.shoujihao = shoujihao;
		}

		public String getXingming() {
			return xingming;
		}

		public void setXingming(String xingming) {
			this.xingming = xingming;
		}

		public String getYonghuming() {
			return yonghuming;
		}

		public void setYonghuming(String yonghuming) {
			this.yonghuming = yonghuming;
		}

		public String getLast_login_time() {
			return last_login_time;
		}

		public void setLast_login_time(String last_login_time) {
			this.last_login_time = last_login_time;
		}

		public String getXuyaobaomuleixing() {
			return xuyaobaomuleixing;
		}

		public void setXuyaobaomuleixing(String xuyaobaomuleixing) {
			this.xuyaobaomuleixing = xuyaobaomuleixing;
		}

		public String getXuyaofuwuxiangmu() {
			return xuyaofuwuxiangmu;
		}

		public void setXuyaofuwuxiangmu(String xuyaofuwuxiangmu) {
			this.xuyaofuwuxiangmu = xuyaofuwuxiangmu;
		}

		public String getNianlingyaoqiu() {
			return nianlingyaoqiu;
		}

		public void setNianlingyaoqiu(String nianlingyaoqiu) {
			this.nianlingyaoqiu = nianlingyaoqiu;
		}

		public String getQiwanggongzi() {
			return qiwanggongzi;
		}

		public void setQiwanggongzi(String qiwanggongzi) {
			this.qiwanggongzi = qiwanggongzi;
		}

		public String getZhufangmianji() {
			return zhufangmianji;
		}

		public void setZhufangmianji(String zhufangmianji) {
			this.zhufangmianji = zhufangmianji;
		}

		public String getJiatingrenshu() {
			return jiatingrenshu;
		}

		public void setJiatingrenshu(String jiatingrenshu) {
			this.jiatingrenshu = jiatingrenshu;
		}

		public String getHaizinianling() {
			return haizinianling;
		}

		public void setHaizinianling(String haizinianling) {
			this.haizinianling = haizinianling;
		}

		public String getBeizhu() {
			return beizhu;
		}

		public void setBeizhu(String beizhu) {
			this.beizhu = beizhu;
		}

		public String getChengshi() {
			return chengshi;
		}

		public void setChengshi(String chengshi) {
			this.chengshi = chengshi;
		}

		public String getSuozaiqu() {
			return suozaiqu;
		}

		public void setSuozaiqu(String suozaiqu) {
			this.suozaiqu = suozaiqu;
		}

		public String getSuozaidi() {
			return suozaidi;
		}

		public void setSuozaidi(String suozaidi) {
			this.suozaidi = suozaidi;
		}

		public String getLianxiren() {
			return lianxiren;
		}

		public void setLianxiren(String lianxiren) {
			this.lianxiren = lianxiren;
		}

		public String getLianxirenshouji() {
			return lianxirenshouji;
		}

		public void setLianxirenshouji(String lianxirenshouji) {
			this.lianxirenshouji = lianxirenshouji;
		}

		public String getSuoshugongsi() {
			return suoshugongsi;
		}

		public void setSuoshugongsi(String suoshugongsi) {
			this.suoshugongsi = suoshugongsi;
		}

		public String getJiguanyaoqiu() {
			return jiguanyaoqiu;
		}

		public void setJiguanyaoqiu(String jiguanyaoqiu) {
			this.jiguanyaoqiu = jiguanyaoqiu;
		}

		public String getJiatingdizhi() {
			return jiatingdizhi;
		}

		public void setJiatingdizhi(String jiatingdizhi) {
			this.jiatingdizhi = jiatingdizhi;
		}

		public String getUpdate_on() {
			return update_on;
		}

		public void setUpdate_on(String update_on) {
			this.update_on = update_on;
		}
	}
}
