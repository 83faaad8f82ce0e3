/*
 * Tracks a download task's overall percentage across an optional preparation load and a sequence
 * of files, and reports it to a ProgressHandler. The 0–100 range is split into slices: the
 * preparation load gets PREPARE_PERCENT (10), and each file gets filePercentWeight, which is
 * 100/fileCount, or 90/fileCount once preparation was used. Callers start each slice with
 * onPrepareLoadStart or setCurrentFile, feed bytes through increment, close it with
 * doneCurrentLoadFile, and finish with doneAll. onPrepareLoadEnd sets the file count between the
 * preparation load and the first file. Every reporting path ends in invokeNewProgress, which
 * passes on the integer percent only when it changes.
 */
package com.zenvomex.mooker.offlinedownload;

import android.util.Log;

import com.zenvomex.mooker.common.CommonParam;

public class Progress {
	
	public static final float PREPARE_PERCENT = 10;
	public static final float MAX_PERCENT = 100;
	public static final int PREPARE_LOAD_FILE_INDEX_ID = -1;
	
	/**
	 * Width in percent of the slice being loaded: 10 during preparation, filePercentWeight for a
	 * file, and 0 after onPrepareLoadEnd reports no files.
	 */
	private float currentFileMaxPercent = MAX_PERCENT;
	
	// 文件个数
	private int fileCount = 1;
	
	// 当前文件占总文件的百分比
	private float filePercentWeight;
	
	private int currentFileIndex = 0;
	
	// 当前文件的大小
	private int currentFileTotalBytes;
	
	private boolean includePrepareLoad = false;
	
	/**
	 * When set, the total is forced to 100 and each increment call counts as one unit, so the
	 * slice fills after 100 calls whatever delta is passed.
	 */
	private boolean unknowFileSize = false;

	// 当前文件已读的byte
	private int currrentFileBytesRead;
	
	private float globalPercent;
	
	/**
	 * Set once the current slice reaches its width; increment then stops reporting until the next
	 * slice resets it through updateCurrrentFileTotalBytes.
	 */
	private boolean currentFileCompleted = false;
	
	private ProgressHandler progressHandler;
	
	/**
	 * Starts at 0, so a computed 0 percent is never reported to the handler.
	 */
	private int lastNotifiedPercent;
	
	private int taskId;

	public Progress(int taskId, ProgressHandler progressHandler, int fileCount) {
		super();
		this.taskId = taskId;
		this.progressHandler = progressHandler;
		// A count of zero or less is treated as one file, so the weight division never divides by
		// zero.
		this.fileCount = fileCount <= 0 ? 1 : fileCount;
		currentFileIndex = 0;
		computeFilePercentWeight(this.fileCount, false);
	}
	
	public Progress(int taskId, ProgressHandler progressHandler) {
		this(taskId, progressHandler, 1);
	}
	
	public void onPrepareLoadStart(int prepareLoadLength) {
		includePrepareLoad = true;
		currentFileIndex = PREPARE_LOAD_FILE_INDEX_ID;
		currrentFileBytesRead = 0;
		updateCurrrentFileTotalBytes(prepareLoadLength);
		currentFileMaxPercent = PREPARE_PERCENT;
		if (CommonParam.DEBUG) {
			logDebug("onPrepareLoadStart prepareLoadLength:" + prepareLoadLength);
		}
	}
	
	public void onPrepareLoadEnd(int determineFileCounts) {
		currentFileTotalBytes = 0;
		currrentFileBytesRead = 0;
		if (determineFileCounts <= 0) {
			fileCount = 0;
			// With no files the remaining slice width is 0, and filePercentWeight keeps its
			// earlier value.
			currentFileMaxPercent = 0;
			determineFileCounts = 1;
		} else {
			fileCount = determineFileCounts;
			computeFilePercentWeight(fileCount, true);
		}
		// The preparation slice is counted as finished here, but no notification is sent until the
		// next report.
		globalPercent = PREPARE_PERCENT;
		if (CommonParam.DEBUG) {
			logDebug("onPrepareLoadEnd determineFileCounts:" + determineFileCounts);
		}
	}
	
	public boolean isIncludePrepareLoad() {
		return includePrepareLoad;
	}
	
	private void computeFilePercentWeight(int count, boolean prepareLoad) {
		if (!prepareLoad) {
			filePercentWeight = MAX_PERCENT / count;
		} else {
			filePercentWeight = (MAX_PERCENT - PREPARE_PERCENT)/ count;
		}
	}
	
