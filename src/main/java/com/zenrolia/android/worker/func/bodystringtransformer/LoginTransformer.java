/*
 * Turns a login response body into a LoginResult. RespTransformer parses the text into a
 * RespProtocol, and its status and message are copied over. On the success status, the first data
 * row becomes a Session holding a UserCustomer whose Profile buildProfile fills from that row.
 * transform treats status 1 as success, while transform1 treats 0 as success, and only transform
 * fills shifouzhuce. Both write the row's CHENGSHI into the static SingletonHolder.DEFAULT_CITY,
 * so the last successful parse sets that shared value.
 */
package com.zenrolia.android.worker.func.bodystringtransformer;

import android.util.Log;

import com.zenrolia.android.worker.func.conn.BodyStringTransformer;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class LoginTransformer implements BodyStringTransformer<LoginTransformer.LoginResult>{
	
	private static final String DEBUG_TAG = "TRANSFORMER";

	private static LoginTransformer instance;
	
	private static final QueryResultTransformer QUERY_RESULT_TRANSFORMER=QueryResultTransformer.getInstance();
		
	private LoginTransformer() {
		
	}
	
	/**
	 * Each call constructs a new LoginTransformer and overwrites the static field, so callers get
	 * a distinct object every time.
	 */
	public static LoginTransformer getInstance() {
		instance = new LoginTransformer();
		return  instance;
	}
	
	@Override
	public LoginResult transform(String bodyStr) {
		// A null from the parser is returned as is, so callers must check for null before reading
		// status.
		RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyStr);
		if (respProtocol == null) {
			return null;
		}
		LoginResult loginResult = new LoginResult();
		loginResult.status = respProtocol.getStatus();
		loginResult.message = respProtocol.getMessage();
		Log.e("AAAAAA", "status"+loginResult.status);
		if (loginResult.status == 1) {//登录成功
			QueryResult<Map<String, Object>> dataResult = respProtocol.getDataResult();
			// If the data result or its list is null, status stays 1 and session stays null; only
			// an empty list becomes the not-found status below.
			if (dataResult != null && dataResult.getDataInfo() != null) {
				List<Map<String, Object>> dataList = dataResult.getDataInfo();
				if (dataList != null && !dataList.isEmpty()) {
					//登录相关，得到session
					Map<String, Object> data = dataList.get(0);
					// Pattern "0" prints no fraction digits, so a Double 1.0 becomes "1". format
					// needs a Number and throws IllegalArgumentException for null or any other
					// type, which is not caught in this method.
					DecimalFormat df1=new DecimalFormat("0");//用于防止小数
					String str=df1.format(data.get("SHIFOUZHUCE"));
					loginResult.shifouzhuce = str;
					// A non-String CHENGSHI throws ClassCastException; null is stored as null.
					SingletonHolder.DEFAULT_CITY=(String)data.get("CHENGSHI");

					//封装session
					Session session = new Session();
					UserCustomer userMember = new UserCustomer();
					UserCustomer.Profile profile = buildProfile(data);
					profile.setChengshi(SingletonHolder.DEFAULT_CITY);
					userMember.setProfile(profile);
					session.setUserCustomer(userMember);
					session.setToken("blabla");
					// profile.getId() is the formatted ID column when formatting worked, for
					// example ID 42.0 gives "42". Otherwise it is the SHENFENZHENGHAO value set
					// first in buildProfile.
					userMember.setId(profile.getId());
					Log.e("aaaaa", "session"+session.toString());
					loginResult.session = session;
				} else {//系统中没有用户的信息
					// Integer.MIN_VALUE marks a success status whose row list is empty.
					loginResult.status = Integer.MIN_VALUE;
					loginResult.message ="系统没有找到用户信息！" ;
				}
			}
		}
		return loginResult;
	}
	
	/**
	 * Copies one row into a new Profile. Text columns are cast to String, so a non-String value
	 * throws ClassCastException out of this method. Numeric columns are formatted inside try
	 * blocks that log the failure and skip the setter, leaving that field unset.
	 */
	private UserCustomer.Profile buildProfile(Map<String, Object> data) {
		String xingming = null;
		String id = null;
		String address = null;
		String imgUrl = null;
		
		UserCustomer.Profile profile = new UserCustomer.Profile();
		
		xingming=(String)data.get("XINGMING");
		Log.e("aaaaaaaa", "xingming"+xingming);
		id=(String)data.get("SHENFENZHENGHAO");
		
		address=(String)data.get("ZHUZHI");
		
		//头像路径
		imgUrl = (String)data.get("IMGURL"); 
		DecimalFormat df1=new DecimalFormat("0");
		
		profile.setName(xingming);
		profile.setId(id);
		profile.setAddress(address);
		profile.setImgUrl(imgUrl);
		
		try{
			// A Double 13800000000.0 becomes "13800000000". A missing value throws, is logged, and
			// shoujihao stays unset.
			profile.setShoujihao(df1.format(data.get("SHOUJIHAO")));
			}catch(Exception e)
			{
				Log.e("zenrolia", e.getMessage(), e);
			}
		profile.setYonghuming((String)data.get("YONGHUMING"));
		profile.setLast_login_time((String)data.get("LAST_LOGIN_TIME"));//字符串类型
		
		try{
			profile.setBh(df1.format(data.get("ID")));
			}catch(Exception e)
			{
				Log.e("zenrolia", e.getMessage(), e);
			}
		
		profile.setXuyaobaomuleixing((String)data.get("XUYAOBAOMULEIXING"));
		
		profile.setXuyaofuwuxiangmu((String)data.get("XUYAOFUWUXIANGMU"));
		
		profile.setNianlingyaoqiu((String)data.get("NIANLINGYAOQIU"));
		
		try{
			String qiwanggongzi=null;
			// The column may arrive as text or as a Double. Text is kept, a Double is formatted
			// without fraction digits, and any other type, such as Integer, stores null. The next
			// three blocks and the LIANXIRENSHOUJI block follow the same rule.
			if(data.get("QIWANGGONGZI") instanceof String)
				{
				qiwanggongzi=(String)data.get("QIWANGGONGZI");
				}
		
			else if(data.get("QIWANGGONGZI") instanceof Double )
			
			{
				qiwanggongzi=df1.format(data.get("QIWANGGONGZI"));
			}
			
			profile.setQiwanggongzi(qiwanggongzi);
			
			}catch(Exception e)
			{
				Log.e("zenrolia", e.getMessage(), e);
			}
		
		
		try{
			String zhufangmianji=null;
			if (  data.get("ZHUFANGMIANJI") instanceof String)
					
			
			{zhufangmianji=(String) data.get("ZHUFANGMIANJI");}
			
			else if (data.get("ZHUFANGMIANJI") instanceof Double)
				
				{zhufangmianji=df1.format(data.get("ZHUFANGMIANJI"));}
			
				profile.setZhufangmianji(zhufangmianji);}
			
			catch(Exception e)
			{
				Log.e("zenrolia", e.getMessage(), e);
			}
		
		
		try
		{
			String jiatingrenshu=null;
		    if (data.get("JIATINGRENSHU") instanceof String)
			
			{jiatingrenshu=(String)data.get("JIATINGRENSHU");}
		
		else if (data.get("JIATINGRENSHU") instanceof Double) {
			jiatingrenshu=df1.format(data.get("JIATINGRENSHU"));
		}
		profile.setJiatingrenshu(jiatingrenshu);
		}
		catch(Exception e)
		{
			Log.e("zenrolia", e.getMessage(), e);
		}
		
		try
		
		{
			String haizinianling=null;
			
			if  (data.get("HAIZINIANLING") instanceof String)
				{haizinianling=(String)data.get("HAIZINIANLING");}
				
				else if(data.get("HAIZINIANLING") instanceof Double) 
				{haizinianling=df1.format(data.get("HAIZINIANLING"));}
				
				 profile.setHaizinianling(haizinianling);
			}
			catch(Exception e)
			{
				Log.e("zenrolia", e.getMessage(), e);
			}
		
		profile.setBeizhu((String)data.get("BEIZHU"));
		
		profile.setChengshi((String)data.get("CHENGSHI"));
	
		profile.setSuozaiqu((String)data.get("SUOZAIQU"));
		
		profile.setSuozaidi((String)data.get("SUOZAIDI"));
		
		profile.setLianxiren((String)data.get("LIANXIREN"));
		try
		{
			String lianxirenshouji=null;
			if(data.get("LIANXIRENSHOUJI") instanceof String)
			{lianxirenshouji=(String) data.get("LIANXIRENSHOUJI");
			}else if(data.get("LIANXIRENSHOUJI") instanceof Double)
			{lianxirenshouji=df1.format(data.get("LIANXIRENSHOUJI"));
			}
		profile.setLianxirenshouji(lianxirenshouji);
		}
		catch(Exception e)
		{
			Log.e("zenrolia", e.getMessage(), e);
		}
		
		profile.setSuoshugongsi((String)data.get("SUOSHUGONGSI"));
		
		profile.setJiguanyaoqiu((String)data.get("JIGUANYAOQIU"));
		
		profile.setJiatingdizhi((String)data.get("JIATINGDIZHI"));
	
		profile.setUpdate_on((String)data.get("UPDATED_ON"));
		
		try
		{
			String bh=null;
			bh=df1.format(data.get("ID"));
			// Replaces the id taken from SHENFENZHENGHAO. If ID is missing or not a number, format
			// throws and the earlier id stays.
			profile.setId(bh);
		}
		catch(Exception e)
		{
			Log.e("zenrolia", e.getMessage(), e);
		}
		
		return profile;
	}

	/**
	 * Filled only by the enclosing transformer. status mirrors the response except in the
	 * Integer.MIN_VALUE not-found case. session is non-null only on success with at least one row.
	 */
	public static class LoginResult {
		private int status;
		private String message;
		private Session session;
		private String shifouzhuce;

		public Session getSession() {
			return session;
		}

		public int getStatus() {
			return status;
		}

		public String getMessage() {
			return message;
		}
		
		/**
		 * Set by transform only; after transform1 it stays null.
		 */
		public String getShifouzhuce() {
			return shifouzhuce;
		}

	}
	
	

