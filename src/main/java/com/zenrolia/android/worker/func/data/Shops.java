/*
 * Plain holder for one shop: its name, address, phone numbers, position, city and two text fields
 * for the video link and the distance. Nothing here computes or checks the values.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 门店
 */
public class Shops {

	/**
	 * An int, so a shop whose id was never set reads as 0.
	 */
	private int id;
	private String shop;// 门店名称
	private String dizhi;// 地址
	private String dianhua;// 电话
	/**
	 * dz, kfone, kftwo, kfthree and chengshiid have setters but no getters, so they can be filled
	 * but not read back through this class.
	 */
	private String dz;// 店长手机
	private String kfone;// 客服1
	private String kftwo;// 客服2
	private String kfthree;// 客服3
	/**
	 * Boxed Doubles, null until set, so check them before unboxing for a map or a distance.
	 */
	private Double weidu;// 纬度
	private Double jingdu;// 经度
	private int chengshiid;// 城市ID
	private String city;// 城市
	private String shijinglianjie;// 实景视频链接
	/**
	 * Kept as ready text. This class neither computes it nor keeps it in step with weidu and
	 * jingdu.
	 */
	private String juli;// 距离

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getDizhi() {
		return dizhi;
	}

	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}

	public String getDianhua() {
		return dianhua;
	}

	public void setDianhua(String dianhua) {
		this.dianhua = dianhua;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public void setKfone(String kfone) {
		this.kfone = kfone;
	}

	public void setKftwo(String kftwo) {
		this.kftwo = kftwo;
	}

	public void setKfthree(String kfthree) {
		this.kfthree = kfthree;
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

	public void setChengshiid(int chengshiid) {
		this.chengshiid = chengshiid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getShijinglianjie() {
		return shijinglianjie;
	}

	public void setShijinglianjie(String shijinglianjie) {
		this.shijinglianjie = shijinglianjie;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}
}
