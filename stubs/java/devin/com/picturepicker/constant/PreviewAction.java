// Stand-in for the picture picker library (devin.com.picturepicker): what the preview screen offers
// besides looking. PREVIEW_DELETE: a delete button removes the shown picture.
package devin.com.picturepicker.constant;

public enum PreviewAction {
    PREVIEW_DELETE
}
