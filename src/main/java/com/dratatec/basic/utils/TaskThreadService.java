/*
 * Runs tasks one at a time, first in first out, on one worker thread per service. addTask enqueues
 * under the queue's lock and notifies, and the run loop waits while the queue is empty. A null
 * entry acts as a stop marker: the loop clears the queue and sets isAvailable to false. stopTask
 * sets isRun false and either queues that marker or clears the queue and interrupts.
 */
package com.dratatec.basic.utils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * TaskThread的管理器
 **/
public class TaskThreadService {

	private TaskThread taskThread;
	private boolean startTask;

	/**
	 * With false, no thread exists: addTask logs and drops tasks, and getTaskCount throws until
	 * startTask runs.
	 */
	public TaskThreadService(boolean startTask) {
		this.startTask = startTask;
		if (startTask) {
			startTask();
		}
		init();
	}

	public void startTask() {
		startTask = true;
		taskThread = new TaskThread();
		taskThread.start();
	}

	private void init() {
	}

	/**
	 * 添加任务
	 */
	public void addTask(Task task) {
		if (taskThread == null) {
			Log.e("您没有启用任务功能，不能调用该方法！");
			return;
		}
		if (taskThread != null && !taskThread.isAvailable) {
			Log.e("您的任务队列已被锁定，请使用setTaskAvailable(true)重新激活后使用！");
			return;
		}
		// Adding and notifying under the lock wakes a run loop blocked in wait().
		synchronized (taskThread.taskQueue) {
			taskThread.taskQueue.add(task);
			taskThread.taskQueue.notify();
		}
	}

	/**
	 * @return 当前还有多少任务等待运行
	 */
	public int getTaskCount() {
		return taskThread.taskQueue.size();
	}

	/**
	 * 设置任务队列授权,false--任务不能添加了，授权之前的任务还会继续完成
	 */
	public void setTaskAvailable(boolean isAvailable) {
		taskThread.isAvailable = isAvailable;
	}

	/**
	 * @return 返回任务队列授权状态,false--任务不能添加了,锁定了,授权之前的任务还会继续完成
	 */
	public boolean isTaskAvailable() {
		return taskThread.isAvailable;
	}

	/**
	 * 停止任务线程
	 */
	public void stopTask() {
		startTask = false;
		if (taskThread != null) {
			taskThread.stopTask();
		}
	}

	public boolean isStartTask() {
		return startTask;
	}

	public static abstract class Task {
		public Object[] param;

		protected Task(Object... parameter) {
			param = parameter;
		}

		public abstract void taskStart(Object... parameter);
	}

	/**
	 * 任务线程
	 */
	public class TaskThread extends Thread {
		private boolean isRun = true;
		// 是否能添加新任务
		private boolean isAvailable = true;
		public final Queue<Task> taskQueue = new LinkedList<Task>();

		@Override
		public void run() {
			while (isRun) {
				if (taskQueue.size() == 0) {
					synchronized (taskQueue) {
						try {
							// The size is checked again under the lock, so a task added between
							// the first check and the lock is not missed.
							if (taskQueue.size() == 0) taskQueue.wait();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Task task = getTask();
					// A null poll is the stop marker queued by stopTask.
					if (task == null) {
						synchronized (taskQueue) { taskQueue.clear(); }
						isAvailable = false;
					} else {
						task.taskStart(task.param);
					}
				}
			}
		}

		private Task getTask() {
			synchronized (taskQueue) {
				return taskQueue.poll();
			}
		}

		/**
		 * The loop re-reads isRun only after the current task returns.
		 */
		public void stopTask() {
			isRun = false;
			if (taskQueue.size() == 0) {
				synchronized (taskQueue) {
					taskQueue.add(null);
					// 唤醒等待中的线程以便退出
					taskQueue.notify();
				}
			} else {
				synchronized (taskQueue) { taskQueue.clear(); }
				this.interrupt();
			}
		}
	}
}
