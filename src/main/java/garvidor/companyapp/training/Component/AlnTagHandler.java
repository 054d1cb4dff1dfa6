package garvidor.companyapp.training.Component;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler that draws ul and ol list items as plain text, with a bullet or a running
 * number.
 */
public class AlnTagHandler implements Html.TagHandler {

    /**
     * Html calls handleTag once when an li opens and once when it closes; this flag is set from
     * the opening flag on each call so only the opening call adds text.
     */
    public boolean itemStart = true;
    public String listType = null;
    /**
     * Set back to 1 when an ol opens, so each list counts from 1.
     */
    public int itemNumber = 1;

    public AlnTagHandler() {

    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if (tag.equals("ul")) {
            listType = "ul";
        } else if (tag.equals("ol")) {
            listType = "ol";
            if (opening) {
                itemNumber = 1;
            }
        }

        if (tag.equals("li")) {
            itemStart = opening;
            // Needs a ul or ol tag to come before the li; with no list tag yet, listType is null
            // and this call throws.
            if (listType.equals("ul")) {
                if (itemStart) {
                    output.append("\n\t•");
                    itemStart = false;
                } else {
                    itemStart = true;
                }
            } else {
                if (itemStart) {
                    // For example, the third opened item gives "\n\t3. ".
                    output.append("\n\t" + itemNumber + ". ");
                    itemStart = false;
                    itemNumber += 1;
                } else {
                    itemStart = true;
                }
            }
        }
    }
}
