package app.collections2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import app.catalog.model.BaseResponse;
import app.catalog.model.CollectionType;
import app.catalog.model.CollectionsPage;
import app.catalog.model.ListSummaryResponse;
import app.collections3.CollectionModel;

import collections.CollectionList;
import collections.RemoveCollectionHandler;
import collections.ResourceEntry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the Lists jobs rest on: list-summary replies, the saved/unsaved banner, unsave replies, the Lists page model. */
@RunWith(RobolectricTestRunner.class)
public class ListsRulesTest {

    /** The bookmark popover's rows: a logged-out reply gives none; the default list is read-only; holding the page means selected. */
    @Test
    public void listSummaryReplyBecomesPopoverRows() throws Exception {
        String rows = "[{CollectionId:7,CollectionName:'Favourites',DefaultCollection:true,ContainsResource:false,CollectionType:'SavedCollection'},"
                + "{CollectionId:9,CollectionName:'Spares',DefaultCollection:false,ContainsResource:true,CollectionType:'CustomerCreatedCollection'},"
                + "{CollectionId:11,CollectionName:'Odd',CollectionType:'OrderedCollection'}]";
        assertTrue(new ListSummaryResponse(new JSONObject("{logged_in:false,list_summary:" + rows + "}")).getListSummaries().isEmpty());

        CollectionList list = new CollectionList(new ListSummaryResponse(new JSONObject("{logged_in:true,list_summary:" + rows + "}")));
        assertEquals(3, list.getCollections().size());
        assertTrue(list.findCollection(7L).isReadOnly());
        assertFalse(list.findCollection(7L).isSelected());
        assertEquals(CollectionType.SavedCollection, list.findCollection(7L).getCollectionType());
        assertFalse(list.findCollection(9L).isReadOnly());
        assertTrue(list.findCollection(9L).isSelected());
        assertEquals(CollectionType.CustomerCreatedCollection, list.findCollection(9L).getCollectionType());
        // only the two kinds the popover offers are known; anything else is uninitialised
        assertEquals(CollectionType.Uninitialized, list.findCollection(11L).getCollectionType());
        assertNull(list.findCollection(8L));
        assertNull(list.findCollection(null));

        // the bookmark is shaded while any list holds the page
        assertTrue(list.hasSelectedCollection());
        list.findCollection(9L).setSelected(false);
        assertFalse(list.hasSelectedCollection());
    }

    private static String banner(SaveCountTracker tracker) throws Exception {
        Method build = SaveCountTracker.class.getDeclaredMethod("buildMessage");
        build.setAccessible(true);
        return (String) build.invoke(tracker);
    }

    /** The banner after the popover closes: the list's name for one change, a count for several; saves and unsaves of one list cancel out. */
    @Test
    public void bannerNamesOneListAndCountsSeveral() throws Exception {
        SaveCountTracker one = new SaveCountTracker("Ball Bearing", "", null);
        one.recordSave("Spares", 9L);
        assertEquals("Ball Bearing saved to Spares", banner(one));
        one.recordSave("Favourites", 7L);
        assertEquals("Ball Bearing saved to 2 Lists", banner(one));

        SaveCountTracker unsaved = new SaveCountTracker("Ball Bearing", "", null);
        unsaved.recordUnsave("Favourites", 7L);
        assertEquals("Ball Bearing unsaved from Favourites", banner(unsaved));
        unsaved.recordUnsave("Spares", 9L);
        assertEquals("Ball Bearing unsaved from 2 Lists", banner(unsaved));

        // saved and unsaved again: no change, so no totals (and no banner)
        SaveCountTracker undone = new SaveCountTracker("Ball Bearing", "", null);
        undone.recordSave("Spares", 9L);
        undone.recordUnsave("Spares", 9L);
        assertEquals(0, new PositiveTotalSupplier(undone).positiveTotal());
        assertEquals(0, new NegativeTotalSupplier(undone).negativeTotal());
        // one list gained and another lost: the saved one leads only when saves outnumber unsaves
        undone.recordSave("Favourites", 7L);
        assertEquals("Ball Bearing saved to Favourites", banner(undone));
        undone.recordUnsave("Tools", 12L);
        assertEquals("Ball Bearing unsaved from Tools", banner(undone));
    }

    private static Message reply(Object response) {
        Message message = Message.obtain();
        message.obj = response;
        return message;
    }

    /** An unsave reply: a true status drops the list from the product's lists and reports success; a false status, an error or a warning reports failure. */
    @Test
    public void unsaveReplyDispatch() throws Exception {
        List<Long> ids = new ArrayList<>(List.of(7L, 9L));
        ResourceEntry entry = new ResourceEntry("6655B2", true, null, ids);
        int[] outcome = new int[2];
        RemoveCollectionHandler handler = new RemoveCollectionHandler(entry, 9L,
                () -> { outcome[0]++; return kotlin.Unit.INSTANCE; }, () -> { outcome[1]++; return kotlin.Unit.INSTANCE; });

        handler.onSuccess(reply(new BaseResponse(new JSONObject("{status:false}"))));
        assertEquals(List.of(7L, 9L), entry.getContainingCollectionIds());
        handler.onError(reply(null));
        handler.onWarning(reply(null));
        assertEquals("0 3", outcome[0] + " " + outcome[1]);

        handler.onSuccess(reply(new BaseResponse(new JSONObject("{status:true}"))));
        assertEquals("1 3", outcome[0] + " " + outcome[1]);
        assertEquals(List.of(7L), entry.getContainingCollectionIds());
    }

    private static final String PAGE = "{DataSources:'Ordered',FullPartNumberList:['6655B2'],"
            + "FullPartNumbersAndPagesListWithContainingCollections:{'6655B2':[7,9],'/c/pumps':[9]},"
            + "CollectionIdsInScope:[9],"
            + "CollectionSummaries:[{PageCount:1,ProductCount:1,CollectionSummary:{CollectionId:9,CollectionName:'Spares',DefaultCollection:false,CollectionType:'CustomerCreatedCollection'}}]}";

    /** The Lists page model: one unsave entry per product or page with the lists holding it (saved when ordered); the lists by id; fresh until cleared. */
    @Test
    public void listsPageModelKnowsWhichListsHoldEachItem() throws Exception {
        CollectionModel model = new CollectionModel(new CollectionsPage(new JSONObject(PAGE)));
        List<?> entries = model.getCollectionSummariesModel().getUnsaveModels();
        assertEquals(2, entries.size());
        ResourceEntry product = (ResourceEntry) entries.get(((ResourceEntry) entries.get(0)).getResourceId().equals("6655B2") ? 0 : 1);
        ResourceEntry page = (ResourceEntry) entries.get(entries.indexOf(product) == 0 ? 1 : 0);
        assertEquals(List.of(7L, 9L), product.getContainingCollectionIds());
        assertTrue(product.isSaved());
        assertEquals("/c/pumps", page.getResourceId());
        assertEquals(List.of(9L), page.getContainingCollectionIds());
        assertFalse(page.isSaved());
        assertEquals("Spares", model.getCollectionSummariesModel().getSummaries().findById(9L).getNameLiveData().getValue());
        assertNull(model.getCollectionSummariesModel().getSummaries().findById(7L));
        assertEquals(List.of(9L), model.getRelatedItems());
        // the Manage tool offers the Ordered pseudo-list
        assertTrue(model.hasOrderedContent());

        assertTrue(model.isFresh());
        model.clear();
        assertFalse(model.isFresh());
    }
}
