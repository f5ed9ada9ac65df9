/*
 * Mutable share payload filled by chained builder calls, each returning this. withFile sets a file
 * attachment, withPartNumber derives a link and its texts from a part number, and withShareSheet
 * sets the texts directly. Each call overwrites only the fields it sets, so values from an earlier
 * call survive, and the getters read the combined result.
 */
package app.sharing;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import app.ui.AppUtils;

public final class ShareContent {
    private final String baseUrl;
    private Uri uri;
    private String shareUrl;
    private String subject;
    private String shareDescription;
    private String shareTitle;
    private String shareBody;
    private String partNumber;
    private String emailBody;
    private String fileName;
    private String mimeType;
    private String shareMethod;
    private boolean extraEnabled;
    private boolean partNumberVisible;

    /**
     * Every text field starts as an empty string, so before withFile runs, getFileUri is the only
     * getter that can return null. baseUrl is read once here and never changes.
     */
    public ShareContent() {
        this.baseUrl = AppUtils.getBaseUrl();
        this.shareTitle = "";
        this.shareUrl = "";
        this.shareDescription = "";
        this.subject = "";
        this.partNumber = "";
        this.fileName = "";
        this.mimeType = "";
        this.shareBody = "";
        this.emailBody = "";
        this.shareMethod = "";
    }

    /**
     * Sets the attachment and replaces shareDescription with displayText, but leaves shareBody and
     * emailBody as they were.
     */
    public final ShareContent withFile(Uri uri, String fileName, String displayText, String mimeType) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(displayText, "displayText");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");

        this.uri = uri;
        this.fileName = fileName;
        this.shareDescription = displayText;
        this.mimeType = mimeType;
        return this;
    }

    public final ShareContent withPartNumber(String partNumber, String partNumberDescription, String partNumberSubtitleDescription, boolean partNumberVisible, String shareMethod) {
        Intrinsics.checkNotNullParameter(partNumber, "partNumber");
        Intrinsics.checkNotNullParameter(partNumberDescription, "partNumberDescription");
        Intrinsics.checkNotNullParameter(partNumberSubtitleDescription, "partNumberSubtitleDescription");
        Intrinsics.checkNotNullParameter(shareMethod, "shareMethod");

        this.partNumber = partNumber;
        // For baseUrl "B" and part "A12", shareUrl becomes "B/A12". It must be set first because
        // the next line reads it through getShareUrl.
        this.shareUrl = this.baseUrl + "/" + partNumber;
        // With description "Brake pad" and subtitle "front", this gives "Brake pad, front \n\n"
        // followed by the share URL.
        this.shareDescription = partNumberDescription + ", " + partNumberSubtitleDescription + " \n\n" + this.getShareUrl();
        this.shareTitle = Intrinsics.stringPlus("Share Northwind Parts item ", partNumber);
        this.subject = Intrinsics.stringPlus("Northwind Parts Item ", partNumber);
        // The body and email text both copy the finished description, so they have to be set after
        // it is built.
        this.shareBody = this.getShareDescription();
        this.emailBody = this.getShareDescription();
        this.partNumberVisible = partNumberVisible;
        this.shareMethod = shareMethod;
        return this;
    }

    /**
     * Fills in defaults for each argument whose bit is set in mask, then calls withShareSheet.
     * Bits 1 through 32 replace the six strings, in order, with "", and bit 64 forces extraEnabled
     * to true. For mask 96, endText becomes "" and extraEnabled true, while the other values pass
     * through.
     */
    public static ShareContent withShareSheetDefaults(ShareContent instance,
                                                      String shareSheetUrl,
                                                      String shareSheetDisplayText,
                                                      String subjectLine,
                                                      String displayText,
                                                      String emailText,
                                                      String endText,
                                                      boolean extraEnabled,
                                                      int mask,
                                                      Object unused) {
        return instance.withShareSheet(
                (mask & 1) != 0 ? "" : shareSheetUrl,
                (mask & 2) != 0 ? "" : shareSheetDisplayText,
                (mask & 4) != 0 ? "" : subjectLine,
                (mask & 8) != 0 ? "" : displayText,
                (mask & 16) != 0 ? "" : emailText,
                (mask & 32) != 0 ? "" : endText,
                (mask & 64) != 0 ? true : extraEnabled
        );
    }

    public final ShareContent withShareSheet(String shareSheetUrl,
                                             String shareSheetDisplayText,
                                             String subjectLine,
                                             String displayText,
                                             String emailText,
                                             String endText,
                                             boolean extraEnabled) {
        Intrinsics.checkNotNullParameter(shareSheetUrl, "shareSheetUrl");
        Intrinsics.checkNotNullParameter(shareSheetDisplayText, "shareSheetDisplayText");
        Intrinsics.checkNotNullParameter(subjectLine, "subjectLine");
        Intrinsics.checkNotNullParameter(displayText, "displayText");
        Intrinsics.checkNotNullParameter(emailText, "emailText");
        Intrinsics.checkNotNullParameter(endText, "endText");

        this.shareUrl = shareSheetUrl;
        this.shareDescription = shareSheetDisplayText;
        this.subject = subjectLine;
        this.emailBody = emailText;
        this.shareTitle = displayText;

        StringBuilder sb = new StringBuilder();
        // With display text "Hi", URL "u" and end text "Bye", the body is "Hi \n u \n\n Bye". An
        // empty endText drops the last separator, giving "Hi \n u".
        if (endText.length() > 0) {
            sb.append(shareSheetDisplayText)
                    .append(" \n ").append(shareSheetUrl)
                    .append(" \n\n ").append(endText);
        } else {
            sb.append(shareSheetDisplayText)
                    .append(" \n ").append(shareSheetUrl);
        }

        this.shareBody = sb.toString();
        this.extraEnabled = extraEnabled;
        // shareMethod is set to "toolset" here whatever withPartNumber set before.
        this.shareMethod = "toolset";
        return this;
    }

    public final String getShareDescription() { return this.shareDescription; }
    public final String getEmailBody() { return this.emailBody; }
    public final String getFileName() { return this.fileName; }
    public final String getShareTitle() { return this.shareTitle; }
    public final String getShareBody() { return this.shareBody; }
    public final String getMimeType() { return this.mimeType; }
    public final String getPartNumber() { return this.partNumber; }
    public final String getShareMethod() { return this.shareMethod; }
    public final boolean isExtraEnabled() { return this.extraEnabled; }
    public final boolean isPartNumberVisible() { return this.partNumberVisible; }
    public final String getSubject() { return this.subject; }
    public final Uri getFileUri() { return this.uri; }
    public final String getShareUrl() { return this.shareUrl; }
}
