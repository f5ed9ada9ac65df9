/*
 * Rewrites marked-up text into a limited HTML string. Runs of <CBNewLine/> become double breaks,
 * the result is parsed with Jsoup, and appendNode walks the body depth-first into a StringBuilder.
 * Text is entity-escaped, cbstyle spans with the two listed ids become bold or italic tags, list
 * items get bullets and breaks, and BR and B elements are copied as written.
 */
package app.network.parsing;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class HtmlTextFormatter {
    public static String formatHtml(String string) {
        Element docElement;

        String htmlLines = "<html>" + string.replaceAll("(<CBNewLine/>\\s*)+", "<BR/><BR/>") + "</html>";

        docElement = Jsoup.parse(htmlLines);
        StringBuilder completeContent = new StringBuilder();

        try {
            Element bodyTag = docElement.getElementsByTag("body").first();
            appendNode(completeContent, bodyTag);
        } catch (Exception e) {
            // Any failure during the walk returns the wrapped, newline-replaced input instead of
            // partial output.
            return htmlLines;
        }

        return completeContent.toString();
    }

    private static boolean endsWithBullet(StringBuilder completeContent) {
        String ending = "&bull; ";
        
        // True only when the buffer's last seven characters are the bullet marker, meaning a list
        // item has just started.
        return completeContent.length() >= ending.length() ? ending.equals(completeContent.substring(completeContent.length() - ending.length())) : false;
    }

    private static void appendNode(StringBuilder completeContent, Node node) {
        boolean bulletprecedingLine = true;

        if (node.nodeName().equalsIgnoreCase("#text")) {
            TextNode textNode = (TextNode) node;
            String testContent = Entities.escape(textNode.getWholeText(), new Document.OutputSettings());

            if (node.parent().nodeName().equals("cbstyle")) {
                String id = node.parent().attr("id");
                if (id.equals("4101")) {
                    testContent = "<B>" + testContent + "</B>";
                } else if (id.equals("4102")) {
                    testContent = "<I>" + testContent + "</I>";
                }
            }

            // Text inside an LI that does not directly follow its bullet is indented with a tab
            // entity, as with y in <li><b>x</b>y</li>.
            if (node.parent().nodeName().equalsIgnoreCase("LI") && !endsWithBullet(completeContent)) {
                testContent = "&#09;" + testContent;
            }

            completeContent.append(testContent);
        } else if (node.nodeName().equalsIgnoreCase("BR") || node.nodeName().equalsIgnoreCase("B")) {
            completeContent.append(node.outerHtml());
        } else {
            if (node.nodeName().equalsIgnoreCase("LI")) {
                completeContent.append("&bull; ");
            }

            for (Node child : node.childNodes()) {
                appendNode(completeContent, child);
            }

            // Only LI elements end with <br/>, and the last LI is skipped when its parent is
            // followed by BR. For example, <ul><li>A</li><li>B</li></ul><br> gives &bull;
            // A<br/>&bull; B<br>.
            if (!node.nodeName().equalsIgnoreCase("LI") || (node.nextSibling() == null && node.parent().nextSibling() !=
                                                                                          null && node.parent().nextSibling().nodeName().equalsIgnoreCase("BR"))) {
                bulletprecedingLine = false;
            }

            if (bulletprecedingLine) {
                completeContent.append("<br/>");
            }
        }
    }
}
