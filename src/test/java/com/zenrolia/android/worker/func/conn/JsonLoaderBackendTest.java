package com.zenrolia.android.worker.func.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The app's own client against the backend stand-in, called as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class JsonLoaderBackendTest {

	private static final String SVC = "://api.service.example/wcfyonghu/appdatacustomer.svc/";

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	/** The request envelope as the screens build it. */
	static Map<String, String> request(Map<String, Object> data) throws Exception {
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setDataType("json");
		req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
		return req.toRequestMap();
	}

	private static List<Map<String, Object>> addresses(String scheme) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("yonghu_id", "1");
		return JsonLoader.getLoader(scheme + SVC + "i_g_wodedizhi", request(data), null)
				.transform(QueryResultTransformer.getInstance()).getDataInfo();
	}

	@Test
	public void writeThenReadOverHttpAndHttps() throws Exception {
		int before = addresses("http").size();
		assertEquals(before, addresses("https").size());
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("yonghu_id", "1");
		data.put("chengshi", "北京");
		data.put("suozaiqu", "东城区");
		data.put("dizhi", "东四十条1号");
		RespProtocol<?> resp = JsonLoader.postJsonLoader("http" + SVC + "i_p_wodedizhixinzeng", request(data), null)
				.transform(RespTransformer.getInstance());
		assertEquals(1, resp.getStatus());
		List<Map<String, Object>> after = addresses("https");
		assertEquals(before + 1, after.size());
		assertEquals("东四十条1号", after.get(0).get("DIZHI"));
	}

	@Test
	public void writeMissingRequiredValueIsRefused() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("yonghu_id", "1");
		data.put("chengshi", "北京");
		RespProtocol<?> resp = JsonLoader.postLoader("http" + SVC + "i_p_wodedizhixinzeng", request(data), null)
				.transform(RespTransformer.getInstance());
		assertNotEquals(1, resp.getStatus());
		assertFalse(resp.getMessage().isEmpty());
	}
}
