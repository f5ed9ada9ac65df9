/*
 * Reads a file by its path through a buffered stream, passing the stream to j_2.G for the result
 * and to j_2.f in a finally block.
 */
package app.files;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import u6.j_2;

class StreamFileReader implements FileTextReader {
   private static String readStream(String pathName) throws FileNotFoundException {
      BufferedInputStream bufferedInputStream = null;
      try {
         // If FileInputStream throws FileNotFoundException, the variable stays null and the
         // finally block passes null to j_2.f.
         bufferedInputStream = new BufferedInputStream(new FileInputStream(pathName));
         return j_2.G(bufferedInputStream);
      } finally {
         j_2.f(bufferedInputStream);
      }
   }
   @Override
   public String read(File file) throws FileNotFoundException {
      return readStream(file.getPath());
   }
}
