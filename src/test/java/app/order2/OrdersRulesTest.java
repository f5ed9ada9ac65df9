package app.order2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.order.OrderDetails;
import app.order.OrderIdsResponse;
import app.order.OrderSection;
import app.order.OrderTrackingInfo;
import app.order.model.OrderDetail;
import app.orderdetail.InfoSection;
import app.orderdetail.OrderDetailModel;

/** Rules of the order pad's parsers and totals and of the placed orders' detail, history and tracking data. */
@RunWith(RobolectricTestRunner.class)
public class OrdersRulesTest {

    private static JSONObject json(String text) throws JSONException {
        return new JSONObject(text.replace('\'', '"'));
    }

    private static LineItem line(String seq, String number, String extra) throws JSONException {
        return new LineItem(json("{'OrderLnSeq':'" + seq + "','LineNumber':'" + number + "'" + extra + "}"));
    }

    private static final String PAD = "{'OrderId':'O1','Header':{'PO':'PO-7','DeliveryStatus':'Ships today'},"
            + "'Totals':{'Merchandise':'$1,000.00','TotalShippingAmount':'$15.00','DisplayTotalChargesInd':true,"
            + "'Applicable':'Applicable shipping and tax will be added.','Tax':'','Total':'$1,015.00',"
            + "'ShippingCharges':[{'Name':'Ground','Amount':1234.5,'Token':'G'},{'Name':'Hazmat'}]},"
            + "'PreferenceSummary':{'DeliverySummaryLines':['Deliver to','100 Main St']},"
            + "'Lines':[{'LineNumber':'1','OrderLnSeq':'7','Quantity':'2'}],'Message':{'Body':'Saved'}}";

    @Test
    public void orderDataReadsTotalsChargesSummaryAndMessage() throws Exception {
        OrderData order = new OrderData(json(PAD));
        List<ShippingCharge> charges = order.getShippingCharges();
        assertEquals("Ground", charges.get(0).getName());
        assertEquals("$1,234.50", charges.get(0).getAmount());
        assertEquals("", charges.get(1).getAmount()); // no Amount: no formatted zero
        // shipping shown in the totals: the notice no longer mentions shipping
        assertEquals("Applicable tax will be added.", order.getApplicable());
        assertEquals(List.of("Deliver to 100 Main St "), order.getDeliverySummaries());
        assertEquals("Saved", order.getDisplayName());
        assertEquals("PO-7", order.getPoNumber());
        // without a shipping total (or without DisplayTotalChargesInd) the notice is kept whole
        OrderData noShipping = new OrderData(json("{'Totals':{'DisplayTotalChargesInd':true,'Applicable':'Applicable shipping and tax'}}"));
        assertEquals("Applicable shipping and tax", noShipping.getApplicable());
        OrderData notDisplayed = new OrderData(json("{'Totals':{'TotalShippingAmount':'$5.00','Applicable':'Applicable shipping and tax'}}"));
        assertEquals("Applicable shipping and tax", notDisplayed.getApplicable());
        assertEquals("", notDisplayed.getDisplayName());
        assertTrue(notDisplayed.getDeliverySummaries().isEmpty());
    }

    @Test
    public void braviVexDataTakesOriginalAndNewOrdersByKey() throws Exception {
        BraviVexData data = new BraviVexData(json("{'Value':[{'Value':{'OrderId':'skipped'}},"
                + "{'Key':'OriginalCurrentOrder','Value':{'OrderId':'A'}},{'Key':'NewCurrentOrder','Value':{'OrderId':'B'}},"
                + "{'Key':'NewCurrentOrder','Value':{'OrderId':'C','Message':{'Body':'Order saved'}}},{'Key':'Other','Value':{}}]}"));
        assertEquals("A", data.getOriginalOrder().getOrderId());
        assertEquals("C", data.getNewOrder().getOrderId());
        assertEquals("Order saved", data.getDisplayName());
        BraviVexData empty = new BraviVexData(json("{'Value':[{'Key':'NewCurrentOrder'}]}"));
        assertNull(empty.getNewOrder());
        assertEquals("", empty.getDisplayName());
    }

