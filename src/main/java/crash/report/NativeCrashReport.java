/*
 * Crash report backed by a directory. The directory's name is the report ID, its current entries
 * are the files, and remove deletes each entry and then the directory, logging every path. It has
 * no single file, file name or metadata, so those methods return null.
 */
package crash.report;

import crash.logging.CrashLogger;

import java.io.File;
import java.util.Map;

/**
 * A native crash report kept as a directory of files.
 */
public class NativeCrashReport implements CrashReport {
	private final File directory;

	public NativeCrashReport(File directory) {
		this.directory = directory;
	}

	@Override
	public ReportType getType() {
		return ReportType.NATIVE;
	}

	@Override
	public String getReportId() {
		return this.directory.getName();
	}

	@Override
	public String getFileName() {
		return null;
	}

	@Override
	public File getFile() {
		return null;
	}

	@Override
	public File[] getFiles() {
		// Lists the entries anew on each call; listFiles returns null when the path is not a
		// readable directory.
		return this.directory.listFiles();
	}

	@Override
	public Map<String, Object> getCustomMetadata() {
		return null;
	}

	@Override
	public void remove() {
		// Entries are deleted first because File.delete removes a directory only when it is empty;
		// subdirectories are not walked.
		for (File file : getFiles()) {
			CrashLogger.getInstance().log("Removing native report file at " + file.getPath());
			file.delete();
		}

		CrashLogger.getInstance().log("Removing native report directory at " + this.directory);
		this.directory.delete();
	}
}
