/*
 * Turns an HTML string into a Spanned by running HtmlConverter with a ViewHandler that wraps the
 * given TextView and image getter.
 */
package app.html;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import app.text.html.handler.ViewHandler;

import java.io.IOException;

public class HtmlText {

	public static Spanned fromHtml(String source, Html.ImageGetter imageGetter,
			TextView tv) {
		HtmlConverter converter = new HtmlConverter(source, new ViewHandler(tv,
				imageGetter));
		try {
			return converter.convert();
		} catch (IOException e) {
			// On an IOException the trace is printed and the method falls through to return null,
			// so callers must handle a null result.
			e.printStackTrace();
		}
		return null;
	}
}
