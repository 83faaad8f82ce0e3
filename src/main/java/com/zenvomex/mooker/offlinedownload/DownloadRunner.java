/*
 * Runnable that downloads one offline source. It fetches the task URL as text, can download every
 * image URL parsed from that text into cache files, then stores the text and reports the outcome.
 * Status goes from WAITING to RUNNING, then to DONE, FAILED or CANCLED, and every change passes
 * through updateStatus to the optional RunnerListener. interruptTask may be called from another
 * thread; its volatile flags are checked between images and inside the read loops, so a cancel
 * stops work early and keeps partial text from being stored.
 */
package com.zenvomex.mooker.offlinedownload;

import android.content.Context;
import android.util.Log;

import com.zenvomex.mooker.common.CommonParam;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.CharArrayBuffer;

public class DownloadRunner implements Runnable {

	public static final String TAG = "DownloadRunner";

	public static final int STATUS_WAITING = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_DONE = 2;

	public static final int STATUS_FAILED = 3;
	public static final int STATUS_CANCLED = 4;

	private int currentStatus = STATUS_WAITING;

	private SourceTaskParser sourceTaskParser;
	
	private RunnerListener runnerListener;

	private Future<?> mappingFuture;

	private Context context;

	private Progress.ProgressHandler progressHandler;

	private TaskStatus taskStatus;

	/**
	 * When false, a cancel after work began is not reported to the listener, so the caller must
	 * handle the final state.
	 */
	private volatile boolean acceptInterruptFeedback = true;

	/**
	 * Set only by interruptTask and never reset, so a runner stays cancelled.
	 */
	private volatile boolean interrupted = false;

	private DownloadRunnerConfig config;

