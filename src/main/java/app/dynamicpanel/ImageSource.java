package app.dynamicpanel;

/**
 * Holds the image path chosen by ImageInfo.getImageSource.
 */
public class ImageSource {
    public final String path;

    public ImageSource(String path, float densityScaleToRequest) {
        this.path = path;
    }
}
