package app.network.parsing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlTextFormatterTest {
    @Test
    public void newLineRunsBecomeOneDoubleBreak() {
        assertEquals("a<br><br>b", HtmlTextFormatter.formatHtml("a<CBNewLine/> <CBNewLine/>b"));
    }

    @Test
    public void styledTextIsBoldOrItalicByItsId() {
        assertEquals("x<B>bold</B><I>it</I>",
                HtmlTextFormatter.formatHtml("x<cbstyle id=\"4101\">bold</cbstyle><CBSTYLE id=\"4102\">it</CBSTYLE>"));
    }

    @Test
    public void listItemsGetBulletsAndBreaks() {
        assertEquals("&bull; one<br/>&bull; two<br/>",
                HtmlTextFormatter.formatHtml("<ul><li>one</li><li>two</li></ul>"));
    }
}
