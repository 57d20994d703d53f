/*
 * Starts and finishes activities and then applies the transition animations. The overloads without
 * animation arguments use the static defaults, which stay 0 (no animation) until they are set.
 */
package com.dratatec.basic.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * 带动画的 Activity 跳转与退出；默认动画由应用启动时设置
 */
public class IntentUtil {

	public static int INTENT_DEFAULT_ENTER_ANIM;
	public static int INTENT_DEFAULT_EXIT_ANIM;
	public static int FINISH_DEFAULT_ENTER_ANIM;
	public static int FINISH_DEFAULT_EXIT_ANIM;

	public static void intentDIY(Activity activity, Class<?> classes) {
		intentDIY(activity, classes, null, INTENT_DEFAULT_ENTER_ANIM, INTENT_DEFAULT_EXIT_ANIM);
	}

	public static void intentDIY(Activity activity, Class<?> classes, int enterAnim, int exitAnim) {
		intentDIY(activity, classes, null, enterAnim, exitAnim);
	}

	public static void intentDIY(Activity activity, Class<?> classes, Map<String, Object> map) {
		intentDIY(activity, classes, map, INTENT_DEFAULT_ENTER_ANIM, INTENT_DEFAULT_EXIT_ANIM);
	}

	/**
	 * map 的值按 Parcelable 或 Serializable 放入 Intent
	 */
	public static void intentDIY(Activity activity, Class<?> classes, Map<String, Object> map, int enterAnim, int exitAnim) {
		Intent intent = new Intent(activity, classes);
		if (map != null) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				if (entry.getValue() instanceof Parcelable)
					intent.putExtra(entry.getKey(), (Parcelable) entry.getValue());
				else
					intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
			}
		}
		activity.startActivity(intent);
		// overridePendingTransition is called right after startActivity so it applies to that
		// transition.
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void finishDIY(Activity activity) {
		finishDIY(activity, FINISH_DEFAULT_ENTER_ANIM, FINISH_DEFAULT_EXIT_ANIM);
	}

	public static void finishDIY(Activity activity, int enterAnim, int exitAnim) {
		activity.finish();
		// Called right after finish so the animations apply to this close.
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
}
