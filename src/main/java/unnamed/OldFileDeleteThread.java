/*
 * Deletes, on its own thread, each direct child of a folder last modified before expiresTime. A
 * path that is not a folder is left alone.
 */
package unnamed;

import java.io.File;


public final class OldFileDeleteThread extends Thread{
	private final String filePath;
	/**
	 * Epoch milliseconds, compared against File.lastModified.
	 */
	private final long expiresTime;

	public OldFileDeleteThread(String filePath, long expiresTime) {
		super();
		this.filePath = filePath;
		this.expiresTime = expiresTime;
	}

	public void run() {
		File dir = new File(filePath);
		if (dir.isDirectory()) {
			for (File f : dir.listFiles()) {
				long lastmodified = f.lastModified();
				if (lastmodified < expiresTime) {
					f.delete();
				}
			}
		}
	}
	
}
