/*
 * Province step of the sub-bank picker: a non-empty choice is shown as the province, and the city
 * text goes back to its placeholder because a city picked earlier belongs to the old province.
 */
package com.velnetor.normallib.wallet.fragment;

import com.velnetor.normallib.R;
import com.velnetor.normallib.wallet.utils.SelectSubBankUtils;

/**
 * 选中省份后显示省份，城市恢复为待选
 */
class ProvinceSelectListener implements SelectSubBankUtils.OnSelectSubBank {
    private final DepositFragment fragment;

    ProvinceSelectListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(String data) {
        if (data.length() > 0) {
            fragment.provinceText.setText(data);
            fragment.cityText.setText(fragment.getString(R.string.jrmf_w_sub_bank_city));
        }
    }
}
