/*
 * Feeds an expandable list with two levels of plain text, a product name per group and its rows
 * below it. Both levels use built-in Android layouts, and each reads one string straight from the
 * lists it was given. The groups list and the children list run in parallel: children.get(i) holds
 * the rows shown under groups.get(i).
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Oil products of a station: each group is a product name, its children the "amount  price" rows.
 */
public class GasStationOilProAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    /**
     * Must have one inner list for each group, in the same order, or the count and child lookups
     * fail.
     */
    private List<List<String>> children;

    public GasStationOilProAdapter(Context context, List<String> groups, List<List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's size comes from its own inner list, so a group may have no rows.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions, so the list does not keep expanded state or identity by id when
        // the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only the text is replaced.
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_expandable_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(children.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are shown for reading only and cannot be clicked.
        return false;
    }
}
