/*
 * Holds one launcher item's placement, identity, name, flags and child items, and broadcasts every
 * effective change to weakly held ChangeListener objects. Each setter compares against the current
 * value and calls notifyListeners only when something actually changes. Children added through
 * addChildren or appendChild are given one shared OwnerListener, so a change in any child is
 * forwarded to this item's own listeners. The serialize and deserialize methods turn the fields
 * into a length-prefixed text record and back, and tolerate records that lack the trailing
 * optional fields.
 */
package com.uc.browser.launcher.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the information of an launcher item.
 */
public final class WidgetInfo 
{
	/**
	 * Id of the launcher item
	 */
	private int widgetId = -1;
	
	private int hostId = -1;

	private int status = -1;

	private boolean pending = false;
	
	private boolean locked = false;

	/**
	 * Indicates the screen index in which the item resides.
	 */
	private int screen = -1;

	private int row = -1;

	private int column = -1;

	/**
	 * Indicates the X span of the associated cell.
	 */
	private int spanX = 1;

	/**
	 * Indicates the Y span of the associated cell.
	 */
	private int spanY = 1;

	/**
	 * Indicates the id of an parent in which the item resides.
	 */
	private int parentId = -1;
	
	/**
	 * Indicates the string id of an parent in which the item resides.
	 */
	public String parentStrId = "";

	/**
	 * Indicates the type of the item in the launcher.
	 */
	private int type = 0;

	private int refId = -1;

	/**
	 * name of this item being displayed.
	 */
	private String name;

	/**
	 * Various flags  about this widget.
	 */
	private int flags = 17;
	
	
	/**
	 * 在同步操作的时候，用来确定icon在序列里的位置
	 */
	public int group = 1;
	
	/**
	 * Icon的排序位置
	 */
	public int sequence = 0;

	/**
	 * Set to 1 when the name has been replaced
	 */
	public int modified = 0;

	public String className;

	public String folderId = "";
	
	public String title;

	public String summary;

	/**
	 * Starts with a capacity of 12. It is only replaced if it is null, so getChildren returns the
	 * same live list that the add and remove methods change.
	 */
	private ArrayList children = new ArrayList<WidgetInfo>(12);

	/**
	 * Holds WeakReference entries, so a listener is kept alive only by other references to it;
	 * once collected, its entry stays here but is skipped. It is created lazily by the first
	 * addListener call.
	 */
	private List listeners = null;
	/**
	 * Set by notifyListeners before it walks the listeners; while it stays set, later calls return
	 * without notifying anyone, and only serialize clears it.
	 */
	private boolean notifying = false;
	/**
	 * One OwnerListener shared by every child. Keeping it in this field is the strong reference
	 * that stops the children's weak entries from being collected while this item lives.
	 */
	private ChangeListener childListener = null;
	
	private boolean visible = true;

	public final int getWidgetId()
	{
		return widgetId;
	}

