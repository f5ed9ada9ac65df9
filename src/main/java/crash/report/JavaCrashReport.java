/*
 * Crash report backed by a single file, which is also the one-element files array. The file's name
 * without its last extension is the report ID, and remove deletes the file after logging its path.
 * Custom metadata is copied at construction and handed out read-only.
 */
package crash.report;

import crash.logging.CrashLogger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A Java crash report.
 */
public class JavaCrashReport implements CrashReport {
	private final File				file;
	private final File[]			files;
	private final Map<String, Object>	customMetadata;

	public JavaCrashReport(File file) {
		this(file, Collections.<String, Object>emptyMap());
	}

	public JavaCrashReport(File file, Map<String, Object> additionalCustomData) {
		this.file = file;
		this.files = new File[] { file };
		// The copy keeps later changes to the caller's map out of this report; a null map throws
		// here.
		this.customMetadata = new HashMap<>(additionalCustomData);
	}

	@Override
	public ReportType getType() {
		return ReportType.JAVA;
	}

	@Override
	public Map<String, Object> getCustomMetadata() {
		// Read-only view over the internal copy; it rejects writes from callers.
		return Collections.unmodifiableMap(this.customMetadata);
	}

	@Override
	public File[] getFiles() {
		// Returns the stored array itself, so a caller writing into it changes what later calls
		// return.
		return this.files;
	}

	@Override
	public String getFileName() {
		return getFile().getName();
	}

	@Override
	public String getReportId() {
		final String fileName = getFileName();
		// Cuts at the last dot, so "abc.cls.tmp" gives "abc.cls"; the file name must contain a
		// dot.
		return fileName.substring(0, fileName.lastIndexOf('.'));
	}

	@Override
	public File getFile() {
		return this.file;
	}

	@Override
	public void remove() {
		CrashLogger.getInstance().log("Removing report at " + this.file.getPath());
		this.file.delete();
	}
}