    @Test
    public void lineItemErrorBlocksMarkTheLineButPartNumberErrorDoesNot() throws Exception {
        LineItem partOnly = line("1", "1", ",'LineError':null,'PartNumberError':{'Message':'No such part'},'ChangeSpecSelectionsMsg':null");
        assertFalse(partOnly.getHasLineError());
        assertEquals("No such part", partOnly.getPartNumberErrorMessage());
        assertEquals("", partOnly.getChangeSpecSelectionsMessage());

        LineItem lineError = line("1", "1", ",'LineError':{'Message':'Out of stock','ExtendedMessage':null,'IsEmphasized':true}");
        assertTrue(lineError.getHasLineError());
        assertEquals("Out of stock", lineError.getLineErrorMessage());
        assertEquals("", lineError.getLineErrorExtendedMessage());
        assertTrue(lineError.isEmphasized());

        String[] blocks = {"QuantityOrUMError", "SpecSelectionError", "UnselectedCustomSpecError", "DiscontinuedError", "Prop65WarningTextError"};
        for (String block : blocks) {
            LineItem item = line("1", "1", ",'" + block + "':{'Message':'m'}");
            assertTrue(block, item.getHasLineError());
            assertFalse(block, item.isEmphasized());
        }
        assertEquals("m", line("1", "1", ",'Prop65WarningTextError':{'Message':'m'}").getProp65WarningText());
        assertEquals("m", line("1", "1", ",'QuantityOrUMError':{'Message':'m'}").getQuantityErrorMessage());
    }

    @Test
    public void lineItemSubstitutesKeepFirstOrderWithLaterLinks() throws Exception {
        LineItem item = line("1", "1", ",'Substitutes':[{'HasMultipleSubstituteParts':true,'Message':'Use these',"
                + "'SubstitutePartNumbers':{'A1':{'LnkUrl':'a1','PageTitle':'A'},'B2':{'LnkUrl':'b2','PageTitle':'B'}}},"
                + "{'Message':'Use this','SubstitutePartNumbers':{'A1':{'LnkUrl':'a1-new','PageTitle':'A'}}}]");
        assertEquals(List.of("A1", "B2"), new ArrayList<>(item.getSubstitutes().keySet()));
        assertTrue(item.getSubstitutes().get("A1").label().endsWith("a1-new"));
        assertEquals("Use this", item.getSubstituteMessage());
        assertTrue(item.getHasMultipleSubstituteParts());
    }

    @Test
    public void estimatedTaxAppliesOnlyForStatusOneAndTotalsNeedShipping() throws Exception {
        assertEquals(0.0, new OrderStatus(json("{'Status':2,'EstimatedTax':9.5}")).getEstimatedTax(), 0);
        assertEquals(-1, new OrderStatus(json("{}")).getStatus());

        BraviVex pad = new BraviVex().bindOrderData(new OrderData(json(PAD)), false);
        assertEquals("1,000.00", pad.getMerchandiseTotal());
        assertEquals("15.00", pad.getShippingAmount());
        assertEquals("$1,015.00", pad.getGrandTotal());
        assertEquals(List.of("Ships today"), pad.getMessages());
        pad.updateEstimatedTax(new OrderStatus(json("{'Status':1,'EstimatedTax':80}")));
        assertEquals("80.00", pad.getEstimatedTax());
        assertEquals("$1,095.00", pad.getGrandTotal());
        assertEquals("Applicable tax will be added.", pad.getPromoCode());
        pad.updateEstimatedTax(new OrderStatus(json("{'Status':0,'EstimatedTax':80}")));
        assertEquals("", pad.getEstimatedTax());
        assertEquals("", pad.getGrandTotal());

        BraviVex noShipping = new BraviVex().bindOrderData(new OrderData(json(
                "{'Totals':{'Merchandise':'$20.00','DisplayTotalChargesInd':true,'Applicable':'Applicable shipping and tax will be added.'},"
                + "'Lines':[{'LineNumber':'1','OrderLnSeq':'1'}]}")), false);
        noShipping.updateEstimatedTax(new OrderStatus(json("{'Status':1,'EstimatedTax':1.5}")));
        assertEquals("1.50", noShipping.getEstimatedTax());
        assertEquals("", noShipping.getGrandTotal());
        // tax shown in the totals: the notice drops its tax wording
        assertEquals("Applicable shipping will be added.", noShipping.getPromoCode());
    }

