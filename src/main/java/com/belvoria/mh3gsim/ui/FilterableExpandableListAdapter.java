/*
 * Filters a two-level list of groups and their child rows by a typed query, keeping a group only
 * when at least one of its children matches. The first filtering pass copies the full group and
 * child lists into the original fields, and each later pass rebuilds from that copy, so both
 * narrowing and widening a query work. performFiltering builds a new pair of lists, and
 * publishResults swaps them into groupData and childData, which the getGroupData and getChildData
 * overrides return. The two lists stay in step: child list i belongs to group i.
 */
package com.belvoria.mh3gsim.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterableExpandableListAdapter extends SimpleExpandableListAdapter implements Filterable {

    /**
     * Lists currently shown; each published filter result replaces them.
     */
    private List<? extends Map<String, ?>> groupData;
    private List<? extends List<? extends Map<String, ?>>> childData;
    private Filter filter;
    /**
     * Full unfiltered lists, null until the first filtering pass copies them.
     */
    private List<? extends Map<String, ?>> originalGroupData;
    private List<? extends List<? extends Map<String, ?>>> originalChildData;

    public FilterableExpandableListAdapter(Context context,
            List<? extends Map<String, ?>> groupData, int groupLayout,
            String[] groupFrom, int[] groupTo,
            List<? extends List<? extends Map<String, ?>>> childData,
            int childLayout, String[] childFrom, int[] childTo) {
        super(context, groupData, groupLayout, groupFrom, groupTo, childData,
                childLayout, childFrom, childTo);
        this.groupData = groupData;
        this.childData = childData;
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and reused for later calls.
        if (filter == null) {
            filter = new MyFilter();
        }
        return filter;
    }

    @Override
    protected List<? extends Map<String, ?>> getGroupData() {
        return groupData;
    }

    @Override
    protected List<? extends List<? extends Map<String, ?>>> getChildData() {
        return childData;
    }

    private class MyFilter extends Filter {

        private static final String TAG = "MyFilter";

        @Override
        protected FilterResults performFiltering(CharSequence constraints) {
            // The copy is taken on the first pass, before any result is published, so it holds the
            // lists given to the constructor. The copies are new outer lists that share the same
            // group maps and child lists.
            if (originalGroupData == null || originalChildData == null) {
                originalGroupData = new ArrayList<Map<String, ?>>(groupData);
                originalChildData = new ArrayList<List<? extends Map<String, ?>>>(childData);
            }
            FilterResults fr = new FilterResults();
            if (constraints != null && constraints.length() != 0) {
                List<Map<String, ?>> ogd = new ArrayList<Map<String, ?>>();
                List<List<? extends Map<String, ?>>> ocd = new ArrayList<List<? extends Map<String, ?>>>();
                // The query, skillName and description are all lower-cased, so case never matters.
                // Separators are space, comma and ideographic space (U+3000). Adjacent separators
                // yield empty tokens, and contains("") is always true, so those tokens never
                // exclude a row.
                String[] splited = String.valueOf(constraints).toLowerCase().split("[ ,\u3000]");
                // Each token must appear in the skill name or in the description, and different
                // tokens may match in different fields. For example, the query "att up" matches a
                // child whose skillName is "Attack Up", because both tokens are in the name. A key
                // missing from the map becomes the text "null".
                for (int i = 0; i < originalGroupData.size(); i++) {
                    List<Map<String, ?>> cl = null;
                    List<? extends Map<String, ?>> ocl = originalChildData.get(i);
                    for (Map<String, ?> c : ocl) {
                        String skillName = String.valueOf(c.get("skillName")).toLowerCase();
                        String description = String.valueOf(c.get("description")).toLowerCase();
                        boolean match = true;
                        for (String s : splited) {
                            if (skillName.contains(s) == false
                                    && description.contains(s) == false) {
                                match = false;
                                break;
                            }
                        }
                        if (match) {
                            Log.d(TAG, "match:" + i + "|" + skillName + "/" + description);
                            // A group and its child list are added only at the first matching
                            // child. Groups with no match are left out, and ogd and ocd stay
                            // index-aligned.
                            if (cl == null) {
                                cl = new ArrayList<Map<String, ?>>();
                                ocd.add(cl);
                                ogd.add(originalGroupData.get(i));
                            }
                            cl.add(c);
                        }
                    }
                }
                Log.d(TAG, "-------");
                fr.values = new Object[] { ogd, ocd };
                fr.count = count(ogd, ocd);
            } else {
                // An empty or null query restores every group and child from the copy.
                List<Map<String, ?>> ogd = new ArrayList<Map<String, ?>>(originalGroupData);
                List<List<? extends Map<String, ?>>> ocd = new ArrayList<List<? extends Map<String, ?>>>(originalChildData);
                fr.values = new Object[] { ogd, ocd };
                fr.count = count(ogd, ocd);
            }
            return fr;
        }

        /**
         * The result count is the number of groups kept; matching children are not counted.
         */
        private int count(List<Map<String, ?>> ogd,
                List<List<? extends Map<String, ?>>> ocd) {
            return ogd.size();
        }

        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {
            // values[0] holds the group list and values[1] the child lists, in the order
            // performFiltering packs them.
            Object[] values = (Object[]) results.values;
            groupData = (List<? extends Map<String, ?>>) values[0];
            childData = (List<? extends List<? extends Map<String, ?>>>) values[1];
            if (results != null && results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }

    };

}
