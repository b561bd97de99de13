/*
 * Html.fromHtml calls handleTag for each opening and closing tag it does not handle itself, and
 * the handler edits the text built so far. Opening a mark leaves a zero-width marker span at the
 * current end of the text. Closing it swaps the newest marker for a background colour over the
 * text in between.
 */
package cyvirix.com.myapplication.common.Text_html;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import org.xml.sax.XMLReader;

import cyvirix.com.myapplication.R;

/**
 * The tags of question HTML that Html.fromHtml leaves out: table rows end a line, cells are set
 * apart by a space, and &lt;mark&gt; is highlighted in the theme's marking colour.
 */
public class MyTagHandler implements Html.TagHandler {
    private final Context context;

    public MyTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("tr") && !opening) {
            output.append('\n');
        } else if (tag.equalsIgnoreCase("td") && !opening) {
            output.append(' ');
        } else if (tag.equalsIgnoreCase("mark")) {
            if (opening) {
                // SPAN_MARK_MARK keeps the marker's position fixed while the marked text is
                // appended after it.
                output.setSpan(new Mark(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                Mark[] marks = output.getSpans(0, output.length(), Mark.class);
                if (marks.length > 0) {
                    // The last marker in the returned array is used; with none found, the closing
                    // tag changes nothing.
                    int start = output.getSpanStart(marks[marks.length - 1]);
                    // The marker is removed so that a later closing mark cannot use it again.
                    output.removeSpan(marks[marks.length - 1]);
                    // Exclusive ends stop text appended later from picking up the highlight.
                    output.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.mark)),
                            start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * A private type, so getSpans finds only the markers made by this handler.
     */
    private static class Mark {
    }
}
