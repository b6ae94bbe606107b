/*
 * Row item tied to R.id.fqa_id; FqaView.bind casts its item to this type.
 */
package app.me.profile

import app.settings.base.RowItem
import zalnoren.bratenia.cyritro.sleep.R

class FqaItem : RowItem(R.id.fqa_id)
