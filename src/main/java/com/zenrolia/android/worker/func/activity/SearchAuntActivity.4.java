package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.SortSelector;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.widget.XListView;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that searches for aunts. It keeps the label picked for each filter and the chosen sort,
 * and turns them into request parameters. A null label is treated like an unmatched one.
 */
public class SearchAuntActivity extends Activity
		implements
			 View.OnClickListener,CityConditionSelector.OnCitySelected,QueryCondition.ChangedListener,FilterConditionSelector.OnFilterConditionSelectedListener, AreaConditionSelector.OnAreaConditionSelectorListener,   XListView.IXListViewListener,
			 SortSelector.OnSortSelectedListener,AdapterView.OnItemClickListener,InnerData.OnCategoryLoadedListener,HttpResponseListener{

	/**
	 * Filter labels such as this one are compared as exact strings. Spacing or wording that
	 * differs from the literals below falls through to the default value.
	 */
	private String aybx;
	private String hpl;
	/**
	 * The five px_ fields are only ever tested for null, and their contents are only logged.
	 * Setting one to any non-null value selects that sort.
	 */
	private String px_gzjy;
	private String px_hpl;
	private String px_qwgz;
	private String px_updatetime;
	private String px_zgts;
	private String pxjl;
	/**
	 * Read on every request build. The city is dereferenced with no null check, so a condition
	 * without a city cannot be turned into a request.
	 */
	private QueryCondition queryCondition;
	private String sx;
	private String sxxl;
	private String xz;
	private String zgts;
	private String zjz;

	// Builds the request parameters for the aunt search from the current query condition and filter fields.
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Values are boxed Integers or Strings. Some keys are always present, even when they carry
		// the default 0 or "". Others are left out entirely when unset, set to the no-limit code,
		// or unparseable.
		Map<String, Object> map = new HashMap<>();
		PageInfo pageInfo = queryCondition.getPageInfo();
		// A single boxed 0 is reused as the default for every numeric key that must always be
		// sent.
		Integer zero = 0;
		// With no page info the first request asks for page 0. The page index is otherwise sent as
		// is, with no offset applied.
		if (pageInfo != null) {
			PageInfo currentPageInfo = queryCondition.getPageInfo();
			map.put("currentPage", currentPageInfo.getPageIndex());
			System.out.println("pageInfo.getPageIndex()===>" + currentPageInfo.getPageIndex());
			// Page size is fixed at 10 in both branches, so paging on the server side must use the
			// same size.
			map.put("pageSize", 10);
		} else {
			map.put("currentPage", zero);
			map.put("pageSize", 10);
		}
		// A city code of "0" leaves chengshi out of the request. It is never sent as 0.
		if (!"0".equals(queryCondition.getCity().getCode())) {
			String code = queryCondition.getCity().getCode();
			System.out.println("sCode====>" + code);
			try {
				// A non-numeric city code is logged and chengshi is omitted, so the search runs
				// without a city filter instead of failing.
				map.put("chengshi", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		System.out.println("\u7c7b\u578b=====getLeixing=\u4f20\u53c2==\u7c7b\u578b====??==>"
				+ queryCondition.getLeixing().getValue());
		if (queryCondition.getLeixing() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getLeixing().getCode())) {
			String code = queryCondition.getLeixing().getCode();
			try {
				// Only this key maps a null code to "0", which sends leixing=0. In the other
				// parseInt calls a null code throws NumberFormatException, so the key is dropped.
				map.put("leixing", Integer.parseInt(code == null ? "0" : code));
				System.out.println("leixing======\u4f20\u53c2==sCode======>" + code);
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// The optional keys here and below are added only when the condition exists, is not the
		// no-limit code, and parses as an int. Otherwise the key is simply absent.
		if (queryCondition.getNengli() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getNengli().getCode())) {
			String code = queryCondition.getNengli().getCode();
			try {
				map.put("nengli", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		if (queryCondition.getGongzi() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getGongzi().getCode())) {
			String code = queryCondition.getGongzi().getCode();
			System.out.println("\u4f20\u53c2===\u5de5\u8d44===sCode===\u300b" + code);
			try {
				map.put("gongzi", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// Sort order: a later set field overrides an earlier one
		if (px_updatetime != null) {
			// Priority, from highest to lowest: px_gzjy (11), px_qwgz (3), px_zgts (5), px_hpl
			// (15), px_updatetime (1). For example, px_hpl and px_gzjy both set sends paixu=11.
			// With none set, no paixu key is sent.
			map.put("paixu", 1);
			System.out.println("\u4f20\u53c2===\u300b\u66f4\u65b0\u65f6\u95f4===\u300b" + px_updatetime);
		}
		if (px_hpl != null) {
			map.put("paixu", 15);
			System.out.println("\u4f20\u53c2===\u300b\u597d\u8bc4\u7387===\u300b" + px_hpl);
		}
		if (px_zgts != null) {
			map.put("paixu", 5);
			System.out.println("\u4f20\u53c2===\u300b\u5728\u5c97\u5929\u6570===\u300b" + px_zgts);
		}
		if (px_qwgz != null) {
			map.put("paixu", 3);
			System.out.println("\u4f20\u53c2===\u300b\u671f\u671b\u5de5\u8d44===\u300b" + px_qwgz);
		}
		if (px_gzjy != null) {
			map.put("paixu", 11);
			System.out.println("\u4f20\u53c2===\u300b\u5de5\u4f5c\u7ecf\u9a8c===\u300b" + px_gzjy);
		}
		// Education level label to server code
		String sxxl = this.sxxl;
		// xueli is always sent. The label tested first, any unmatched label and null all give 0.
		// The six other labels map to 61 through 66 in the order tested. This value is only
		// provisional, because a parseable xueli from the query condition replaces it further
		// down.
		if (sxxl != null && sxxl.equals("\u4e0d\u9650")) {
			map.put("xueli", zero);
			System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u4e0d\u9650===\u300b" + this.sxxl);
		} else {
			String sxxl1 = this.sxxl;
			if (sxxl1 != null && sxxl1.equals("\u5c0f\u5b66")) {
				map.put("xueli", 61);
				System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u5c0f\u5b66===\u300b" + this.sxxl);
			} else {
				String sxxl2 = this.sxxl;
				if (sxxl2 != null && sxxl2.equals("\u521d\u4e2d")) {
					map.put("xueli", 62);
					System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u521d\u4e2d===\u300b" + this.sxxl);
				} else {
					String sxxl3 = this.sxxl;
					if (sxxl3 != null && sxxl3.equals("\u9ad8\u4e2d")) {
						map.put("xueli", 63);
						System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u9ad8\u4e2d===\u300b" + this.sxxl);
					} else {
						String sxxl4 = this.sxxl;
						if (sxxl4 != null && sxxl4.equals("\u4e2d\u4e13")) {
							map.put("xueli", 64);
							System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u4e2d\u4e13===\u300b" + this.sxxl);
						} else {
							String sxxl5 = this.sxxl;
							if (sxxl5 != null && sxxl5.equals("\u5927\u4e13")) {
								map.put("xueli", 65);
								System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u5927\u4e13===\u300b"
										+ this.sxxl);
							} else {
								String sxxl6 = this.sxxl;
								if (sxxl6 != null && sxxl6.equals("\u672c\u79d1")) {
									map.put("xueli", 66);
									System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u672c\u79d1===\u300b"
											+ this.sxxl);
								} else {
									map.put("xueli", zero);
									System.out.println("\u4f20\u53c2====\u5b66\u5386====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
								}
							}
						}
					}
				}
			}
		}
		// Days on duty label to server code
		String zgts = this.zgts;
		// zaigangtianshu is always sent. The five range labels map to 1 through 5 in the order
		// tested, and the first label, unmatched labels and null give 0.
		if (zgts != null && zgts.equals("\u4e0d\u9650")) {
			map.put("zaigangtianshu", zero);
			System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b\u4e0d\u9650===\u300b" + this.zgts);
		} else {
			String zgts1 = this.zgts;
			if (zgts1 != null && zgts1.equals("1\u5e74\u4ee5\u4e0b")) {
				System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b\u4e00\u5e74\u4ee5\u4e0b===\u300b"
						+ this.zgts);
				map.put("zaigangtianshu", 1);
			} else {
				String zgts2 = this.zgts;
				if (zgts2 != null && zgts2.equals("1-3\u5e74")) {
					map.put("zaigangtianshu", 2);
					System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b1-3\u5e74===\u300b"
							+ this.zgts);
				} else {
					String zgts3 = this.zgts;
					if (zgts3 != null && zgts3.equals("3-5\u5e74")) {
						map.put("zaigangtianshu", 3);
						System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b3-5\u5e74===\u300b"
								+ this.zgts);
					} else {
						String zgts4 = this.zgts;
						if (zgts4 != null && zgts4.equals("5-10\u5e74")) {
							map.put("zaigangtianshu", 4);
							System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b5-10\u5e74===\u300b"
									+ this.zgts);
						} else {
							String zgts5 = this.zgts;
							if (zgts5 != null && zgts5.equals("10\u5e74\u4ee5\u4e0a")) {
								map.put("zaigangtianshu", 5);
								System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b10\u5e74\u4ee5\u4e0a===\u300b"
										+ this.zgts);
							} else {
								map.put("zaigangtianshu", zero);
								System.out.println("\u4f20\u53c2====\u5728\u5c97\u5929\u6570====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
							}
						}
					}
				}
			}
		}
		// Positive rating label to server code
		String hpl = this.hpl;
		// haopinglv is always sent, with codes 1 through 5 for the five ranges and 0 otherwise.
		// The range literals use a single hyphen, so a label written differently sends 0.
		if (hpl != null && hpl.equals("\u4e0d\u9650")) {
			map.put("haopinglv", zero);
			System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b \u4e0d\u9650===\u300b" + this.hpl);
		} else {
			String hpl1 = this.hpl;
			if (hpl1 != null && hpl1.equals("60%\u4ee5\u4e0b")) {
				map.put("haopinglv", 1);
				System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 60%\u4ee5\u4e0b===\u300b" + this.hpl);
			} else {
				String hpl2 = this.hpl;
				if (hpl2 != null && hpl2.equals("60%-70%")) {
					map.put("haopinglv", 2);
					System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 60%--70%===\u300b" + this.hpl);
				} else {
					String hpl3 = this.hpl;
					if (hpl3 != null && hpl3.equals("70%-80%")) {
						map.put("haopinglv", 3);
						System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 70%--80%===\u300b" + this.hpl);
					} else {
						String hpl4 = this.hpl;
						if (hpl4 != null && hpl4.equals("80%-90%")) {
							map.put("haopinglv", 4);
							System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 80%--90%===\u300b"
									+ this.hpl);
						} else {
							String hpl5 = this.hpl;
							if (hpl5 != null && hpl5.equals("90%\u4ee5\u4e0a")) {
								map.put("haopinglv", 5);
								System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b 90%\u4ee5\u4e0a===\u300b"
										+ this.hpl);
							} else {
								map.put("haopinglv", zero);
								System.out.println("\u4f20\u53c2====\u597d\u8bc4\u7387====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
							}
						}
					}
				}
			}
		}
		// Zodiac sign: only known signs are sent, anything else as empty
		String xz = this.xz;
		// Unlike the numeric keys above, xingzuo carries the label text itself, so the compared
		// literals are exactly what is sent. The first label, unmatched labels and null all send
		// "", never a missing key.
		if (xz != null && xz.equals("\u4e0d\u9650")) {
			map.put("xingzuo", "");
			System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u4e0d\u9650===\u300b" + this.xz);
		} else {
			String xz1 = this.xz;
			if (xz1 != null && xz1.equals("\u6469\u7faf\u5ea7")) {
				map.put("xingzuo", this.xz);
				System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u6469\u7faf===\u300b" + this.xz);
			} else {
				String xz2 = this.xz;
				if (xz2 != null && xz2.equals("\u6c34\u74f6\u5ea7")) {
					map.put("xingzuo", this.xz);
					System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u6c34\u74f6===\u300b" + this.xz);
				} else {
					String xz3 = this.xz;
					if (xz3 != null && xz3.equals("\u53cc\u9c7c\u5ea7")) {
						map.put("xingzuo", this.xz);
						System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u53cc\u9c7c===\u300b" + this.xz);
					} else {
						String xz4 = this.xz;
						if (xz4 != null && xz4.equals("\u767d\u7f8a\u5ea7")) {
							map.put("xingzuo", this.xz);
							System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u767d\u7f8a===\u300b" + this.xz);
						} else {
							String xz5 = this.xz;
							if (xz5 != null && xz5.equals("\u91d1\u725b\u5ea7")) {
								map.put("xingzuo", this.xz);
								System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u91d1\u725b===\u300b"
										+ this.xz);
							} else {
								String xz6 = this.xz;
								if (xz6 != null && xz6.equals("\u53cc\u5b50\u5ea7")) {
									map.put("xingzuo", this.xz);
									System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u53cc\u5b50===\u300b"
											+ this.xz);
								} else {
									String xz7 = this.xz;
									if (xz7 != null && xz7.equals("\u5de8\u87f9\u5ea7")) {
										map.put("xingzuo", this.xz);
										System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5de8\u87f9===\u300b"
												+ this.xz);
									} else {
										String xz8 = this.xz;
										if (xz8 != null && xz8.equals("\u72ee\u5b50\u5ea7")) {
											map.put("xingzuo", this.xz);
											System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u72ee\u5b50===\u300b"
													+ this.xz);
										} else {
											String xz9 = this.xz;
											if (xz9 != null && xz9.equals("\u5904\u5973\u5ea7")) {
												map.put("xingzuo", this.xz);
												System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5904\u5973===\u300b"
														+ this.xz);
											} else {
												String xz10 = this.xz;
												if (xz10 != null && xz10.equals("\u5929\u79e4\u5ea7")) {
													map.put("xingzuo", this.xz);
													System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5929\u79e4===\u300b"
															+ this.xz);
												} else {
													String xz11 = this.xz;
													if (xz11 != null && xz11.equals("\u5929\u874e\u5ea7")) {
														map.put("xingzuo", this.xz);
														System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5929\u874e===\u300b"
																+ this.xz);
													} else {
														String xz12 = this.xz;
														if (xz12 != null && xz12.equals("\u5c04\u624b\u5ea7")) {
															map.put("xingzuo", this.xz);
															System.out.println("\u4f20\u53c2====\u661f\u5ea7====\u300b\u5c04\u624b===\u300b"
																	+ this.xz);
														} else {
															map.put("xingzuo", "");
															System.out.println("\u4f20\u53c2========\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Chinese zodiac animal: only known animals are sent, anything else as empty
		String sx = this.sx;
		// Same rule as xingzuo: one of the twelve matching labels is sent verbatim, and everything
		// else sends "". shuxiang is always present.
		if (sx != null && sx.equals("\u4e0d\u9650")) {
			map.put("shuxiang", "");
			System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u4e0d\u9650===\u300b" + this.sx);
		} else {
			String sx1 = this.sx;
			if (sx1 != null && sx1.equals("\u9f20")) {
				map.put("shuxiang", this.sx);
				System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u9f20===\u300b" + this.sx);
			} else {
				String sx2 = this.sx;
				if (sx2 != null && sx2.equals("\u725b")) {
					map.put("shuxiang", this.sx);
					System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u725b===\u300b" + this.sx);
				} else {
					String sx3 = this.sx;
					if (sx3 != null && sx3.equals("\u864e")) {
						map.put("shuxiang", this.sx);
						System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u864e===\u300b" + this.sx);
					} else {
						String sx4 = this.sx;
						if (sx4 != null && sx4.equals("\u5154")) {
							map.put("shuxiang", this.sx);
							System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u5154===\u300b" + this.sx);
						} else {
							String sx5 = this.sx;
							if (sx5 != null && sx5.equals("\u9f99")) {
								map.put("shuxiang", this.sx);
								System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u9f99===\u300b" + this.sx);
							} else {
								String sx6 = this.sx;
								if (sx6 != null && sx6.equals("\u86c7")) {
									map.put("shuxiang", this.sx);
									System.out.println("\u4f20\u53c2====\u5c5e\u76f8===\u300b\u86c7===\u300b" + this.sx);
								} else {
									String sx7 = this.sx;
									if (sx7 != null && sx7.equals("\u9a6c")) {
										map.put("shuxiang", this.sx);
										System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u9a6c===\u300b"
												+ this.sx);
									} else {
										String sx8 = this.sx;
										if (sx8 != null && sx8.equals("\u7f8a")) {
											map.put("shuxiang", this.sx);
											System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u7f8a===\u300b"
													+ this.sx);
										} else {
											String sx9 = this.sx;
											if (sx9 != null && sx9.equals("\u7334")) {
												map.put("shuxiang", this.sx);
												System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u7334===\u300b"
														+ this.sx);
											} else {
												String sx10 = this.sx;
												if (sx10 != null && sx10.equals("\u9e21")) {
													map.put("shuxiang", this.sx);
													System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u9e21===\u300b"
															+ this.sx);
												} else {
													String sx11 = this.sx;
													if (sx11 != null && sx11.equals("\u72d7")) {
														map.put("shuxiang", this.sx);
														System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u72d7===\u300b"
																+ this.sx);
													} else {
														String sx12 = this.sx;
														if (sx12 != null && sx12.equals("\u732a")) {
															map.put("shuxiang", this.sx);
															System.out.println("\u4f20\u53c2====\u5c5e\u76f8====\u300b\u732a===\u300b"
																	+ this.sx);
														} else {
															map.put("shuxiang", "");
															System.out.println("\u4f20\u53c2========\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// peixunjingli only ever carries the single affirmative label or "". The first label, any
		// other value and null are all sent as "".
		String pxjl = this.pxjl;
		if (pxjl != null && pxjl.equals("\u4e0d\u9650")) {
			map.put("peixunjingli", "");
			System.out.println("\u4f20\u53c2====\u57f9\u8bad\u7ecf\u5386====\u300b\u4e0d\u9650===\u300b" + this.pxjl);
		} else {
			String pxjl1 = this.pxjl;
			if (pxjl1 != null && pxjl1.equals("\u6709")) {
				map.put("peixunjingli", this.pxjl);
				System.out.println("\u4f20\u53c2====\u57f9\u8bad\u7ecf\u5386====\u300b\u6709===\u300b" + this.pxjl);
			} else {
				map.put("peixunjingli", "");
				System.out.println("\u4f20\u53c2====\u57f9\u8bad\u7ecf\u5386====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
			}
		}
		// zhengjianzhao follows the same rule as peixunjingli. Only the one matching label is
		// passed through, and everything else becomes "".
		String zjz = this.zjz;
		if (zjz != null && zjz.equals("\u4e0d\u9650")) {
			map.put("zhengjianzhao", "");
			System.out.println("\u4f20\u53c2====\u8bc1\u4ef6\u7167====\u300b\u4e0d\u9650===\u300b" + this.zjz);
		} else {
			String zjz1 = this.zjz;
			if (zjz1 != null && zjz1.equals("\u6709")) {
				map.put("zhengjianzhao", this.zjz);
				System.out.println("\u4f20\u53c2====\u8bc1\u4ef6\u7167====\u300b\u6709===\u300b" + this.zjz);
			} else {
				map.put("zhengjianzhao", "");
				System.out.println("\u4f20\u53c2====\u8bc1\u4ef6\u7167====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
			}
		}
		// baoxian follows the same two-way rule. It is always present, and it holds either the
		// matching label or "".
		String aybx = this.aybx;
		if (aybx != null && aybx.equals("\u4e0d\u9650")) {
			map.put("baoxian", "");
			System.out.println("\u4f20\u53c2====\u4fdd\u9669====\u300b\u4e0d\u9650===\u300b" + this.aybx);
		} else {
			String aybx1 = this.aybx;
			if (aybx1 != null && aybx1.equals("\u6709")) {
				map.put("baoxian", this.aybx);
				System.out.println("\u4f20\u53c2====\u4fdd\u9669====\u300b\u6709===\u300b" + this.aybx);
			} else {
				map.put("baoxian", "");
				System.out.println("\u4f20\u53c2====\u4fdd\u9669====\u300b\u4ec0\u4e48\u90fd\u6ca1\u9009===\u300b");
			}
		}
		// qu and di are sent independently of each other and of chengshi. A district code with no
		// city is passed through as is.
		if (queryCondition.getQuyu() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getQuyu().getCode())) {
			String code = queryCondition.getQuyu().getCode();
			try {
				map.put("qu", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		if (queryCondition.getDi() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getDi().getCode())) {
			String code = queryCondition.getDi().getCode();
			try {
				map.put("di", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		if (queryCondition.getJiguan() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getJiguan().getCode())) {
			String code = queryCondition.getJiguan().getCode();
			try {
				map.put("jiguan", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		if (queryCondition.getGongzuojingyan() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getGongzuojingyan().getCode())) {
			String code = queryCondition.getGongzuojingyan().getCode();
			try {
				map.put("jingyan", Integer.parseInt(code));
				System.out.println("jingyan========sCode======??====>" + code);
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		if (queryCondition.getNianling() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getNianling().getCode())) {
			String code = queryCondition.getNianling().getCode();
			try {
				map.put("nianling", Integer.parseInt(code));
				System.out.println("nianling========sCode======??====>" + code);
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// An education condition from the query condition overrides the one set above
		if (queryCondition.getXueli() != null
				&& !QueryCondition.NO_LIMIT.getCode().equals(queryCondition.getXueli().getCode())) {
			// The key was already set above, so an unparseable code here leaves that earlier xueli
			// value in place rather than removing the key.
			String code = queryCondition.getXueli().getCode();
			try {
				map.put("xueli", Integer.parseInt(code));
			} catch (NumberFormatException e) {
				Log.e("workerapp", e.getMessage(), e);
			}
		}
		// mkQueryStringMap receives Integer and String values only. Any key added later must use
		// one of those types unless that conversion handles others.
		return mkQueryStringMap(map);
	}
}
