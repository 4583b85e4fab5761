/*
 * Unit tests of the reply transformers on envelope JSON built by reply(). Each body has a status,
 * a message, a dataResult with a dataInfo row array and fixed paging. USER_ROW writes every number
 * as a double, as the backend does. The login checks show those doubles becoming plain digit
 * strings in the session, and the others cover bad input and how each transformer treats each
 * status.
 */
package com.zenrolia.android.worker.func.bodystringtransformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reply bodies, as the backend sends them, through the app's transformers. */
@RunWith(RobolectricTestRunner.class)
public class TransformersTest {

	/**
	 * Numbers are doubles such as 7.0, so the transformers must drop the fraction where a plain id
	 * or number string is wanted.
	 */
	private static final String USER_ROW = "{\"ID\":7.0,\"XINGMING\":\"张丽\",\"SHOUJIHAO\":13800000001.0,"
			+ "\"CHENGSHI\":\"北京\",\"SHIFOUZHUCE\":1.0,\"QIWANGGONGZI\":5000.0}";

	private static String reply(int status, String rows) {
		// rows is spliced in raw, so an empty string gives an empty dataInfo array. Paging is
		// fixed at 3 pages and 25 rows in total.
		return "{\"status\":" + status + ",\"message\":\"m\",\"extra\":1,\"dataResult\":{\"dataInfo\":[" + rows
				+ "],\"pageInfo\":{\"pageIndex\":0,\"pageSize\":10,\"pageCount\":3,\"totalCount\":25}}}";
	}

	@Test
	public void respTransformerReadsEnvelopeAndPaging() {
		RespProtocol<?> resp = RespTransformer.getInstance().transform(reply(0, USER_ROW));
		assertEquals(0, resp.getStatus());
		assertEquals(3, resp.getDataResult().getPageInfo().getPageCount());
		assertEquals(1, resp.getDataResult().getDataInfo().size());
		// Text that is not JSON, and null, both give null rather than an exception.
		assertNull(RespTransformer.getInstance().transform("not json"));
		assertNull(RespTransformer.getInstance().transform(null));
	}

	@Test
	public void queryResultTransformerKeepsRowsOnlyForItsSuccessStatus() {
		QueryResult<Map<String, Object>> rows = QueryResultTransformer.getInstance().transform(reply(0, USER_ROW));
		assertEquals("张丽", rows.getDataInfo().get(0).get("XINGMING"));
		// Rows read as maps keep the JSON double, 5000.0, unconverted.
		assertEquals(5000.0, rows.getDataInfo().get(0).get("QIWANGGONGZI"));
		// transform returns rows only for status 0 and gives null for 1. transform1 does the
		// opposite, as the next two lines show.
		assertNull(QueryResultTransformer.getInstance().transform(reply(1, USER_ROW)));
		assertNotNull(QueryResultTransformer.getInstance().transform1(reply(1, USER_ROW)));
		assertNull(QueryResultTransformer.getInstance().transform1(reply(0, USER_ROW)));
	}

	@Test
	public void loginWithUserRowGivesSession() {
		LoginTransformer.LoginResult result = LoginTransformer.getInstance().transform(reply(1, USER_ROW));
		assertEquals(1, result.getStatus());
		assertEquals("1", result.getShifouzhuce());
		Session session = result.getSession();
		// The session gets the id as "7", the phone number as its full digits with no exponent,
		// and the wage as "5000".
		assertEquals("7", session.getUserCustomer().getId());
		assertEquals("张丽", session.getUserCustomer().getProfile().getName());
		assertEquals("13800000001", session.getUserCustomer().getProfile().getShoujihao());
		assertEquals("5000", session.getUserCustomer().getProfile().getQiwanggongzi());
	}

	@Test
	public void refusedLoginKeepsServerStatusAndNoSession() {
		LoginTransformer.LoginResult result = LoginTransformer.getInstance().transform(reply(0, ""));
		// A status of 0 is kept as the server sent it, and no session is built.
		assertEquals(0, result.getStatus());
		assertNull(result.getSession());
	}

	@Test
	public void loginWithEmptyUserListIsNoUser() {
		LoginTransformer.LoginResult result = LoginTransformer.getInstance().transform(reply(1, ""));
		// Status 1 with no user row is turned into Integer.MIN_VALUE with the "user not found"
		// message, and no session.
		assertEquals(Integer.MIN_VALUE, result.getStatus());
		assertEquals("系统没有找到用户信息！", result.getMessage());
		assertNull(result.getSession());
	}
}
