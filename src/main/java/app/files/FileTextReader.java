/*
 * Reads a file into a String; a file that is missing or cannot be opened surfaces as
 * FileNotFoundException.
 */
package app.files;

import java.io.File;
import java.io.FileNotFoundException;

interface FileTextReader {
   String read(File file) throws FileNotFoundException;
}
