/*
 * Jce-serializable record of a source type plus two optional maps, from integer keys to operate
 * items and to integer states; readFrom and writeTo use the same tags 0, 1 and 2.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class UserOperateItemBatch extends JceStruct
{
	// Prototype maps that tell the Jce reader the key and value types.
	static Map<Integer, OperateItem> defaultSourceItems = new HashMap<>();
	static Map<Integer, Integer> defaultSourceState = new HashMap<>();

	/**
	 * One sample entry in each prototype gives the reader concrete key and value types.
	 */
	static
	{
		Integer key = Integer.valueOf(0);
		OperateItem item = new OperateItem();
		defaultSourceItems.put(key, item);
		defaultSourceState.put(Integer.valueOf(0), Integer.valueOf(0));
	}

	public Map<Integer, OperateItem> sourceItems = null;
	public Map<Integer, Integer> sourceState = null;
	public int sourceType = 0;

	public UserOperateItemBatch()
	{
	}

	public UserOperateItemBatch(int sourceType, Map<Integer, OperateItem> sourceItems, Map<Integer, Integer> sourceState)
	{
		this.sourceType = sourceType;
		this.sourceItems = sourceItems;
		this.sourceState = sourceState;
	}

	public void readFrom(JceInputStream stream)
	{
		// Tag 0 is read as required and tags 1 and 2 as optional, matching writeTo, which always
		// writes the type but may skip the maps.
		this.sourceType = stream.read(this.sourceType, 0, true);
		this.sourceItems = ((Map) stream.read(defaultSourceItems, 1, false));
		this.sourceState = ((Map) stream.read(defaultSourceState, 2, false));
	}

	public void writeTo(JceOutputStream stream)
	{
		stream.write(this.sourceType, 0);
		// A null map writes nothing for its tag.
		if (this.sourceItems != null)
			stream.write(this.sourceItems, 1);
		if (this.sourceState != null)
			stream.write(this.sourceState, 2);
	}
}