    @Test
    public void orderLineListMatchesBySequenceDropsStaleAndSortsByLineNumber() throws Exception {
        OrderLineList list = new OrderLineList();
        list.update(List.of(line("7", "10", ",'Quantity':'1'"), line("8", "2", ",'Quantity':'1'")), false);
        List<OrderLineItem2> lines = list.getOrderLines();
        assertEquals("2", lines.get(0).getTitle()); // numeric order: 2 before 10
        OrderLineItem2 kept = lines.get(0);

        list.update(List.of(line("8", "2", ",'Quantity':'5'"), line("9", "3", "")), false);
        assertEquals(2, lines.size());
        assertSame(kept, lines.get(0)); // rebound in place
        assertEquals("5", kept.getDescription());
        assertEquals("9", lines.get(1).getQuantity());
        assertEquals("3", lines.get(1).getTitle());

        list.update(new ArrayList(), false);
        assertTrue(list.getOrderLines().isEmpty());
    }

    @Test
    public void orderLineErrorNeedsTwoOfQuantitySpecAndDiscontinuedMessages() throws Exception {
        String quantity = ",'QuantityOrUMError':{'Message':'q'}";
        String spec = ",'SpecSelectionError':{'Message':'s'}";
        String discontinued = ",'DiscontinuedError':{'Message':'d'}";
        assertFalse(new OrderLineItem2().bind(line("1", "1", quantity), false).hasError());
        assertFalse(new OrderLineItem2().bind(line("1", "1", ",'LineError':{'Message':'x'}" + spec), false).hasError());
        assertTrue(new OrderLineItem2().bind(line("1", "1", quantity + spec), false).hasError());
        assertTrue(new OrderLineItem2().bind(line("1", "1", quantity + discontinued), false).hasError());
        assertTrue(new OrderLineItem2().bind(line("1", "1", spec + discontinued), false).hasError());
        // selection follows the line-references flag only in select mode
        assertTrue(new OrderLineItem2().bind(line("1", "1", ",'IsShowingLineReferences':'True'"), true).isSelected());
        assertFalse(new OrderLineItem2().bind(line("1", "1", ",'IsShowingLineReferences':'True'"), false).isSelected());
    }

    private static String attr(String label, boolean link, String saveAs, String values) {
        return "{'DocumentSaveAsName':'" + saveAs + "','Label':'" + label + "','LinkInd':" + link
                + ",'OrderId':'4001','WoLnSeq':'" + saveAs + "','Value':" + values + "}";
    }

