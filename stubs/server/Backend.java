/** Stand-in for the app's backend: the tables of data.json and the endpoint rules of api.json, each endpoint answered by reading or changing those tables. */
package server;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keys of an endpoint in api.json:
 * t table, ok success status, do kind (list by default; add, put, set, del, or one of the named kinds below),
 * f filters {param: "COL [eq|ne|like|has|in|slots|range] [@table.FIELD] [req]"} (several as a list; @ looks each comma-separated value up by ID first; has: the row holds every value; slots: like in, but the
 * k-th value after the first, when it is k or "null", is an empty slot;
 * req: no value, no rows), fix fixed filters {COL: value}, vmap {param: {value: meaning}} ("!x" means not x),
 * sort {p: param, code: "[-]COL"}, order "[-]COL", near "S"|"D" (distance JULI from jingdu/weidu, nearest first), max, distinct COL,
 * nopage, bare (an empty answer has no page info), join/from [{t, on, key, as: "*"|[COL]|{COL: "SRC[:s]"}}] (read time / stored at write time),
 * cnt {COL: "table COL=VAL|COL=.OWN ... [|yn|flag]"}, put {COL: expr}, none message for an empty answer,
 * need [params], ref {param: "table.COL"}, set {COL: expr}, inc {COL: n}, must {COL: value} with mustMsg, uniq [COL] with uniqMsg,
 * then [{t, f, set, inc}], msg.
 * Expressions: "$p" the value, "$p:n" as a number, "$p*N", "$p?text" (text when p is given), "avg($a,$b..)",
 * "days($a,$b)*N" (the days from date a to date b, both counted, times N), "#now", "#date", "#id", "#no" (order number 100000 + ID).
 */
public class Backend {

	/** Status of every refused request. */
	public static final int REFUSED = -1;
	private static final String OK_MESSAGE = "操作成功";
	/** Filter values that mean "any". */
	private static final Set<String> ANY = new HashSet<String>(Arrays.asList("", "0", "全部", "不限"));
	private static final Object SKIP = new Object();
	private static final Predicate<Map<String, Object>> NO_ROWS = row -> false;
	private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*(-?\\d+(\\.\\d+)?)");
	private static final Pattern DAYS = Pattern.compile("^days\\(\\$(\\w+),\\$(\\w+)\\)\\*(\\d+(\\.\\d+)?)$");
	private static final Pattern NUMBER_WITH_UNIT = Pattern.compile("^-?\\d+(\\.\\d+)?\\D*$");

	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	private final Map<String, Map<String, Object>> api;
	private final List<String> hide;
	private final Map<String, Object> labels;
	private final Random random = new Random();

	/** A reply: status, message, the data text, and one page of rows. */
	public static class Reply {
		public int status;
		public String message = OK_MESSAGE;
		public String data;
		public List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		public int pageIndex;
		public int pageSize;
		public int totalCount;
		public boolean bare;

		public int pageCount() {
			return pageSize <= 0 ? 0 : (totalCount + pageSize - 1) / pageSize;
		}
	}

