package com.zenrolia.android.worker.func.data;

/**
 * 保姆轨迹中的一个位置
 */
public class GuiJi_BaoMu {

	private String bmid;// 保姆ID
	private String name;// 姓名
	private String jg;// 籍贯
	private String age;// 岁数
	private String type;// 类型
	private String phone;// 联系电话
	private Double weidu;// 纬度
	private Double jingdu;// 经度
	private String time;// 时间

	public String getBmid() {
		return bmid;
	}

	public void setBmid(String bmid) {
		this.bmid = bmid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJg() {
		return jg;
	}

	public void setJg(String jg) {
		this.jg = jg;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Double getWeidu() {
		return weidu;
	}

	public void setWeidu(Double weidu) {
		this.weidu = weidu;
	}

	public Double getJingdu() {
		return jingdu;
	}

	public void setJingdu(Double jingdu) {
		this.jingdu = jingdu;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
