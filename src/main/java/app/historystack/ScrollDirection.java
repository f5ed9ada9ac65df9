/*
 * Two directions a page scroll can move in; their pair decides which callback runs when the
 * animation ends.
 */
package app.historystack;

enum ScrollDirection{
	FORWARD,
	BACKWARD
}
