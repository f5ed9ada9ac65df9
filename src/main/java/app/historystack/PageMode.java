/*
 * Enumerates three page modes: NONE, CURRENT and NEXT.
 */
package app.historystack;

enum PageMode{
	NONE,
	CURRENT,
	NEXT
}
