/*
 * Holds the download state of one source: its id, one of six status codes, a percent progress and
 * the time of the last completion. It can travel between components as a Parcelable, or be stored
 * as a string of the form sourceId|status|progress|lastCompleteTime, which createFromString turns
 * back into an instance. writeToParcel and readFromParcel use the same field order, so a change to
 * one needs the same change to the other.
 */
package com.zenvomex.mooker.offlinedownload;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.zenvomex.mooker.common.CommonParam;

public class TaskStatus implements Parcelable {
	
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_STOPED = 1;
	public static final int STATUS_CANCELED = 2;
	public static final int STATUS_DONE = 3;
	public static final int STATUS_RUNNING = 4;
	public static final int STATUS_WAITING = 5;
	
	private int sourceId;
	
	private int status = STATUS_IDLE;
	
	private int progress;
	
	private long lastCompleteTime;

	public TaskStatus() {
		if (CommonParam.DEBUG) {
			Log.d(TaskStatus.class.getSimpleName(), "new TaskStatus without parcel :" + this.hashCode());
		}
	}
	
	public TaskStatus(int sourceId) {
		this.sourceId = sourceId;
	}
	
	private TaskStatus(Parcel in) {
		readFromParcel(in);
		if (CommonParam.DEBUG) {
			Log.d(TaskStatus.class.getSimpleName(), "new TaskStatus with parcel :" + this.hashCode());
		}
	}

	/**
	 * The marker byte only selects this overload and is never read; TaskStatusCreator passes 0.
	 */
	public TaskStatus(Parcel in, byte marker) {
		this(in);
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public long getLastCompleteTime() {
		return lastCompleteTime;
	}

	public void setLastCompleteTime(long lastCompleteTime) {
		this.lastCompleteTime = lastCompleteTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sourceId);
		dest.writeInt(status);
		dest.writeInt(progress);
		dest.writeLong(lastCompleteTime);
		if (CommonParam.DEBUG) {
			Log.d(TaskStatus.class.getSimpleName(), "writeToParcel  :" + this.hashCode());
		}
		
	}
	
	public static final Parcelable.Creator<TaskStatus> CREATOR = new TaskStatusCreator();
	
	public void readFromParcel(Parcel source) {
		sourceId = source.readInt();
		status = source.readInt();
		progress = source.readInt();
		lastCompleteTime = source.readLong();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The field order here must match the indexes read by createFromString.
		sb.append(sourceId).append("|").append(status).append("|")
				.append(progress).append("|").append(lastCompleteTime);
		return sb.toString();
	}
	
	public static TaskStatus createFromString(String data) {
		TaskStatus result = null;
		if (data == null) {
			return result;
		}
		
		try {
			// Example: "7|4|50|0" splits into four parts and yields source 7, STATUS_RUNNING,
			// progress 50 and time 0.
			String[] temp = data.split("\\|");
			if (temp != null && temp.length == 4) {
				int sourceId = Integer.parseInt(temp[0]);
				int status = Integer.parseInt(temp[1]);
				int progress = Integer.parseInt(temp[2]);
				long lastCompleteTime = Long.parseLong(temp[3]);
				
				TaskStatus taskStatus = new TaskStatus();
				taskStatus.setLastCompleteTime(lastCompleteTime);
				taskStatus.setProgress(progress);
				taskStatus.setStatus(status);
				taskStatus.setSourceId(sourceId);
				
				result = taskStatus;
				
			}
		} catch (Exception e) {
			// A non-numeric part lands here and null is returned. A wrong part count also returns
			// null, without an exception, and the status value is not checked against the
			// constants.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * True only for the six STATUS_ constants, 0 to 5.
	 */
	public static boolean isValideStatusCode(int code) {
		boolean result = true; 
		switch (code) {
		case STATUS_IDLE:
		case STATUS_STOPED:
		case STATUS_CANCELED:
		case STATUS_DONE:
		case STATUS_RUNNING:
		case STATUS_WAITING:
			break;

		default:
			result = false;
			break;
		}
		return result;
	} 
}

class TaskStatusCreator implements Parcelable.Creator<TaskStatus> {

	@Override
	public TaskStatus createFromParcel(Parcel source) {
		// Goes through the marker constructor because the single-argument Parcel constructor is
		// private.
		return new TaskStatus(source, (byte) 0);
	}

	@Override
	public TaskStatus[] newArray(int size) {
		return new TaskStatus[size];
	}

}
