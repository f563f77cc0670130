// Stand-in for xUtils 2's @ViewInject (not served here).
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
