/*
 * Lets the user pick which pieces from one equipment block the simulator should leave out, shown
 * as a checklist where a checked row means the piece may be used. The subclass picks the block
 * through getEquipBlockIndex. onCreate loads the stored excluded IDs into outSet and then builds
 * the list, whose wrappers take their checked state from that set. Each checkbox change,
 * select-all and toggle updates both the wrapper and outSet, then writes the whole set back
 * through save. The adapter can be filtered by search text, and the bulk actions act only on the
 * rows currently shown.
 */
package com.belvoria.mh3gsim;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.mh3gsim.core.parser.AEquip;
import com.belvoria.mh3gsim.core.parser.AEquips;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract public class AbstractExcludeEquipSettingsActivity extends Activity {
	private final String TAG = getClass().getSimpleName();

	protected ListView listView;
	
	protected int sex;
	protected int type;
	
	/**
	 * IDs of excluded pieces for the current type and block; the list marks a piece enabled when
	 * its ID is absent from this set.
	 */
	protected Set<Integer> outSet = new HashSet<Integer>();
	
	
	/**
	 * Pairs a piece with its checked state. The same wrapper objects sit in both the full and the
	 * filtered lists, so a change made while filtered survives clearing the filter.
	 */
	private static class AEquipWrapper {
		AEquip ae;
		boolean enable;
		
		private AEquipWrapper(AEquip ae, boolean enable) {
			this.ae = ae;
			this.enable = enable;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without loaded master data there is nothing to list, so the screen closes at once.
        if (!MHMaster.initialized) {
        	finish();
        } else {
        	setContentView(R.layout.eachexcludeequipsettings);
        	
        	listView = (ListView)findViewById(R.id.exclude_equip_list);
        	
        	// Sex and type are stored as strings; parseInt throws if either is not a decimal
        	// integer.
        	String sex = Preferences.getSex(this);
        	this.sex = Integer.parseInt(sex);
        	String type = Preferences.getType(this);
        	this.type = Integer.parseInt(type);
        	
        	// Must run before initListView, which reads outSet to set each row's initial check.
        	initOutSet();
        	
        	initListView();
        }
    }
    
    private void initOutSet() {
    	outSet.clear();
    	String pref = Preferences.getExcludeEquips(this, type, getEquipBlockIndex());
    	Log.d(TAG, "ExcludeSet:[" + getEquipBlockIndex() + "]" + pref);
    	// For example, "3,7,,x" gives {3, 7}: entries that are not integers, such as the blank one
    	// and the "x", are dropped, and repeated IDs collapse in the set.
    	String[] splited = pref.split(",");    	
    	for (String s : splited) {
    		try {
    			outSet.add(Integer.parseInt(s));
    		} catch (Exception e) {
    			// 握りつぶす
    		}
    	}
    }

    
    protected void initListView() {
    	AEquips aes = getAEquips();
        List<AEquipWrapper> list = new ArrayList<AEquipWrapper>();
        for(AEquip ae : aes) {
        	// Skips isNull and isAny entries and pieces with rank 99 in both hunter and village
        	// rank; 99 in only one is enough to stay. A type or sex of 0 on a piece matches every
        	// setting.
        	if(!ae.isNull()){
        		if(!ae.isAny()) {
        			if(ae.hunterRank.get() != 99 || ae.villageRank.get() != 99) {
        				if(ae.type == 0 || ae.type == type) {
        					if(ae.sex == 0 || ae.sex == sex) {
        						list.add(new AEquipWrapper(ae, !outSet.contains(ae.ID)));
        					}
        				}
        			}
        		}
        	}
        }
        eeAdapter = new ExcludeEquipAdapter(this, R.layout.equip_item, list);
        listView.setAdapter(eeAdapter);
        // Row clicks do nothing; state changes come only from each row's checkbox.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
        });
    }
	
	protected AEquips getAEquips() {
		return MHMaster.ALLEQUIP.get(getEquipBlockIndex());
	}
	
	
    private void addToOutSet(int ID) {
    	outSet.add(ID);
    }

    private void removeFromOutSet(int ID) {
    	outSet.remove(ID);
    }
	
	
    protected abstract int getEquipBlockIndex();

	/**
	 * Writes the entire set, so after each call the stored value mirrors outSet.
	 */
	protected void save() {
    	Preferences.saveExcludeEquips(this, type, getEquipBlockIndex(), outSet);
	}
	
	@Override
	public boolean onSearchRequested() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(listView, InputMethodManager.SHOW_IMPLICIT);
		return false;
	}
	
	public void selectAll() {
		Log.d(TAG, "selectAll");
		// Iterates the adapter's current, possibly filtered, list, so rows hidden by a filter keep
		// their state; saving once after the loop writes all changes together.
		for (AEquipWrapper aew : eeAdapter.list) {
			aew.enable = true;
			removeFromOutSet(aew.ae.ID);
		}
		save();
		eeAdapter.notifyDataSetChanged();
		Toast.makeText(this, R.string.toast_select_all, Toast.LENGTH_SHORT).show();
	}
	
	// 反転
	public void toggle() {
		Log.d(TAG, "toggle");
		// Flips only the visible rows. For example, with a filter showing A (checked) and B
		// (unchecked), A becomes excluded and B enabled, while hidden rows stay as they were.
		for (AEquipWrapper aew : eeAdapter.list) {
			aew.enable = !aew.enable;
			if (aew.enable) {
				removeFromOutSet(aew.ae.ID);
			} else {
				addToOutSet(aew.ae.ID);
			}
		}
		save();
		eeAdapter.notifyDataSetChanged();
		Toast.makeText(this, R.string.toast_toggle, Toast.LENGTH_SHORT).show();
	}
	
	protected ExcludeEquipAdapter eeAdapter;

	private class ExcludeEquipAdapter extends BaseAdapter implements Filterable {
		/**
		 * Null until the first filtering, then the full list captured at that moment; list is what
		 * the view actually shows.
		 */
		private List<AEquipWrapper> originalList;
		private List<AEquipWrapper> list;
		private int rowViewResourceId;
		private LayoutInflater inflater;
		AEquipWrapperFilter filter;
		
		public ExcludeEquipAdapter(Context context, int rowViewResourceId, List<AEquipWrapper> list) {
			this.list = list;
			this.rowViewResourceId = rowViewResourceId;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycles the row view when one is offered, so the listener and check state must be
			// reset for the new item.
			View view = convertView;
			if(view == null) {
				view = inflater.inflate(rowViewResourceId, null);
			}
			
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView skill = (TextView) view.findViewById(R.id.skill);
            
            final AEquipWrapper item = list.get(position);
            name.setText(item.ae.name);
            skill.setText(item.ae.getKeisString());
            
            
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.check_box);
            // The new listener is attached before setChecked; otherwise, on a recycled row, the
            // old listener would fire for the previous item and flip that item's state. If the box
            // does change, the new listener rewrites the item's own state and saves again.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					item.enable = isChecked;
					if (isChecked) {
						removeFromOutSet(item.ae.ID);
						Log.d(TAG, "remove " + item.ae.name);
					} else {
						addToOutSet(item.ae.ID);
						Log.d(TAG, "add " + item.ae.name);
					}
					save();
				}
            });
            checkBox.setChecked(item.enable);
            
			return view;
		}

		public int getCount() { 
			return list.size(); 
		}
		public Object getItem(int position) { 
			return list.get(position);
		}
		/**
		 * The row position serves as the ID, so IDs shift whenever the filter changes the list.
		 */
		public long getItemId(int position) { 
			return position; 
		}
		
		public Filter getFilter() {
			if(filter == null) {
				filter = new AEquipWrapperFilter();
			}
			return filter;
		}
		
        private class AEquipWrapperFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The snapshot is taken once, so the list seen at the first filtering stays the
                // base for every later search.
                if(originalList == null) {
                	originalList = new ArrayList<AEquipWrapper>(list);
                }

                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                	List<AEquipWrapper> r = new ArrayList<AEquipWrapper>(originalList);
                    results.values = r;
                    results.count = r.size();
                } else {
                    // Splits on space, comma or full-width space and keeps a piece only if every
                    // token appears in its name or skill text. For example, "atk 2" needs both
                    // "atk" and "2" to occur. An empty token from doubled separators matches
                    // everything.
                    String filterString = constraint.toString().toLowerCase();

                    ArrayList<AEquipWrapper> r = new ArrayList<AEquipWrapper>();
                    for (AEquipWrapper aew : originalList) {
                    	String name = aew.ae.name;
                    	String skill = aew.ae.getKeisString();
                    	String[] splited = filterString.split("[ ,　]");
                    	boolean match = true;
                    	for (String s : splited) {
                    		if (! (name.contains(s) || skill.contains(s))) {
                    			match = false;
                    			break;
                    		}
                    	}
                        if (match) {
                        	r.add(aew);
                        }
                    }

                    results.values = r;
                    results.count = r.size();
                }
                return results;
            }
            
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result invalidates the data set instead of only signalling a change.
                list = (List<AEquipWrapper>)results.values;
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
	} // private class ExcludeEquipAdapter
}
