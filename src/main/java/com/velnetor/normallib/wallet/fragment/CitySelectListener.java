/*
 * City step of the sub-bank picker: a non-empty choice is written into the fragment's city text,
 * and an empty string leaves the current text unchanged.
 */
package com.velnetor.normallib.wallet.fragment;

import com.velnetor.normallib.wallet.utils.SelectSubBankUtils;

/**
 * 选中城市后显示城市
 */
class CitySelectListener implements SelectSubBankUtils.OnSelectSubBank {
    private final DepositFragment fragment;

    CitySelectListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(String data) {
        if (data.length() > 0) {
            fragment.cityText.setText(data);
        }
    }
}
