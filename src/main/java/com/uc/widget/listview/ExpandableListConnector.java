package com.uc.widget.listview;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Maps a flat list of group rows (type 2) and child rows (type 1) onto the wrapped adapter. groups
 * holds metadata for expanded groups only, sorted by gPos.
 */
class ExpandableListConnector extends ExpandableAdapterBase implements ExpandableAdapter
{
   private ListItemView wrappedAdapter;
   private DataSetObserver observer = new ConnectorObserver(this);
   /**
    * A limit of 0 stops addGroup from expanding any group.
    */
   private int groupLimit = Integer.MAX_VALUE;
   private ArrayList groups = new ArrayList();
   /**
    * Total children of the expanded groups. Together with the group count this gives getCount.
    */
   private int expandedChildCount;

   private View headerView = null;
   private int headerPosition = 0;

    /**
     * The internal structure holding the metadata regarding groups.
     */
    static class GroupMetadata implements Comparable
    {
        /**
         * Flat position of the group's own row.
         */
        int flPos;
        /**
         * Flat position of the group's last child. It equals flPos for a group with no children,
         * and -1 makes refreshGroups fetch the child count again.
         */
        int lastChildFlPos;
        int gPos;
        long gId;
        
        public int compareTo(GroupMetadata another) 
        {
            if (another == null) 
            {
                throw new IllegalArgumentException();
            }
            // Orders entries by group position, which the binary searches and Collections.sort
            // rely on.
            return this.gPos - another.gPos;
        }
        
        /**
         * Bridge for the raw Comparable, so that Collections.sort works on the raw list.
         */
        public int compareTo(Object object) 
        {
            return compareTo((GroupMetadata)object);
        }
        
        public static GroupMetadata obtain(int flPos, int lastChildFlPos, int gPos, long gId) 
        {
            GroupMetadata ml = new GroupMetadata();
            ml.flPos = flPos;
            ml.lastChildFlPos = lastChildFlPos;
            ml.gPos = gPos;
            ml.gId = gId;
            
            return ml;
        }
    }

