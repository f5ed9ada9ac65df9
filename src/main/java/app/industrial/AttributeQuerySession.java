/*
 * Builds the display rows for one attribute query and keeps them in `results`, with their number
 * in `resultCount`. `start()` runs a background coroutine on the IO dispatcher that is handed two
 * response handlers sharing one channel. `bindContent` turns an `IndustrialInfo` response into
 * titled rows: the queried value first, then ranked views grouped under optional header rows.
 * `applyUpdates` then writes per-value counts onto the link labels of those views, so it does
 * nothing until `bindContent` has filled `views`. Jobs kept in `jobs` are handed on by `cancel()`.
 */
package app.industrial;

import b0.e4_2;
import b0.i2_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import app.data.AttrValGroup;
import app.data.CatalogItem;
import app.data.IndustrialInfo;
import app.data.ValueCount;
import app.network.ResponseHandler;
import app.network.ServerRequests;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class AttributeQuerySession {
   private final String attributeName;
   private final IndustrialSpecIndex queryData;
   private final i2_2 resultCount;
   private final i2_2 results;
   /**
    * `ValueCount` entries read by `applyUpdates`; nothing in this class adds to it, so it is
    * filled through `getUpdates`.
    */
   private final ArrayList updates;
   /**
    * `GroupedView` rows added by `bindContent`, later sorted in place and looked up by key in
    * `applyUpdates`.
    */
   private final ArrayList views;
   private final ConcurrentElementList jobs;

   public AttributeQuerySession(String attributeName, IndustrialSpecIndex queryData) {
      super();
      Intrinsics.checkNotNullParameter(attributeName, "attributeName");
      Intrinsics.checkNotNullParameter(queryData, "queryData");
      this.attributeName = attributeName;
      this.queryData = queryData;
      // `resultCount` starts at 0 and `results` at an empty list; `bindContent` appends to that
      // same list in place and then stores its size.
      this.resultCount = e4_2.h(0, null, 2, null);
      this.results = e4_2.h(new ArrayList(), null, 2, null);
      this.updates = new ArrayList();
      this.views = new ArrayList();
      this.jobs = new ConcurrentElementList();
   }

   /**
    * Static accessors expose private fields and methods to code outside the class that is given a
    * session.
    */
   public static final String getAttributeName(AttributeQuerySession session) {
      return session.attributeName;
   }

   public static final ConcurrentElementList getJobs(AttributeQuerySession session) {
      return session.jobs;
   }

   public static final ArrayList getUpdates(AttributeQuerySession session) {
      return session.updates;
   }

   public static final IndustrialSpecIndex getQueryData(AttributeQuerySession session) {
      return session.queryData;
   }

   public static final void runApplyUpdates(AttributeQuerySession session) {
      session.applyUpdates();
   }

   public static final void runDispatchUpdate(AttributeQuerySession session, ResponseHandler handler) {
      session.dispatchUpdate(handler);
   }

   public static final void runDispatchWithQuery(AttributeQuerySession session, SharedAttrValIds query, ResponseHandler handler) {
      session.dispatchUpdateWith(query, handler);
   }

   public static final void runBindContent(AttributeQuerySession session, IndustrialInfo data) {
      session.bindContent(data);
   }

   public static final void runLaunchRefresh(AttributeQuerySession session, boolean currentValue, kotlinx.coroutines.channels.SendChannel eventChannel) {
      session.launchRefresh(currentValue, eventChannel);
   }

   /**
    * Both handlers wrap this session and the same channel, so their output meets in one place.
    */
   private final ResponseHandler createCollector(kotlinx.coroutines.channels.SendChannel scope) {
      return (ResponseHandler)(new ContentSummaryHandler(this, scope));
   }

   private final ResponseHandler createObserver(kotlinx.coroutines.channels.SendChannel scope) {
      return (ResponseHandler)(new CountSummaryHandler(this, scope));
   }

   /**
    * Indexes views by key, then for each update whose value id matches a key, sets that view's
    * link label to the update's count. With duplicate keys the later view wins the map slot, so
    * only it is labelled; updates with no matching view are skipped.
    */
   private final void applyUpdates() {
      Map linkMap = (Map)(new HashMap());
      Iterator viewIterator = this.views.iterator();

      while(viewIterator.hasNext()) {
         Object view = viewIterator.next();
         linkMap.put(((GroupedView)view).getKey(), view);
      }

      Iterator updateIterator = this.updates.iterator();

      while(updateIterator.hasNext()) {
         ValueCount valCount = (ValueCount)updateIterator.next();
         if (linkMap.containsKey(valCount.getValId())) {
            GroupedView groupedView = (GroupedView)linkMap.get(valCount.getValId());
            SiblingLinkPresenter presenter;
            if (groupedView == null) {
               presenter = null;
            } else {
               presenter = groupedView.getLinks();
            }

            if (presenter == null) {
               continue;
            }

            presenter.updateLabel(valCount.getCount());
         }
      }
   }

   /**
    * Sends the spec values of `queryData` with the given handler.
    */
   private final void dispatchUpdate(ResponseHandler handler) {
      ServerRequests.sendIndustrialInfo(this.queryData.getSpecValues(), handler);
   }

   /**
    * Requests counts for the given attribute value ids.
    */
   private final void dispatchUpdateWith(SharedAttrValIds query, ResponseHandler handler) {
      ServerRequests.fetchIndustrialInfoCount(query, handler);
   }

   /**
    * Appends to `views` and `results` without clearing them, so each call adds to the rows of
    * earlier calls.
    */
   private final void bindContent(IndustrialInfo data) {
      Iterable items = (Iterable)data.getItems();
      Collection copyPairs = (Collection)(new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10)));
      Iterator itemIterator = items.iterator();

      while(itemIterator.hasNext()) {
         CatalogItem item = (CatalogItem)itemIterator.next();
         copyPairs.add(kotlin.TuplesKt.to(item.getName(), new TitledContent(item.getName(), item.getThumbnail(), item.getSnippetText())));
      }

      // Maps item name to its content; it is later looked up by group name to find a header row,
      // and with duplicate names the last item wins.
      Map copyLookup = kotlin.collections.MapsKt.toMap(copyPairs);
      Iterable nameItems = (Iterable)data.getItems();
      // Item names in response order, given to each `GroupRank` as the ordering to rank against.
      ArrayList queryNames = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(nameItems, 10));
      Iterator nameIterator = nameItems.iterator();

      while(nameIterator.hasNext()) {
         queryNames.add(((CatalogItem)nameIterator.next()).getName());
      }

      // Non-null links from the index map values, in the map's iteration order, shared by every
      // view as its sibling links.
      HashMap linkMap = this.queryData.getIndexMap();
      List urls = (List)(new ArrayList());
      Iterator linkIterator = linkMap.values().iterator();

      while(linkIterator.hasNext()) {
         Object linkValue = linkIterator.next();
         Intrinsics.checkNotNullExpressionValue(linkValue, "linkMap.values");
         DynamicPageLinkHolder link = (DynamicPageLinkHolder)linkValue;
         if (link.getLink() != null) {
            urls.add(link.getLink());
         }
      }

      TitledContent currentValueData = null;
      // Walks every view of every group; an empty group list skips the whole loop.
      int i = -1;
      int lastI = data.getGroups().size() - 1;
      if (lastI >= 0) {
         do {
            ++i;
            Object group = data.getGroups().get(i);
            Intrinsics.checkNotNullExpressionValue(group, "data.contentData[i]");
            AttrValGroup innerData = (AttrValGroup)group;
            int j = -1;
            int smallestJ = innerData.getViews().size() - 1;
            if (smallestJ >= 0) {
               do {
                  ++j;
                  Object view = innerData.getViews().get(j);
                  Intrinsics.checkNotNullExpressionValue(view, "innerData.views[j]");
                  CatalogItem value = (CatalogItem)view;
                  // the queried value itself is shown first instead of among its siblings
                  if (this.queryData.getId() == innerData.getAttrValId()) {
                     // If several views belong to the queried value, the last one replaces the
                     // earlier ones.
                     currentValueData = new TitledContent(value.getName(), value.getThumbnail(), value.getSnippetText());
                  } else {
                     this.views.add(new GroupedView(linkMap, innerData.getAttrValId(), value, urls, queryNames));
                  }
               } while(j != smallestJ);
            }

            if (i == lastI) {
               break;
            }
         } while(true);
      }

      List sortedViews = this.views;
      // Sorting happens before grouping, so each group's views keep the comparator's order.
      if (sortedViews.size() > 1) {
         kotlin.collections.CollectionsKt.sortWith(sortedViews, new RankComparator());
      }

      Iterable viewsToGroup = (Iterable)this.views;
      // Insertion order keeps groups in the order their first sorted view appears.
      Map groupMap = (Map)(new LinkedHashMap());
      Iterator groupIterator = viewsToGroup.iterator();

      while(groupIterator.hasNext()) {
         Object view = groupIterator.next();
         String groupName = ((GroupedView)view).getGroupRank().getGroup();
         Object groupList = groupMap.get(groupName);
         if (groupList == null) {
            groupList = new ArrayList();
            groupMap.put(groupName, groupList);
         }

         ((List)groupList).add(view);
      }

      // The queried value's row, when found, always comes first.
      if (currentValueData != null) {
         ((ArrayList)this.results.getValue()).add(currentValueData);
      }

      // Each group adds its header row, if the items include one with the group's name, followed
      // by its views. With a current value, group A (header, 2 views) and group B (no header, 1
      // view), this gives 1 + 1 + 2 + 1 = 5 rows.
      Iterator entryIterator = groupMap.entrySet().iterator();

      while(entryIterator.hasNext()) {
         Entry group = (Entry)entryIterator.next();
         String groupName = (String)group.getKey();
         List groupValues = (List)group.getValue();
         TitledContent copy = (TitledContent)copyLookup.get(groupName);
         if (copy != null) {
            ((ArrayList)this.getResults().getValue()).add(copy);
         }

         ((ArrayList)this.results.getValue()).addAll((Collection)groupValues);
      }

      // Published after all rows are added, so the count matches the final list.
      this.resultCount.setValue(((Collection)this.results.getValue()).size());
   }

   private final void launchCollector() {
      // Buffer of two, with senders suspending while it is full.
      kotlinx.coroutines.channels.Channel channel = kotlinx.coroutines.channels.ChannelKt.Channel(2, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
      ResponseHandler contentHandler = this.createCollector(channel);
      ResponseHandler countHandler = this.createObserver(channel);
      // The coroutine adds the jobs it starts to this session's jobs itself.
      new RefreshDataCoroutine(this, countHandler, contentHandler, 2, channel).raw(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
   }

   private final void launchRefresh(boolean currentValue, kotlinx.coroutines.channels.SendChannel eventChannel) {
      // Runs the status coroutine on the main dispatcher and records its job so `cancel()` reaches
      // it.
      Job job = new SetStatusJobCoroutine(eventChannel, currentValue).execute(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
      this.jobs.add(job);
   }

   public final void cancel() {
      // Passes every recorded job to `JobCanceller.instance`.
      this.jobs.forEach(JobCanceller.instance);
   }

   public final i2_2 getResultCount() {
      return this.resultCount;
   }

   public final i2_2 getResults() {
      return this.results;
   }

   /**
    * Starts the background refresh; calling it again starts another one with a new channel.
    */
   public final void start() {
      this.launchCollector();
   }
}
