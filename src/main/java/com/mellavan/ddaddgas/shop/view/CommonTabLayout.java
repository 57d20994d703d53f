/*
 * Wraps the design TabLayout so callers work in positions: setTabData rebuilds the tabs from
 * entity titles, setOnTabSelectListener installs one forwarding listener, and setCurrentTab
 * selects a tab from code. The shared silent flag is raised around that call to select, and the
 * forwarding listener checks it on each callback, so only user selections reach the
 * OnTabSelectListener.
 */
package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.mellavan.ddaddgas.shop.listener.CustomTabEntity;
import com.mellavan.ddaddgas.shop.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A tab strip without a pager: one tab per entity, reporting the user's selections by position
 * (setCurrentTab does not report).
 */
public class CommonTabLayout extends TabLayout {

    /**
     * True only while setCurrentTab is selecting a tab, so the selections it causes are not
     * reported.
     */
    private boolean silent;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // Old tabs are removed first, so a second call replaces the tabs rather than adding to
        // them; an empty list leaves no tabs.
        removeAllTabs();
        for (CustomTabEntity entity : tabEntities) {
            addTab(newTab().setText(entity.getTabTitle()));
        }
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        // Clearing first keeps exactly one forwarding listener, so calling this again does not
        // report a selection twice.
        clearOnTabSelectedListeners();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (!silent) listener.onTabSelect(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (!silent) listener.onTabReselect(tab.getPosition());
            }
        });
    }

    public void setCurrentTab(int position) {
        Tab tab = getTabAt(position);
        // Skipping an already selected tab avoids a reselect; an out-of-range position gives null
        // and does nothing.
        if (tab != null && !tab.isSelected()) {
            silent = true;
            tab.select();
            silent = false;
        }
    }
}