@Override
public LoginResult transform1(String bodyStr) {
	RespProtocol respProtocol = RespTransformer.getInstance().transform(bodyStr);
	if (respProtocol == null) {
		return null;
	}
	LoginResult loginResult = new LoginResult();
	loginResult.status = respProtocol.getStatus();
	loginResult.message = respProtocol.getMessage();
	// Here status 0 counts as success, and SHIFOUZHUCE is not read.
	if (loginResult.status == 0) {//登录成功
		QueryResult<Map<String, Object>> dataResult = respProtocol.getDataResult();
		if (dataResult != null && dataResult.getDataInfo() != null) {
			List<Map<String, Object>> dataList = dataResult.getDataInfo();
			if (dataList != null && !dataList.isEmpty()) {
				//登录相关，得到session
				
				Map<String, Object> data = dataList.get(0);
				
				SingletonHolder.DEFAULT_CITY=(String)data.get("CHENGSHI");
				
				//封装session
				Session session = new Session();
				UserCustomer userMember = new UserCustomer();
				UserCustomer.Profile profile = buildProfile(data);
				profile.setChengshi(SingletonHolder.DEFAULT_CITY);
				userMember.setProfile(profile);
				session.setUserCustomer(userMember);
				session.setToken("blabla");
				userMember.setId(profile.getId());
				loginResult.session = session;
			} else {//系统中没有用户的信息
				loginResult.status = Integer.MIN_VALUE;
				loginResult.message ="系统没有找到用户信息！" ;
			}
		}
	}
	return loginResult;
}

}
