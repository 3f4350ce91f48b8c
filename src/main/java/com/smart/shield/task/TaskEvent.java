package com.smart.shield.task;

import android.content.Context;

import com.smart.shield.entity.AppEntity;

/**
 * task event
 */
public interface TaskEvent {

	public String getTaskName();

	public AppEntity.TaskType getTaskType();

	public boolean excute(Context context);

	public long getExcuteInterval();
}
