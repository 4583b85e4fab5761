/*
 * Sends HTTP GET and POST requests through one shared Apache HttpClient and keeps the decoded
 * response body so a caller-supplied BodyStringTransformer can turn it into an object. Each static
 * factory builds a loader, whose constructor creates the shared client on first use. It then runs
 * get, post, postJson or post_New_Json to build the request. All four pass the request to
 * handleRequest, which sets headers, executes it on the calling thread, decodes the body and
 * reports status and body to the listener before the text is stored in bodyString for transform or
 * transform1. An IOException from any step reaches the factory's caller, and then no loader is
 * returned.
 */
package com.zenrolia.android.worker.func.conn;

import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.util.Assert;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class JsonLoader {
	/**
	 * 默认的请求编码
	 */
	public static final String DEFAULT_ENCODING = "UTF-8";
	/**
	 * 浏览器摸拟
	 */
	public static  final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.102 Safari/537.36";

	/**
	 * Separators used by get to join the encoded query onto the URL, depending on whether the URL
	 * already has a query part.
	 */
	public static final String QUESTION_MARK = "?";
	public static final String AND_MARK = "&";
	
	/**
	 * Shared by every loader because handleRequest is static and reads it; the first JsonLoader
	 * builds it in init and later loaders reuse it.
	 */
	private static HttpClient httpClient;

	/**
	 * Filled exactly once, by the factory method that created this loader, before the loader is
	 * handed out; transform and transform1 only read it.
	 */
	private String bodyString; // 保存getXXX后生成的返回内容

	/**
	 * Private so loaders come only from the factories, which always assign bodyString before
	 * returning.
	 */
	private JsonLoader() {
		init();
	}

	// 初始化动作
	private void init() {
        // The first loader ever constructed builds the client from the application context; every
        // later loader skips this and reuses the same static client.
        if (httpClient == null) {
            httpClient=OptimizedHttpClientBuilder.newInstance(Baomu51ApplicationCustomer.getInstance().getApplicationContext()).buildHttpClient(); // 使用自定义的HttpClient构造器对常用参数进行优化
        }
    }
	
	/**
	 * get请求返回JsonLoader对象。
	 * @param url 请求的URL地址
	 * @param params 请求的参数
	 * @param requestCharset 请求时对参数的编码。如果传null则会使用默认编码UTF-8。
	 * @param responseCharset 对返回的数据进行解码时使用的编码。
	 * @param listener 回调接口，如果期望获得状态码在这里处理。
	 * @return JsonLoader对象
	 * @throws IOException
	 */
	public static JsonLoader getLoader(String url, Map<String, String> params, 
			String requestCharset, String responseCharset, HttpResponseListener listener) throws IOException {
		// Passes both charsets through unchanged; get replaces only a null requestCharset with
		// UTF-8, while responseCharset goes straight to handleRequest.
		JsonLoader l = new JsonLoader();
		l.bodyString = l.get(url, params, requestCharset, responseCharset, listener);
		return l;
	}

	/**
	 * 不带请求参数的get请求，请求和返回均使用UTF-8编码。
	 * @param url 请求的URL地址
	 * @param listener
	 * @return JsonLoader对象
	 * @throws IOException
	 */
	public static JsonLoader getLoader(String url,  HttpResponseListener listener) throws IOException {
		JsonLoader l = new JsonLoader();
		// A null params map makes get send the URL exactly as given, with no query appended.
		l.bodyString = l.get(url, null, DEFAULT_ENCODING, DEFAULT_ENCODING, listener);
		return l;
	}

	/**
	 * 带参数的get请求，请求和返回均使用UTF-8编码。
	 * @param url 请求的URL地址
	 * @param params 请求的参数
	 * @param listener
	 * @return JsonLoader对象
	 * @throws IOException
	 */
	public static JsonLoader getLoader(String url, Map<String, String> params, HttpResponseListener listener) throws IOException {
		JsonLoader l = new JsonLoader();
		l.bodyString = l.get(url, params, DEFAULT_ENCODING, DEFAULT_ENCODING, listener);
		
		Log.e("bodyString","bodyString"+l.bodyString);
		return l;
	}
	
	public static JsonLoader postLoader(String url, Map<String, String> params, 
			String requestCharset, String responseCharset, HttpResponseListener listener) throws IOException {
		JsonLoader l = new JsonLoader();
		l.bodyString = l.post(url, params, requestCharset, responseCharset, listener);
		return l;
	}
	
	public static JsonLoader postLoader(String url, Map<String, String> params, HttpResponseListener listener) throws IOException {
		// Same as the full postLoader with UTF-8 for both encoding the form and decoding the
		// reply.
		return postLoader(url, params, DEFAULT_ENCODING, DEFAULT_ENCODING, listener);
	}
	
	/**
	 * Sends the object as a JSON body but sets no Content-Type here, so handleRequest labels the
	 * request application/x-www-form-urlencoded.
	 */
	public static JsonLoader postJsonLoader(String url, Object bodyEntity, HttpResponseListener listener) throws IOException{
		JsonLoader l = new JsonLoader();
		l.bodyString = l.postJson(url, bodyEntity, DEFAULT_ENCODING, DEFAULT_ENCODING, listener);
		return l;
	}

	/**
	 * Differs from postJsonLoader only in that post_New_Json sets an application/json
	 * Content-Type, which handleRequest then leaves in place.
	 */
	public static JsonLoader postJson_New_Loader(String url, Object bodyEntity, HttpResponseListener listener) throws IOException{
		JsonLoader l = new JsonLoader();
		l.bodyString = l.post_New_Json(url, bodyEntity, DEFAULT_ENCODING, DEFAULT_ENCODING, listener);
		return l;
	}

	/**
	 * 以get方式从服务器得到数据到本地。
	 * @param url 要请求的URL链接
	 * @param params 附加到URL后面的查询参数
	 * @param requestCharset 请求时对参数的编码。如果传null则会使用默认编码UTF-8。
	 * @param responseCharset 对返回的数据进行解码时使用的编码
	 * @param listener 回调接口，如果期望拿到状态码再处理。
	 * @return 返回的内容
	 * @throws <code>IOException</code>
	 */
	private String get(String url, Map<String, String> params, String requestCharset, String responseCharset, HttpResponseListener listener) throws IOException {
		Assert.assertNotNull(url, "URL Must Not Be Null");
		Assert.assertNotNull(httpClient, "HttpClient not initialized!");
		String query = null;
		if (params != null) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			for (Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
		        nvps.add(new BasicNameValuePair(key, value));
			}
		    // Pairs follow the map's iteration order; for example {a=1, b=x y} encodes to
		    // "a=1&b=x+y".
		    query = URLEncodedUtils.format(nvps, (requestCharset == null ? DEFAULT_ENCODING : requestCharset));
		}
		StringBuffer buf = new StringBuffer();
		buf.append(url);
		if (query != null) {
			buf.append((url.indexOf(QUESTION_MARK)>=0) ? AND_MARK : QUESTION_MARK);
			buf.append(query);
		}
		String bufUrl = buf.toString();
		Log.e("bufUrl","bufUrl"+buf);

		// Debug-only logging via LogUtil; the Log.e call below logs the full URL whether or not
		// debug is on.
		if(LogUtil.isDebug()) {
			LogUtil.debug("zenrolia", "get url : " + bufUrl);
		}

		Log.e("zenrolia", "get url : " + bufUrl);
		return handleRequest(new HttpGet(bufUrl), responseCharset, listener);
	}


	private String post(String url, Map<String, String> params, String requestCharset, String responseCharset, HttpResponseListener listener)
			throws IOException {
		Assert.assertNotNull(url, "URL Must Not Be Null");
		Assert.assertNotNull(httpClient, "HttpClient not initialized!");
		// Stays null for a null params map, and then the POST is sent with no body.
		List<NameValuePair> nvps = null;
		if (params != null) {
			nvps = new ArrayList<NameValuePair>();
			for (Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
		        nvps.add(new BasicNameValuePair(key, value));
			}
		}
		HttpPost post = new HttpPost(url); 
		if (nvps != null) {
            // Unlike get, requestCharset is handed over as given, without falling back to UTF-8
            // when it is null.
            post.setEntity(new UrlEncodedFormEntity(nvps, requestCharset));  
		} 
        return handleRequest(post, responseCharset, listener);
	}
	
	private String postJson(String url, Object bodyEntity, String requestCharset, String responseCharset, HttpResponseListener listener) 
			throws IOException {
		Assert.assertNotNull(url, "URL Must Not Be Null");
		Assert.assertNotNull(httpClient, "HttpClient not initialized!");
		HttpPost post = new HttpPost(url); 
		if(bodyEntity != null) {
			// The shared mapper's configuration decides the JSON produced; a null bodyEntity
			// leaves the POST without a body.
			String content = SingletonHolder.OBJECT_MAPPER.writeValueAsString(bodyEntity); // 使用序列化
			HttpEntity httpEntity = new StringEntity(content, requestCharset);
            post.setEntity(httpEntity);  
		}
        return handleRequest(post, responseCharset, listener);
	}


	private String post_New_Json(String url, Object bodyEntity, String requestCharset, String responseCharset, HttpResponseListener listener)
			throws IOException {
		Assert.assertNotNull(url, "URL Must Not Be Null");
		Assert.assertNotNull(httpClient, "HttpClient not initialized!");
		HttpPost post = new HttpPost(url);
		// Set before handleRequest, which only adds the form Content-Type when none is present, so
		// this JSON type survives.
		post.addHeader("Content-Type", "application/json");
		if(bodyEntity != null) {
			String content = SingletonHolder.OBJECT_MAPPER.writeValueAsString(bodyEntity); // 使用序列化
			HttpEntity httpEntity = new StringEntity(content, requestCharset);
			post.setEntity(httpEntity);
		}
		return handleRequest(post, responseCharset, listener);
	}


	/**
	 * Static because it uses only the static client and its arguments; every request path in this
	 * class ends here.
	 */
	private static String handleRequest(HttpUriRequest request, String responseCharset, HttpResponseListener listener) throws IOException {
		// setHeader replaces any header of the same name already on the request; the form
		// Content-Type is only set when the request does not already carry one.
		request.setHeader("User-Agent", USER_AGENT);
		if (!request.containsHeader("Content-Type")) {
			request.setHeader("Content-Type", "application/x-www-form-urlencoded");
		}
		// Blocks until the server answers or a timeout from the client builder expires; a network
		// failure throws IOException out to the factory caller.
		HttpResponse response = httpClient.execute(request);
		int statusCode = response.getStatusLine().getStatusCode();
		// EntityUtils reads the whole entity, using the charset named in the response's
		// Content-Type and falling back to responseCharset only when none is named.
		String result = EntityUtils.toString(response.getEntity(), responseCharset);
		// Called for every status code, including 4xx and 5xx, since no status check is made; the
		// same text is also returned and stored in bodyString.
		if(listener != null) {
			listener.onStatus(statusCode, result);
		}
		Log.e("request headers", Arrays.deepToString(request.getAllHeaders()));
		Log.e("response headers", Arrays.deepToString(response.getAllHeaders()));
		Log.e("body", request.getURI().toString()+"《《《body："+result);
        return result;
	}
	
	/**
	 * The transformer alone decides how the stored body is parsed, and what a null or unparsable
	 * body yields.
	 */
	public <T> T transform(BodyStringTransformer<T> transformer) {
		return transformer.transform(bodyString);
	}
	public <T> T transform1(BodyStringTransformer<T> transformer) {
		return transformer.transform1(bodyString);
	}

}
