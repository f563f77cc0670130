/*
 * A plain ListView subclass, which can be inflated from XML through its two-argument constructor.
 */
package com.fenvivo.view.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class IndexableListView extends ListView {

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
