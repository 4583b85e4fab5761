/*
 * Parses a JSON array string into a MyMessage holding one MyBean, whose urls array holds each
 * element's "LIANJIEDIZHI" string in array order.
 */
package com.zenrolia.android.worker.func.util;

import com.zenrolia.android.worker.zhengjianzhao.MyBean;
import com.zenrolia.android.worker.zhengjianzhao.MyMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <B>类名称：ParseJsonUtils</B>
 */  
public class ParseJsonUtils {
	
	public static MyMessage getMessage(String json) {
		System.out.println("json====getMessage????=====>"+json);
		MyMessage message = new MyMessage();//服务器的消息的bean
		MyBean bean = null;//服务器的消息的bean
		int n;
		try {
			System.out.println("try===========>");
			JSONArray jsonArray = new JSONArray(json);//jason为解析出来的json字符 
			System.out.println("array===???======>"+jsonArray.toString());
			n = jsonArray.length();
			System.out.println("n=======次数=====>"+n);
			bean = new MyBean();
			// The array is sized to the element count, so "[]" still yields one bean with zero
			// urls.
			bean.urls = new String[n];
			for (int i = 0; i < n; i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				// getString throws JSONException when the key is missing, ending the whole parse.
				String url = jsonObject2.getString("LIANJIEDIZHI");//得到链接地址
				System.out.println("url=========>>>>>>>=======????============>"+url);
				bean.urls[i] = url;
			}
			// The list is built only after every element parses, so any JSONException leaves
			// message.list unassigned and drops the partly filled bean.
			message.list = new ArrayList<MyBean>();
			message.list.add(bean);
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("catch=============????======>");
		}
		return message;
	}
	
}
