// Stands in for Universal Image Loader's IoUtils.CopyListener under its renamed name.
package utils;

public interface CopyListener extends com.nostra13.universalimageloader.utils.IoUtils.CopyListener {
}
