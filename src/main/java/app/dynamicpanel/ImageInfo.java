/*
 * Describes an image to show: its size in pixels, a caption, display option bits, and a map from
 * density keys x1 to x4 to relative file paths. An instance can be built from a server JSON
 * object, from a preference object plus sizes in dp, from a single path, or from a HashMap. Sizes
 * given in dp are converted with AppUtils.dpToPx when the object is built. getImageSource picks
 * the path that best fits the screen density, and toJson writes the fields out with sizes already
 * in pixels.
 */
package app.dynamicpanel;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.flow.IntPair;

import app.ui.AppUtils;

public class ImageInfo {
    /**
     * parseRelativePaths and the path constructor always put x1, while x2 to x4 appear only when
     * the source gives them.
     */
    private final HashMap relativePaths;
    /**
     * This is 10 dp in pixels, and it is used for both sides of an image built from a bare path.
     */
    private final int smallSize;
    public final int height;
    public final int width;
    public String caption;
    public final int displayOptions;
    /**
     * This is 78 dp in pixels, used when the source gives no height or width.
     */
    public static final int DEFAULT_SIZE;

    public ImageInfo(JSONObject metaData) {
        this.caption = "";
        this.smallSize = AppUtils.dpToPx(10.0F);

        try {
            // isNull is true both for a missing key and for a JSON null, so either falls back to
            // DEFAULT_SIZE. A given value is read as dp and passed through dpToPx.
            this.height = metaData.isNull("height") ? DEFAULT_SIZE : AppUtils.dpToPx(metaData.getInt("height"));
            this.width = metaData.isNull("width") ? DEFAULT_SIZE : AppUtils.dpToPx(metaData.getInt("width"));
            this.caption = !metaData.isNull("caption") ? metaData.getString("caption") : "";
            // A missing DisplOpts means no option bits, so hasBorders returns false.
            this.displayOptions = metaData.isNull("DisplOpts") ? 0 : metaData.getInt("DisplOpts");
            this.relativePaths = this.parseRelativePaths(metaData);
        } catch (Throwable thrown) {
            // A JSONException from getInt or getString is rethrown unchanged without being
            // declared, so a wrongly typed value stops construction.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Without a relativePaths key the map points x1 at the gray button image, which isPlaceholder
     * treats as having no real image.
     */
    private HashMap parseRelativePaths(JSONObject metaData) {
        try {
            if (metaData.has("relativePaths")) {
                JSONObject relativePathsJson = metaData.getJSONObject("relativePaths");
                HashMap<String, String> relativePaths = new HashMap();
                if (relativePathsJson.has("x1")) {
                    relativePaths.put("x1", relativePathsJson.getString("x1"));
                } else {
                    // x1 is always filled, with an empty path when missing, so the fallback in
                    // getImageSource finds an entry in maps built here.
                    relativePaths.put("x1", "");
                }

                if (relativePathsJson.has("x2")) {
                    relativePaths.put("x2", relativePathsJson.getString("x2"));
                }

                if (relativePathsJson.has("x3")) {
                    relativePaths.put("x3", relativePathsJson.getString("x3"));
                }

                if (relativePathsJson.has("x4")) {
                    relativePaths.put("x4", relativePathsJson.getString("x4"));
                }

                return relativePaths;
            } else {
                HashMap<String, String> relativePaths = new HashMap();
                relativePaths.put("x1", "Contents/gfx/iPad/graybutton.png");
                return relativePaths;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ImageSource getImageSource() {
        float density = AppUtils.getDensity();
        float densityScale;
        String relativePath;
        // Tries the highest density first and takes the first key that the screen density reaches
        // and the map holds. For example, density 3.5 with only x1, x2 and x4 gives x2 at scale 2,
        // because 3.5 is below 4 and x3 is missing.
        if (density >= 4.0F && this.relativePaths.containsKey("x4")) {
            relativePath = (String)this.relativePaths.get("x4");
            densityScale = 4.0F;
        } else if (density >= 3.0F && this.relativePaths.containsKey("x3")) {
            relativePath = (String)this.relativePaths.get("x3");
            densityScale = 3.0F;
        } else if (density >= 2.0F && this.relativePaths.containsKey("x2")) {
            relativePath = (String)this.relativePaths.get("x2");
            densityScale = 2.0F;
        } else {
            // The fallback uses x1 at scale 1 whatever the density.
            relativePath = (String)this.relativePaths.get("x1");
            densityScale = 1.0F;
        }

        return new ImageSource(relativePath, densityScale);
    }

    /**
     * An empty path or the gray-button image means there is no real image, only a frame to show.
     */
    public boolean isPlaceholder() {
        String path = getImageSource().path;
        return path.isEmpty() || path.contains("iPad/graybutton.png");
    }

    /**
     * The image in the form the server gives it (and the item banners parse back).
     */
    public JSONObject getImageUrl() {
        return toJson();
    }

    /**
     * True when the image is at least as wide as the 95 dp image of a large landing cell.
     */
    public boolean isLargeImage() {
        return this.width >= AppUtils.dpToPx(95.0F);
    }

    public boolean hasBorders() {
        // Tests bit 1 of displayOptions. For example, DisplOpts 3 has the bit and shows borders,
        // while 2 does not.
        return (this.displayOptions & BorderOption.SHOW_BORDERS_MASK.getValue()) != 0;
    }

    /**
     * Shrinks the image to a maximum width while keeping its aspect ratio. Images already narrow
     * enough keep their size.
     */
    public IntPair getScaledSize(int eightyPercentOfScreenWidth) {
        int scaledHeight = this.height;
        int scaledWidth = this.width;
        if (scaledWidth > eightyPercentOfScreenWidth) {
            // Height is scaled by the same factor as width and then truncated. For example, width
            // 400 and height 300 with a limit of 200 give 200 wide and 150 high.
            scaledHeight = (int)((float)scaledHeight * (float)eightyPercentOfScreenWidth / (float)scaledWidth);
            scaledWidth = eightyPercentOfScreenWidth;
        }

        // IntPair takes the height first, then the width.
        return new IntPair(scaledHeight, scaledWidth);
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("height", this.height);
            json.put("width", this.width);
            json.put("caption", this.caption);
            json.put("DisplOpts", this.displayOptions);
            JSONObject rpJson = new JSONObject();
            // Every map entry is copied, so the written relativePaths holds exactly the map's
            // keys.
            Iterator iterator = this.relativePaths.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                rpJson.put(key, this.relativePaths.get(key));
            }

            json.put("relativePaths", rpJson);
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ImageInfo(JSONObject imagePref, int width, int height) {
        this.caption = "";
        this.smallSize = AppUtils.dpToPx(10.0F);
        // A size of zero falls back to DEFAULT_SIZE, and any other value is taken as dp. Note that
        // the parameters come in the order width, then height.
        this.height = height == 0 ? DEFAULT_SIZE : AppUtils.dpToPx(height);
        this.width = width == 0 ? DEFAULT_SIZE : AppUtils.dpToPx(width);
        this.caption = "";
        this.displayOptions = 0;
        // Paths come from imagePref's relativePaths key. Caption and display options stay empty.
        this.relativePaths = this.parseRelativePaths(imagePref);
    }

    public ImageInfo(String path) {
        this.caption = "";
        this.smallSize = AppUtils.dpToPx(10.0F);
        // A bare path gives a small square with smallSize on each side, using the path as the x1
        // image.
        this.height = this.width = this.smallSize;
        this.caption = "";
        this.displayOptions = 0;
        HashMap<String, String> relativePaths = new HashMap();
        relativePaths.put("x1", path);
        this.relativePaths = relativePaths;
    }

    /**
     * Values are used as given, with no dp conversion, and the relativePaths map is kept rather
     * than copied. A missing height, width or DisplOpts makes the Integer unboxing throw.
     */
    public ImageInfo(HashMap hashJson) {
        this.caption = "";
        this.smallSize = AppUtils.dpToPx(10.0F);
        this.height = (Integer)hashJson.get("height");
        this.width = (Integer)hashJson.get("width");
        this.caption = (String)hashJson.get("caption");
        this.displayOptions = (Integer)hashJson.get("DisplOpts");
        this.relativePaths = (HashMap)hashJson.get("relativePaths");
    }

    static {
        // The pixel value is fixed once, when the class loads.
        DEFAULT_SIZE = AppUtils.dpToPx(78.0F);
    }

    /**
     * Lets a checked exception leave a method that does not declare it, because the generic cast
     * is unchecked. Callers write throw sneakyThrow(...) only so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
