/*
 * Backs an ExpandableListView with plain maps: group g is groupData[g] and its children are
 * childData[g], so the two lists must stay aligned index for index. Rows handed back as
 * convertView are reused and only re-bound, and every id is simply a position.
 */
package com.belvoria.mh3gsim.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Expandable list adapter over group and child maps. Each row is inflated from its layout and the
 * values under the "from" keys are put into the TextViews of the "to" ids. Every count, item and
 * view is served from getGroupData and getChildData, so a subclass that overrides them decides
 * what the list shows.
 */
public class SimpleExpandableListAdapter extends BaseExpandableListAdapter {

    private List<? extends Map<String, ?>> groupData;
    private int groupLayout;
    /**
     * groupFrom[i] is the map key whose value is shown in the view with id groupTo[i]; the two
     * arrays are paired by index.
     */
    private String[] groupFrom;
    private int[] groupTo;

    /**
     * Holds one inner list per group, in the same order as groupData.
     */
    private List<? extends List<? extends Map<String, ?>>> childData;
    private int childLayout;
    private String[] childFrom;
    private int[] childTo;

    private LayoutInflater inflater;

    public SimpleExpandableListAdapter(Context context,
            List<? extends Map<String, ?>> groupData, int groupLayout,
            String[] groupFrom, int[] groupTo,
            List<? extends List<? extends Map<String, ?>>> childData,
            int childLayout, String[] childFrom, int[] childTo) {
        this.groupData = groupData;
        this.groupLayout = groupLayout;
        this.groupFrom = groupFrom;
        this.groupTo = groupTo;
        this.childData = childData;
        this.childLayout = childLayout;
        this.childFrom = childFrom;
        this.childTo = childTo;
        // The inflater is fetched once here and reused for every row the list asks for.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected List<? extends Map<String, ?>> getGroupData() {
        return groupData;
    }

    protected List<? extends List<? extends Map<String, ?>>> getChildData() {
        return childData;
    }

    @Override
    public int getGroupCount() {
        return getGroupData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if childData has no entry at groupPosition, so childData needs at least as many
        // entries as groupData.
        return getChildData().get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildData().get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its index, and a child id is its index within its own group only, so
        // children of different groups share ids such as 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids are reported although ids are positions, so after a data change the list
        // treats whatever now sits at a position as the same item.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // attachToRoot is false so the row takes the parent's layout params without being added to
        // it; the list view adds it itself.
        View v = convertView != null ? convertView : inflater.inflate(groupLayout, parent, false);
        bindView(v, getGroupData().get(groupPosition), groupFrom, groupTo);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : inflater.inflate(childLayout, parent, false);
        bindView(v, getChildData().get(groupPosition).get(childPosition), childFrom, childTo);
        return v;
    }

    /**
     * Walks the to ids, so from must be at least as long as to. An id missing from the row layout
     * is skipped, and a missing or null value shows as empty text rather than "null". Example:
     * from {"x"}, to {id} and data {x=3} set that TextView to "3". A view under that id that is
     * not a TextView makes the cast throw.
     */
    private void bindView(View view, Map<String, ?> data, String[] from, int[] to) {
        for (int i = 0; i < to.length; i++) {
            TextView v = (TextView) view.findViewById(to[i]);
            if (v != null) {
                Object value = data.get(from[i]);
                v.setText(value == null ? "" : value.toString());
            }
        }
    }
}
