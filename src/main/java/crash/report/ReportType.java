/*
 * Two kinds of crash report: JAVA for a single-file report, NATIVE for a directory of files.
 */
package crash.report;

public enum ReportType {
	JAVA,
	NATIVE
}
