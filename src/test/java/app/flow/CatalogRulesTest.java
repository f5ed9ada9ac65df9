package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.industrial.DynamicPageLinkHolder;
import app.industrial.IndustrialSpecIndex;
import app.industrial.SiblingLinkPresenter;
import app.network.parsing.SurfacedProductList;
import app.product.CadDownloadOptions;
import app.product.Price;
import app.product.ProductDetails;
import app.ui.AppUtils;

import com.drabetia.drabetia_carr_app.architecture.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import table.ColorLabel;
import table.ColumnFit;
import table.FlowTable;
import table.StyledText;
import table.TableHeaderGroup;
import table.TableSection;
import table.TextColor;

/** Rules of the catalog: page, product, link and table parsing, column fitting and industrial information. */
@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {
    private static final String COLLECTIONS = "/WebParts/Activity/AcmeApp/MobileProductCollections.aspx?";
    private static final String LINK = "'Link':{'LnkUrl':'request=X','PageTitle':'Fasteners'}";

    @Before
    public void appResources() {
        // what MainActivity.onCreate keeps for the catalog's static callers
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(MainActivity.class, "appResources", app.getResources());
        ReflectionHelpers.setStaticField(MainActivity.class, "appContext", app);
    }

    private static JSONObject json(String text) throws JSONException {
        return new JSONObject(text.replace('\'', '"'));
    }

    private static MisaNiaLink deselect(String text) throws JSONException {
        return MisaNiaLink.factory.parseDeselectLink(json(text));
    }

    private static String product(String extra) {
        return "{'unitOfMeasure':'Each','unitOfMeasureSingular':'Each','unitOfMeasurePlural':'Each','partNumber':'91251A540',"
                + "'stockStatusMessage':'In stock','partNumberDescription':'Hex Head Screw','partNumberSubTitleDescription':'Steel'" + extra + "}";
    }

    @Test
    public void deselectLinksReadTheirTypeSequenceAndCollectionsPath() throws Exception {
        MisaNiaLink spec = deselect("{'LinkText':'Material: Nylon','SelectSequence':2,'FilterID':17.5,'MisaNiaType':'Spec'," + LINK + "}");
        assertEquals("Material: Nylon", spec.getLinkText());
        assertEquals(2, spec.getSelectSequence());
        assertEquals(17.5, spec.getFilterId(), 0);
        assertEquals(LinkType.Spec, spec.getType());
        assertTrue(spec.getLinkData().label().endsWith("?request=X"));
        assertFalse(spec.getLinkData().label().startsWith(COLLECTIONS));
        assertEquals(COLLECTIONS + "request=X", deselect("{'LinkText':'Saved','MisaNiaType':'Collections'," + LINK + "}").getLinkData().label());

        // an unknown (or wrongly cased) type, and missing or null text, sequence, filter and link
        MisaNiaLink bare = deselect("{'LinkText':null,'MisaNiaType':'spec','SelectSequence':null}");
        assertEquals("", bare.getLinkText());
        assertEquals(LinkType.Unknown, bare.getType());
        assertEquals(-1, bare.getSelectSequence());
        assertEquals(-1.0, bare.getFilterId(), 0);
        assertNull(bare.getLinkData());

        // the "all spec filters" link needs both its text and sequence -1
        MisaNiaLink sequenced = deselect("{'LinkText':'AllSpecFilters','SelectSequence':0}");
        MisaNiaLink all = deselect("{'LinkText':'AllSpecFilters'}");
        assertSame(all, MisaNiaLink.factory.findAllSpecFiltersLink(new ArrayList<>(Arrays.asList(spec, sequenced, all))));
        assertNull(MisaNiaLink.factory.findAllSpecFiltersLink(new ArrayList<>(Arrays.asList(spec, sequenced))));
    }

    @Test
    public void productWithoutDeselectLinksGetsThemFromItsNarrowToBroadItems() throws Exception {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            items.append(i > 1 ? "," : "").append("{'Id':" + i + ",'AttributeName':'A" + i + "','ValueName':'V" + i + "','FilterId':" + (10 + i)
                    + ",'FilterValue':'f" + i + "','SearchId':42,'SearchText':'hex screw'}");
        }
        ProductDetails details = new ProductDetails(json(product(",'MobileNarrowToBroadSearchItems':[" + items + "]")));
        assertEquals(6, details.getMobileNarrowToBroadSearchItems().size());
        ArrayList<MisaNiaLink> links = details.getMisaNiaLinks();
        String base = "/webparts/content/acmeapp/mobilecontainerpagedata.aspx?request=ISNARROWTOBROAD_SRCHID_42&filters=";
        // only the first five items become spec links, each searching by the others
        assertEquals(6, links.size());
        assertEquals("A1: V1", links.get(0).getLinkText());
        assertEquals(LinkType.Spec, links.get(0).getType());
        assertEquals(0, links.get(0).getSelectSequence());
        assertEquals(11.0, links.get(0).getFilterId(), 0);
        assertEquals(base + "%5Bf2%2Cf3%2Cf4%2Cf5%5D", links.get(0).getLinkData().label());
        assertEquals(4, links.get(4).getSelectSequence());
        assertEquals(base + "%5Bf1%2Cf2%2Cf3%2Cf4%5D", links.get(4).getLinkData().label());
        assertEquals("hex screw", links.get(4).getLinkData().secondaryText());
        MisaNiaLink all = links.get(5);
        assertSame(all, MisaNiaLink.factory.findAllSpecFiltersLink(links));
        assertEquals(base + "%5Bf1%2Cf2%2Cf3%2Cf4%2Cf5%5D", all.getLinkData().label());

        // deselect links the server gives win over the items
        ProductDetails given = new ProductDetails(json(product(",'MisaNiaLinks':[{'LinkText':'Material: Steel','MisaNiaType':'Spec'}],'MobileNarrowToBroadSearchItems':[" + items + "]")));
        assertEquals(1, given.getMisaNiaLinks().size());
        assertEquals("Material: Steel", ((MisaNiaLink) given.getMisaNiaLinks().get(0)).getLinkText());
    }

    @Test
    public void productNeedsItsRequiredKeysAndDefaultsTheOptionalOnes() throws Exception {
        try {
            new ProductDetails(json(product("").replace("'partNumber':'91251A540',", "")));
            fail("a product without a part number");
        } catch (Exception e) {
            assertTrue(e instanceof JSONException);
        }
        ProductDetails bare = new ProductDetails(json(product(",'prices':null,'specificationChoicesAreLegacy':null,'downloadCAD2DOptions':{}")));
        assertTrue(bare.getPrices().isEmpty());
        assertTrue(bare.getSpecifications().isEmpty());
        assertTrue(bare.getMisaNiaLinks().isEmpty());
        assertFalse(bare.getSpecificationChoicesAreLegacy());
        assertNull("no CAD files, no CAD downloads", bare.getCadDownloadOptions());

        ProductDetails full = new ProductDetails(json(product(",'prices':[{'priceValue':'$7.62','priceDsc':'Each'}],'downloadCAD3DOptions':{'STEP':'cad/a.step','IGES':null}")));
        assertEquals("91251A540", full.getPartNumber());
        assertEquals("$7.62", ((Price) full.getPrices().get(0)).getValue());
        CadDownloadOptions cad = full.getCadDownloadOptions();
        assertTrue(cad.get2DOptions().isEmpty());
        assertEquals("a null file is left out", 1, cad.get3DOptions().size());
        assertEquals("cad/a.step", cad.get3DOptions().get("STEP"));
    }

    @Test
    public void catalogPageKeepsFlowOrderShareLinkAndDeselectLinks() throws Exception {
        try {
            new ProductPageData(json("{'pageType':'dynflow'}"));
            fail("a page without a name");
        } catch (Exception e) {
            assertTrue(e instanceof JSONException);
        }
        ProductPageData page = new ProductPageData(json("{'pageName':'Fasteners','pageType':'dynflow','SpecFlows':[{'Nm':'Material'}],"
                + "'flows':[{'Nm':'Screws'},{'Nm':'Washers'}],'FilteringText':['Nylon'],'SharePageLink':'null',"
                + "'MisaNiaLinks':[{'LinkText':'Material: Nylon','MisaNiaType':'Spec'}]}"));
        assertEquals("Fasteners", page.getTitle());
        assertEquals("dynflow", page.getPageType());
        // spec flows follow the page's own flows
        assertEquals("Screws", ((FlowSectionData) page.getFlows().get(0)).getName());
        assertEquals("Washers", ((FlowSectionData) page.getFlows().get(1)).getName());
        assertEquals("Material", ((FlowSectionData) page.getFlows().get(2)).getName());
        assertEquals(Arrays.asList("Nylon"), page.filteringText);
        assertEquals("Material: Nylon", ((MisaNiaLink) page.getMisaNiaLinks().get(0)).getLinkText());
        assertEquals("'null' is no share link", "", page.getPageLink());
        assertTrue(page.industrialInfo.getLinkMap().isEmpty());

        ProductPageData shared = new ProductPageData(json("{'pageName':'Fasteners','pageType':'dynflow','SharePageLink':'catalog/fasteners'}"));
        assertEquals(AppUtils.getBaseUrl() + "/catalog/fasteners", shared.getPageLink());
    }

    @Test
    public void flowSectionsDefaultMissingKeysAndNestTheirChildren() throws Exception {
        FlowSectionData section = FlowSectionData.fromJson(json("{'Nm':null,'AttrId':9,'Imgs':[null,{'width':20,'height':20}],"
                + "'Chldrn':[{'Nm':'Nylon','Id':7,'ProductCnt':3,'Lnk':{'LnkUrl':'request=N','PageTitle':'Nylon'},'Chldrn':[{'Nm':'Deep'}]}]}"));
        assertEquals("", section.getName());
        assertEquals("", section.getSecondaryName());
        assertEquals("", section.getCopyText());
        assertNull(section.getId());
        assertEquals(Long.valueOf(9), section.getAttrId());
        assertNull(section.getLink());
        assertNull(section.getTable());
        assertEquals("a null image is skipped", 1, section.getImages().size());
        assertEquals(0, section.getProductCount());
        FlowSectionData child = (FlowSectionData) section.getChildren().get(0);
        assertEquals("Nylon", child.getName());
        assertEquals(Long.valueOf(7), child.getId());
        assertEquals(3, child.getProductCount());
        assertEquals("Nylon", child.getLink().secondaryText());
        assertEquals("Deep", ((FlowSectionData) child.getChildren().get(0)).getName());
    }

    private static String cell(int seq, String type, String value) {
        return "{'CellSpan':1,'ColSeq':" + seq + ",'IndentLvlCnt':0,'ColTypTxt':'" + type + "','Val':'" + value + "','IsNull':false,"
                + "'ContentColsSeqs':[],'Footnotes':[],'ImgList':[]}";
    }

    private static String row(String type, String partNumber, String spec, String price) {
        return "{'HierarchyLevel':0,'TypTxt':'" + type + "','Cells':[" + cell(1, "PARTNBR", partNumber) + "," + cell(2, "SPEC", spec) + "," + cell(3, "PRCE", price) + "]}";
    }

    @Test
    public void tableColumnsFitTheWidthGroupByGroup() throws Exception {
        TableSection section = TableSection.parse(json("{'Typ':0,'BaseHdrCols':[{'Seq':1,'Typ':'PARTNBR'},{'Seq':2,'Typ':'SPEC'},{'Seq':3,'Typ':'PRCE'}],'Rows':["
                + row("HDR", "", "Spec", "Price") + "," + row("CONTENT", "91251A540", "Stainlesssteelwithzincyellowchromateplatingfinish", "9.84") + "]}"));
        FlowTable table = FlowTable.create(section, 0);
        // part numbers are dropped; with room for all, the rest (and the stretching column 4) is tabular
        assertEquals(Arrays.asList(1), table.getLayoutGroups(ColumnFit.DROPPED, 5000));
        assertEquals(Arrays.asList(2, 3, 4), table.getLayoutGroups(ColumnFit.TABULAR, 5000));
        assertTrue(table.getLayoutGroups(ColumnFit.WRAPPED, 5000).isEmpty());

        int spec = table.countCellsIn(new ArrayList<>(Arrays.asList(2)), 5000);
        int price = table.countCellsIn(new ArrayList<>(Arrays.asList(3)), 5000);
        assertTrue(spec > price && price > 0);
        // a spec too wide for the table wraps, and the narrower price after it still fits
        assertEquals(Arrays.asList(1), table.getLayoutGroups(ColumnFit.DROPPED, price));
        assertEquals(Arrays.asList(3, 4), table.getLayoutGroups(ColumnFit.TABULAR, price));
        assertEquals(Arrays.asList(2), table.getLayoutGroups(ColumnFit.WRAPPED, price));

        // header rows in a row share one header group; a header row after a pivot row opens one under it
        FlowTable pivoted = FlowTable.create(TableSection.parse(json("{'Typ':0,'BaseHdrCols':[{'Seq':1,'Typ':'PARTNBR'},{'Seq':2,'Typ':'SPEC'},{'Seq':3,'Typ':'PRCE'}],'Rows':["
                + row("SUPER_HDR", "", "Size", "") + "," + row("HDR", "", "Spec", "Price") + "," + row("PIVOT", "Nylon", "", "") + ","
                + row("HDR", "", "Spec", "Price") + "," + row("CONTENT", "91251A540", "Nylon", "9.84") + "]}")), 0);
        assertEquals(2, ((TableHeaderGroup) pivoted.getChild(0)).getSections().size());
        assertEquals(1, ((TableHeaderGroup) pivoted.getChild(0).getChild(0).getChild(0)).getSections().size());

        // footnote colour code 3 is black
        assertEquals(TextColor.BLACK, ColorLabel.fromStyled(StyledText.parse(json("{'Color':3,'Txt':'*'}"))).getColor());
    }

    @Test
    public void surfacedProductsKeepAnEntryWithoutALink() throws Exception {
        SurfacedProductList list = new SurfacedProductList(new JSONArray("[{'SpecsToDisplayList':[],'PartNumberData':{'PartNumber':'91251A540','Link':null}}]"), new ArrayList<>(), null);
        assertEquals("91251A540", list.getProducts().get(0).getPartNumber());
        assertNull(list.getProducts().get(0).getLink());
    }

    private static String query(int id) {
        return "{'Id':" + id + ",'QueryData':{'CanonicalNormIds':[1],'Ids':[" + id + "],'QueryType':'Spec','HasMoreContent':false}}";
    }

    @Test
    public void industrialInformationFollowsTheSpecsValueOrder() throws Exception {
        ProductPageData page = new ProductPageData(json("{'pageName':'Fasteners','pageType':'dynflow','IndustrialInformationAttributeMap':{'55':"
                + "{'AttributeId':55,'SpecValueIndustrialInfoQueries':[" + query(3) + "," + query(1) + ",{'Id':2,'QueryData':null}]}}}"));
        IndustrialSpecIndex index = (IndustrialSpecIndex) page.industrialInfo.getLinkMap().get(55L);
        assertEquals(55L, index.getId());
        assertEquals("a value without a query is skipped", Arrays.asList(3L, 1L), index.getValueIds());

        index.load(FlowSectionData.fromJson(json("{'Nm':'Material','AttrId':55,'Chldrn':[{'Nm':'Nylon','Id':1,'Lnk':{'LnkUrl':'request=N','PageTitle':'Nylon'}},"
                + "{'Nm':'Brass','Id':9},{'Nm':'Steel','Id':3,'Lnk':{'LnkUrl':'request=S','PageTitle':'Steel'}}]}")));
        assertEquals(Arrays.asList(1L, 3L), index.getValueIds());
        HashMap links = index.getIndexMap();
        assertEquals("Nylon", ((DynamicPageLinkHolder) links.get(1L)).getLink().secondaryText());
        assertEquals("Steel", ((DynamicPageLinkHolder) links.get(3L)).getLink().secondaryText());
        assertTrue(links.containsKey(9L));
    }

    @Test
    public void industrialCountButtonNamesTheProductCount() throws Exception {
        HashMap<Long, DynamicPageLinkHolder> map = new HashMap<>();
        map.put(1L, new DynamicPageLinkHolder(null));
        SiblingLinkPresenter presenter = new SiblingLinkPresenter(map, 1L, new ArrayList());
        assertTrue(presenter.hasLink());
        assertFalse(new SiblingLinkPresenter(map, 2L, new ArrayList()).hasLink());
        String[][] cases = {{"1", "1 Product"}, {"1234", "1,234 Products"}, {"2", "2 Products"}, {"0", "Products"}, {"-3", "Products"}};
        for (String[] c : cases) {
            presenter.updateLabel(Integer.parseInt(c[0]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0], c[1], presenter.getLabel().getValue());
        }
    }
}
