package com.zenrolia.android.worker.func.app;

/**
 * 全局常量
 */
public class Constants {

	/**
	 * 阿姨小头像地址前缀，后接阿姨ID和".jpg"
	 */
	public static final String touxiangsmall_qianzhui = "http://www.service.example/touxiang/small/";

	/**
	 * 阿姨大头像地址前缀，后接阿姨ID和".jpg"
	 */
	public static final String touxiangbig_qianzhui = "http://www.service.example/touxiang/big/";

	/**
	 * 商城首页地址
	 */
	public static final String shangchengdizhi = "http://m.housekeeping.example/shangcheng/index.html";

	/**
	 * 为0时本次检查更新是用户手动发起的：已是最新版本时要提示用户
	 */
	public static int UPDATE = 1;

	/**
	 * 发起检查更新的页面，"gengduo"为设置页
	 */
	public static String gengxin;
}
