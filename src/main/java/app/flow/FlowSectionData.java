/*
 * Holds one flow section as parsed from JSON, forming a tree through its children list. fromJson
 * reads each key with a fallback (empty strings, an empty image list, nulls and zero) and recurses
 * into child objects. FlowSection.bindData then reads the result through the getters.
 */
package app.flow;

import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.DynamicPageLinkData;

import app.dynamicpanel.ImageInfo;
import table.TableSection;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowSectionData {
    private String title;
    private String subtitle;
    private Long id;
    private Long attrId;
    private String name;
    private String secondaryName;
    private ArrayList<ImageInfo> images;
    private String copyText;
    private Boolean header;
    private Boolean visible;
    private HashMap extras;
    private TableSection table;
    private com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.SectionType sectionType;
    private ArrayList children = new ArrayList();
    private int productCount;
    private DynamicPageLinkData link;

    /**
     * Leaves attrId null and productCount 0; the list arguments are stored as the same objects,
     * not copied.
     */
    public FlowSectionData(String name, String secondaryName, Long id, ArrayList<ImageInfo> images,
                           DynamicPageLinkData link, String copyText, TableSection table,
                           com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.SectionType sectionType, ArrayList children) {
        this.name = name;
        this.secondaryName = secondaryName;
        this.id = id;
        this.images = images;
        this.link = link;
        this.copyText = copyText;
        this.table = table;
        this.children = children;
        this.sectionType = sectionType;
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so either yields the
     * default: name, secondary name and copy text become empty strings, images an empty list,
     * productCount 0, and the other values null.
     */
    public static FlowSectionData fromJson(JSONObject json) {
        try {
            String name;
            String secondaryName;
            Long attrId = null;
            ArrayList<ImageInfo> images = new ArrayList<>();
            DynamicPageLinkData link = null;
            TableSection table = null;
            com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.SectionType sectionType = null;
            ArrayList children = new ArrayList();
            int productCount = 0;
            if (json.isNull("Nm")) {
                name = "";
            } else {
                name = json.getString("Nm");
            }
            if (json.isNull("SecondaryNm")) {
                secondaryName = "";
            } else {
                secondaryName = json.getString("SecondaryNm");
            }
            Long id = !json.isNull("Id") ? Long.valueOf(json.getLong("Id")) : null;
            if (!json.isNull("AttrId")) {
                attrId = Long.valueOf(json.getLong("AttrId"));
            }
            String copyText = !json.isNull("CpyTxt") ? json.getString("CpyTxt") : "";
            if (!json.isNull("Imgs")) {
                JSONArray imageArray = json.getJSONArray("Imgs");
                for (int index = 0; index < imageArray.length(); index++) {
                    // Null entries in the image array are skipped; each other entry becomes an
                    // ImageInfo in array order.
                    if (!imageArray.isNull(index)) {
                        images.add(new ImageInfo(imageArray.getJSONObject(index)));
                    }
                }
            }
            if (!json.isNull("Lnk")) {
                link = new DynamicPageLinkData(json.getJSONObject("Lnk"));
            }
            if (!json.isNull("Tbl")) {
                table = TableSection.parse(json.getJSONObject("Tbl"));
            }
            if (!json.isNull("SectionTyp")) {
                sectionType = com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.SectionType.fromValue(json.getInt("SectionTyp"));
            }
            if (!json.isNull("ProductCnt")) {
                productCount = json.getInt("ProductCnt");
            }
            if (!json.isNull("Chldrn")) {
                // Each child object is parsed by a recursive fromJson call, so the resulting tree
                // mirrors the nesting of the JSON.
                JSONArray childArray = json.getJSONArray("Chldrn");
                for (int index = 0; index < childArray.length(); index++) {
                    children.add(fromJson(childArray.getJSONObject(index)));
                }
            }
            return new FlowSectionData(name, secondaryName, id, attrId, images, link, copyText, table, sectionType, children, productCount);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Boolean isVisible() {
        return this.visible;
    }

    public Boolean isHeader() {
        return this.header;
    }

    public Long getAttrId() {
        return this.attrId;
    }

    public ArrayList getChildren() {
        return this.children;
    }

    public String getCopyText() {
        return this.copyText;
    }

    public Long getId() {
        return this.id;
    }

    public ArrayList<ImageInfo> getImages() {
        return this.images;
    }

    public DynamicPageLinkData getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public int getProductCount() {
        return this.productCount;
    }

    public String getSecondaryName() {
        return this.secondaryName;
    }

    public com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.SectionType getSectionType() {
        return this.sectionType;
    }

    public HashMap getExtras() {
        return this.extras;
    }

    public TableSection getTable() {
        return this.table;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Full constructor used by fromJson; unlike the shorter one, it also sets attrId and
     * productCount.
     */
    public FlowSectionData(String name, String secondaryName, Long id, Long attrId, ArrayList<ImageInfo> images,
                           DynamicPageLinkData link, String copyText, TableSection table,
                           com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.SectionType sectionType, ArrayList children, int productCount) {
        this.name = name;
        this.secondaryName = secondaryName;
        this.id = id;
        this.attrId = attrId;
        this.images = images;
        this.link = link;
        this.copyText = copyText;
        this.table = table;
        this.children = children;
        this.sectionType = sectionType;
        this.productCount = productCount;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