	public DownloadRunner(Context context, SourceTaskParser sourceTaskParser,
			Progress.ProgressHandler progressHandler,DownloadRunnerConfig config) {
		super();
		this.context = context;
		this.sourceTaskParser = sourceTaskParser;
		// Taken from the parser once; the same object is passed to every listener call.
		this.taskStatus = sourceTaskParser.getTaskStatus();
		this.progressHandler = progressHandler;
		this.config = config;
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	public TaskStatus getTaskStatus() {
		return taskStatus;
	}

	/**
	 * 线程所要做的工作，中断 <br>
	 * 
	 * @param acceptInterruptFeedback
	 *            是否接受DownloadRunner中断后的状态更新回调，若为false,则下载完毕后的交互逻辑需要由调用者处理<br>
	 * 
	 */
	public void interruptTask(boolean acceptInterruptFeedback) {
		interrupted = true;
		this.acceptInterruptFeedback = acceptInterruptFeedback;
		if(CommonParam.DEBUG)
			logDebug("interruptTask() invoked acceptInterrupFeedback:"+acceptInterruptFeedback);
	}

	@Override
	public void run() {
		// Cancelled before starting: report CANCLED and skip all network work.
		int sourceId = sourceTaskParser.getSourceId();
		if (interrupted) {
			updateStatus(sourceId, STATUS_CANCLED);
			if (CommonParam.DEBUG)
				logDebug("DownloadRunner interrupted sourceId:" + sourceId);
			return;
		}
		
		taskStatus.setProgress(0);

		updateStatus(sourceId, STATUS_RUNNING);

		Progress progress = new Progress(sourceId, progressHandler);
		
		String targetPath = sourceTaskParser.getTaskURL(context);
		
		if (CommonParam.DEBUG)
			logDebug("target url:" + targetPath);

		boolean loadSuccess = false;
		String cacheString = null;
		HttpURLConnection connect = null;
		
		try {
			connect = openConnection(targetPath);
			int respCode = connect.getResponseCode();
			// Only HTTP 200 counts; any other code, or an exception, leaves loadSuccess false and
			// ends as FAILED.
			if(respCode == HttpURLConnection.HTTP_OK){
				if(shouldDownloadPic()){
					int len = connect.getContentLength();
					InputStream is = connect.getInputStream();
					String charset = getCharset(connect.getContentType());
					progress.onPrepareLoadStart(len);
					cacheString = readStream(is, len, charset,progress);
					
					List<String> pics = sourceTaskParser.parseTaskFilesURL(cacheString);
					// The file count is known only after parsing the text, so image progress is
					// set up here; a null list counts as zero files.
					progress.onPrepareLoadEnd(pics ==null?0:pics.size());
					
					downloadImages(pics,progress);
					
					progress.doneAll();
				}else{//不需要下载pic,则伪造一个progress，告诉外部下载完毕状态
					int len = connect.getContentLength();
					String charset = getCharset(connect.getContentType());
					progress.setCurrentFile(0, len);
					cacheString = readStream(connect.getInputStream(), len, charset, progress);
					progress.doneAll();
				}
				loadSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connect != null)
				connect.disconnect();
		}
		
		if(CommonParam.DEBUG){
			logDebug(cacheString);
		}

		int status = 0;
		// A cancel during reading leaves partial text, so this check comes before persisting and
		// the text is dropped.
		if (interrupted) {
			status = STATUS_CANCLED;
			if (acceptInterruptFeedback)
				updateStatus(sourceId, status);
			if (CommonParam.DEBUG)
				logDebug("DownloadRunner interrupted sourceId:" + sourceId
						+ " acceptInterrupFeedback:" + acceptInterruptFeedback);

		} else {
			if (loadSuccess) {
				
				boolean isUpdate = true;
				// With no config or no task status the text is always persisted; otherwise the
				// config decides for each source id.
				if(config!=null && taskStatus !=null){
					isUpdate = config.isNeedUpdateSourceArticle(taskStatus.getSourceId());
				}
				
				if(isUpdate)
					sourceTaskParser.persistent(context, cacheString);

				status = STATUS_DONE;
			} else {
				status = STATUS_FAILED;
			}

			updateStatus(sourceId, status);
		}
	}

	private boolean shouldDownloadPic(){
		return config!=null? config.isNeedDownloadPic():false;
	}
	
	private void downloadImages(List<String> pics,Progress progress){
		int len = pics==null?0:pics.size();
		if(len>0){
			String url = null;
			HttpURLConnection connect = null;
			InputStream fis;
			for(int i=0;i<len;i++){
				if(interrupted)
					break;
				// Checked again for each image, so a config change during the run stops the
				// remaining downloads.
				if(!shouldDownloadPic())
					break;
				
				url = pics.get(i);
				
				if(CommonParam.DEBUG)
					logDebug("img load path:"+url);
				
				// A failing image is logged and the loop moves on; the finally marks the file done
				// so progress still advances.
				try {
					connect = openConnection(url);
					fis = connect.getInputStream();
					int len2 = connect.getContentLength();
					progress.setCurrentFile(i, len2);
					saveStream(fis, 
							new File(sourceTaskParser.nameCacheFile(url,context)),
							progress);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					progress.doneCurrentLoadFile();
				}
			}
		}
	}
	
	private String readStream(InputStream is, int len,String charset,Progress progress) throws IOException {
		if (is == null){
			progress.increment(len);
			return "";
		}

		// getContentLength gives -1 when the length is unknown; the buffer then starts at 4096
		// chars and grows as needed.
		if (len < 0)
			len = 1024 * 4;
		String charName = "UTF-8";
		if (charset != null && charset.length() > 0)
			charName = charset;

		Reader reader = null;
		String content = null;
		CharArrayBuffer buffer = new CharArrayBuffer(len);
		try {
			reader = new InputStreamReader(is, charName);
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				// An interrupt stops reading, and the text read so far is returned.
				if(interrupted)
					break;
				buffer.append(tmp, 0, l);
				if(progress !=null){
					progress.increment(l);
				}
				if (CommonParam.DEBUG)
					logDebug("read string:" + l);
			}
		} finally {
			if (reader != null)
				reader.close();
			OfflineUtilitys.close(is);
		}
		content = buffer.toString();

		return content;
	}

