package unnamed;

/**
 * Builds a one-row HTML table from cells. The static methods give the pieces that go in.
 */
public class HtmlHelper {

    private final StringBuffer text = new StringBuffer();

    public void reset() {
        text.setLength(0);
    }

    public void open() {
        text.append("<html><table><tr>");
    }

    public void addCells(String[] cells) {
        for (int i = 0; i < cells.length; i++) {
            text.append(cells[i]);
        }
    }

    public void close() {
        text.append("</tr></table></html>");
    }

    public String toHtml() {
        return text.toString();
    }

    public static String cellStart() {
        return "<td>";
    }

    public static String cellEnd() {
        return "</td>";
    }

    public static String lineBreak() {
        return "<br>";
    }

    /**
     * The text in a font of the given HTML size, bold and italic as asked.
     */
    public static String format(String text, boolean bold, boolean italic, int size) {
        StringBuffer result = new StringBuffer();
        result.append("<font size=\"").append(size).append("\">");
        if (bold) {
            result.append("<b>");
        }
        if (italic) {
            result.append("<i>");
        }
        result.append(text);
        if (italic) {
            result.append("</i>");
        }
        if (bold) {
            result.append("</b>");
        }
        result.append("</font>");
        return result.toString();
    }
}