	/** A refusal: the request is answered with REFUSED and this message. */
	private static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	@SuppressWarnings("unchecked")
	public Backend(File dir, ObjectMapper mapper) throws IOException {
		Map<String, Object> data = mapper.readValue(new File(dir, "data.json"), Map.class);
		for (Map.Entry<String, Object> e : data.entrySet()) {
			if (!(e.getValue() instanceof List)) continue;
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Object row : (List<Object>) e.getValue()) {
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				for (Map.Entry<String, Object> c : ((Map<String, Object>) row).entrySet()) {
					r.put(c.getKey(), c.getValue() instanceof Number ? (Object) ((Number) c.getValue()).doubleValue() : c.getValue());
				}
				rows.add(r);
			}
			tables.put(e.getKey(), rows);
		}
		Map<String, Object> spec = mapper.readValue(new File(dir, "api.json"), Map.class);
		api = (Map<String, Map<String, Object>>) spec.get("api");
		hide = (List<String>) spec.get("hide");
		labels = (Map<String, Object>) spec.get("labels");
	}

	/** Answers one call of an endpoint; base is the URL of the endpoint folder the call came to. */
	public synchronized Reply handle(String endpoint, Map<String, String> p, String base) {
		Map<String, Object> s = api.get(endpoint);
		if (s == null) {
			return refused("没有这个接口：" + endpoint);
		}
		Reply r;
		try {
			String kind = s.containsKey("do") ? (String) s.get("do") : "list";
			switch (kind) {
			case "list": r = list(s, p); break;
			case "add": r = one(s, p, add(s, p)); break;
			case "put": r = one(s, p, put(s, p)); break;
			case "set": r = one(s, p, set(s, p)); break;
			case "del": r = one(s, p, del(s, p)); break;
			case "text": r = text(p); break;
			case "smsurl": r = new Reply(); r.data = base + s.get("path"); break;
			case "sms": r = sms(p); break;
			case "login": r = one(s, p, login(p)); break;
			case "smslogin": r = one(s, p, smsLogin(s, p)); break;
			case "reset": r = one(s, p, reset(p)); break;
			case "pwd": r = one(s, p, password(p)); break;
			case "switch": r = one(s, p, flip(p)); break;
			case "tags": r = auntTags(p); break;
			case "tag": r = one(s, p, tagAunt(p)); break;
			case "redeem": r = one(s, p, redeem(s, p)); break;
			case "pay": r = one(s, p, pay(s, p)); break;
			case "avg": r = average(s, p); break;
			case "quiz": r = quiz(s, p); break;
			default: throw new IllegalStateException("unknown kind " + kind);
			}
		} catch (Refused e) {
			return refused(e.getMessage());
		}
		r.status = ((Number) s.get("ok")).intValue();
		if (s.containsKey("msg")) {
			r.message = (String) s.get("msg");
		}
		return r;
	}

	/** The last SMS code sent to a phone number, or null. */
	public synchronized String lastCode(String phone) {
		Map<String, Object> row = lastSms(phone);
		return row == null ? null : (String) row.get("YANZHENGMA");
	}

	private static Reply refused(String message) {
		Reply r = new Reply();
		r.status = REFUSED;
		r.message = message;
		return r;
	}

	// ---- reads

	private Reply list(Map<String, Object> s, Map<String, String> p) {
		refs(s, p);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : select(s, p)) {
			rows.add(new LinkedHashMap<String, Object>(row));
		}
		boolean near = s.containsKey("near") && near(rows, p, "S".equals(s.get("near")));
		if (s.containsKey("distinct")) {
			String col = (String) s.get("distinct");
			Set<Object> values = new LinkedHashSet<Object>();
			for (Map<String, Object> row : rows) {
				if (row.get(col) != null) values.add(row.get(col));
			}
			rows.clear();
			for (Object v : values) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put(col, v);
				rows.add(row);
			}
		}
		if (!near) {
			sort(rows, order(s, p));
		}
		if (s.containsKey("max") && rows.size() > num(s.get("max"))) {
			rows = new ArrayList<Map<String, Object>>(rows.subList(0, (int) num(s.get("max"))));
		}
		Reply r = new Reply();
		r.totalCount = rows.size();
		int page = s.containsKey("nopage") ? 0 : Math.max(0, (int) num(p.get("currentPage")));
		int size = s.containsKey("nopage") ? 0 : (int) num(p.get("pageSize"));
		if (size <= 0) {
			size = Math.max(rows.size(), 1);
			page = 0;
		}
		r.pageIndex = page;
		r.pageSize = size;
		for (int i = page * size; i < rows.size() && i < (page + 1) * size; i++) {
			r.rows.add(decorate(s, p, rows.get(i)));
		}
		if (r.totalCount == 0 && s.containsKey("none")) {
			throw new Refused((String) s.get("none"));
		}
		r.bare = r.totalCount == 0 && s.containsKey("bare");
		then(s, p);
		return r;
	}

	/** The rows of the endpoint's table that pass its filters (the stored rows themselves). */
	private List<Map<String, Object>> select(Map<String, Object> s, Map<String, String> p) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		List<Predicate<Map<String, Object>>> tests = filters(s, p);
		if (tests == null) {
			return out;
		}
		for (Map<String, Object> row : table((String) s.get("t"))) {
			boolean pass = true;
			for (Predicate<Map<String, Object>> t : tests) {
				pass &= t.test(row);
			}
			if (pass) out.add(row);
		}
		return out;
	}

	/** The tests of f and fix, or null when a required value is missing. */
	private List<Predicate<Map<String, Object>>> filters(Map<String, Object> s, Map<String, String> p) {
		List<Predicate<Map<String, Object>>> tests = new ArrayList<Predicate<Map<String, Object>>>();
		for (Map.Entry<String, Object> e : map(s.get("fix")).entrySet()) {
			final String col = e.getKey();
			final String v = norm(e.getValue());
			tests.add(row -> v.equals(norm(row.get(col))));
		}
		Map<String, Object> vmap = map(s.get("vmap"));
		for (Map.Entry<String, Object> e : map(s.get("f")).entrySet()) {
			for (String spec : strings(e.getValue())) {
				Predicate<Map<String, Object>> t = filter(spec, p.get(e.getKey()), map(vmap.get(e.getKey())));
				if (t == NO_ROWS) return null;
				if (t != null) tests.add(t);
			}
		}
		return tests;
	}

	/** One filter: null when the value means "any", NO_ROWS when a required value is missing. */
	private Predicate<Map<String, Object>> filter(String spec, String value, Map<String, Object> vmap) {
		String[] w = spec.split(" ");
		final String col = w[0];
		String op = "eq";
		String lookup = null;
		boolean required = false;
		for (int i = 1; i < w.length; i++) {
			if (w[i].startsWith("@")) lookup = w[i].substring(1);
			else if (w[i].equals("req")) required = true;
			else op = w[i];
		}
		String v = value == null ? "" : value.trim();
		if (vmap.containsKey(v)) v = norm(vmap.get(v));
		if (v.startsWith("!")) {
			op = "ne";
			v = v.substring(1);
		}
		if (lookup != null && !ANY.contains(v)) {
			int dot = lookup.indexOf('.');
			List<String> found = new ArrayList<String>();
			for (String id : parts(v)) {
				Map<String, Object> ref = find(lookup.substring(0, dot), "ID", id);
				if (ref != null) found.add(norm(ref.get(lookup.substring(dot + 1))));
			}
			v = String.join(",", found);
		}
		if (ANY.contains(v)) {
			return required ? NO_ROWS : null;
		}
		final String val = v;
		switch (op) {
		case "ne":
			return row -> !val.equals(norm(row.get(col)));
		case "like":
			return row -> norm(row.get(col)).contains(val);
		case "has":
			final List<String> all = parts(val);
			return row -> parts(norm(row.get(col))).containsAll(all);
		case "in":
			final Set<String> set = new HashSet<String>(parts(val));
			return row -> set.contains(norm(row.get(col)));
		case "slots":
			final Set<String> nos = new HashSet<String>();
			List<String> given = parts(val);
			for (int i = 0; i < given.size(); i++) {
				if (i == 0 || !(given.get(i).equals(String.valueOf(i)) || given.get(i).equals("null"))) nos.add(given.get(i));
			}
			return row -> nos.contains(norm(row.get(col)));
		case "range":
			String[] ab = val.split("-");
			final Double low = lead(ab[0]);
			final Double high = lead(ab.length > 1 ? ab[1] : ab[0]);
			if (low == null || high == null) return null;
			return row -> {
				Double n = lead(row.get(col));
				return n != null && n >= low && n <= high;
			};
		default:
			return row -> val.equals(norm(row.get(col)));
		}
	}

	private static String order(Map<String, Object> s, Map<String, String> p) {
		Map<String, Object> sort = map(s.get("sort"));
		if (sort.containsKey("p")) {
			String code = norm(p.get((String) sort.get("p")));
			if (!code.equals("p") && sort.containsKey(code)) return (String) sort.get(code);
		}
		return (String) s.get("order");
	}

	private static void sort(List<Map<String, Object>> rows, String order) {
		if (order == null) return;
		final boolean desc = order.startsWith("-");
		final String col = desc ? order.substring(1) : order;
		Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(col), b.get(col));
		Collections.sort(rows, desc ? c.reversed() : c);
	}

	/** Numbers and "5年"-like texts compare by their number, other texts as texts. */
	private static int compare(Object a, Object b) {
		String x = norm(a);
		String y = norm(b);
		if (NUMBER_WITH_UNIT.matcher(x).matches() && NUMBER_WITH_UNIT.matcher(y).matches()) {
			return Double.compare(lead(x), lead(y));
		}
		return x.compareTo(y);
	}

	/** Adds the distance JULI (km) from jingdu/weidu and sorts nearest first; false without a position. */
	private static boolean near(List<Map<String, Object>> rows, Map<String, String> p, boolean asText) {
		Double lon = lead(p.get("jingdu"));
		Double lat = lead(p.get("weidu"));
		if (lon == null || lat == null || (lon == 0 && lat == 0)) {
			return false;
		}
		for (Map<String, Object> row : rows) {
			Double rlat = lead(row.get("WEIDU"));
			Double rlon = lead(row.get("JINGDU"));
			if (rlat == null || rlon == null) continue;
			double dlat = Math.toRadians(rlat - lat);
			double dlon = Math.toRadians(rlon - lon);
			double h = Math.sin(dlat / 2) * Math.sin(dlat / 2)
					+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(rlat)) * Math.sin(dlon / 2) * Math.sin(dlon / 2);
			double km = Math.round(12742 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
			row.put("JULI", asText ? norm(km) + "km" : (Object) km);
		}
		Collections.sort(rows, (a, b) -> Double.compare(dist(a), dist(b)));
		return true;
	}

	private static double dist(Map<String, Object> row) {
		Double d = lead(row.get("JULI"));
		return d == null ? Double.MAX_VALUE : d;
	}

	/** An answer row: joins, counts and extra values added, hidden columns taken out. */
	private Map<String, Object> decorate(Map<String, Object> s, Map<String, String> p, Map<String, Object> stored) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(stored);
		for (Object j : list(s.get("join"))) {
			join(row, map(j));
		}
		for (Map.Entry<String, Object> e : map(s.get("cnt")).entrySet()) {
			row.put(e.getKey(), count((String) e.getValue(), row));
		}
		for (Map.Entry<String, Object> e : map(s.get("put")).entrySet()) {
			Object v = eval(e.getValue(), p, 0);
			if (v != SKIP) row.put(e.getKey(), v);
		}
		for (String h : hide) {
			row.remove(h);
		}
		return row;
	}

	/** Copies the columns of the row of table t whose key (ID by default) equals this row's column on. */
	@SuppressWarnings("unchecked")
	private void join(Map<String, Object> row, Map<String, Object> j) {
		String key = j.containsKey("key") ? (String) j.get("key") : "ID";
		Map<String, Object> ref = find((String) j.get("t"), key, norm(row.get(j.get("on"))));
		if (ref == null) return;
		Object as = j.get("as");
		if ("*".equals(as)) {
			row.putAll(ref);
		} else if (as instanceof List) {
			for (String col : (List<String>) as) {
				if (ref.get(col) != null) row.put(col, ref.get(col));
			}
		} else {
			for (Map.Entry<String, Object> e : map(as).entrySet()) {
				String src = (String) e.getValue();
				boolean text = src.endsWith(":s");
				Object v = ref.get(text ? src.substring(0, src.length() - 2) : src);
				if (v != null) row.put(e.getKey(), text ? norm(v) : v);
			}
		}
	}

	/** "table COL=VAL COL=.OWN [|yn|flag]": how many rows match, as a number, 是/否 or 1/0. */
	private Object count(String spec, Map<String, Object> row) {
		String format = "";
		int bar = spec.indexOf('|');
		if (bar >= 0) {
			format = spec.substring(bar + 1).trim();
			spec = spec.substring(0, bar).trim();
		}
		String[] w = spec.split(" ");
		int n = 0;
		for (Map<String, Object> r : table(w[0])) {
			boolean match = true;
			for (int i = 1; i < w.length; i++) {
				String[] kv = w[i].split("=", 2);
				String want = kv[1].startsWith(".") ? norm(row.get(kv[1].substring(1))) : kv[1];
				match &= want.equals(norm(r.get(kv[0])));
			}
			if (match) n++;
		}
		if (format.equals("yn")) return n > 0 ? "是" : "否";
		if (format.equals("flag")) return n > 0 ? 1.0 : 0.0;
		return (double) n;
	}

	/** Runs the follow-up changes of then; each needs at least one filter value. */
	private void then(Map<String, Object> s, Map<String, String> p) {
		for (Object o : list(s.get("then"))) {
			Map<String, Object> t = map(o);
			List<Predicate<Map<String, Object>>> tests = filters(t, p);
			if (tests == null || tests.isEmpty()) continue;
			for (Map<String, Object> row : select(t, p)) {
				change(row, t, p);
			}
		}
	}

	// ---- writes

	private Map<String, Object> add(Map<String, Object> s, Map<String, String> p) {
		need(s, p);
		refs(s, p);
		List<Map<String, Object>> t = table((String) s.get("t"));
		double id = nextId(t);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("ID", id);
		assign(row, map(s.get("set")), p, id);
		for (Object j : list(s.get("from"))) {
			join(row, map(j));
		}
		List<String> uniq = strings(s.get("uniq"));
		if (!uniq.isEmpty()) {
			for (Map<String, Object> old : t) {
				boolean same = true;
				for (String col : uniq) {
					same &= norm(old.get(col)).equals(norm(row.get(col)));
				}
				if (same) throw new Refused((String) s.get("uniqMsg"));
			}
		}
		t.add(row);
		then(s, p);
		return row;
	}

	private Map<String, Object> put(Map<String, Object> s, Map<String, String> p) {
		need(s, p);
		refs(s, p);
		List<Map<String, Object>> rows = select(s, p);
		if (rows.isEmpty()) {
			return add(s, p);
		}
		assign(rows.get(0), map(s.get("set")), p, num(rows.get(0).get("ID")));
		return rows.get(0);
	}

	private Map<String, Object> set(Map<String, Object> s, Map<String, String> p) {
		need(s, p);
		refs(s, p);
		List<Map<String, Object>> rows = select(s, p);
		if (rows.isEmpty()) {
			throw new Refused(s.containsKey("none") ? (String) s.get("none") : "记录不存在");
		}
		for (Map<String, Object> row : rows) {
			for (Map.Entry<String, Object> e : map(s.get("must")).entrySet()) {
				if (!norm(e.getValue()).equals(norm(row.get(e.getKey())))) {
					throw new Refused((String) s.get("mustMsg"));
				}
			}
		}
		for (Map<String, Object> row : rows) {
			change(row, s, p);
			for (Object j : list(s.get("from"))) {
				join(row, map(j));
			}
		}
		then(s, p);
		return rows.get(0);
	}

	private Map<String, Object> del(Map<String, Object> s, Map<String, String> p) {
		final List<Map<String, Object>> rows = select(s, p);
		if (rows.isEmpty()) {
			throw new Refused(s.containsKey("none") ? (String) s.get("none") : "记录不存在");
		}
		final Set<Map<String, Object>> gone = Collections.newSetFromMap(new IdentityHashMap<Map<String, Object>, Boolean>());
		gone.addAll(rows);
		table((String) s.get("t")).removeIf(gone::contains);
		then(s, p);
		return rows.get(0);
	}

	/** Applies set and inc of a rule to a stored row. */
	private void change(Map<String, Object> row, Map<String, Object> rule, Map<String, String> p) {
		assign(row, map(rule.get("set")), p, num(row.get("ID")));
		for (Map.Entry<String, Object> e : map(rule.get("inc")).entrySet()) {
			row.put(e.getKey(), num(row.get(e.getKey())) + num(e.getValue()));
		}
	}

	private void assign(Map<String, Object> row, Map<String, Object> set, Map<String, String> p, double id) {
		for (Map.Entry<String, Object> e : set.entrySet()) {
			Object v = eval(e.getValue(), p, id);
			if (v != SKIP) row.put(e.getKey(), v);
		}
	}

	private Reply one(Map<String, Object> s, Map<String, String> p, Map<String, Object> row) {
		Reply r = new Reply();
		r.rows.add(decorate(s, p, row));
		r.pageSize = 1;
		r.totalCount = 1;
		return r;
	}

	private static void need(Map<String, Object> s, Map<String, String> p) {
		for (String name : strings(s.get("need"))) {
			if (blank(p.get(name))) throw new Refused("请填写完整信息（" + name + "）");
		}
	}

	private void refs(Map<String, Object> s, Map<String, String> p) {
		for (Map.Entry<String, Object> e : map(s.get("ref")).entrySet()) {
			String v = p.get(e.getKey());
			if (blank(v)) continue;
			String[] tc = ((String) e.getValue()).split("\\.");
			if (find(tc[0], tc[1], norm(v)) == null) {
				Object label = labels.get(tc[0]);
				throw new Refused((label == null ? tc[0] : label) + "不存在");
			}
		}
	}

	private Object eval(Object e, Map<String, String> p, double id) {
		if (e instanceof Number) return ((Number) e).doubleValue();
		if (!(e instanceof String)) return e;
		String x = (String) e;
		if (x.startsWith("$")) {
			int q = x.indexOf('?');
			if (q > 0) return blank(p.get(x.substring(1, q))) ? SKIP : x.substring(q + 1);
			int star = x.indexOf('*');
			if (star > 0) {
				Double n = lead(p.get(x.substring(1, star)));
				return n == null ? SKIP : (Object) (n * Double.parseDouble(x.substring(star + 1)));
			}
			boolean number = x.endsWith(":n");
			String v = p.get(x.substring(1, number ? x.length() - 2 : x.length()));
			if (v == null) return SKIP;
			if (!number) return v;
			Double n = lead(v);
			return n == null ? SKIP : n;
		}
		Matcher days = DAYS.matcher(x);
		if (days.matches()) {
			try {
				long n = ChronoUnit.DAYS.between(LocalDate.parse(norm(p.get(days.group(1)))), LocalDate.parse(norm(p.get(days.group(2))))) + 1;
				return n * Double.parseDouble(days.group(3));
			} catch (DateTimeParseException bad) {
				return SKIP;
			}
		}
		if (x.startsWith("avg(") && x.endsWith(")")) {
			double sum = 0;
			int n = 0;
			for (String name : x.substring(4, x.length() - 1).split(",")) {
				Double v = lead(p.get(name.trim().substring(1)));
				if (v != null) {
					sum += v;
					n++;
				}
			}
			return n == 0 ? SKIP : (Object) (Math.round(sum / n * 10) / 10.0);
		}
		switch (x) {
		case "#now": return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		case "#date": return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		case "#id": return id;
		case "#no": return norm(100000 + id);
		default: return x;
		}
	}

	// ---- the named kinds

	/** sendbaseinfo: para category gives the filter lists, other paras a text, baomuid a message about that aunt. */
	private Reply text(Map<String, String> p) {
		Reply r = new Reply();
		String para = norm(p.get("para"));
		if (para.equals("category")) {
			for (Map<String, Object> row : table("category")) {
				r.rows.add(new LinkedHashMap<String, Object>(row));
			}
			r.totalCount = r.rows.size();
			r.pageSize = Math.max(r.totalCount, 1);
			return r;
		}
		if (!blank(p.get("baomuid"))) {
			Map<String, Object> aunt = find("aunts", "ID", norm(p.get("baomuid")));
			if (aunt == null) throw new Refused("阿姨不存在");
			String text = norm(find("texts", "PARA", "sms").get("NEIRONG"));
			Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(text);
			StringBuffer b = new StringBuffer();
			while (m.find()) {
				m.appendReplacement(b, Matcher.quoteReplacement(norm(aunt.get(m.group(1)))));
			}
			m.appendTail(b);
			r.data = b.toString();
			return r;
		}
		Map<String, Object> row = find("texts", "PARA", para);
		if (row == null) throw new Refused("没有这项信息");
		r.data = norm(row.get("NEIRONG"));
		return r;
	}

	/** Sends an SMS code: kept in the sms table and printed, since no SMS leaves this machine. */
	private Reply sms(Map<String, String> p) {
		String phone = norm(p.get("shoujihao"));
		if (!phone.matches("1\\d{10}")) throw new Refused("请输入正确的手机号");
		if ("1".equals(norm(p.get("leixing"))) && user(phone) == null) throw new Refused("该手机号还没有注册");
		String code = String.format("%06d", random.nextInt(1000000));
		List<Map<String, Object>> t = table("sms");
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("ID", nextId(t));
		row.put("SHOUJIHAO", phone);
		row.put("YANZHENGMA", code);
		row.put("CREATED_ON", eval("#now", p, 0));
		t.add(row);
		System.out.println("[backend] SMS code for " + phone + ": " + code);
		return new Reply();
	}

	private Map<String, Object> lastSms(String phone) {
		Map<String, Object> last = null;
		for (Map<String, Object> row : table("sms")) {
			if (phone.equals(row.get("SHOUJIHAO"))) last = row;
		}
		return last;
	}

	/** Checks the code against the last one sent to the phone and uses it up. */
	private void useCode(String phone, String code) {
		Map<String, Object> row = lastSms(phone);
		if (row == null || blank(code) || !code.trim().equals(row.get("YANZHENGMA"))) throw new Refused("验证码错误");
		table("sms").remove(row);
	}

	private Map<String, Object> user(String phone) {
		return find("users", "SHOUJIHAO", phone);
	}

	private Map<String, Object> login(Map<String, String> p) {
		String phone = norm(p.get("shoujihao"));
		if (blank(phone) || blank(p.get("mima"))) throw new Refused("请输入手机号和密码");
		Map<String, Object> u = user(phone);
		if (u == null) throw new Refused("该手机号还没有注册");
		if (!p.get("mima").equals(u.get("MIMA"))) throw new Refused("密码错误");
		u.put("LAST_LOGIN_TIME", eval("#now", p, 0));
		return u;
	}

	/** Login by SMS code; an unknown number is registered (SHIFOUZHUCE 1 until the profile is completed). */
	private Map<String, Object> smsLogin(Map<String, Object> s, Map<String, String> p) {
		String phone = norm(p.get("shoujihao"));
		if (!phone.matches("1\\d{10}")) throw new Refused("请输入正确的手机号");
		useCode(phone, p.get("yanzhengma"));
		Map<String, Object> u = user(phone);
		if (u == null) {
			List<Map<String, Object>> t = table("users");
			double id = nextId(t);
			u = new LinkedHashMap<String, Object>();
			u.put("ID", id);
			u.put("SHOUJIHAO", Double.valueOf(phone));
			u.put("YONGHUMING", phone);
			u.put("LIANXIRENSHOUJI", Double.valueOf(phone));
			assign(u, map(s.get("newuser")), p, id);
			t.add(u);
		}
		u.put("LAST_LOGIN_TIME", eval("#now", p, 0));
		if (!blank(p.get("client_id"))) u.put("CLIENT_ID", p.get("client_id"));
		return u;
	}

	private Map<String, Object> reset(Map<String, String> p) {
		String phone = norm(p.get("shoujihao"));
		Map<String, Object> u = user(phone);
		if (u == null) throw new Refused("该手机号还没有注册");
		if (blank(p.get("xinmima"))) throw new Refused("请输入新密码");
		useCode(phone, p.get("yanzhengma"));
		u.put("MIMA", p.get("xinmima"));
		return u;
	}

	private Map<String, Object> password(Map<String, String> p) {
		Map<String, Object> u = find("users", "ID", norm(p.get("id")));
		if (u == null) throw new Refused("用户不存在");
		if (!norm(p.get("jiumima")).equals(u.get("MIMA"))) throw new Refused("原密码错误");
		if (blank(p.get("xinmima"))) throw new Refused("请输入新密码");
		u.put("MIMA", p.get("xinmima"));
		return u;
	}

	/** Sets notification switch leixing (kaiguan1..3) to kaiguan, or turns it over when no value is sent. */
	private Map<String, Object> flip(Map<String, String> p) {
		Map<String, Object> u = find("users", "ID", norm(p.get("id")));
		if (u == null) throw new Refused("用户不存在");
		String col = norm(p.get("leixing")).toUpperCase();
		if (!col.matches("KAIGUAN[123]")) throw new Refused("没有这个开关");
		u.put(col, blank(p.get("kaiguan")) ? 1 - num(u.get(col)) : num(p.get("kaiguan")));
		return u;
	}

	/** The tags of one aunt, from her BIAOQIANJIHE. */
	private Reply auntTags(Map<String, String> p) {
		Reply r = new Reply();
		Map<String, Object> aunt = find("aunts", "ID", norm(p.get("baomu_id")));
		if (aunt != null) {
			for (String name : parts(norm(aunt.get("BIAOQIANJIHE")))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				Map<String, Object> tag = find("tags", "BIAOQIAN", name);
				if (tag != null) row.put("ID", tag.get("ID"));
				row.put("BIAOQIAN", name);
				r.rows.add(row);
			}
		}
		r.totalCount = r.rows.size();
		r.pageSize = Math.max(r.totalCount, 1);
		return r;
	}

	/** Gives an aunt the tags biaoqian_id (comma separated IDs) and counts each tag's use. */
	private Map<String, Object> tagAunt(Map<String, String> p) {
		Map<String, Object> aunt = find("aunts", "ID", norm(p.get("baomu_id")));
		if (aunt == null) throw new Refused("阿姨不存在");
		List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
		for (String id : parts(norm(p.get("biaoqian_id")))) {
			if (ANY.contains(id)) continue;
			Map<String, Object> tag = find("tags", "ID", id);
			if (tag == null) throw new Refused("标签不存在");
			tags.add(tag);
		}
		List<String> names = new ArrayList<String>(parts(norm(aunt.get("BIAOQIANJIHE"))));
		for (Map<String, Object> tag : tags) {
			String name = norm(tag.get("BIAOQIAN"));
			if (!names.contains(name)) names.add(name);
			tag.put("CISHU", num(tag.get("CISHU")) + 1);
		}
		aunt.put("BIAOQIANJIHE", String.join(";", names));
		return aunt;
	}

	/** Redeems a code of table t (column col) for the user: marks it used, adds to the user's columns of inc, stores the new row in to. */
	private Map<String, Object> redeem(Map<String, Object> s, Map<String, String> p) {
		Map<String, Object> u = find("users", "ID", norm(p.get((String) s.get("user"))));
		if (u == null) throw new Refused("用户不存在");
		String code = norm(p.get((String) s.get("code")));
		Map<String, Object> c = blank(code) ? null : find((String) s.get("t"), (String) s.get("col"), code);
		if (c == null) throw new Refused((String) s.get("badMsg"));
		if ("是".equals(c.get("SHIYONG"))) throw new Refused((String) s.get("usedMsg"));
		c.put("SHIYONG", "是");
		c.put("YONGHU_ID", u.get("ID"));
		for (Map.Entry<String, Object> e : map(s.get("inc")).entrySet()) {
			u.put(e.getKey(), num(u.get(e.getKey())) + num(c.get(e.getValue())));
		}
		List<Map<String, Object>> t = table((String) s.get("to"));
		double id = nextId(t);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("ID", id);
		row.put("YONGHU_ID", u.get("ID"));
		for (String col : strings(s.get("copy"))) {
			if (c.get(col) != null) row.put(col, c.get(col));
		}
		assign(row, map(s.get("set")), p, id);
		for (Object j : list(s.get("from"))) {
			join(row, map(j));
		}
		t.add(row);
		return row;
	}

	/**
	 * Pays order id from the user's balance: the order is the first found in the tables of in (by key), the amount is the
	 * request's parameter amount, the balance column is balance's entry for the order's PINGTAI ("" for any other).
	 * Refused when the balance is short or the order is already paid. A paid order that passes the count of add's if
	 * also gets a row by add (an insurance purchase: its policy).
	 */
	private Map<String, Object> pay(Map<String, Object> s, Map<String, String> p) {
		need(s, p);
		Map<String, Object> order = null;
		Map<String, Object> in = null;
		for (Object o : list(s.get("in"))) {
			in = map(o);
			order = find((String) in.get("t"), (String) in.get("key"), norm(p.get("id")));
			if (order != null) break;
		}
		if (order == null) throw new Refused("订单不存在");
		String status = (String) in.get("status");
		if ("已支付".equals(order.get(status))) throw new Refused("订单已经支付过了");
		Map<String, Object> u = find("users", "ID", norm(order.get("YONGHU_ID")));
		if (u == null) throw new Refused("用户不存在");
		Map<String, Object> columns = map(s.get("balance"));
		String balanceCol = (String) columns.getOrDefault(norm(order.get("PINGTAI")), columns.get(""));
		double amount = num(p.get(s.get("amount")));
		double balance = num(u.get(balanceCol));
		if (balance < amount) throw new Refused("余额不足");
		u.put(balanceCol, balance - amount);
		order.put(status, "已支付");
		order.put("ZHIFUSHIJIAN", eval("#now", p, 0));
		if (in.containsKey("code")) {
			order.put((String) in.get("code"), String.format("%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000)));
		}
		Map<String, Object> then = map(s.get("add"));
		if (!then.isEmpty() && num(count((String) then.get("if"), order)) > 0) {
			add(then, p);
		}
		return order;
	}

	/**
	 * The average of column col over the filtered rows, as the message (the salary calculator). When no row
	 * passes every filter, the last filters are left out one by one.
	 */
	private Reply average(Map<String, Object> s, Map<String, String> p) {
		double sum = 0;
		int n = 0;
		List<String> names = new ArrayList<String>(map(s.get("f")).keySet());
		for (int k = names.size(); k >= 0 && n == 0; k--) {
			Map<String, Object> f = new LinkedHashMap<String, Object>();
			for (String name : names.subList(0, k)) {
				f.put(name, map(s.get("f")).get(name));
			}
			Map<String, Object> narrower = new LinkedHashMap<String, Object>(s);
			narrower.put("f", f);
			for (Map<String, Object> row : select(narrower, p)) {
				Double v = lead(row.get(s.get("col")));
				if (v != null) {
					sum += v;
					n++;
				}
			}
		}
		if (n == 0) throw new Refused("没有符合条件的阿姨，暂时无法估算");
		long avg = Math.round(sum / n);
		Reply r = one(s, p, new LinkedHashMap<String, Object>());
		r.rows.get(0).put("PINGJUNGONGZI", (double) avg);
		r.rows.get(0).put("SHULIANG", (double) n);
		r.message = avg + "元/月";
		r.data = r.message;
		return r;
	}

	/** The result of an interview quiz: how many answers, how many with the answer yes. */
	private Reply quiz(Map<String, Object> s, Map<String, String> p) {
		Map<String, Object> interview = find("interviews", "ID", norm(p.get("p_mianshi_id")));
		if (interview == null) throw new Refused("面试不存在");
		int total = 0;
		int yes = 0;
		for (Map<String, Object> a : table("answers")) {
			if (norm(a.get("MIANSHI_ID")).equals(norm(interview.get("ID")))) {
				total++;
				if (norm(s.get("yes")).equals(a.get("SHIFOUMANYI"))) yes++;
			}
		}
		if (total == 0) throw new Refused("还没有答题");
		String rate = Math.round(yes * 100.0 / total) + "%";
		interview.put("MANYILV", rate);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("CHUTI_LEIXING", interview.get("CHUTI_LEIXING"));
		row.put("MANYILV", rate);
		row.put("ZONGTISHU", (double) total);
		row.put("MANYITISHU", (double) yes);
		return one(s, p, row);
	}

	// ---- helpers

	private List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	private Map<String, Object> find(String table, String col, String value) {
		for (Map<String, Object> row : table(table)) {
			if (norm(row.get(col)).equals(value)) return row;
		}
		return null;
	}

	private static double nextId(List<Map<String, Object>> t) {
		double max = 0;
		for (Map<String, Object> row : t) {
			max = Math.max(max, num(row.get("ID")));
		}
		return max + 1;
	}

	/** The value as text: numbers without a needless ".0" (13800000001.0 gives "13800000001"). */
	public static String norm(Object o) {
		if (o == null) return "";
		if (o instanceof Double || o instanceof Float) {
			double d = ((Number) o).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d)) return String.valueOf(d);
			return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
		}
		return o.toString().trim();
	}

	/** The number a value starts with ("45岁" gives 45), or null. */
	private static Double lead(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o == null) return null;
		Matcher m = LEADING_NUMBER.matcher(o.toString());
		return m.find() ? Double.valueOf(m.group(1)) : null;
	}

	private static double num(Object o) {
		Double d = lead(o);
		return d == null ? 0 : d;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static List<String> parts(String s) {
		List<String> out = new ArrayList<String>();
		for (String x : s.split("[,;，；]")) {
			if (!x.trim().isEmpty()) out.add(x.trim());
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : Collections.<String, Object>emptyMap();
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : Collections.emptyList();
	}

	@SuppressWarnings("unchecked")
	private static List<String> strings(Object o) {
		if (o instanceof String) return Collections.singletonList((String) o);
		return o instanceof List ? (List<String>) o : Collections.<String>emptyList();
	}
}
