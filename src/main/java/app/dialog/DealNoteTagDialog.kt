/*
 * A note-tag dialog for DealNoteTagActivity, whose constructor hands that activity to
 * BaseNoteTagDialog and adds no views of its own.
 */
package app.dialog

import zalnoren.bratenia.cyritro.sleep.hometracker.activity.DealNoteTagActivity
import strings.StringDecoder

class DealNoteTagDialog :
    BaseNoteTagDialog {
    constructor(owner: DealNoteTagActivity) : super(
        owner
    ) {
        StringDecoder.decode("", "")


    }

}
