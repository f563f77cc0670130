// Stand-in for xUtils 2's ViewUtils (not served here): binds @ViewInject fields and @OnClick methods.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(final Activity activity) {
		try {
			for (Field field : activity.getClass().getDeclaredFields()) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(field.getAnnotation(ViewInject.class).value()));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (final Method method : activity.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(OnClick.class)) {
				for (int id : method.getAnnotation(OnClick.class).value()) {
					activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								method.invoke(activity, v);
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
					});
				}
			}
		}
	}
}
