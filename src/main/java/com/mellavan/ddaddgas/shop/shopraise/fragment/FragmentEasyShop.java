/*
 * Empty BaseFragment subclass: its layout id is 0 and showError ignores the error.
 */
package com.mellavan.ddaddgas.shop.shopraise.fragment;

import com.mellavan.ddaddgas.shop.base.BaseFragment;

public class FragmentEasyShop extends BaseFragment {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void showError(String error) {

    }
}
