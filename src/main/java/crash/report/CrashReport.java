package crash.report;

import java.io.File;
import java.util.Map;

/**
 * A crash report kept on disk until it is sent: its kind, the files it holds and its metadata.
 */
public interface CrashReport {
	ReportType getType();

	Map<String, Object> getCustomMetadata();

	File[] getFiles();

	String getFileName();

	String getReportId();

	File getFile();

	void remove();
}
