// Stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework): a single-choice list of the items whose view
// the caller places itself; it reports the index picked.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class SinglePicker<T> {

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private int textSize = 16;
    private int textColor = 0xFF333333;
    private int dividerColor = 0xFFE0E0E0;
    private ListView listView;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    /**
     * Ignored in this stub, unlike AndroidPicker, where it sets the animation style of the popup
     * window.
     */
    public void setAnimationStyle(int animationStyle) {
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        if (listView != null) {
            listView.setItemChecked(selectedIndex, true);
        }
    }

    public int getSelectedIndex() {
        if (listView != null && listView.getCheckedItemPosition() != AbsListView.INVALID_POSITION) {
            return listView.getCheckedItemPosition();
        }
        return selectedIndex;
    }

    public View getContentView() {
        if (listView == null) {
            listView = new ListView(activity);
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            listView.setDivider(new ColorDrawable(dividerColor | 0xFF000000));
            listView.setDividerHeight(1);
            listView.setAdapter(new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_single_choice, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextSize(textSize);
                    view.setTextColor(textColor);
                    return view;
                }
            });
            if (!items.isEmpty()) {
                listView.setItemChecked(selectedIndex, true);
                listView.setSelection(selectedIndex);
            }
        }
        return listView;
    }
}
