/*
 * A RowItem for the explore_message_tv id, adding no behaviour.
 */
package app.me.profile

import app.settings.base.RowItem
import zalnoren.bratenia.cyritro.sleep.R

class ExploreMessageView : RowItem(R.id.explore_message_tv) {

}
