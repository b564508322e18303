/*
 * Pads and slashes a month field as it is typed. A lone digit other than 0 or 1 becomes "0d/", and
 * two characters get a trailing "/". Deleting down to two characters drops the second one.
 * onTextChanged records whether the last edit only removed text, and afterTextChanged acts on that
 * flag, using selfChange to skip the callback its own edit triggers.
 */
package app.dateinput

import android.text.Editable
import android.text.TextWatcher

class DateSlashWatcher : TextWatcher{

    private var deleting = false
    // Set while the watcher edits the text itself, so the resulting callback is skipped.
    private var selfChange = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // count is the number of characters inserted, so 0 marks a pure deletion such as "12/"
        // becoming "12".
        deleting = count == 0
    }

    override fun afterTextChanged(s: Editable?) {
        if (selfChange) {
            selfChange = false
            return
        }
        if (deleting && s != null && s.length == 2) {
            selfChange = true
            s!!.delete(1, 2)
        } else {
            val currentText = s.toString()
            if (currentText.length == 1) {
                if (currentText !in arrayOf<String>("0", "1")) {
                    selfChange = true
                    val replacement = "0$currentText/"
                    s?.replace(0, s.length, replacement, 0, replacement.length)
                }
            } else if (currentText.length == 2) {
                val replacement = "$currentText/"
                s?.replace(0, s.length, replacement, 0, replacement.length)
            }
        }
    }

}
