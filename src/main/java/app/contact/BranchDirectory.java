/*
 * Holds one shared ContactDirectory in a static field and resolves the "current" branch from the
 * app's page index. setDirectory must run first; until then every getter returns null. Each getter
 * resolves the branch again on every call, so the result follows page changes.
 */
package app.contact;

import app.ui.AppUtils;

public class BranchDirectory {
    /**
     * Static and shared by all callers; replaced wholesale by setDirectory.
     */
    private static ContactDirectory directory;

    public BranchDirectory() {
    }

    public static Branch getCurrentBranch() {
        Branch currentBranch = null;
        if (directory != null) {
            // ContactDirectory keys branches by upper-cased name, so these city strings must equal
            // a branch's branchName in upper case or the lookup returns null.
            String cityName = getCityName(AppUtils.getPageCount());
            currentBranch = directory.getBranch(cityName);
        }
        return currentBranch;
    }

    public static String getCurrentEmail() {
        return getCurrentBranch() != null ? getCurrentBranch().email : null;
    }

    public static String getCurrentSalesNumber() {
        // Throws IndexOutOfBoundsException when the current branch has no sales numbers.
        return getCurrentBranch() != null ? (String)getCurrentBranch().salesNumbers.get(0) : null;
    }

    public static Long getCurrentTextNumber() {
        // The long is boxed; it is 0 for a branch without a TEXT section, and null only when no
        // branch is found.
        return getCurrentBranch() != null ? getCurrentBranch().textNumber : null;
    }

    public static void setDirectory(ContactDirectory dir) {
        directory = dir;
    }

    // Unknown indices fall back to the Chicago branch.
    public static String getCityName(int pageIndex) {
        String branchAndCityName = "";
        // Pages 0 and 1 both resolve to CHICAGO, as does any index from 6 upward or below 0.
        switch (pageIndex) {
            case 0:
            case 1:
                branchAndCityName = "CHICAGO";
                break;
            case 2:
                branchAndCityName = "LOS ANGELES";
                break;
            case 3:
                branchAndCityName = "NEW JERSEY";
                break;
            case 4:
                branchAndCityName = "ATLANTA";
                break;
            case 5:
                branchAndCityName = "CLEVELAND";
                break;
            default:
                branchAndCityName = "CHICAGO";
        }

        return branchAndCityName;
    }
}