    /**
     * A connector between an expandable adapter and a flat list. Accounts for
     * the list view as a whole, groups, and children.
     * 
     * @param adapter The adapter to fetch the data from
     */
    public ExpandableListConnector(ListItemView adapter)
    {
        super();
        
        if (wrappedAdapter != null) 
        {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
        
        wrappedAdapter = adapter;
        
        adapter.registerDataSetObserver(observer);
    }

    /**
     * Translates a flat list position to either a) group pos if the specified
     * position corresponds to a group, or b) child pos if it corresponds to a
     * child. Performs a binary search on the expanded groups list to find the
     * corresponding group.
     * 
     * @param flPos The flat list position to be translated
     * @return A pointer to the metadata for the group if this is a group, or
     *         information regarding the child if this is a child.
     */
    final FlatPosition getFlatPositionInfo(int flPos)
    {
        int le = 0;
        ArrayList groups = this.groups;
        int ge = groups.size() - 1;
        int pivot = -1;
        
        if (ge == -1) 
        {
            // There are no expanded groups, so flatPos is the same as groupPos
            return FlatPosition.obtain(flPos, 2, flPos, -1, null, 0);
        }
        
        // Binary search
        while (le <= ge) 
        {
            // Midpoint taken without adding le and ge directly, which could overflow.
            pivot = (ge - le) / 2 + le;
            
            GroupMetadata m = (GroupMetadata)groups.get(pivot);
            
            // Rows after this group's last child lie to the right, and rows before its own row lie
            // to the left.
            if (flPos > m.lastChildFlPos) 
            {
                le = pivot + 1;
            } 
            else if (flPos < m.flPos) 
            {
                ge = pivot - 1;
            }
            else if (flPos == m.flPos) 
            {
                // flPos is a group
                return FlatPosition.obtain(flPos, 2, m.gPos, -1, m, pivot);
            }
            else if (flPos <= m.lastChildFlPos) 
            {
                // flPos is a child within this group
                int childPos = flPos - (m.flPos + 1);
                
                return FlatPosition.obtain(flPos, 1, m.gPos, childPos, m, pivot);
            }
        }
        
        /*
         * We did not find the flat list position in the expanded groups. But,
         * we know where we *should've* found it, so that index is stored in le.
         * Note that le > ge.
         */
        int groupPos;
        // Each collapsed group takes exactly one row. After expanded group 2 at flat 3 with its
        // last child at 6, flPos 8 is group 4.
        if (le > pivot) 
        {
            GroupMetadata m = (GroupMetadata)groups.get(le - 1);
            groupPos = m.gPos + (flPos - m.lastChildFlPos);
        } 
        else if (ge < pivot) 
        {
            GroupMetadata m = (GroupMetadata)groups.get(le);
            // Before expanded group 5 at flat 9, flPos 7 is group 3.
            groupPos = m.gPos - (m.flPos - flPos);
        } 
        else 
        {
            throw new RuntimeException("Unknown state");
        }
        
        // le is the index where this group's metadata would be inserted if it were expanded. The
        // metadata is null because the group is collapsed.
        return FlatPosition.obtain(flPos, 2, groupPos, -1, null, le);
    }

    /**
     * Translates a group/child pair into a flat list position. Performs a
     * binary search on the expanded groups list.
     * 
     * @param ePosition PackedPosition containing all the positional
     *            information
     * @return The flat list position
     */
    private FlatPosition getPositionForPacked(PackedPosition ePosition)
    {
        int le = 0;
        ArrayList groups = this.groups;
        int ge = groups.size() - 1;
        int pivot = -1;
        
        if (ge == -1) 
        {
            // There are no expanded groups, so flatPos is the same as groupPos
            return FlatPosition.obtain(ePosition.groupPos, ePosition.type, ePosition.groupPos, ePosition.childPos, null, 0);
        }
        
        while (le <= ge) 
        {
            pivot = (ge - le) / 2 + le;
            
            GroupMetadata m = (GroupMetadata)groups.get(pivot);
            
            // Searches by group position. The flat ranges are only read once the group is found.
            if (ePosition.groupPos > m.gPos) 
            {
                le = pivot + 1;
            } 
            else if (ePosition.groupPos < m.gPos) 
            {
                ge = pivot - 1;
            }
            else if (ePosition.groupPos == m.gPos) 
            {
                if (ePosition.type == 2) 
                {
                    return FlatPosition.obtain(m.flPos, ePosition.type, ePosition.groupPos, ePosition.childPos, m, pivot);
                }
                else if (ePosition.type == 1) 
                {
                    // A child row follows its group row, so child 0 sits at flPos + 1.
                    return FlatPosition.obtain(m.flPos + ePosition.childPos + 1, ePosition.type, ePosition.groupPos, ePosition.childPos, m, pivot);
                }
                // Any type other than group or child has no flat position.
                return null;
            }
        }
        
        // We did not find the group.
        if (ePosition.type == 2) 
        {
            // For a group, if there is no expanded group, we can give it
            // a pseudo flat list position based on where it should've been
            // found
            if (le > pivot) 
            {
                GroupMetadata m = (GroupMetadata)groups.get(le - 1);
                // After expanded group 2 whose last child is at 6, group 4 lands at flat 8.
                return FlatPosition.obtain(m.lastChildFlPos + (ePosition.groupPos - m.gPos), ePosition.type, ePosition.groupPos, ePosition.childPos, null, le);
            } 
            else if (ge < pivot) 
            {
                GroupMetadata m = (GroupMetadata)groups.get(ge + 1);
                // Before expanded group 5 at flat 9, group 3 lands at flat 7.
                return FlatPosition.obtain(m.flPos - (m.gPos - ePosition.groupPos), ePosition.type, ePosition.groupPos, ePosition.childPos, null, ge + 1);
            }
        }
        
        // For a child where we can't find its group (or the group isn't
        // expanded), we treat it as unknown
        return null;
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public final boolean isEnabled(int flatListPos)
    {
        boolean retValue = true;
        
        PackedPosition pos = getFlatPositionInfo(flatListPos).position;
        
        // Child rows are disabled, and only group rows are enabled.
        if (pos.type == 1) 
        {
            retValue = false;
        }
        
        pos.recycle();
        
        return retValue;
    }

    @Override
    public final int getCount()
    {
        return wrappedAdapter.getGroupCount() + expandedChildCount;
    }

    @Override
    public final long getItemId(int flatListPos)
    {
        long retValue = 0;
        
        FlatPosition pos = getFlatPositionInfo(flatListPos);
        
        if (pos.position.type == 2) 
        {
            // Every group has id 0 and every child has Long.MIN_VALUE. Ids are not unique, which
            // matches hasStableIds returning false.
            retValue = 0L;
        }
        else if (pos.position.type == 1) 
        {
            retValue = Long.MIN_VALUE;
        }
        else 
        {
            throw new RuntimeException("Flat list position is of unknown type");
        }
        
        pos.recycle();
        
        return retValue;
    }

    @Override
    public final View getView(int flatListPos, View convertView, ViewGroup parent)
    {
        View retValue = null;
        
        FlatPosition pos = getFlatPositionInfo(flatListPos);
        
        if (pos.position.type == 2) 
        {
            pos.isExpanded();
            retValue = wrappedAdapter.getGroupView(pos.position.groupPos);
        } 
        else if (pos.position.type == 1) 
        {
            int lastChildFlPos = pos.groupMetadata.lastChildFlPos;
            retValue = wrappedAdapter.getChildView(pos.position.groupPos);
        } 
        else 
        {
            throw new RuntimeException("Flat list position is of unknown type");
        }
        
        pos.recycle();
        
        // The list gives each row its params before laying it out.
        if (retValue != null && parent instanceof AbsListView)
        {
            ((AbsListView) parent).prepareChild(retValue);
        }
        
        return retValue;
    }

    /**
     * The row's view: the group's own view or its expanded view.
     */
    @Override
    public final Object getItem(int flatListPos)
    {
        FlatPosition pos = getFlatPositionInfo(flatListPos);
        Object retValue = pos.position.type == 2 ? wrappedAdapter.getGroupView(pos.position.groupPos) : wrappedAdapter.getChildView(pos.position.groupPos);
        pos.recycle();
        return retValue;
    }

    @Override
    public final int getItemViewType(int flatListPos)
    {
        int retValue;
        
        PackedPosition pos = getFlatPositionInfo(flatListPos).position;
        
        if (pos.type == 2) 
        {
            // Must stay below getViewTypeCount: 0 is a group row and 1 is a child row.
            retValue = 0;
        }
        else 
        {
            retValue = 1;
        }
        
        pos.recycle();
        
        return retValue;
    }

    @Override
    public final int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public final boolean hasStableIds()
    {
        return false;
    }

    /**
     * Rebuilds each expanded group's flat range and expandedChildCount in list order. refreshAll
     * fetches every child count again; otherwise cached counts are reused unless lastChildFlPos is
     * -1. reexpand first relocates groups by id.
     */
    final void refreshGroups(boolean refreshAll, boolean reexpand)
    {
        ArrayList groups = this.groups;
        int ge = groups.size();
        
        expandedChildCount = 0;

        // repositioning all the groups
        if (reexpand) 
        {
            boolean changed = false;
            // Walks backwards so that remove(i) never shifts entries still to be visited.
            for (int i = ge - 1; i >= 0; i--) 
            {
                GroupMetadata m = (GroupMetadata)groups.get(i);
                
                long groupId = m.gId;
                int seedGroupPosition = m.gPos;
                int count = wrappedAdapter.getGroupCount();
                int newPos;
                search:
                {
                    if (count != 0 && groupId != Long.MIN_VALUE) 
                    {
                        // The seed position is clamped to 0..count-1.
                        int last = Math.min(count - 1, Math.max(0, seedGroupPosition));
                        long endTime = SystemClock.uptimeMillis() + 100L;
                        boolean next = false;
                        if (wrappedAdapter != null) 
                        {
                            int first = last;
                            newPos = last;
                            // search outward from the old position, alternating
                            // directions, for at most 100 ms
                            while (SystemClock.uptimeMillis() <= endTime) 
                            {
                                // a group id of 0 keeps the current position
                                if (groupId == 0L) 
                                {
                                    break search;
                                }
                                boolean hitLast = last == count - 1;
                                boolean hitFirst = first == 0;
                                if (hitLast && hitFirst) 
                                {
                                    break;
                                }
                                if (!hitFirst && (!next || hitLast)) 
                                {
                                    if (!hitLast && (next || hitFirst)) 
                                    {
                                        continue;
                                    }
                                    first--;
                                    next = true;
                                    newPos = first;
                                    continue;
                                }
                                last++;
                                next = false;
                                newPos = last;
                            }
                        }
                    }
                    newPos = -1;
                }
                
                if (newPos != m.gPos) 
                {
                    if (newPos == -1) 
                    {
                        groups.remove(i);
                        // ge shrinks so that the layout loop below covers only the remaining
                        // entries.
                        ge--;
                    }
                    
                    m.gPos = newPos;
                    
                    if (!changed) 
                    {
                        changed = true;
                    }
                }
            }
            
            if (changed) 
            {
                // Positions may have changed order, and both binary searches need the list sorted
                // by gPos.
                Collections.sort(groups);
            }
        }
        
        int flatPos = 0;
        int lastGPos = 0;
        
        for (int i = 0; i < ge; i++) 
        {
            GroupMetadata m = (GroupMetadata)groups.get(i);
            
            int childCount;
            
            if (m.lastChildFlPos == -1 || refreshAll) 
            {
                childCount = wrappedAdapter.getChildrenCount(m.gPos);
            } 
            else 
            {
                // The cached count comes from the previous range.
                childCount = m.lastChildFlPos - m.flPos;
            }
            
            expandedChildCount += childCount;
            // Collapsed groups between the previous expanded group and this one take one row each.
            // E.g. group 2 starts at 2 and ends at 5 with 3 children, so group 4 starts at 5 + 2 =
            // 7.
            int myFlPos = flatPos + (m.gPos - lastGPos);
            lastGPos = m.gPos;
            
            m.flPos = myFlPos;
            m.lastChildFlPos = myFlPos + childCount;
            
            flatPos = m.lastChildFlPos;
        }
    }

    final boolean collapseGroup(int groupPos)
    {
        boolean retValue;
        
        // For a collapsed group the lookup returns null metadata, so removeGroup answers false.
        FlatPosition pos = getPositionForPacked(PackedPosition.obtain(2, groupPos, -1, -1));
        if (pos == null) 
        {
            retValue = false;
        } 
        else 
        {
            retValue = removeGroup(pos);
            pos.recycle();
        }
        
        return retValue;
    }

    final boolean removeGroup(FlatPosition flatPos)
    {
        if (flatPos.groupMetadata == null) 
        {
            // This is probably a child view being passed, ignore it
            return false;
        }
        // The header shows the first expanded group's view. If that view was left INVISIBLE, it is
        // made visible again before collapsing.
        if (groups.size() > 0) 
        {
            int firstExpandedGroupPos = ((GroupMetadata)groups.get(0)).gPos;
            ListItemView adapter = wrappedAdapter;
            if (adapter != null) 
            {
                View groupView = adapter.getGroupView(firstExpandedGroupPos);
                if (groupView != null && groupView.getVisibility() == View.INVISIBLE) 
                {
                    groupView.setVisibility(View.VISIBLE);
                }
            }
        }
        
        groups.remove(flatPos.groupMetadata);
        // Cached child counts are reused. The header is updated last because flat positions have
        // moved.
        refreshGroups(false, false);
        notifyDataSetChanged();
        
        updateHeader();
        return true;
    }

    public final void collapseAll()
    {
        ArrayList groups = this.groups;
        if (groups.size() == 0) 
        {
            return;
        }
        
        // iterate over a copy, collapsing removes entries from the list
        for (Object item : new ArrayList(groups))
        {
            GroupMetadata m = (GroupMetadata)item;
            collapseGroup(m.gPos);
        }
    }

    final boolean expandGroup(int groupPos)
    {
        PackedPosition ePosition = PackedPosition.obtain(2, groupPos, -1, -1);
        
        FlatPosition flatPos = getPositionForPacked(ePosition);
        // For a group position the lookup always returns a result: either the loop finds it, or le
        // lands just past pivot, or ge just before it.
        boolean retValue = addGroup(flatPos);
        flatPos.recycle();
        return retValue;
    }

    final boolean addGroup(FlatPosition flatPos)
    {
        // A negative group position counts as success and nothing changes.
        if (flatPos.position.groupPos < 0) 
        {
            return true;
        }
        if (groupLimit == 0) 
        {
            return false;
        }
        if (flatPos.groupMetadata != null) 
        {
            // This group is already expanded
            return false;
        }
        
        // only one group stays expanded: collapse the current one first
        if (groups.size() > 0) 
        {
            int indexToCollapse = 0;
            GroupMetadata collapseGm = (GroupMetadata)groups.get(0);
            indexToCollapse = groups.indexOf(collapseGm);
            
            collapseGroup(collapseGm.gPos);
            // Collapsing removes index 0, so a later insert index moves down by one. E.g. insert
            // index 1 becomes 0.
            if (flatPos.groupInsertIndex > indexToCollapse) 
            {
                flatPos.groupInsertIndex--;
            }
        }
        
        int groupPos = flatPos.position.groupPos;

        // The -1 range makes refreshGroups fetch the child count. An id of 0 keeps the group at
        // its current position when groups are re-expanded.
        GroupMetadata m = GroupMetadata.obtain(-1, -1, groupPos, 0L);
        
        groups.add(flatPos.groupInsertIndex, m);
        
        refreshGroups(false, false);
        notifyDataSetChanged();
        
        updateHeader();
        return true;
    }

    public final int getHeaderPosition()
    {
        return headerPosition;
    }
    
    public final View getHeaderView()
    {
        return headerView;
    }
    
    /**
     * 이동된 후 옮겨진 결과의 속성값에 의해서 그룹의 첫 번째 아이템이 헤더로써 화면에 최상위에 고정되어 보여진다. 헤더뷰를 관리하는 함수이다.
     */
    private void updateHeader()
    {
        // The header is the first expanded group's row. With no expanded group the view is
        // cleared, but headerPosition keeps its last value.
        if (groups.size() > 0)
        {
            GroupMetadata m = (GroupMetadata) groups.get(0);
            int groupFirstItemPosition = m.gPos;
            
            headerPosition = m.flPos;
            
            if (wrappedAdapter != null)
                headerView = wrappedAdapter.getGroupView(groupFirstItemPosition);
        }
        else
        {
            headerView = null;
        }
    }
    
    final ListItemView getWrappedAdapter()
    {
        return wrappedAdapter;
    }
    
    @Override
    public final ListFilter getFilter()
    {
        ListItemView wrapped = this.wrappedAdapter;
        if (wrapped instanceof ExpandableAdapter)
            return ((ExpandableAdapter)wrapped).getFilter();
        
        return null;
    }
    
    final ArrayList getGroups()
    {
        return groups;
    }

    final void setGroups(ArrayList groups)
    {
        if (groups == null)
            return;
        ListItemView adapter = wrappedAdapter;
        if (adapter == null)
            return;
        
        int adapterGroupCount = adapter.getGroupCount();
        
        // The whole list is rejected if any entry is outside the adapter's group range.
        for (int i = groups.size() - 1; i >= 0; --i)
        {
            if (((GroupMetadata) groups.get(i)).gPos >= adapterGroupCount)
                return;
        }
        
        // The given list is held as it is, not copied. refreshAll then fetches every child count.
        this.groups = groups;
        
        refreshGroups(true, false);
    }

    @Override
    public final boolean isEmpty()
    {
        ListItemView wrapped = this.wrappedAdapter;
        // With no wrapped adapter the connector counts as empty.
        return wrapped != null ? wrapped.isEmpty() : true;
    }

}
