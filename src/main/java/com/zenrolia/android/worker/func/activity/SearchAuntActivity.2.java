package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.SortSelector;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;

//阿姨搜索页面，他往下拉的界面
public class SearchAuntActivity extends Activity implements View.OnClickListener,
        CityConditionSelector.OnCitySelected, QueryCondition.ChangedListener,
        FilterConditionSelector.OnFilterConditionSelectedListener,
        AreaConditionSelector.OnAreaConditionSelectorListener, XListView.IXListViewListener,
        SortSelector.OnSortSelectedListener, AdapterView.OnItemClickListener, InnerData.OnCategoryLoadedListener,
		HttpResponseListener{

    /**
     * onClick passes this static reference, not this, as the Context for every analytics event and
     * for the sort Intent. It must already point to the running instance before the first click
     * arrives.
     */
    public static SearchAuntActivity searchauntactivity;
    /**
     * onClick only ever sets this flag to true, when a non-empty filter is confirmed, just before
     * the list is cleared and reloaded.
     */
    private boolean load = true;

    /**
     * Indicator views under the five filter tabs. The suffix pairs with the index passed to
     * filterConditionSelector.showSelector for that tab: one with 1 (birthplace), two with 2
     * (earnings), three with 3 (experience), four with 4 (age), five with 5 (nengli). A change to
     * one index or indicator must keep this pairing.
     */
    private View search_chonse_down_lin_three;
    private View search_chonse_down_lin_two;
    private View search_chonse_down_lin_one;
    private View search_chonse_down_lin_four;
    private View search_chonse_down_lin_five;

    /**
     * Tab captions. After textcorchange() runs, the tapped tab's caption is set to
     * basic_text_color_text_content.
     */
    private TextView search_chonse_nurse_birthplace;
    private TextView search_chonse_nurse_experience;
    private TextView search_chonse_nurse_earnings;
    private TextView search_chonse_nurse_nengli;
    private TextView search_chonse_nurse_age;
    /**
     * Holds the right-hand filter drawer. Open, cancel and confirm all pass Gravity.RIGHT.
     * DrawerLayout throws IllegalArgumentException when no child drawer has the requested gravity,
     * so the drawer in the layout must keep a right-side gravity.
     */
    private DrawerLayout mDrawerLayout = null;
    // 全城
    private AreaConditionSelector areaConditionSelector;
    // 筛选
    private FilterConditionSelector filterConditionSelector;
    /**
     * Buttons of the sx group, logged as 属相: btn_sx_bx plus twelve others, 13 in all. After any
     * tap in the group, exactly one of them shows the highlighted style.
     */
    private Button btn_sx_bx;
    private Button btn_sx_shu;
    private Button btn_sx_niu;
    private Button btn_sx_hu;
    private Button btn_sx_tu;
    private Button btn_sx_long;
    private Button btn_sx_she;
    private Button btn_sx_ma;
    private Button btn_sx_yang;
    private Button btn_sx_hou;
    private Button btn_sx_ji;
    private Button btn_sx_gou;
    private Button btn_sx_zhu;
    /**
     * Seven buttons of the xl group. Its choice is stored in sxxl, logged as 学历, not in a field
     * named after xl.
     */
    private Button btn_xl_bx;
    private Button btn_xl_xx;
    private Button btn_xl_cz;
    private Button btn_xl_gz;
    private Button btn_xl_zz;
    private Button btn_xl_bk;
    private Button btn_xl_dz;
    /**
     * The xz group, logged as 星座: the twelve buttons declared here plus btn_xz_tx further down, 13
     * in all. Every xz case resets the other twelve, btn_xz_tx included.
     */
    private Button btn_xz_bx;
    private Button btn_xz_mj;
    private Button btn_xz_sp;
    private Button btn_xz_sy;
    private Button btn_xz_by;
    private Button btn_xz_jn;
    private Button btn_xz_sz;
    private Button btn_xz_jx;
    private Button btn_xz_shzz;
    private Button btn_xz_cn;
    private Button btn_xz_tp;
    private Button btn_xz_sheshou;
    /**
     * Six buttons of the zgts group, logged as 在岗天数. Each case highlights one and resets five.
     */
    private Button btn_zgts_bx;
    private Button btn_zgts_ynyx;
    private Button btn_zgts_ydsn;
    private Button btn_zgts_sdwn;
    private Button btn_zgts_wdsn;
    private Button btn_zgts_snys;
    /**
     * Six buttons of the hpl group, logged as 好评率. Each case highlights one and resets five.
     */
    private Button btn_hpl_bx;
    private Button btn_hpl_lsyx;
    private Button btn_hpl_lsdqs;
    private Button btn_hpl_bsdjs;
    private Button btn_hpl_qsdbs;
    private Button btn_hpl_jsys;
    /**
     * zjz, pxjl and aybx are two-button groups, each with a bx and a you button. Tapping one
     * returns the other to the unselected style.
     */
    private Button btn_zjz_bx;
    private Button btn_zjz_you;
    private Button btn_pxjl_you;
    private Button btn_pxjl_bx;
    private Button btn_aybx_you;
    private Button btn_aybx_bx;
    /**
     * Part of the xz group although it is declared after the two-button groups. It must stay in
     * the reset list of every xz case.
     */
    private Button btn_xz_tx;
    /**
     * Current filter choices, one per group. sxxl holds the xl group, and zgts, hpl, zjz, pxjl,
     * aybx, xz and sx hold the groups of the same name. Each stays null until a button in its
     * group is tapped, then holds that button's displayed text. The stored value therefore follows
     * whatever label the layout gives the button. onClick only ever assigns a button label here,
     * never null.
     */
    private String sxxl;
    private String zgts;
    private String hpl;
    private String zjz;
    private String pxjl;
    private String aybx;
    private String xz;
    private String sx;

    /**
     * Single click handler for the title bar, the tab row, the drawer controls and every filter
     * button; only views with this activity as their click listener arrive here. The view id alone
     * decides the action, so each such view needs its own id.
     */
    @Override
    public void onClick(View v) {
        // First switch: back, area, sort, drawer open, cancel and confirm, and the five tab
        // selectors. Filter buttons fall to default here and are handled in the second switch.
        switch (v.getId()) {
            case R.id.all_tab_title_back_layout: {
                // finish() does not stop this method. Execution continues past break into the
                // second switch, which has no case for this id.
                finish();
                break;
            }
            //区域选择
            case R.id.search_title_chose_city_layout: {
                // These event id strings are the keys the analytics SDK records. Renaming one
                // starts a separate event instead of adding to the existing one.
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_quyu");
                // The area selector gets index 1 here. This is unrelated to the 1 to 5 indices
                // that filterConditionSelector receives for the tabs.
                areaConditionSelector.showSelector(v, 1);
                break;
            }

            case R.id.relativelayou_paixu: {// 排序
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_paixu");
                // Opens the sort screen with request code 1, and its result comes back tagged with
                // that code. Any other startActivityForResult from this activity needs a different
                // code to stay distinguishable.
                startActivityForResult(new Intent(searchauntactivity, PaiXu_Dialog_Activity.class),1);
                break;
            }
            case R.id.relativelayou_shaixuan: {// 筛选
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_shaixuan");
                // The filter buttons sit inside this drawer. Their taps only change the stored
                // choices and button styles, and nothing reloads until the confirm layout is
                // tapped.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }
            case R.id.sx_quxiao_layout: {// 筛选关闭
                // Cancel only closes the drawer. This case leaves the choice fields and button
                // styles as they are, so choices tapped before cancelling are still present at the
                // next confirm.
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            }
            case R.id.sx_queding_layout: {// 筛选完成
                // The drawer closes without a reload only while all eight choice fields are still
                // null, that is, while no button in any group has been tapped. The "不限" buttons
                // store their label like any other button, so tapping only those and confirming
                // still triggers a full reload. A new filter group needs its field added to this
                // condition. Otherwise, confirming after using only that group would skip the
                // reload.
                if (sxxl == null && zgts == null && hpl == null && xz == null && sx == null && pxjl == null && zjz == null && aybx == null) {
                    System.out.println("都等于空======》");
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                    break;
                }
                // Debug output of all eight fields. Groups never tapped print null.
                System.out.println("学历=====》" + sxxl);
                System.out.println("在岗天数====》" + zgts);
                System.out.println("好评率=======>" + hpl);
                System.out.println("星座=======>" + xz);
                System.out.println("属相=======>" + sx);
                System.out.println("培训经历=======>" + pxjl);
                System.out.println("证件照=======>" + zjz);
                System.out.println("阿姨保险=======>" + aybx);
                // Confirm with at least one choice set: the flag is reset, cleanlist() runs, the
                // drawer closes, and then loadRemoteEmployers() starts. cleanlist() runs before
                // the load within this one click.
                load = true;
                cleanlist();
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                loadRemoteEmployers();
                break;

            }
            //下拉页面的跳转所属项目
            //能力
            case R.id.search_chose_nengli_layout: {
                // Tab taps open filterConditionSelector anchored at the tapped view with the tab's
                // own index, then restyle the tab row.
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_nengli");
                // Index 5 pairs with search_chonse_down_lin_five and search_chonse_nurse_nengli.
                filterConditionSelector.showSelector(v, 5);
                // bgchange() and textcorchange() run before the tapped tab's caption colour and
                // indicator are set, so the tapped tab ends up with the values set below whatever
                // those two calls change. Moving them after the two lines below could undo the
                // highlight just applied.
                bgchange();
                textcorchange();
                search_chonse_nurse_nengli
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_five.setVisibility(View.VISIBLE);
                break;

            }
            //经验
            case R.id.search_chose_experience_layout: {
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_jingyan");
                // Index 3 pairs with search_chonse_down_lin_three and the experience caption.
                filterConditionSelector.showSelector(v, 3);
                bgchange();
                textcorchange();
                search_chonse_nurse_experience
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_three.setVisibility(View.VISIBLE);
                break;
            }
            //工资
            case R.id.search_chose_earnings_layout: {
                // Index 2 pairs with search_chonse_down_lin_two and the earnings caption.
                filterConditionSelector.showSelector(v, 2);
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_gongzi");
                bgchange();
                textcorchange();
                search_chonse_nurse_earnings
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_two.setVisibility(View.VISIBLE);
                break;
            }
            //籍贯
            case R.id.search_chose_birthplace_layout: {
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_jiguan");
                // Index 1 pairs with search_chonse_down_lin_one and the birthplace caption.
                filterConditionSelector.showSelector(v, 1);
                bgchange();
                textcorchange();
                search_chonse_nurse_birthplace
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_one.setVisibility(View.VISIBLE);
                break;
            }
            //年龄
            case R.id.search_chose_age_layout: {
                MobclickAgent.onEvent(searchauntactivity, "ayiliebiao_age");
                // Index 4 pairs with search_chonse_down_lin_four and the age caption.
                filterConditionSelector.showSelector(v, 4);
                bgchange();
                textcorchange();
                search_chonse_nurse_age
                        .setTextColor(SearchAuntActivity.this.getResources().getColor(
                                R.color.basic_text_color_text_content));
                search_chonse_down_lin_four.setVisibility(View.VISIBLE);
                break;
            }
            // Any other id, including every filter button, leaves this switch untouched and is
            // handled by the second switch.
            default:
                break;
        }
        /*********************筛选部分*******************************/
        switch (v.getId()) {
            // Every click reaches this second switch after the first one has run, including clicks
            // already handled there. A case id here must not repeat an id from the first switch,
            // or one tap would run both blocks. Ids matching neither switch do nothing. Every case
            // follows one pattern: store the tapped button's label in its group field, give that
            // button app_background text on buttongreen2, and give every other button of the group
            // basic_text_color_text_content on shaixuan_dcbc. Each case lists its whole group by
            // hand, so a button added to a group needs its own case and a reset pair in every
            // other case of that group. For sx that is 1 highlight plus 12 resets, which is 26
            // style calls per tap.
            case R.id.btn_sx_bx:
                // The bx label is stored like any other choice. Choosing it makes sx non-null, so
                // it counts as a selection at confirm.
                sx = btn_sx_bx.getText().toString();
                System.out.println(" 属相 ===>不限==sx==》" + sx);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_shu is highlighted, and the other twelve sx buttons, btn_sx_bx included, are
            // reset.
            case R.id.btn_sx_shu:
                sx = btn_sx_shu.getText().toString();
                System.out.println(" 属相 ===>鼠==sx==》" + sx);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_shu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_niu is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_niu:
                sx = btn_sx_niu.getText().toString();
                System.out.println("属相===> 牛==sx==》" + sx);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_niu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_hu is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_hu:
                sx = btn_sx_hu.getText().toString();
                System.out.println("属相===>虎==sx==》" + sx);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_hu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_tu is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_tu:
                sx = btn_sx_tu.getText().toString();
                System.out.println("属相===> 兔==sx==》" + sx);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_tu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_long is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_long:
                sx = btn_sx_long.getText().toString();
                System.out.println("属相===> 龙==sx==》" + sx);
                btn_sx_long.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_long.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_she is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_she:
                sx = btn_sx_she.getText().toString();
                System.out.println("属相===> 蛇==sx==》" + sx);
                btn_sx_she.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_she.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_ma is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_ma:
                sx = btn_sx_ma.getText().toString();
                System.out.println("属相===> 马==sx==》" + sx);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_ma.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_yang is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_yang:
                sx = btn_sx_yang.getText().toString();
                System.out.println("属相===>  羊==sx==》" + sx);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_yang.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_hou is highlighted, and the other twelve sx buttons are reset. Only the
            // stored text identifies the choice, not the log line.
            case R.id.btn_sx_hou:
                sx = btn_sx_hou.getText().toString();
                System.out.println("属相===>  羊==sx==》" + sx);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_hou.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_ji is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_ji:
                sx = btn_sx_ji.getText().toString();
                System.out.println("属相===>  鸡==sx==》" + sx);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_ji.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_gou is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_gou:
                sx = btn_sx_gou.getText().toString();
                System.out.println("属相===>  狗==sx==》" + sx);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_gou.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_zhu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_sx_zhu is highlighted, and the other twelve sx buttons are reset.
            case R.id.btn_sx_zhu:
                sx = btn_sx_zhu.getText().toString();
                System.out.println("属相===>  猪==sx==》" + sx);
                btn_sx_zhu.setTextColor(getResources().getColor(R.color.app_background));
                btn_sx_zhu.setBackgroundResource(R.drawable.buttongreen2);
                btn_sx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_shu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_shu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_niu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_niu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_tu.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_tu.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_long.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_long.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_she.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_she.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ma.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ma.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_yang.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_yang.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_hou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_hou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_ji.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_ji.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_sx_gou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_sx_gou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // The xl group writes to sxxl. It has 7 buttons, so each case has 1 highlight and 6
            // resets. Choosing the bx button makes sxxl non-null.
            case R.id.btn_xl_bx:
                sxxl = btn_xl_bx.getText().toString();
                System.out.println("学历===="+"不限===sxxl=》" + sxxl);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xl_xx is highlighted, and the other six xl buttons are reset.
            case R.id.btn_xl_xx:
                sxxl = btn_xl_xx.getText().toString();
                System.out.println("学历====" + "小学==sxxl==》" + sxxl);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_xx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xl_cz is highlighted, and the other six xl buttons are reset.
            case R.id.btn_xl_cz:
                sxxl = btn_xl_cz.getText().toString();
                System.out.println("学历====" + "初中==sxxl==》" + sxxl);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_cz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xl_gz is highlighted, and the other six xl buttons are reset.
            case R.id.btn_xl_gz:
                sxxl = btn_xl_gz.getText().toString();
                System.out.println("学历====" + "高中==sxxl==》" + sxxl);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_gz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xl_zz is highlighted, and the other six xl buttons are reset.
            case R.id.btn_xl_zz:
                sxxl = btn_xl_zz.getText().toString();
                System.out.println("学历====" + "中专==sxxl==》" + sxxl);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_zz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xl_dz is highlighted, and the other six xl buttons are reset.
            case R.id.btn_xl_dz:
                sxxl = btn_xl_dz.getText().toString();
                System.out.println("学历====" + "大专==sxxl==》" + sxxl);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_dz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bk.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xl_bk is highlighted, and the other six xl buttons are reset.
            case R.id.btn_xl_bk:
                sxxl = btn_xl_bk.getText().toString();
                System.out.println("学历====" + "本科==sxxl==》" + sxxl);
                btn_xl_bk.setTextColor(getResources().getColor(R.color.app_background));
                btn_xl_bk.setBackgroundResource(R.drawable.buttongreen2);
                btn_xl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_xx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_xx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_cz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_cz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_gz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_gz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_zz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_zz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xl_dz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xl_dz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // The xz group has 13 buttons, so each case has 1 highlight and 12 resets, with
            // btn_xz_tx among the resets. Choosing the bx button makes xz non-null.
            case R.id.btn_xz_bx:
                xz = btn_xz_bx.getText().toString();
                System.out.println("星座====不限==xz==》" + xz);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_mj is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_mj:
                xz = btn_xz_mj.getText().toString();
                System.out.println("星座====摩羯==xz==》" + xz);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_mj.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_sp is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_sp:
                xz = btn_xz_sp.getText().toString();
                System.out.println("星座====水瓶==xz==》" + xz);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_sp.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_sy is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_sy:
                xz = btn_xz_sy.getText().toString();
                System.out.println("星座====双鱼==xz==》" + xz);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_sy.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_by is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_by:
                xz = btn_xz_by.getText().toString();
                System.out.println("星座====白羊==xz==》" + xz);
                btn_xz_by.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_by.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_jn is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_jn:
                xz = btn_xz_jn.getText().toString();
                System.out.println("星座====金牛==xz==》" + xz);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_jn.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_sz is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_sz:
                xz = btn_xz_sz.getText().toString();
                System.out.println("星座====双子==xz==》" + xz);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_sz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_jx is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_jx:
                xz = btn_xz_jx.getText().toString();
                System.out.println("星座====巨蟹==xz==》" + xz);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_jx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_shzz is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_shzz:
                xz = btn_xz_shzz.getText().toString();
                System.out.println("星座====狮子==xz==》" + xz);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_shzz.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_cn is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_cn:
                xz = btn_xz_cn.getText().toString();
                System.out.println("星座====处女==xz==》" + xz);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_cn.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_tp is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_tp:
                xz = btn_xz_tp.getText().toString();
                System.out.println("星座====天秤==xz==》" + xz);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_tp.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_tx is highlighted, and the other twelve xz buttons are reset.
            case R.id.btn_xz_tx:
                xz = btn_xz_tx.getText().toString();
                System.out.println("星座====天蝎==xz==》" + xz);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_tx.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sheshou.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_xz_sheshou is highlighted, and the other twelve xz buttons, btn_xz_tx included,
            // are reset.
            case R.id.btn_xz_sheshou:
                xz = btn_xz_sheshou.getText().toString();
                System.out.println("星座====射手==xz==》" + xz);
                btn_xz_sheshou.setTextColor(getResources().getColor(R.color.app_background));
                btn_xz_sheshou.setBackgroundResource(R.drawable.buttongreen2);
                btn_xz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_mj.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_mj.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sy.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sy.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_by.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_by.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_sz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_sz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_jx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_jx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_shzz.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_shzz.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_cn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_cn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tp.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tp.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_xz_tx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_xz_tx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // The zgts group has 6 buttons, so each case has 1 highlight and 5 resets. Choosing
            // the bx button makes zgts non-null.
            case R.id.btn_zgts_bx:
                zgts = btn_zgts_bx.getText().toString();
                System.out.println("在岗天数====不限==zgts==》" + zgts);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_zgts_ynyx is highlighted, and the other five zgts buttons are reset.
            case R.id.btn_zgts_ynyx:
                zgts = btn_zgts_ynyx.getText().toString();
                System.out.println("在岗天数====一年以下==zgts==》" + zgts);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_zgts_ydsn is highlighted, and the other five zgts buttons are reset.
            case R.id.btn_zgts_ydsn:
                zgts = btn_zgts_ydsn.getText().toString();
                System.out.println("在岗天数====一年到三年==zgts==》" + zgts);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_zgts_sdwn is highlighted, and the other five zgts buttons are reset.
            case R.id.btn_zgts_sdwn:
                zgts = btn_zgts_sdwn.getText().toString();
                System.out.println("在岗天数====三年到五年==zgts==》" + zgts);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_zgts_wdsn is highlighted, and the other five zgts buttons are reset.
            case R.id.btn_zgts_wdsn:
                zgts = btn_zgts_wdsn.getText().toString();
                System.out.println("在岗天数====五年到十年==zgts==》" + zgts);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_snys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_zgts_snys is highlighted, and the other five zgts buttons are reset.
            case R.id.btn_zgts_snys:
                zgts = btn_zgts_snys.getText().toString();
                System.out.println("在岗天数====十年以上==zgts==》" + zgts);
                btn_zgts_snys.setTextColor(getResources().getColor(R.color.app_background));
                btn_zgts_snys.setBackgroundResource(R.drawable.buttongreen2);
                btn_zgts_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ynyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ynyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_ydsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_ydsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_sdwn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_sdwn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_zgts_wdsn.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zgts_wdsn.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // The hpl group has 6 buttons, so each case has 1 highlight and 5 resets. Choosing the
            // bx button makes hpl non-null.
            case R.id.btn_hpl_bx:
                hpl = btn_hpl_bx.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_hpl_lsyx is highlighted, and the other five hpl buttons are reset.
            case R.id.btn_hpl_lsyx:
                hpl = btn_hpl_lsyx.getText().toString();
                System.out.println("好评率====60%以下==hpl==》" + hpl);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_hpl_lsdqs is highlighted, and the other five hpl buttons are reset. The stored
            // label, not the log text, is what identifies the choice.
            case R.id.btn_hpl_lsdqs:
                hpl = btn_hpl_lsdqs.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_hpl_qsdbs is highlighted, and the other five hpl buttons are reset.
            case R.id.btn_hpl_qsdbs:
                hpl = btn_hpl_qsdbs.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_hpl_bsdjs is highlighted, and the other five hpl buttons are reset.
            case R.id.btn_hpl_bsdjs:
                hpl = btn_hpl_bsdjs.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_jsys.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_hpl_jsys is highlighted, and the other five hpl buttons are reset.
            case R.id.btn_hpl_jsys:
                hpl = btn_hpl_jsys.getText().toString();
                System.out.println("好评率====不限==hpl==》" + hpl);
                btn_hpl_jsys.setTextColor(getResources().getColor(R.color.app_background));
                btn_hpl_jsys.setBackgroundResource(R.drawable.buttongreen2);
                btn_hpl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsyx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsyx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_lsdqs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_lsdqs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_qsdbs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_qsdbs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                btn_hpl_bsdjs.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_hpl_bsdjs.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Two-button zjz group. The bx label is stored and makes zjz non-null, and btn_zjz_you
            // is reset.
            case R.id.btn_zjz_bx:
                zjz = btn_zjz_bx.getText().toString();
                System.out.println("zjz=====证件照，不限=====>" + zjz);
                btn_zjz_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_zjz_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_zjz_you.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zjz_you.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_zjz_you is highlighted and btn_zjz_bx is reset.
            case R.id.btn_zjz_you:
                zjz = btn_zjz_you.getText().toString();
                System.out.println("zjz====证件照，有======>" + zjz);
                btn_zjz_you.setTextColor(getResources().getColor(R.color.app_background));
                btn_zjz_you.setBackgroundResource(R.drawable.buttongreen2);
                btn_zjz_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_zjz_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Two-button pxjl group. The bx label is stored and makes pxjl non-null, and
            // btn_pxjl_you is reset.
            case R.id.btn_pxjl_bx:
                pxjl = btn_pxjl_bx.getText().toString();
                System.out.println("pxjl=====培训经历，不限=====>" + pxjl);
                btn_pxjl_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_pxjl_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_pxjl_you.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_pxjl_you.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_pxjl_you is highlighted and btn_pxjl_bx is reset.
            case R.id.btn_pxjl_you:
                pxjl = btn_pxjl_you.getText().toString();
                System.out.println("pxjl====培训经历，有======>" + pxjl);
                btn_pxjl_you.setTextColor(getResources().getColor(R.color.app_background));
                btn_pxjl_you.setBackgroundResource(R.drawable.buttongreen2);
                btn_pxjl_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_pxjl_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // Two-button aybx group. The bx label is stored and makes aybx non-null, and
            // btn_aybx_you is reset.
            case R.id.btn_aybx_bx:
                aybx = btn_aybx_bx.getText().toString();
                System.out.println("aybx=====保险，不限=====>" + aybx);
                btn_aybx_bx.setTextColor(getResources().getColor(R.color.app_background));
                btn_aybx_bx.setBackgroundResource(R.drawable.buttongreen2);
                btn_aybx_you.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_aybx_you.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
            // btn_aybx_you is highlighted and btn_aybx_bx is reset.
            case R.id.btn_aybx_you:
                aybx = btn_aybx_you.getText().toString();
                System.out.println("aybx====保险，有======>" + aybx);
                btn_aybx_you.setTextColor(getResources().getColor(R.color.app_background));
                btn_aybx_you.setBackgroundResource(R.drawable.buttongreen2);
                btn_aybx_bx.setTextColor(getResources().getColor(R.color.basic_text_color_text_content));
                btn_aybx_bx.setBackgroundResource(R.drawable.shaixuan_dcbc);
                break;
        }
    }
}
