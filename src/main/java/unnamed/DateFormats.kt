package unnamed

import java.text.DateFormat
import java.util.Date

/** The app's date texts. */
object DateFormats {
    /** The date in the device's medium style ("Dec 12, 2026"); no date gives an empty text. */
    @JvmStatic
    fun format(date: Date?): String = if (date == null) "" else DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)

    /**
     * Gives the same text as format but takes only non-null dates.
     */
    @JvmStatic
    fun formatDate(date: Date): String = format(date)
}
