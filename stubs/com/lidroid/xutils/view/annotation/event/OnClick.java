// Stand-in for xUtils 2's @OnClick (not served here).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