	private boolean saveStream(InputStream is, File file,Progress progress) {
		boolean ok = true;
		if (is == null||file == null){
			OfflineUtilitys.close(is);
			OfflineUtilitys.close((OutputStream) null);
			return false;
		}

		OutputStream fos = null;
		int len;
		String encoding = null;
		try {
			if ("gzip".equalsIgnoreCase(encoding)) {
				is = new GZIPInputStream(is);
			}
			// An existing cache file counts as already downloaded: the method returns true without
			// reading the stream.
			if(file.exists()){
				if(CommonParam.DEBUG)
					logDebug("file is exist and skip download. path:"+file.getName());
				return true;
			}
			if(file.createNewFile()){
				fos = new BufferedOutputStream(new FileOutputStream(file));
			}else{
				return false;
			}
			
			byte[] b = new byte[1024];
			while ((len = is.read(b)) != -1) {
				// On cancel the half-written file is deleted, so a later run, which skips existing
				// files, fetches it again.
				if(interrupted ){
					if(file.exists()){
						file.delete();
					}
					break;
				}
				fos.write(b, 0, len);
				if(progress !=null){
					progress.increment(len);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if(file!=null && file.exists()){
				try {
					file.delete();
				} catch (Exception e2) {
					e.printStackTrace();
				}
			}
		} finally {
			OfflineUtilitys.close(is);
			OfflineUtilitys.close(fos);
		}

		return ok;
	}
	
    private void updateStatus(int sourceId, int status) {
    	// Set before notifying, so getCurrentStatus already shows the new value inside the
    	// callback, which runs on the runner's thread.
    	currentStatus = status;
        if (runnerListener != null) {
        	runnerListener.onLoadStatusChanged(taskStatus, sourceId, status);
        }
    }
    
    public void setDownloadListener(RunnerListener listener){
    	this.runnerListener = listener;
    }
    
	public static interface RunnerListener {
		void onLoadStatusChanged(TaskStatus task, int sourceId, int status);
	}
	
	/**
	 * Case-insensitive and greedy, so the match runs from "charset" to the end of the header;
	 * "text/html; charset=UTF-8" matches "charset=UTF-8".
	 */
	static final Pattern charsetPattern = Pattern.compile("charset.*=.*>?",Pattern.CASE_INSENSITIVE);

	/**
	 * Returns the text after the first "=" of the charset match, then strips it with the regex
	 * and removes double quotes;
	 * null when there is no charset. Example: "text/html; charset=UTF-8" gives "UTF-8".
	 */
	public String getCharset(String contentType) {
		String charset = null;
		if (contentType != null&&contentType.length()>0) {
			Matcher m = charsetPattern.matcher(contentType);
			if(m.find()){
				charset = m.group();
				charset = charset.substring(charset.indexOf("=")+1).replaceAll("[\"|/|/|/s].*[/>|>]", "").replace("\"", "");
			}
			if(CommonParam.DEBUG)
				logDebug("charset:"+charset);
		}
		return charset;
	}
	
	
	private static final int HTTP_TIMEOUT = 20000;
	
	private static HttpURLConnection openConnection(String url)throws IOException{
		URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        
        // Only the connect timeout is set, 20000 ms or 20 seconds.
        conn.setConnectTimeout(HTTP_TIMEOUT);
        
        return conn;
	}
	
	/**
	 * Only stored and returned; run never reads it.
	 */
	public void setMappingFuture(Future<?> mappingFuture){
		this.mappingFuture = mappingFuture;
	}
	
	public Future<?> getMappingFuture(){
		return mappingFuture;
	}
	
	/**
	 * 接口扩展
	 *
	 */
	public static interface DownloadRunnerConfig{
		
		boolean isNeedUpdateSourceArticle(int sourceId);
		
		boolean isNeedDownloadPic();
		
	}

	private static void logDebug(String string) {
		Log.d(TAG, string + "");
	}
}