    @Test
    public void orderDetailModelBuildsInfoSectionsAndLinkedDocuments() throws Exception {
        String detail = "{'ProjectionId':'P9','PlacedTime':'Placed on 3/4/2024 ','InvoiceTotals':{'TotalMerchandiseAmt':1234.5},"
                + "'DeliveryAttributes':[" + attr("Delivery and billing", false, "", "['100 Main St']") + ","
                + attr("Packing List", true, "PL1", "[]") + "," + attr("Packing List", false, "PL2", "[]") + "],"
                + "'PreferenceAttributes':[" + attr("Confirmation", true, "C1", "[]") + "],"
                + "'PaymentAttributes':[" + attr("Billing address", false, "", "['PO Box 1',null]") + ","
                + attr("NAFTA Certificate", true, "N1", "[]") + "],"
                + "'OrderDetailLineAttributes':[" + attr("Certificate", true, "2", "[]") + "],"
                + "'DetailGroups':[{'Title':'Shipped','DtlRows':[{'LineNumber':'1','WoLnSeq':'1'},{'LineNumber':'3','WoLnSeq':'2'}]}],"
                + "'PaymentInfo':{'CanPayOrder':false,'PaymentMethod':1,'CreditCards':[{'NickName':'Plant Visa'}],"
                + "'InvoiceDocs':[" + attr("Payment", true, "R1", "[]") + "]},"
                + "'InvoiceDocs':[" + attr("Commercial Invoice", true, "CI", "[]") + "]}";
        OrderDetailModel model = new OrderDetailModel(new OrderDetail(json(detail)));
        List<String> labels = new ArrayList<>();
        for (InfoSection section : model.getAttributeGroups()) {
            labels.add(section.getLabel() + "=" + section.getValues());
        }
        assertEquals(List.of("Delivery and billing address=[100 Main St]", "Billing address=[PO Box 1]",
                "Payment Method=[Plant Visa]"), labels);
        List<String> docs = new ArrayList<>();
        for (app.order.model.OrderAttribute doc : model.getLineItems()) {
            docs.add(doc.getDocumentSaveAsName());
        }
        // confirmations, packing lists, payment documents (top-level invoice docs join them), payments, certificates
        assertEquals(List.of("C1", "PL1", "N1", "CI", "R1", "2"), docs);
        assertEquals("3", model.getLineSeqMap().get("2"));
        assertEquals("3/4/2024", model.getOrderDate());
        assertEquals("1,234.50", model.getStatusInfo().getTotalMerchandiseAmount());

        // open account wins over cards; an unknown payment method code shows no section
        String open = "{'PaymentInfo':{'CanPayOrder':true,'PaymentMethod':0,'CreditCards':[{'NickName':'Plant Visa'}]}}";
        assertEquals(List.of("Open Account"), new OrderDetailModel(new OrderDetail(json(open))).getAttributeGroups().get(0).getValues());
        String other = "{'PaymentInfo':{'CanPayOrder':true,'PaymentMethod':4}}";
        assertTrue(new OrderDetailModel(new OrderDetail(json(other))).getAttributeGroups().isEmpty());
    }

    @Test
    public void placedOrderFindsOwnLinkAndCarriesCarrierNamesAcrossTrackingSections() throws Exception {
        JSONObject order = json("{'Title':'Order 4001','SubTitle1':'s1','SubTitle2':'s2','NumberOfLines':3,'OrderId':'4001',"
                + "'CarrierName':'UPS','CarrierTrackingInformation':[{'TrackingNbrs':[{'TrackingNbr':'1Z1','Url':'u1'}]},"
                + "{'CarrierName':'FedEx','TrackingNbrs':[{'TrackingNbr':'77'}]},{}]}");
        JSONObject links = json("{'Links':[{'LnkUrl':'x/ORDERID_4002','PageTitle':'Other'},{'LnkUrl':'x/ORDERID_4001','PageTitle':'Own'}]}");
        OrderDetails details = new OrderDetails(order, links);
        assertEquals("Own", details.getOwnLink().secondaryText());
        assertEquals(2, details.getLinks().size());
        List<String> sections = new ArrayList<>();
        for (OrderSection section : details.getCarrierTrackingInfo()) {
            sections.add(section.getTitle() + ":" + section.getOrders().size());
        }
        assertEquals(List.of("UPS:1", "FedEx:1", "FedEx:0"), sections);
        assertFalse(details.getCanPayOrder());
        try {
            new OrderDetails(json("{'Title':'t','SubTitle1':'','SubTitle2':''}"), new JSONObject());
            fail("NumberOfLines is required");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void trackingNumbersAndOrderIdsParse() throws Exception {
        // a tracking number without a link is still shown (as plain text)
        OrderTrackingInfo plain = new OrderTrackingInfo(json("{'TrackingNbr':'77'}"));
        assertEquals("77", plain.getTrackingNumber());
        assertEquals("", plain.getUrl());
        OrderTrackingInfo linked = new OrderTrackingInfo(json("{'TrackingNbr':'1Z1','Url':'https://t/?n=1Z1'}"));
        assertEquals("https://t/?n=1Z1", linked.getUrl());

        OrderIdsResponse ids = new OrderIdsResponse(json("{'orderIds':[4001,'4002'],'sorted':true}"));
        assertEquals(List.of("4001", "4002"), ids.getOrderIds());
        try {
            new OrderIdsResponse(json("{'orderIds':[4001]}"));
            fail("a reply without 'sorted' is an error");
        } catch (JSONException expected) {
        }
    }
}
