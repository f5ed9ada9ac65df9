/*
 * Image record type that ImageInfo.parser builds from JSON; its constructor throws when the source
 * is null.
 */
package app.industrial;

public final class ImageInfo {
   public static final ImageInfoParser parser = new ImageInfoParser(null);

   public ImageInfo(int sequence, String source, double presentationId) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "ImgSrcTxt");
   }
}