	private void updateCurrrentFileTotalBytes(int bytes) {
		currentFileCompleted = false;
		if (bytes <= 0) {
			unknowFileSize = true;
			currentFileTotalBytes = 100;
			if (CommonParam.DEBUG) {
				logDebug("updateCurrrentFileTotalBytes unknow size usr unknow modle");
			}
		} else {
			currentFileTotalBytes = bytes;
			unknowFileSize = false;
			if (CommonParam.DEBUG) {
				logDebug("updateCurrrentFileTotalBytes bytes:" + bytes);
			}
		}
	}
	
	public void setCurrentFile(int index, int totalBytes) {
		// Indexes past the end are clamped to the last file, so the global percent stays within
		// the file slices.
		if (index >= fileCount) {
			index = fileCount - 1;
		}
		updateCurrrentFileTotalBytes(totalBytes);
		currentFileIndex = index;
		currrentFileBytesRead = 0;
		currentFileMaxPercent = filePercentWeight;
		if (CommonParam.DEBUG) {
			logDebug("-");
			logDebug("---->start load file index " + index + " total size:" + totalBytes);
		}
	}
	
	/**
	 * 更新全局进度
	 * 
	 * @param i 当前文件的序号(从0开始)
	 * @param cur 当前文件的进度
	 */
	public void updateGloablePercent(float i, float cur) {
		if (i == PREPARE_LOAD_FILE_INDEX_ID) {
			globalPercent = 0;
		} else {
			// Example with preparation and 4 files: the weight is 22.5, so file index 2 halfway
			// through gives 22.5*2 + 10 + 11.25 = 66.25, reported as 66.
			globalPercent = filePercentWeight * i;
			if (includePrepareLoad) {
				globalPercent += PREPARE_PERCENT;
			}
		}
		
		if (cur > 0) {
			globalPercent += cur;
		}
		// Clamped so that rounding or overlapping slices never report above 100.
		if (globalPercent > MAX_PERCENT) {
			globalPercent = MAX_PERCENT;
		}
		if (CommonParam.DEBUG) {
			logDebug("gloable percent :" + globalPercent);
		}
	}
	
	public void increment(int delta) {
		float curPercent;
		if (unknowFileSize) {
			currrentFileBytesRead++;
			if (CommonParam.DEBUG) {
				logDebug("unknow size usr ++");
			}
		} else {
			currrentFileBytesRead += delta;
		}
		// Share of the slice width in proportion to bytes read; for example, width 22.5 with 500
		// of 1000 bytes gives 11.25.
		curPercent = (currentFileMaxPercent * currrentFileBytesRead) / currentFileTotalBytes;
		if (!currentFileCompleted) {
			if (curPercent >= currentFileMaxPercent) {
				currentFileCompleted = true;
				curPercent = currentFileMaxPercent;
			}
			
			if (CommonParam.DEBUG) {
				logDebug("SingleFileLoadInfo-->" + "i:" + currentFileIndex + " delta:" + delta + " length:" + currentFileTotalBytes
						+ " cur:" + curPercent + "% total:" + currentFileMaxPercent +"%");
			}
			
			updateGloablePercent(currentFileIndex, curPercent);
			invokeNewProgress((int)globalPercent);
		}
	}
	
	public void doneCurrentLoadFile() {
		// Forces the slice to its full width, even if the increments stopped short of the total
		// bytes.
		updateGloablePercent(currentFileIndex, currentFileMaxPercent);
		invokeNewProgress((int)globalPercent);
		if (CommonParam.DEBUG) {
			logDebug("download finish file index:" + currentFileIndex + " gloable percent:" + globalPercent);
		}
	}
	
	public void doneAll() {
		globalPercent = MAX_PERCENT;
		invokeNewProgress((int)MAX_PERCENT);
		if (CommonParam.DEBUG) {
			logDebug("all file download finish gloable percent:" + globalPercent);
		}
	}
	
	private void invokeNewProgress(int globalPercent) {
		if (CommonParam.DEBUG) {
			logDebug("invokeNewProgress newPercent:" + globalPercent);
		}
		
		// Skips callbacks when the truncated percent is unchanged, so many small increments yield
		// at most one call per percent step.
		if (lastNotifiedPercent != globalPercent) {
			lastNotifiedPercent = globalPercent;
			if (progressHandler != null) {
				progressHandler.handlerNewProgress(taskId, globalPercent);
			}
		}
	}
	
	private static void logDebug (String msg) {
		Log.d("Process", "" + msg);
	}

	/**
	 * 进度监听接口
	 */
	public interface ProgressHandler {
		
		/**
		 * 进度改变的回调通知
		 * 
		 * @param taskId		当前任务ID
		 * @param newProgress 新的百分比进度(0-100)
		 */
		public void handlerNewProgress(int taskId, int newProgress);
	}
}
