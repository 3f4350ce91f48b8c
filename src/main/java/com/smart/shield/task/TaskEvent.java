/*
 * Defines a scheduled task: it reports its name, type and run interval, and execute runs it with a
 * Context and returns a boolean.
 */
package com.smart.shield.task;

import android.content.Context;

import com.smart.shield.entity.AppEntity;

/**
 * task event
 */
public interface TaskEvent {

	public String getTaskName();

	public AppEntity.TaskType getTaskType();

	public boolean execute(Context context);

	public long getExecuteInterval();
}
