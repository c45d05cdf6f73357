/*
 * Tracks open activities and keeps three integer flags with getters and setters. Activities
 * register through addActivity into a set with weak keys, so a finished activity can be
 * garbage-collected without being removed first. exit finishes the activities still in the set and
 * then kills the process. The flags start at 1, 1 and 0.
 */
package com.quarebex.jerrypartner.common;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class MyApplication extends Application {
	private Set<Activity> activityList = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>()); // 弱引用：已结束的Activity可被回收
	private static MyApplication instance;
	private int has_unpaid = 1;//是否有未结佣的客户
	private int iffake = 1;//登陆是否为模拟器的请求
	private int is_changed = 0;

	/** 获得MyApplication实例，没有时新建 */
	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 遍历所有Activity并finish，然后结束进程 **/
	public void exit() {
		// The set holds only activities that have not been collected yet. Ones already reclaimed
		// are simply skipped, with no null entries to handle.
		Iterator<Activity> iterator = activityList.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			System.out.println(activity + "is finished");
			activity.finish();
		}

		// Killing the process ends it at once, so no code after a call to exit runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public int getHas_unpaid() {
		return has_unpaid;
	}

	public int getIffake() {
		return iffake;
	}

	public void setHas_unpaid(int has_unpaid) {
		this.has_unpaid = has_unpaid;
	}

	public void setIffake(int type) {
		this.iffake = type;
	}

	public int getIs_changed() {
		return is_changed;
	}

	public void setIs_changed(int is_changed) {
		this.is_changed = is_changed;
	}

}
