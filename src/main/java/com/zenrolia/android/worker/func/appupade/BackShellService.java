/*
 * Checks a remote endpoint for a newer app version and returns the reply as a one-element list,
 * also publishing two server-supplied URLs through static fields. getSoftwareVersion first checks
 * connectivity. When offline it reports through the callback on a background thread and returns
 * null. Otherwise it wraps the software type and current version name in a request envelope built
 * by mkQueryStringMap, URL-encodes that envelope onto a fixed GET endpoint, and parses the JSON
 * reply. Exceptions and non-200 statuses yield null, and the HTTP client is shut down on every
 * path.
 */
package com.zenrolia.android.worker.func.appupade;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.SoftwareVersion;
import com.zenrolia.android.worker.func.util.NetExceptionCallBack;
import com.zenrolia.android.worker.func.util.NetExceptionUtils;
import com.zenrolia.android.worker.func.util.NetUtil;
import com.zenrolia.android.worker.func.util.Parameter;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BackShellService {

	/**
	 * Holds the list from the latest 200 response; each such response replaces it with a new list.
	 */
	List<SoftwareVersion> SoftwareVersionList; 
	/**
	 * Static, so it is shared by all instances. Each dataInfo entry overwrites it, so after
	 * parsing it holds the last entry's BAOMUTUPIANLUJING value.
	 */
	public static String touxiangtupianqianzhui;
	/**
	 * Static and overwritten per entry like the field above, ending with the last entry's
	 * shangchengdizhi value.
	 */
	public static String shangchengdizhi;
	public static String lianjie;
	// 软件版本更新接口
		public List<SoftwareVersion> getSoftwareVersion(String method,
				List<Parameter> params, Context mContext,
				NetExceptionCallBack mCallBack, String moreUrl) {
			this.context = mContext;
			// When offline the callback runs on another thread, so the caller gets null before the
			// callback fires.
			if (!NetUtil.checkNet(mContext)) {
				whenNetUnuse(mContext, mCallBack);
				return null;
			}
			HttpClient client = new DefaultHttpClient();
			try {
					// ruanjian is fixed at 2 and banbenhao is the running app's version name; both
					// are serialized together into the envelope's data field.
					Map<String, Object> queryParas =new HashMap<String, Object>();
					queryParas.put("ruanjian", 2);
					queryParas.put("banbenhao",Baomu51ApplicationCustomer.getInstance().getVersionName().toString());
				
					
					Map<String, String> queryParams = this.mkQueryStringMap(queryParas);
					 
					String queryStr;
					if (queryParams != null) {
						List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
						for (Map.Entry<String, String> entry : queryParams.entrySet()) {
							pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
						}
						// Joins the entries as key=value pairs separated by &, percent-encoded as
						// UTF-8.
						queryStr = URLEncodedUtils.format(pairs, "UTF-8");
					} else {
						queryStr = null;
					}
					StringBuffer head = new StringBuffer();
					head.append("http://api.housekeeper.example/wcfyonghu/appdatacustomer.svc/i_g_zidonggengxin");
					
					// The method argument is reassigned here, so neither its incoming value nor
					// params shapes the request.
					method = head.append("?").append(queryStr).toString();
				
				
				HttpGet httpPost = new HttpGet(method);
				HttpResponse response = client.execute(httpPost);
				// Only status 200 is parsed; any other status falls through to return null without
				// invoking the callback.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// 取出回应字串
					System.out.println("每次都检查更新了吗》==========检查了====》");
					String strResult = EntityUtils
							.toString(response.getEntity(),"utf-8");
					SoftwareVersionList  = new ArrayList<SoftwareVersion>();
					JSONObject jsonObject = new JSONObject(strResult);
					JSONObject jsonresult = jsonObject
							.optJSONObject("dataResult");
	System.out.println("dataResult==更新===???===>" + jsonresult);
					// One object is reused for every entry, so with entries A then B the result
					// carries B's values. An empty dataInfo still returns this object, with
					// isupdate set and the other fields unset.
					SoftwareVersion softwareVersion = new SoftwareVersion();
					// A missing dataResult leaves jsonresult null, and a missing dataInfo makes
					// getJSONArray throw; both cases end in the catch block and return null.
					JSONArray jsonarry = jsonresult.getJSONArray("dataInfo");
	   System.out.println("dataInfo==更新===???===>" + jsonarry);
					for (int i = 0; i < jsonarry.length(); i++) {
	     System.out.println(" dataInfo.length()==更新===>" + jsonarry.length());
						JSONObject object2 = jsonarry.getJSONObject(i);
	        System.out.println("dataInfo1==更新===>" + object2);
                        softwareVersion.setVercode(object2.optString("BANBENHAO"));
						softwareVersion.setDownloadUrl(object2.optString("XIAZAIDIZHI"));
						softwareVersion.setMsg(object2.optString("GENGXINNEIRONG"));
						softwareVersion.setQiangzhiupdate(object2.optString("SHIFOUQIANGZHIGENGXIN"));
		
						System.out.println("头像URL=====》"+object2.optString("BAOMUTUPIANLUJING"));
					
						 softwareVersion.setTouxiangurl(object2.optString("BAOMUTUPIANLUJING"));
						
						 
						 touxiangtupianqianzhui = object2.optString("BAOMUTUPIANLUJING");
						
     System.out.println("全局头像URL==??===touxiangtupianqianzhui====》"+touxiangtupianqianzhui);	
						 
						 shangchengdizhi = object2.optString("shangchengdizhi");
						 
	 System.out.println("全局商城地址URL==??===shangchengdizhi====》"+shangchengdizhi);	
     					// Unlike optString, getString throws when the key is absent, so an entry
     					// without SHIFOUQIANGZHIGENGXIN sends control to the catch block.
     					System.out.println("请求成功===== 200====强制更新===="+"》"+object2.getString("SHIFOUQIANGZHIGENGXIN"));
					}
					softwareVersion.setIsupdate("1");
					SoftwareVersionList.add(softwareVersion);
				     System.out.println("softwareVersion====?????=====>" + softwareVersion.toString());
				     System.out.println("SoftwareVersionList====?????=====>" + SoftwareVersionList.toString());
					
					return SoftwareVersionList;

				}

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			} finally {
				// Runs on both the success return and the null return, releasing the client's
				// connections.
				client.getConnectionManager().shutdown();
			}
			return null;

		}
		private Context context;

		/**
		 * 在网络不可用时的处理
		 * 
		 * @param mContext
		 * @param mCallBack
		 */

		private void whenNetUnuse(final Context mContext,
				final NetExceptionCallBack mCallBack) {

			new Thread(new Runnable() {
				public void run() {
					// A new thread has no Looper, so one is prepared before the callback helper
					// runs and loop() then keeps the thread alive. The else branch runs the helper
					// directly.
					if (Looper.myLooper() == null) {
						Looper.prepare();
						NetExceptionUtils.createNetUnused(mContext, mCallBack);
						Looper.loop();
					} else {
						NetExceptionUtils.createNetUnused(mContext, mCallBack);
					}

				}
			}).start();

		}

		/**
		 * 在超时时的处理
		 * 
		 * @param context
		 * @param mCallBack
		 */
		private void whenNetTimeout(final Context context,
				final NetExceptionCallBack mCallBack) {

			new Thread(new Runnable() {
				public void run() {
					if (Looper.myLooper() == null) {
						Looper.prepare();
						Looper.myLooper().quit();
						Looper.loop();
					}
				}
			}).start();
		}
		/**
		 * Builds the request envelope from fixed protocol fields, a random UUID request id and the
		 * current time in epoch milliseconds. queryParas goes into data as JSON. toRequestMap
		 * flattens the envelope into the string map used for the query string.
		 */
		private Map<String, String> mkQueryStringMap(Map<String, Object> queryParas) {		
			ReqProtocol req = new ReqProtocol();
			req.setVersion(	"0.1");
			req.setSign("sign");
			req.setDataType( "json");
			req.setToken("2");
			
			req.setClientId("00000000");
			req.setApiKey("apiKey");
			
			// UUID
			req.setReqId(UUID.randomUUID().toString());
			// 毫秒
			req.setReqTime(new Date().getTime());
			// A null queryParas leaves data unset.
			if (queryParas != null) {
				
				String data = null;
				try {
					data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryParas);
				} catch (IOException e) {
					// On a serialization failure the error is only logged. data stays null and the
					// request is still built.
					Log.e("housekeeper", "query string data encode error", e);
				}
				
				req.setData(data);
			
			}
			
			return req.toRequestMap();
			
			
		}

}