	public final void setVisible(boolean asVisible)
	{
		visible = asVisible;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final int getHostId()
	{
		return hostId;
	}

	public final int getScreen()
	{
		return screen;
	}

	public final int getRow()
	{
		return row;
	}

	public final int getColumn()
	{
		return column;
	}

	public final int getSpanX()
	{
		return spanX;
	}

	public final int getSpanY()
	{
		return spanY;
	}

	public final int getParentId()
	{
		return parentId;
	}

	public final int getType()
	{
		return type;
	}

	public final int getRefId()
	{
		return refId;
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * True only when every bit of asFlag is set: with flags 5, hasFlag(4) is true, but hasFlag(6)
	 * is false because bit 2 is missing.
	 */
	public final boolean hasFlag(int asFlag)
	{
		return (flags & asFlag) == asFlag;
	}

	/**
	 * A null children list counts as zero, although the field starts non-null and is only ever
	 * reassigned to a new list.
	 */
	public final int getChildCount()
	{
		return (children == null) ? 0 : children.size();
	}

	public final int countInvisibleChildren()
	{
		int invisibleCount = 0;

		if (children != null)
		{
			// Null entries are skipped, so they count as neither visible nor invisible.
			for (WidgetInfo o : (ArrayList<WidgetInfo>)children)
			{
				if (o != null && !o.visible)
				{
					++invisibleCount;
				}
			}
		}

		return invisibleCount;
	}

	public final WidgetInfo getChild(int atIndex)
	{
		return (WidgetInfo) children.get(atIndex);
	}

	/**
	 * @return the list of children of this item
	 * 
	 * @deprecated it is not good to expose member variable directly,
	 * use {@link #getChild(int)} to access specifield child of the folder.
	 * and {@link #getChildCount()} to get the count of children of folder.
	 * and use {@link #addChild(WidgetInfo)} to add child to the folder.
	 */
	@Deprecated
	public final ArrayList getChildren()
	{
		return children;
	}

	public final void setId(int widgetId)
	{
		setWidgetId(widgetId);
	}

	public final void setHost(int hostId)
	{
		setHostId(hostId);
	}

	public final void setScreenIndex(int screenIndex)
	{
		setScreenNumber(screenIndex);
	}

	public final void setRow(int row)
	{
		setRowNumber(row);
	}

	public final void setColumn(int column)
	{
		setColumnNumber(column);
	}

	public final void setParent(int parentId)
	{
		setParentId(parentId);
	}

	public final void setType(int type)
	{
		setTypeValue(type);
	}

	public final void setRefId(int refId)
	{
		this.setRefIdValue(refId);
	}

	/**
	 * Every setter below follows the same pattern: it assigns and notifies only when the value
	 * differs, so setting an equal value sends no change event.
	 */
	public final void setWidgetId(int widgetId)
	{
		if (this.widgetId != widgetId)
		{
			this.widgetId = widgetId;
			notifyListeners();
		}
	}

	public final void setHostId(int hostId)
	{
		if (this.hostId != hostId)
		{
			this.hostId = hostId;
			notifyListeners();
		}
	}

	public final void setScreenNumber(int screenIndex)
	{
		if (this.screen != screenIndex)
		{
			this.screen = screenIndex;
			notifyListeners();
		}
	}

	public final void setRowNumber(int row)
	{
		if (this.row != row)
		{
			this.row = row;
			notifyListeners();
		}
	}

	public final void setColumnNumber(int column)
	{
		if (this.column != column)
		{
			this.column = column;
			notifyListeners();
		}
	}

	public final void setParentId(int parentId)
	{
		if (this.parentId != parentId)
		{
			this.parentId = parentId;
			// Moving an item out of any parent (parentId -1) also clears the string parent id, so
			// the two ids cannot disagree.
			if (parentId == -1)
			{
				parentStrId = "";
			}
			notifyListeners();
		}
	}

	public final void setTypeValue(int type)
	{
		if (this.type != type)
		{
			this.type = type;
			notifyListeners();
		}
	}

	public final void setRefIdValue(int refId)
	{
		if (this.refId != refId)
		{
			this.refId = refId;
			notifyListeners();
		}
	}

	/**
	 * Sets status to 5 once; calling it again sends no further notification.
	 */
	public final void markRemoved()
	{
		setRemovedStatus();
	}

	public final void clearPending()
	{
		if (pending)
		{
			pending = false;
			notifyListeners();
		}
	}

	/**
	 * Cancel lock widget
	 */
	public final void unlock()
	{
		setLocked(false);
	}

	public final void resetSpanX()
	{
		if (spanX != 1)
		{
			spanX = 1;
			notifyListeners();
		}
	}

	public final void resetSpanY()
	{
		if (spanY != 1)
		{
			spanY = 1;
			notifyListeners();
		}
	}

	public final void addFlag(int newFlag)
	{
		// The flag counts as already present only if all of its bits are set, so a partly set mask
		// is completed and then notifies.
		if ((flags & newFlag) != newFlag)
		{
			flags |= newFlag;
			notifyListeners();
		}
	}

	/**
	 * Remove a flag from current setting and notify the listeners.
	 * 
	 * @param removeFlag is the flag headed to be removed
	 */
	public final void removeFlag(int removeFlag)
	{
		clearFlag(removeFlag, true);
	}

	/**
	 * Removes the bits only when all of them are present; a partly set mask is left untouched.
	 * Passing false lets a caller change flags silently.
	 */
	public final void clearFlag(int removeFlag, boolean notifyListeners)
	{
		if ((flags & removeFlag) == removeFlag)
		{
			flags &= ~removeFlag;
			if (notifyListeners)
			{
				notifyListeners();
			}
		}
	}

	/**
	 * Status 5 is written and notified only on the first call.
	 */
	public final void setRemovedStatus()
	{
		if (status != 5)
		{
			status = 5;
			notifyListeners();
		}
	}

	/**
	 * Package-private so that OwnerListener can call it when a child changes, which makes child
	 * edits fire this item's listeners too.
	 */
	final void notifyListeners()
	{
		if (listeners != null && !notifying)
		{
			notifying = true;

			ChangeListener listener;
			for (final WeakReference ref : (List<WeakReference>)listeners)
			{
				// Entries whose listener has been garbage-collected return null and are skipped
				// without being removed.
				if ((listener = (ChangeListener)ref.get()) != null)
				{
					listener.onChanged();
				}
			}
		}
	}

	public final void setLocked(boolean newLocked)
	{
		if (locked != newLocked)
		{
			locked = newLocked;
			notifyListeners();
		}
	}

	public final void updateName(String newName)
	{
		setName(newName);
	}

	/**
	 * Update the name of the WIDGET.
	 * 
	 * Note: this method will invoke {@link #notifyListeners()}, please be
	 * careful for not to invoke this method during notifying in this class.
	 * 
	 * @param newName the name's new value
	 */
	public final void setName(String newName)
	{
		// Compares in a null-safe way: null to null is no change, and null to any string (or the
		// reverse) is a change.
		if ((newName == null) ? !(name == null) : !newName.equals(name))
		{
			name = newName;
			notifyListeners();
		}
	}

	/**
	 * Update name and mark this item as modified.
	 */
	public final void replaceName(String newName)
	{
		// Uses the same null-safe comparison as setName, but also sets modified to 1, and does so
		// only when the name really changes.
		if ((newName == null) ? !(name == null) : !newName.equals(name))
		{
			modified = 1;
			name = newName;
			notifyListeners();
		}
	}

	/**
	 * Clears and then refills the children. If list is null or empty, addChildren does nothing, so
	 * the item ends up with no children and no notification is sent.
	 */
	public final void replaceChildren(ArrayList list)
	{
		if (children != null)
		{
			children.clear();
		}
		addChildren(list, true);
	}

	public final void addChild(WidgetInfo child)
	{
		appendChild(child, true);
	}

	/**
	 * A null or empty list changes nothing and notifies no one. The replace argument only decides
	 * whether listeners are told afterwards.
	 */
	public final void addChildren(ArrayList list, boolean replace)
	{
		if (list != null && list.size() > 0)
		{
			if (children == null)
			{
				children = new ArrayList<WidgetInfo>();
			}
			children.addAll(list);
			if (childListener == null)
			{
				childListener = new OwnerListener(this);
			}
			// Registers the shared listener on every child, including children that were already
			// present; addListener ignores duplicates, so a child is never registered twice.
			for (final WidgetInfo child : (ArrayList<WidgetInfo>)children)
			{
				child.addListener(childListener);
			}
			if (replace)
			{
				notifyListeners();
			}
		}
	}

	/**
	 * A null widget is still added to the list but gets no listener. This method does not check
	 * children for null, unlike addChildren.
	 */
	final void appendChild(WidgetInfo widget, boolean notifyListeners)
	{
		children.add(widget);
		if (widget != null)
		{
			if (childListener == null && childListener == null)
			{
				childListener = new OwnerListener(this);
			}
			widget.addListener(childListener);
		}
		if (notifyListeners)
		{
			notifyListeners();
		}
	}

	/**
	 * Removal goes through equals, so it drops the first child with the same widgetId, even if
	 * that is a different object. No listeners are notified.
	 */
	public final void removeChild(WidgetInfo widget)
	{
		if (widget != null && childListener != null)
		{
			widget.removeListener(childListener);
		}
		children.remove(widget);
	}

	/**
	 * Depends only on widgetId, which keeps it consistent with equals: an id of 5 hashes to 31 * 1
	 * + 5 = 36.
	 */
	@Override
	public final int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + widgetId;
		return result;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		WidgetInfo other = (WidgetInfo) obj;
		// Two items are equal whenever their widgetIds match. All items still at the default -1
		// are therefore equal to each other, which matters to the list remove calls that use
		// equals.
		return widgetId == other.widgetId;
	}

	/**
	 * Listeners are compared by identity through findListenerRef, so adding the same object twice
	 * keeps a single entry.
	 */
	public final void addListener(ChangeListener listener)
	{
		if (listeners == null)
		{
			listeners = new ArrayList(1);
		}

		if (findListenerRef(listener) == null)
		{
			listeners.add(new WeakReference(listener));
		}
	}

	public final void removeListener(ChangeListener listener)
	{
		if (listeners != null)
		{
			WeakReference ref = findListenerRef(listener);
			if (ref != null)
			{
				listeners.remove(ref);
			}
		}
	}

	/**
	 * Returns the entry that refers to this exact object, or null. Collected entries never match,
	 * and a null listener always yields null.
	 */
	private WeakReference findListenerRef(ChangeListener listener)
	{
		if (listeners != null && listener != null)
		{
			for (final Object obj : listeners)
			{
				WeakReference ref = (WeakReference) obj;
				ChangeListener l = (ChangeListener) ref.get();
				if (l != null)
				{
					if (l == listener)
					{
						return ref;
					}
				}
			}
		}
		return null;
	}

	final void serialize(StringBuilder out)
	{
		if (out != null)
		{
			// Serializing also clears the notifying flag, which lets notifyListeners deliver
			// events again.
			notifying = false;

			try
			{
				// Each field is written as "<length>:<value>"; for example a widgetId of 42
				// becomes "2:42". The field order here must match the read order in deserialize.
				StringBuilder buffer = new StringBuilder();
				appendInt(widgetId, buffer);
				appendInt(hostId, buffer);
				appendInt(status, buffer);
				appendInt(pending ? 1 : 0, buffer);
				appendInt(locked ? 1 : 0, buffer);
				appendInt(screen, buffer);
				appendInt(row, buffer);
				appendInt(column, buffer);
				appendInt(spanX, buffer);
				appendInt(spanY, buffer);
				appendInt(parentId, buffer);
				appendInt(type, buffer);
				appendInt(refId, buffer);
				appendString(name, buffer);
				appendInt(flags, buffer);

				appendInt(group, buffer);
				appendInt(sequence, buffer);
				appendInt(modified, buffer);
				appendString(className, buffer);
				appendString(folderId, buffer);
				appendString(parentStrId, buffer);
				appendString(title, buffer);
				appendString(summary, buffer);
				appendInt(visible ? 1 : 0, buffer);

				// The '$' marks the end of the fields. The whole record is then prefixed with its
				// own length and a colon, so a reader can skip it without parsing.
				buffer.append('$');

				out.append(Integer.toString(buffer.length()) + ":").append(buffer);
			}
			catch (Exception ignored)
			{
			}
		}
	}

	/**
	 * Fills this object from the characters in [start, end) and returns this. start must point at
	 * the length digits of the first field, not at the outer record-length prefix. Any exception
	 * is swallowed, so fields read before the failure keep their new values and the rest keep
	 * their old ones.
	 */
	final WidgetInfo deserialize(String src, int start, int end)
	{
		if (null != src && 0 <= start && end > start && end <= src.length())
		{
			try
			{
				// every field is stored as "<length>:<value>"
				int colon;
				int consumed;
				int pos = start;

				colon = src.indexOf(':', pos);
				// Reads the digits before the colon as the value's length, then reads exactly that
				// many characters after it. pos then moves past the value to the next field's
				// length.
				consumed = readInt(src, pos, colon - pos);
				widgetId = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				hostId = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				status = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				pending = (1 == readInt(src, colon + 1, consumed));
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				locked = (1 == readInt(src, colon + 1, consumed));
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				screen = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				row = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				column = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				spanX = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				spanY = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				parentId = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				type = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				refId = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				name = readString(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				colon = src.indexOf(':', pos);
				consumed = readInt(src, pos, colon - pos);
				flags = readInt(src, colon + 1, consumed);
				pos = colon + 1 + consumed;

				// the following fields are optional, older records end with '$' here
				if (!(end > pos && ('$' == src.charAt(pos))))
				{
					// Each optional field is read only while characters remain before end, so
					// shorter records leave the remaining fields at their current values.
					if (end > pos)
					{
						colon = src.indexOf(':', pos);
						consumed = readInt(src, pos, colon - pos);
						group = readInt(src, colon + 1, consumed);
						pos = colon + 1 + consumed;
					}

					if (end > pos)
					{
						colon = src.indexOf(':', pos);
						consumed = readInt(src, pos, colon - pos);
						sequence = readInt(src, colon + 1, consumed);
						pos = colon + 1 + consumed;
					}

					if (end > pos)
					{
						colon = src.indexOf(':', pos);
						consumed = readInt(src, pos, colon - pos);
						modified = readInt(src, colon + 1, consumed);
						pos = colon + 1 + consumed;
					}

					if (end > pos)
					{
						colon = src.indexOf(':', pos);
						consumed = readInt(src, pos, colon - pos);
						className = readString(src, colon + 1, consumed);
						pos = colon + 1 + consumed;
					}

					if (end > pos)
					{
						colon = src.indexOf(':', pos);
						consumed = readInt(src, pos, colon - pos);
						folderId = readString(src, colon + 1, consumed);
						pos = colon + 1 + consumed;
					}

					if (end > pos)
					{
						colon = src.indexOf(':', pos);
						consumed = readInt(src, pos, colon - pos);
						parentStrId = readString(src, colon + 1, consumed);
						pos = colon + 1 + consumed;
					}

					if (end > pos)
					{
						colon = src.indexOf(':', pos);
						consumed = readInt(src, pos, colon - pos);
						title = readString(src, colon + 1, consumed);
						pos = colon + 1 + consumed;
					}

					if (end > pos)
					{
						colon = src.indexOf(':', pos);
						consumed = readInt(src, pos, colon - pos);
						summary = readString(src, colon + 1, consumed);
						pos = colon + 1 + consumed;
					}

					if (!(end > pos && ('$' == src.charAt(pos))))
					{
						// visible is the last field. Its position is not advanced because nothing
						// follows it.
						if (end > pos)
						{
							colon = src.indexOf(':', pos);
							consumed = readInt(src, pos, colon - pos);
							visible = (1 == readInt(src, colon + 1, consumed));
						}
					}
				}

			}
			catch (Exception ignored)
			{
			}
		}
		// Always returns this, even when the range check fails or parsing throws, so callers
		// cannot tell a partial read from a full one.
		return this;
	}

	/**
	 * Parses count characters as a signed decimal and returns 0 when the range is invalid or count
	 * is zero. There is no digit check, so a non-digit character yields a wrong value rather than
	 * an error.
	 */
	private static int readInt(String src, int start, int count)
	{
		int end;
		int result = 0;
		int factor = 1;

		if (null != src && 0 <= start && 0 < count && start + count <= src.length())
		{
			end = start + count;

			// digits are accumulated as a negative value, the sign is applied at the end
			if ('-' == src.charAt(start))
			{
				// For a negative number the accumulated value is already negative, so the sign is
				// kept: "-12" accumulates -1, then -12, and is returned as -12.
				factor = 1;
				++start;
			}
			else
			{
				// For a positive number the negative total is flipped at the end: "12" accumulates
				// -12 and returns 12. Building the value on the negative side lets "-2147483648"
				// parse without overflowing.
				factor = -1;
			}

			while (start < end)
			{
				result *= 10;
				// Subtracting the digit from '0' adds its value negatively, for example '0' - '7'
				// = -7.
				result += '0' - src.charAt(start);
				++start;
			}
		}

		return result * factor;
	}

	private static void appendInt(int src, StringBuilder out)
	{
		if (null != out)
		{
			String temp = Integer.toString(src);
			// Writes the decimal string's length, a colon, and then the digits, including a
			// leading '-' for negative values.
			out.append(Integer.toString(temp.length())).append(':').append(temp);
		}
	}

	private static void appendString(String src, StringBuilder out)
	{
		// Null and empty strings are written as "]" so that no field ever has a zero length.
		// readString turns "]" back into "", so a null name reads back as "".
		if (null == src || src.length() == 0)
		{
			src = "]";
		}

		out.append(Integer.toString(src.length())).append(':').append(src);
	}

	/**
	 * Returns "" for an invalid range or for the "]" placeholder; any other value is returned as
	 * the exact substring.
	 */
	private static String readString(String src, int start, int count)
	{
		String result = "";

		if (null != src && 0 <= start && 0 < count && start + count <= src.length())
		{
			result = src.substring(start, start + count);
			if (result.equals("]"))
			{
				result = "";
			}
		}

		return result;
	}

	@Override
	public final String toString()
	{
		// This is for log messages only: it covers a subset of the fields and has no matching
		// parser.
		String s = "";

		s += "w_id:" + widgetId + ",";
		s += (name + ",");
		s += ("screen:" + screen + ",");
		s += ("row:" + row + ",");
		s += ("column:" + column + ",");
		s += ("p_id:" + parentId + ",");
		s += ("type:" + type + ",");
		s += ("ref_id:" + refId + ",");
		s += ("modified:" + modified + ",");
		s += ("groupd:" + group + ",");
		s += ("sequence:" + sequence + ",");
		s += (title + ",");
		s += (summary + ",");
		s += ("p_str_id:" + parentStrId + ",");
		s += ("folder_id:" + folderId + ";\n");

		return s;
	}
}
