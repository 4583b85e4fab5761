/*
 * Fills the product name, description and price labels of the pay_external layout from string
 * extras of the host activity's intent. The name and description come from "type", or from
 * "smzf_type" when "type" is absent. The price comes from "jinr" or "sjzfjine", or from
 * "smzf_jine" when both of those are absent. All the work runs once in onCreateView, so the
 * fragment must be attached to an activity whose intent carries these extras before its view is
 * built.
 */
package com.alipay.sdk.pay.zhifubao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrolia.android.R;

public class ExternalFragment extends Fragment{
    private View view;

    private String type;
    private String jinr;

    private TextView product_subject;
    private TextView product_price;
    private String sjje;
    private TextView spms;
    private String dingdanhao;
    private String smzf_dingdanhao;
    private String smzf_type;
    private String smzf_jine;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // 为Fragment加载布局时调用
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.pay_external, container, false);
            product_subject = (TextView) view.findViewById(R.id.product_subject);

            type = getActivity().getIntent().getStringExtra("type");
            product_subject.setText(type);

            spms = (TextView) view.findViewById(R.id.spms);
            type = getActivity().getIntent().getStringExtra("type");
        System.out.println("ExternalFragment===type"+type);
              spms.setText(type);

            jinr = getActivity().getIntent().getStringExtra("jinr");
        System.out.println("ExternalFragment===jinr金额"+jinr);

            sjje = getActivity().getIntent().getStringExtra("sjzfjine");
        System.out.println("ExternalFragment===sjje金额"+sjje);
            product_price = (TextView) view.findViewById(R.id.product_price);
            // Price choice: with no "sjzfjine" the label gets "jinr", which may itself be null;
            // with "sjzfjine" but no "jinr" it gets "sjzfjine". For example, jinr "50" and no
            // sjzfjine shows "50".
            if(sjje == null){
                product_price.setText(jinr);
            }else if(sjje != null && jinr == null){
                product_price.setText(sjje);
            }else if(smzf_jine != null){
                if(sjje==null && jinr == null){
                    product_price.setText(sjje);
                }
            }


        smzf_type = getActivity().getIntent().getStringExtra("smzf_type");
        // Uses smzf_type for the description only when the "type" extra is missing.
        if(smzf_type != null  && type == null){
            System.out.println("ExternalFragment===smzf_type=商品描述==>"+smzf_type);

            spms.setText(smzf_type);
        }
        if(smzf_type != null && type ==null){
            System.out.println("ExternalFragment===smzf_type=商品名称==>"+smzf_type);
            product_subject.setText(smzf_type);
        }

        smzf_jine =getActivity().getIntent().getStringExtra("smzf_jine");
        // The smzf_jine price applies only when neither earlier amount extra was present, so it
        // never overrides them.
        if(smzf_jine != null  ){
            if(sjje ==null && jinr ==null){
                System.out.println("ExternalFragment===smzf_type=商品价格==>"+smzf_jine);
                product_price.setText(smzf_jine);
            }

        }

            return view;
        }
}
